// Stand-in for a renamed image-by-URL loading library that cannot run here: each request shows
// its placeholder, then hands the picture at its URL to Universal Image Loader.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
    private final Context context;
    private String url;
    private int placeholder;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 a(Activity activity) {
        return new g_2(activity);
    }

    public static g_2 b(Context context) {
        return new g_2(context);
    }

    /** Names the picture to show. */
    public g_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Sets the placeholder shown until the picture arrives, and when it fails. */
    public g_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Display options of the original library; Universal Image Loader's defaults serve them. */
    public g_2 h() {
        return this;
    }

    public g_2 a() {
        return this;
    }

    public g_2 c() {
        return this;
    }

    public void a(ImageView view) {
        view.setImageResource(placeholder);
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        loader.displayImage(url, view, new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).build());
    }
}

/*
 * Feeds a grid of every image in one folder, chosen by folderPosition in the static ImageFolders
 * collections. It marks cells whose positions are in ImagesActivity.selectedPositions. Each image
 * is loaded through the shared ImageLoader, with a decode sample size derived from
 * ImagesHeightAdjuster.itemSize so the bitmap stays near the cell size.
 */
package dj.dd.deletedatarecovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.ImageFolders;
import dj.dd.deletedatarecovery.Utilities.ImagesHeightAdjuster;
import dj.dd.deletedatarecovery.activity.ImagesActivity;

import java.io.File;
import java.io.FileInputStream;

public class ImageGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Index into ImageFolders.folderNames. The count, the items and the images are all looked up
     * through it on every call, so changes to those collections show on the next refresh.
     */
    int folderPosition;
    ImageLoader imageLoader = ImageLoader.getInstance();
    File cacheDir;
    ImageLoaderConfiguration config;

    public ImageGridAdapter(Context context, int folderPosition) {
        this.context = context;
        this.folderPosition = folderPosition;
        this.cacheDir = StorageUtils.getCacheDirectory(context);
        // Same loader setup as FolderPreviewAdapter; both adapters configure the shared
        // ImageLoader.getInstance() instance.
        this.config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        imageLoader.init(config);
    }

    /**
     * Uses the same bounds-only measurement as the folder preview, but divides by
     * ImagesHeightAdjuster.itemSize. A 1080 by 1920 photo with itemSize 360 gives 1920 / 360 = 5,
     * which the decoder rounds down to a power of two, 4. An itemSize of 0 throws
     * ArithmeticException inside the try, and the method returns 0, meaning no shrinking.
     */
    public static int sampleSizeOf(File file) {
        int scale = 0;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            if (o.outHeight >= o.outWidth) {
                scale = o.outHeight / ImagesHeightAdjuster.itemSize;
            } else {
                scale = o.outWidth / ImagesHeightAdjuster.itemSize;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    /**
     * Resolves the file from the grid position on each call rather than storing it. It then
     * follows the same URI conversion and failure path as FolderPreviewAdapter.loadImage: on
     * failure the pending display task is cancelled and the error drawable is shown.
     */
    public void loadImage(int position, ImageView imageView) {
        File file = ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(folderPosition)).get(position);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = sampleSizeOf(file);
            String uri = Uri.decode(file.toURI().toString()
                    .replace("file:/", "file:///"));
            imageLoader.displayImage(uri, imageView,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_holder)
                            .showImageForEmptyUri(R.drawable.loading_error)
                            .showImageOnFail(R.drawable.loading_error)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .decodingOptions(options).build());

            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.loading_error);
        }
    }

    @Override
    public int getCount() {
        return ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(folderPosition)).size();
    }

    @Override
    public Object getItem(int position) {
        return ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(folderPosition)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.image_activity_grid_item, parent, false);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);
        ImagesHeightAdjuster imgBGContainer = (ImagesHeightAdjuster) view.findViewById(R.id.imgitembackground);
        // Both branches set a background because grid cells are recycled. Without the else, a cell
        // reused for an unselected position would keep the selected look.
        if (ImagesActivity.selectedPositions.contains(position)) {
            imgBGContainer.setBackgroundResource(R.drawable.gridviewitemselected);
        } else
            imgBGContainer.setBackgroundResource(R.drawable.gridviewitem);

        loadImage(position, imageView);
        return view;
    }
}

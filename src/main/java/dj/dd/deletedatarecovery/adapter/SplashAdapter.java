/*
 * Two ListView adapters that show an icon and a title per row, using the view-holder pattern. Each
 * newly inflated row view is tagged with its holder, so recycled rows skip findViewById.
 * SplashAdapter inflates list_splash and the nested AppListAdapter inflates list_appstore. Both
 * read three lists, passed in by the caller, at the same position.
 */
package dj.dd.deletedatarecovery.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;

import dj.dd.deletedatarecovery.R;

import java.util.ArrayList;

public class SplashAdapter extends BaseAdapter {

    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    private Activity activity;

    /**
     * Takes paths, icon URLs and names in that order. It keeps references to the caller's lists,
     * so later changes to them show on the next refresh.
     */
    public SplashAdapter(Activity a, ArrayList<String> paths,
                         ArrayList<String> iconUrls, ArrayList<String> names) {
        activity = a;
        this.paths = paths;
        this.titles = names;
        this.imageUrls = iconUrls;

    }

    @Override
    public int getCount() {
        // The count comes from paths, while getView reads titles and imageUrls at the same
        // position. Those two lists must therefore be at least as long as paths.
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data entry, so callers get back the index they passed
        // in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayMetrics displayMetrics = activity.getResources()
                .getDisplayMetrics();
        ViewHolder holder;
        // A row view is inflated and tagged only when there is nothing to recycle. A recycled view
        // already carries the holder it was created with.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_splash, parent, false);

            holder = new ViewHolder();
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.imglogo);
            holder.title = (TextView) convertView
                    .findViewById(R.id.txtname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(titles.get(position));

        g_2.a(activity).a(imageUrls.get(position)).h().a()
                .a(R.mipmap.appicon).a(holder.logo);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView logo;
    }

    /**
     * Same shape as the outer adapter, but it inflates list_appstore and builds its icon call with
     * a different g_2 chain. It is static, so it holds no reference to an outer adapter.
     */
    public static class AppListAdapter extends BaseAdapter {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        private Activity activity;

        public AppListAdapter(Activity a, ArrayList<String> paths,
                              ArrayList<String> iconUrls, ArrayList<String> names) {
            activity = a;
            this.paths = paths;
            this.titles = names;
            this.imageUrls = iconUrls;

        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DisplayMetrics displayMetrics = activity.getResources()
                    .getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.list_appstore, parent, false);

                holder = new ViewHolder();
                holder.logo = (ImageView) convertView
                        .findViewById(R.id.imglogo);
                holder.title = (TextView) convertView
                        .findViewById(R.id.txtname);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(titles.get(position));

            g_2.a(activity).a(imageUrls.get(position)).a()
                    .a(R.mipmap.appicon).c().a(holder.logo);
            System.gc();
            return convertView;
        }

        static class ViewHolder {
            TextView title;
            ImageView logo;
        }
    }
}

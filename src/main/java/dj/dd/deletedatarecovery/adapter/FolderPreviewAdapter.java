/*
 * Feeds a grid of image folders, one cell per folder, and each cell shows up to four thumbnails
 * from the folder's first images. Folder data comes from the static ImageFolders collections:
 * folderNames gives the order and imagesByFolder gives each folder's files. getView sets the
 * shared thumbnailSize before calling loadImage. loadImage reads that size through sampleSizeOf to
 * shrink each decode, then hands a file URI to the shared ImageLoader for asynchronous display.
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
import dj.dd.deletedatarecovery.view.SquareImageView;

import java.io.File;
import java.io.FileInputStream;

public class FolderPreviewAdapter extends BaseAdapter {

    private Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();
    File cacheDir;
    ImageLoaderConfiguration config;
    /**
     * Side length in pixels of each thumbnail. It is static so the static sampleSizeOf can read
     * it, and it stays 0 until getView first runs.
     */
    static int thumbnailSize;

    public FolderPreviewAdapter(Context context) {
        this.context = context;
        this.cacheDir = StorageUtils.getCacheDirectory(context);
        // The loader config allows 2 MiB (2 * 1024 * 1024 = 2,097,152 bytes) for the first two
        // sizes, 50 MiB for the disk cache and 100 for its file count.
        this.config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // Runs in every constructor, but the shared ImageLoader.getInstance() instance keeps the
        // config of its first init and ignores later ones.
        imageLoader.init(config);
    }

    /**
     * Reads only the image bounds, since inJustDecodeBounds decodes no pixels, then divides the
     * longer side by thumbnailSize with integer division. A 3000 by 4000 image with thumbnailSize
     * 225 gives 4000 / 225 = 17. An image smaller than the thumbnail, or any read error, gives 0,
     * which the decoder treats like 1, meaning no shrinking.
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
                // A thumbnailSize of 0 throws ArithmeticException, which the catch turns into a
                // result of 0.
                scale = o.outHeight / thumbnailSize;
            } else {
                scale = o.outWidth / thumbnailSize;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    public void loadImage(File file, ImageView imageView) {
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
                            .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(options).build());

            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.loading_error);
        }
    }

    @Override
    public int getCount() {
        return ImageFolders.imagesByFolder.size();
    }

    @Override
    public Object getItem(int position) {
        // Folder order comes from folderNames, so it must hold the same names as the keys of
        // imagesByFolder, which getCount counts.
        return ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {//Inflate the Layout
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gridviewlayout, parent, false);
        }

        ImageView imageView1, imageView2, imageView3, imageView4;
        imageView1 = (ImageView) view.findViewById(R.id.grid_item_image1);
        imageView2 = (ImageView) view.findViewById(R.id.grid_item_image2);
        imageView3 = (ImageView) view.findViewById(R.id.grid_item_image3);
        imageView4 = (ImageView) view.findViewById(R.id.grid_item_image4);

        // Recomputed on every call and stored before any loadImage below, because sampleSizeOf
        // depends on it. With SquareImageView.size 500, each thumbnail is 500 / 2 - 25 = 225
        // pixels square.
        thumbnailSize = SquareImageView.size / 2 - 25;
        imageView1.getLayoutParams().height = thumbnailSize;
        imageView2.getLayoutParams().height = thumbnailSize;
        imageView3.getLayoutParams().height = thumbnailSize;
        imageView4.getLayoutParams().height = thumbnailSize;
        imageView1.getLayoutParams().width = thumbnailSize;
        imageView2.getLayoutParams().width = thumbnailSize;
        imageView3.getLayoutParams().width = thumbnailSize;
        imageView4.getLayoutParams().width = thumbnailSize;

        int numOfImages = ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position)).size();

        // Empty slots are set to no_image rather than left alone, because a recycled view may
        // still show another folder's pictures. A folder with two images fills slots one and two
        // and blanks slots three and four.
        if (numOfImages >= 1)
            loadImage(ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position)).get(0), imageView1);
        else
            imageView1.setImageResource(R.drawable.no_image);

        if (numOfImages >= 2)
            loadImage(ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position)).get(1), imageView2);
        else
            imageView2.setImageResource(R.drawable.no_image);

        if (numOfImages >= 3)
            loadImage(ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position)).get(2), imageView3);
        else
            imageView3.setImageResource(R.drawable.no_image);

        if (numOfImages >= 4)
            loadImage(ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(position)).get(3), imageView4);
        else
            imageView4.setImageResource(R.drawable.no_image);

        return view;
    }
}

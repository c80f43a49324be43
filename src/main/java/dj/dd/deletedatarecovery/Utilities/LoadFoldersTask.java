/*
 * Scans the given folder paths for image files in the background and writes the results into the
 * static ImageFolders collections. Afterwards, on the main thread, it starts FirstActivity and
 * finishes the calling activity. ImageFolders is shared state, so the grid screens read whatever
 * the last run left there.
 */
package dj.dd.deletedatarecovery.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import dj.dd.deletedatarecovery.activity.FirstActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the image files of each folder in the background, fills ImageFolders with the folders
 * that hold any, then opens the folder grid in place of the calling screen.
 */
public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    ArrayList<String> folderPaths;
    Activity activity;
    Context context;

    public LoadFoldersTask(ArrayList<String> folderPaths, Activity activity, Context context) {
        this.folderPaths = folderPaths;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Lowercases with Locale.ROOT so the match ignores case: b.PNG matches .png. A directory whose
     * name ends in one of these extensions still returns false through isFile.
     */
    static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return file.isFile();
            }
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Cleared first so a second run keeps no entries from an earlier scan.
        ImageFolders.folders.clear();
        ImageFolders.folderNames.clear();
        ImageFolders.imagesByFolder.clear();
        ImageFolders.folders.addAll(folderPaths);
        for (String path : folderPaths) {
            // listFiles gives null for an unreadable folder, and the check below skips that like
            // an empty one.
            File[] images = new File(path).listFiles(LoadFoldersTask::isImage);
            if (images != null && images.length > 0) {
                Arrays.sort(images);
                // folderNames keeps the order of folderPaths, and grid positions follow that
                // order.
                ImageFolders.folderNames.add(path);
                ImageFolders.imagesByFolder.put(path, new ArrayList<>(Arrays.asList(images)));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.startActivity(new Intent(context, FirstActivity.class));
        // Finishing the caller keeps back from returning to it.
        activity.finish();
    }
}

/*
 * Copies the selected images into RestoredPictures, then shows RestoreDialog on the main thread.
 * Each entry of selectedPositions indexes the file list of the folder at folderPosition in
 * ImageFolders.folderNames. The task therefore depends on ImageFolders still holding the scan that
 * produced those positions.
 */
package dj.dd.deletedatarecovery.Utilities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import dj.dd.deletedatarecovery.view.RestoreDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Copies the selected images of one folder into RestoredPictures on external storage, keeping
 * their names, then shows the RestoreDialog.
 */
public class RestoreImagesTask extends AsyncTask<Void, Void, Void> {

    Context context;
    int folderPosition;
    ArrayList<Integer> selectedPositions;
    Activity activity;

    public RestoreImagesTask(Context context, int folderPosition, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderPosition = folderPosition;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File restoreFolder = new File(Environment.getExternalStorageDirectory(), "RestoredPictures");
        // Creates any missing parent folders too, and leaves an existing folder as it is.
        restoreFolder.mkdirs();
        ArrayList<File> images = ImageFolders.imagesByFolder.get(ImageFolders.folderNames.get(folderPosition));
        for (Integer position : selectedPositions) {
            File image = images.get(position);
            try {
                // A file of the same name already in RestoredPictures is overwritten.
                Files.copy(image.toPath(), new File(restoreFolder, image.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // A failed copy is logged and the loop goes on to the next image; the dialog is
                // shown all the same.
                Log.e("Restore", image.getPath(), e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new RestoreDialog(activity).show();
    }
}

package dj.dd.deletedatarecovery.Utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists every folder under external storage, hidden ones included, depth first in sorted order.
 */
public class FileListHelper {

    /**
     * Returns null when external storage is not mounted.
     */
    public static ArrayList<String> getFolderPaths(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Null, not an empty list, so callers can tell unmounted storage from storage without
            // folders.
            return null;
        }
        ArrayList<String> folderPaths = new ArrayList<>();
        addFolders(Environment.getExternalStorageDirectory(), folderPaths);
        return folderPaths;
    }

    private static void addFolders(File folder, ArrayList<String> folderPaths) {
        File[] children = folder.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error; that folder's path is
        // already listed, but its subfolders are not.
        if (children == null) {
            return;
        }
        // File order compares paths, so ".thumbnails" comes before "Camera", and the folder grid
        // follows this order.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                // Each folder is added before its subfolders, so a parent always precedes its
                // children.
                folderPaths.add(child.getPath());
                addFolders(child, folderPaths);
            }
        }
    }
}

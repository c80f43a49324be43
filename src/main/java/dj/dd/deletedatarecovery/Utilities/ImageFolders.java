package dj.dd.deletedatarecovery.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The folders found by LoadFoldersTask. folderNames lists the folders holding images in grid
 * order, and imagesByFolder maps each of those paths to its images; folders holds the paths that
 * were scanned.
 */
public class ImageFolders {
    /**
     * All three are cleared and refilled by each LoadFoldersTask run; folder positions passed
     * between screens index folderNames, whose entries are imagesByFolder's keys.
     */
    public static ArrayList<String> folders = new ArrayList<>();
    public static ArrayList<String> folderNames = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> imagesByFolder = new HashMap<>();
}

/*
 * Robolectric tests that launch the app on a temporary storage folder and check the path from the
 * scan to the folder grid to image selection and restore. Every test starts from the same four
 * files, three of them images spread over two folders, while the text file's folder holds none.
 * AppStart.launch runs background tasks inline, so each screen is ready when a test reads it.
 */
package dj.dd.deletedatarecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dj.dd.deletedatarecovery.activity.FirstActivity;
import dj.dd.deletedatarecovery.activity.ImagesActivity;
import dj.dd.deletedatarecovery.view.SquareImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning storage, the folder grid, and choosing and restoring images.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void makeStorage() throws Exception {
        // Documents holds only a .txt file, so the scan finds two image folders: .thumbnails and
        // Camera.
        files(storage.getRoot(), "Camera/a.jpg", "Camera/b.PNG", ".thumbnails/c.webp", "Documents/notes.txt");
    }

    /** Writes each path under root, its own path as its content. */
    static void files(File root, String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(root, path);
            // Creates each file's parent folders first, since nested paths need them.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes());
        }
    }

    static int resourceOf(Drawable drawable) {
        // Gives the resource id a drawable was loaded from, so tests can tell which image a view
        // shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void launchEndsOnOneGridCellPerImageFolder() {
        Activity activity = AppStart.launch(storage.getRoot());

        assertTrue(activity instanceof FirstActivity);
        GridView grid = activity.findViewById(R.id.gridView1);
        // The adapter count and the laid-out children both being 2 shows that Documents was left
        // out.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void folderCellFillsMissingImagesAndTapOpensThatFolder() {
        Activity activity = AppStart.launch(storage.getRoot());
        GridView grid = activity.findViewById(R.id.gridView1);
        // Folders are in path order: .thumbnails (one image), then Camera (two).
        View camera = grid.getChildAt(1);
        // Each folder cell is measured square at SquareImageView.size.
        assertEquals(SquareImageView.size, camera.getWidth());
        assertEquals(SquareImageView.size, camera.getHeight());

        // Camera has two images, so the second slot shows one while the third and fourth fall back
        // to no_image.
        assertNotEquals(R.drawable.no_image, resourceOf(((ImageView) camera.findViewById(R.id.grid_item_image2)).getDrawable()));
        assertEquals(R.drawable.no_image, resourceOf(((ImageView) camera.findViewById(R.id.grid_item_image3)).getDrawable()));
        assertEquals(R.drawable.no_image, resourceOf(((ImageView) camera.findViewById(R.id.grid_item_image4)).getDrawable()));

        grid.performItemClick(camera, 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped grid position travels as the position extra, here 1 for Camera.
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void selectedImagesAreRestoredAndTheDialogOpensTheFolder() throws Exception {
        Activity first = AppStart.launch(storage.getRoot());
        ((GridView) first.findViewById(R.id.gridView1)).performItemClick(null, 1, 0);
        Activity images = AppStart.follow(first);
        GridView grid = images.findViewById(R.id.gridView1);
        View restore = images.findViewById(R.id.rlRestore);

        // Images are sorted by path, so cell 0 is a.jpg and cell 1 is b.PNG.
        View cell = grid.getChildAt(0);
        grid.performItemClick(cell, 0, 0);
        assertEquals(R.drawable.gridviewitemselected, resourceOf(cell.getBackground()));
        // A second tap clears the selection, so restoring right after must warn that nothing is
        // selected.
        grid.performItemClick(cell, 0, 0);
        assertEquals(R.drawable.gridviewitem, resourceOf(cell.getBackground()));

        restore.performClick();
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        restore.performClick();
        // Idling the main looper runs the restore's finishing step, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        File restored = new File(storage.getRoot(), "RestoredPictures");
        assertTrue(new File(restored, "a.jpg").isFile());
        assertTrue(new File(restored, "b.PNG").isFile());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both copies land in RestoredPictures under their own names, and the dialog names that
        // folder.
        assertEquals("/RestoredPictures/", ((TextView) dialog.findViewById(R.id.restorefolder)).getText().toString());

        dialog.findViewById(R.id.bottombar).performClick();
        // The bottom bar asks the system to browse content and closes the dialog.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(images).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}

/*
 * Robolectric tests for the images screen, opened from a grid of two folders. They cover the
 * rating prompt that back brings up after a delay, what each of its controls does, and how a
 * stored rating skips it. The SetRateUs flag stays in default preferences for the rest of a test,
 * so a second screen in the same test sees what the first one stored. The last test checks that a
 * recreated screen still shows the folder its intent named.
 */
package dj.dd.deletedatarecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import dj.dd.deletedatarecovery.Utilities.ImageFolders;
import dj.dd.deletedatarecovery.Utilities.PrefsHelper;
import dj.dd.deletedatarecovery.activity.ImagesActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The images screen's rating prompt on back, and its folder across a rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesScreenTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private Activity first;

    @Before
    public void openFolderScreen() throws Exception {
        // A and B each hold one image, which puts A at grid position 0 and B at position 1.
        AppTest.files(storage.getRoot(), "A/one.jpg", "B/two.jpg");
        first = AppStart.launch(storage.getRoot());
    }

    private Intent folderIntent(int position) {
        ((GridView) first.findViewById(R.id.gridView1)).performItemClick(null, position, 0);
        // Robolectric records the intent rather than starting it, so callers build the screen from
        // it themselves.
        return shadowOf(first).getNextStartedActivity();
    }

    private ImagesActivity imagesScreen() {
        return Robolectric.buildActivity(ImagesActivity.class, folderIntent(0)).setup().get();
    }

    /** Back on the screen, then the prompt a second later. */
    private static Dialog ratePrompt(Activity images) {
        Dialog before = ShadowDialog.getLatestDialog();
        images.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // At 999 ms the latest dialog is unchanged, and one more millisecond brings a new one,
        // which pins the delay at one second.
        assertSame(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fourStarsStoreTheRatingAndOpenTheStore() {
        ImagesActivity images = imagesScreen();
        Dialog dialog = ratePrompt(images);

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        TextView rateText = dialog.findViewById(R.id.txtRate);
        assertEquals("Liked it.", rateText.getText().toString());
        // Four stars set the label text and its green colour.
        assertEquals(images.getColor(R.color.green_notification), rateText.getCurrentTextColor());
        dialog.findViewById(R.id.confirm).performClick();

        // Confirming stores SetRateUs, finishes the screen and opens the store page for appId.
        assertTrue(PrefsHelper.getBoolean(images, "SetRateUs", false));
        assertTrue(images.isFinishing());
        Intent store = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=dj.dd.deletedatarecovery", store.getDataString());

        ImagesActivity again = imagesScreen();
        again.onBackPressed();
        // With SetRateUs stored, back finishes the screen with RESULT_OK within two seconds, and
        // no new dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void iconLeadsToFeedbackConfirmNeedsRatingAndAskLaterKeepsAsking() {
        Dialog dialog = ratePrompt(imagesScreen());
        dialog.findViewById(R.id.ivSmile).performClick();
        // Tapping the icon turns it green, swaps the rating area for the feedback area and
        // relabels confirm as Finish.
        assertEquals(R.drawable.happiness_icon_green,
                AppTest.resourceOf(((ImageView) dialog.findViewById(R.id.ivSmile)).getDrawable()));
        assertEquals(View.GONE, dialog.findViewById(R.id.llRateLike).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llFeedback).getVisibility());
        TextView confirm = dialog.findViewById(R.id.confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("Finish", confirm.getText().toString());

        confirm.performClick();
        // With no stars chosen, confirm shows a toast and the dialog stays up.
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ImagesActivity later = imagesScreen();
        ratePrompt(later).findViewById(R.id.askmelater).performClick();
        assertTrue(later.isFinishing());
        // The read uses a default of true yet returns false, so ask later stored SetRateUs as
        // false rather than leaving it unset.
        assertFalse(PrefsHelper.getBoolean(later, "SetRateUs", true));
    }

    @Test
    public void recreatedScreenKeepsItsFolder() {
        ActivityController<ImagesActivity> controller =
                Robolectric.buildActivity(ImagesActivity.class, folderIntent(1)).setup();
        // recreate tears down the activity and rebuilds it from the same intent, as a rotation
        // does.
        controller.recreate();

        GridView grid = controller.get().findViewById(R.id.gridView1);
        // Folder 1 is B, so the first image's parent must be that folder's path.
        assertEquals(ImageFolders.folderNames.get(1), ((File) grid.getAdapter().getItem(0)).getParent());
    }
}

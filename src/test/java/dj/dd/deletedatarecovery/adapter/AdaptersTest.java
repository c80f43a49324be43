/*
 * Checks, in a Robolectric activity, that the store adapter limits how many rows it reports, shows
 * each row's title and opens that row's link on a tap. It also checks that the splash adapter
 * builds list rows that show a title and the app icon. Each adapter gets three parallel lists
 * (links, icon URLs and titles) built by a shared helper.
 */
package dj.dd.deletedatarecovery.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dj.dd.deletedatarecovery.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app list adapters offered to callers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds count strings of prefix plus index, so list("title ", 3) gives "title 0", "title 1"
     * and "title 2", and the same index lines up across the parallel lists.
     */
    private static ArrayList<String> list(String prefix, int count) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    @Test
    public void appStoreRowsShowTheirTitleAndOpenTheirLink() {
        AppStoreAdapter adapter = new AppStoreAdapter(activity, list("market://details?id=app", 12),
                list("http://127.0.0.1:1/icon", 12), list("title ", 12));
        // Twelve items are supplied but ten rows are expected, so the adapter reports at most ten
        // rows here.
        assertEquals(10, adapter.getItemCount());

        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        // bindViewHolder stores position 3 on the holder before binding, which lets the later
        // click find its row.
        adapter.bindViewHolder(holder, 3);
        assertEquals("title 3", ((TextView) holder.itemView.findViewById(R.id.txtname)).getText().toString());

        holder.itemView.findViewById(R.id.cvApp).performClick();
        // The shadow records the intent that the click started without launching anything, so its
        // action and data can be read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=app3", intent.getDataString());
    }

    @Test
    public void splashRowsShowTheirTitleAndIcon() {
        SplashAdapter adapter = new SplashAdapter(activity, list("path", 2), list("http://127.0.0.1:1/icon", 2),
                list("title ", 2));
        ListView list = new ListView(activity);
        for (int row = 0; row < 2; row++) {
            View view = adapter.getView(row, null, list);
            assertEquals("title " + row, ((TextView) view.findViewById(R.id.txtname)).getText().toString());
            ImageView logo = view.findViewById(R.id.imglogo);
            // The icon URLs point at a closed local port, so the expected drawable is the one
            // created from the app icon resource.
            assertEquals(R.mipmap.appicon, shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }
}

package dj.dd.deletedatarecovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import dj.dd.deletedatarecovery.Utilities.AppData;
import dj.dd.deletedatarecovery.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.AppServer;

/**
 * Starts the app with Robolectric as its host: points external storage at the folder named by
 * -Dstorage, starts MainActivity, follows each activity the app starts and writes a screenshot of
 * the screen it ends on to target/screen.png. With -Dapps naming an apps JSON file it also starts
 * the stand-in app server on it, then leaves that screen with back and shots the exit screen to
 * target/exit.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts MainActivity on storage and returns the activity the app ends on. */
    public static Activity launch(File storage) {
        // Background tasks run as soon as they are started, so each screen is ready when followed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app's storage scan now walks the given folder instead of the host's storage.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup runs create, start and resume, so MainActivity's own starts are already recorded.
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Starts each activity that activity starts in turn, and returns the last one. */
    public static Activity follow(Activity activity) {
        // Runs posted main-thread work, such as a task's completion, before checking for started
        // activities.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        // Stops at an intent without a component, such as ACTION_VIEW, since it names no class to
        // build.
        while (next != null && next.getComponent() != null) {
            // Consumes the intent just peeked, so the same one is never followed twice.
            Shadows.shadowOf(activity).getNextStartedActivity();
            try {
                // Built with the intent so its extras, such as a folder position, reach the new
                // screen.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(activity).peekNextStartedActivity();
        }
        return activity;
    }

    /** Runs the main looper until condition holds, for work on the app's own threads; false after ten seconds. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 tries at 20 ms each gives the ten seconds.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Needs the laid-out size; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Ended on " + activity.getClass().getSimpleName() + ": target/" + name);
    }

    @Test
    public void start() throws Exception {
        String apps = System.getProperty("apps");
        if (apps != null) {
            // Port 0 takes any free port; serverUrl is set before launch so the exit screen asks
            // this server.
            AppData.serverUrl = "http://127.0.0.1:" + AppServer.start(0, new File(apps)).getAddress().getPort() + "/";
        }
        Activity activity = launch(new File(System.getProperty("storage")));
        screenshot(activity, "screen.png");
        if (apps != null) {
            // Back on the folder screen starts ExitActivity.
            activity.onBackPressed();
            activity = follow(activity);
            // The system's connectivity broadcast, which loads the app list.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            GridView appGrid = activity.findViewById(R.id.backActivityAppGrid);
            // The result is ignored, so the shot is taken even after a timeout.
            waitUntil(() -> appGrid.getAdapter() != null);
            screenshot(activity, "exit.png");
        }
    }
}

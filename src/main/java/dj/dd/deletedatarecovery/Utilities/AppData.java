package dj.dd.deletedatarecovery.Utilities;

import android.content.Context;

import dj.dd.deletedatarecovery.activity.ImagesActivity;

import java.util.ArrayList;

/**
 * The maker's service and the app list it last gave; the three lists stay index-aligned.
 */
public class AppData {
    public static ArrayList<String> iconLinks = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    /** The maker's service; a run or test points it at a server on this machine. */
    public static String serverUrl = "http://api.example/service/GS/";
    /** The app list's path under serverUrl. */
    public static String endpoint = "app_list";
    /**
     * Built once when AppData loads, so assigning serverUrl later, as the tests do, leaves
     * privacyUrl at the address fixed then.
     */
    public static String privacyUrl = serverUrl + "privacy_policy";
    public static String appId = "dj.dd.deletedatarecovery";

    public static boolean isConnected(Context context) {
        return ImagesActivity.isNetworkAvailable(context);
    }
}

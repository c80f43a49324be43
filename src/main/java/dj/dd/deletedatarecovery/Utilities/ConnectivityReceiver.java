/*
 * Bound to one ExitActivity at construction, this receiver calls that activity's refreshApps for
 * each broadcast it receives.
 */
package dj.dd.deletedatarecovery.Utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dj.dd.deletedatarecovery.activity.ExitActivity;

/**
 * Refreshes the exit screen's app list on each connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final ExitActivity activity;

    public ConnectivityReceiver(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so losing a connection triggers a refresh just as gaining one
        // does.
        activity.refreshApps();
    }
}

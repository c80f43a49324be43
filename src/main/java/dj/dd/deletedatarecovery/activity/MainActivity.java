/*
 * On creation, asks FileListHelper for the folder paths and, if it returns a list, starts
 * LoadFoldersTask with that list, this activity and the application context.
 */
package dj.dd.deletedatarecovery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.FileListHelper;
import dj.dd.deletedatarecovery.Utilities.LoadFoldersTask;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ArrayList<String> folderPaths;
    LoadFoldersTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        folderPaths = FileListHelper.getFolderPaths(this);
        // A null result starts no task, so only the layout is shown.
        if (folderPaths != null) {
            loadTask = new LoadFoldersTask(folderPaths, this, getApplicationContext());
            loadTask.execute(new Void[0]);
        }
    }
}

/*
 * Lists the file names the camera reports for its card, one per row, fetched once when the screen
 * is created.
 */
package com.x400.tsixsevenadd.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.base.BaseActivity;

/**
 * The files on the current camera's card.
 */
public class CameraFilesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.camera_files);
        ListView listView = new ListView(this);
        // A failed read gives an empty list and so an empty screen. The list is not read again
        // while the screen stays open.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                CameraAction.getInstance().getFileList()));
        setContentView(listView);
    }
}

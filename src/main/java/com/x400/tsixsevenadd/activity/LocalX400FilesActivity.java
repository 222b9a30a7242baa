/*
 * Lists the names of files directly in the local folder whose extension fits the chosen type,
 * sorted by name.
 */
package com.x400.tsixsevenadd.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photos (FileType 10) or videos (FileType 11) in the app's local folder DCIM/iSmartProX500/.
 */
public class LocalX400FilesActivity extends BaseActivity {
    private static final int FILE_TYPE_PHOTO = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the FileType extra the screen shows photos. Any value other than 10 shows
        // videos, not only 11.
        boolean photos = getIntent().getIntExtra("FileType", FILE_TYPE_PHOTO) == FILE_TYPE_PHOTO;
        setTitle(photos ? R.string.local_photos : R.string.local_videos);
        // (?i) ignores case and matches must cover the whole name: "A.JPG" passes, "a.jpg.txt"
        // does not.
        String pattern = photos ? "(?i).*\\.(jpg|jpeg|png)" : "(?i).*\\.(mp4|mov|avi)";
        List<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/iSmartProX500").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().matches(pattern)) {
                    names.add(file.getName());
                }
            }
        }
        // The sort is case-sensitive, so "B.jpg" comes before "a.jpg".
        Collections.sort(names);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(listView);
    }
}

package com.x400.tsixsevenadd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main screen, without the local photo list on top.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainX400Activity.class).putExtra("FlagGallery", ""));
        finish();
    }
}

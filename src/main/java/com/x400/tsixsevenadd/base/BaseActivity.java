package com.x400.tsixsevenadd.base;

import android.app.Activity;
import android.os.Bundle;

import com.x400.tsixsevenadd.sdk.global.app.ExitApp;

/**
 * Every screen of the app: it stays known to ExitApp while it lives, so an exit closes it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ExitApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

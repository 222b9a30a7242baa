package com.lannotix.sbcapp.ExtendComponent;

import android.app.ProgressDialog;
import android.content.Context;

import com.x400.tsixsevenadd.utils.ThreadTool;

/**
 * The one progress dialog the app shows at a time. Closing may be asked from any thread; it then
 * happens on the main thread, after what was already posted there, such as a pending show.
 */
public class MyProgressDialog {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        closeDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    private static void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

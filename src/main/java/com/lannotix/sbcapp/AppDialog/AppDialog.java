package com.lannotix.sbcapp.AppDialog;

import android.app.AlertDialog;
import android.content.Context;

import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.utils.ThreadTool;

public class AppDialog {

    /**
     * Shows a warning with an OK button. Safe to call from any thread: it is shown on the main
     * thread.
     */
    public static void showDialogWarn(final Context context, final int messageId) {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(R.string.ok, null).show();
            }
        });
    }
}

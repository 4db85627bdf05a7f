package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the promptlibrary loading dialog, which no registry here serves: a plain Android
 * ProgressDialog.
 */
public class PromptDialog {

    private final ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
    }

    public void showLoading(String text) {
        dialog.setMessage(text);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

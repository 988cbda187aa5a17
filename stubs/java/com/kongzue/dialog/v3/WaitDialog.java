/*
 * Stand-in for the v3 dialog library (com.kongzue.dialog): a waiting message, shown until a
 * TipDialog takes its place.
 */
package com.kongzue.dialog.v3;

import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class WaitDialog extends BaseDialog {

    private static WaitDialog showing;

    private WaitDialog(AppCompatActivity activity, String message) {
        super(activity, DialogSettings.tipTheme);
        box.addView(new ProgressBar(activity));
        addText(message, 15);
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismissShowing();
        showing = new WaitDialog(activity, message);
        showing.dialog.show();
        return showing;
    }

    static void dismissShowing() {
        if (showing != null) {
            showing.doDismiss();
            showing = null;
        }
    }
}

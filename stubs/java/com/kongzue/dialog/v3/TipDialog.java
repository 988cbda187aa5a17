/*
 * Stand-in for the v3 dialog library (com.kongzue.dialog): a short message marked by its type,
 * shown in place of a waiting message, that closes itself.
 */
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Only SUCCESS and ERROR exist in this stub; the library's TYPE also offers WARNING and OTHER.
 */
public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS, ERROR
    }

    private static final long SHOW_MILLIS = 1500;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        super(activity, DialogSettings.tipTheme);
        boolean success = type == TYPE.SUCCESS;
        addText(success ? "✓" : "✗", 32).setTextColor(success ? Color.rgb(76, 175, 80) : Color.rgb(244, 67, 54));
        addText(message, 15);
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        WaitDialog.dismissShowing();
        TipDialog tipDialog = new TipDialog(activity, message, type);
        tipDialog.dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(tipDialog::doDismiss, SHOW_MILLIS);
        return tipDialog;
    }
}

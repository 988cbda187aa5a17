/*
 * Stand-in for the v3 dialog library (com.kongzue.dialog): the base of its dialogs, an Android
 * Dialog holding a vertical box in the colours of a theme.
 */
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog {

    protected final Dialog dialog;
    protected final LinearLayout box;
    protected final int textColor;

    protected BaseDialog(Activity activity, DialogSettings.THEME theme) {
        boolean dark = theme == DialogSettings.THEME.DARK;
        textColor = dark ? Color.WHITE : Color.BLACK;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(32, 32, 32, 32);
        box.setBackgroundColor(dark ? Color.rgb(51, 51, 51) : Color.WHITE);
        dialog.setContentView(box);
    }

    protected TextView addText(CharSequence text, float size) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        box.addView(view);
        return view;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}

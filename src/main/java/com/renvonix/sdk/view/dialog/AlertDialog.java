/*
 * A plain Dialog whose content view is inflated from the given layout when it is built, with a
 * typed lookup for its child views.
 */
package com.renvonix.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog made from the layout that its creator gives.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }
}

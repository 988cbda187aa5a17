/*
 * Stand-in for the v3 dialog library (com.kongzue.dialog): a modal dialog with a title, a message
 * or custom view, and an OK and an optional cancel button. A button closes the dialog unless its
 * listener returns true.
 */
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {

    public interface OnBindView {

        void onBind(MessageDialog dialog, View v);
    }

    private final TextView title;
    private final FrameLayout customView;
    private final Button okButton;
    private final Button cancelButton;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    private MessageDialog(AppCompatActivity activity, String titleText, String messageText, String okText) {
        super(activity, DialogSettings.theme);
        title = addText(titleText, 18);
        TextView message = addText(messageText, 15);
        message.setVisibility(messageText.isEmpty() ? View.GONE : View.VISIBLE);
        customView = new FrameLayout(activity);
        box.addView(customView);
        LinearLayout buttons = new LinearLayout(activity);
        cancelButton = addButton(buttons, null);
        cancelButton.setVisibility(View.GONE);
        okButton = addButton(buttons, okText);
        box.addView(buttons);
    }

    private Button addButton(LinearLayout buttons, String text) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setTextColor(Color.rgb(0, 122, 255));
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener listener = v == okButton ? okListener : cancelListener;
            if (listener == null || !listener.onClick(this, v)) {
                dialog.dismiss();
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText) {
        MessageDialog messageDialog = new MessageDialog(activity, title, message, okText);
        messageDialog.dialog.show();
        return messageDialog;
    }

    public MessageDialog setCustomView(int layoutId, OnBindView onBindView) {
        View view = LayoutInflater.from(customView.getContext()).inflate(layoutId, customView, false);
        customView.removeAllViews();
        customView.addView(view);
        onBindView.onBind(this, view);
        return this;
    }

    public MessageDialog setTitle(String titleText) {
        title.setText(titleText);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okButton.setText(text);
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }
}

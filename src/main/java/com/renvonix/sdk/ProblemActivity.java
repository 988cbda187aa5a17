/*
 * Fills its one text view with one of two ShowUserDialog texts, picked in onCreate from the
 * show_type extra.
 */
package com.renvonix.sdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the whole user agreement (show_type 2) or privacy policy (show_type 1), titled with its
 * name. Both links of ShowUserDialog.getClickableSpan start it.
 */
public class ProblemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        TextView tvContent = findViewById(R.id.tv_content);
        // Only 2 picks the user agreement; 1, any other value, or a missing extra (read as 0)
        // shows the privacy text.
        if (getIntent().getIntExtra("show_type", 0) == 2) {
            setTitle("用户协议");
            tvContent.setText(ShowUserDialog.getUserXY(this));
        } else {
            setTitle("隐私政策");
            tvContent.setText(ShowUserDialog.getYinSiXY(this));
        }
    }
}

/*
 * Sets the activity_main layout and nothing more; tests use it as a host activity and check that
 * launches end here.
 */
package zql.app_jinnang.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zql.app_jinnang.R;

/**
 * The screen that the splash leads to. It shows the app's name.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

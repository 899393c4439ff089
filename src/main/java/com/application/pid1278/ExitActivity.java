/*
 * Sets its layout and finishes at once, so starting it simply closes this screen right away.
 */
package com.application.pid1278;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        finish();
    }
}

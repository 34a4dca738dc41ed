/*
 * Shows a screen that only inflates its layout; it holds no data, listeners or state of its own.
 */
package com.velrimex.smartdoor.kehu.easylife.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrimex.smartdoor.R;

public class CwczActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwcz);
    }
}

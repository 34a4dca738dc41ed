/*
 * Shows the activity_xx layout and adds no behaviour of its own.
 */
package com.velrimex.smartdoor.kehu.grzx.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrimex.smartdoor.R;

public class XxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xx);
    }
}

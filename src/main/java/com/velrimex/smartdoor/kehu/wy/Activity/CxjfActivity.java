/*
 * Screen that only inflates activity_cxjf; WyFragment starts it from the cxjfTv button once a user
 * is logged in.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrimex.smartdoor.R;

public class CxjfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxjf);
    }
}

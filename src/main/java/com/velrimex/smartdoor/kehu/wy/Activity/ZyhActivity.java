/*
 * Screen that only inflates activity_zyh; WyFragment opens it from the zyhTv button after a login
 * check.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrimex.smartdoor.R;

public class ZyhActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyh);
    }
}

/*
 * Screen that shows a single remote picture, loaded by Glide and center-cropped into the ImageView
 * declared in activity_wyfc.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrimex.smartdoor.R;

public class WyfcActivity extends AppCompatActivity {
    private ImageView WyfcIm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyfc);
        WyfcIm = (ImageView) findViewById(R.id.wyfcIm);
        Glide.with(this).load("http://docs.ebdoor.com/Image/ProductImage/0/2915/29159491_1.jpg").centerCrop().into(WyfcIm);

    }
}

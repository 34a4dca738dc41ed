/*
 * Shows a message's full text taken from the "desc" extra, which XiaoxiHolde puts on a row tap;
 * with no extra the value is null and the TextView shows nothing.
 */
package com.velrimex.smartdoor.kehu.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class XiaoxiDescActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xiaoxi_desc);
        String desc = getIntent().getStringExtra("desc");
        TextView tv_main = (TextView) findViewById(R.id.tv_main);
        tv_main.setText(desc);
    }
}

/*
 * Opens a screen whose tv_jiankong text view starts DirectConnectUI when tapped; the activity
 * keeps no other state and makes no requests.
 */
package com.velrimex.smartdoor.kehu.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.sdk.DirectConnectUI;

public class ZnjjActivity extends AppCompatActivity {

    private TextView tv_jiankong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_znjj);

        tv_jiankong = (TextView) findViewById(R.id.tv_jiankong);
        tv_jiankong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so DirectConnectUI receives nothing but its own
                // class as the target.
                Intent intent = new Intent(ZnjjActivity.this, DirectConnectUI.class);
                startActivity(intent);
            }
        });
    }
}

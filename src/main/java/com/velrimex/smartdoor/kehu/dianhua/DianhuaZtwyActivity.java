/*
 * Shows the property service centre's phone screen from a layout; the only code here wires up the
 * back button.
 */
package com.velrimex.smartdoor.kehu.dianhua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velrimex.smartdoor.R;

/**
 * 直通物业：物业服务中心的电话
 */
public class DianhuaZtwyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianhua_ztwy);
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes just this screen and returns to whatever started it.
                finish();
            }
        });
    }
}

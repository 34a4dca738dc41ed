package com.velrimex.smartdoor.kehu.dianhua;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velrimex.smartdoor.R;

/**
 * 直通物业：显示物业服务中心电话，点击拨号
 */
public class DianhuaZtwyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianhua_ztwy);
        findViewById(R.id.butBack).setOnClickListener(this);
        findViewById(R.id.butCall).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butBack:
                finish();
                break;
            case R.id.butCall:
                // 只打开拨号盘，由用户确认拨出
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.wy_phone)));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a small menu of three buttons: back closes the page, and the other two each open a
 * separate activity, one for a new repair request and one for the request history. It extends
 * AppCompatActivity directly and sets its own layout and listeners in onCreate.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.MaintainListActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MaintainWYActivity;

/**
 * 报修：进入物业报修（填写报修单）或报修记录
 */
public class RepairActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        findViewById(R.id.butBack).setOnClickListener(this);
        findViewById(R.id.butRepairAdd).setOnClickListener(this);
        findViewById(R.id.butRepairList).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not handled fall into default and do nothing.
        switch (v.getId()) {
            case R.id.butBack:
                finish();
                break;
            case R.id.butRepairAdd:
                startActivity(new Intent(this, MaintainWYActivity.class));
                break;
            case R.id.butRepairList:
                startActivity(new Intent(this, MaintainListActivity.class));
                break;
            default:
                break;
        }
    }
}

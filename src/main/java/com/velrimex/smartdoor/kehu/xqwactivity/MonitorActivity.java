/*
 * Shows a monitoring list in a vertical RecyclerView: initData builds one hard-coded MonitorInfo
 * entry and hands the list to MonitorAdapter, and the title bar's back images close the screen.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.MonitorAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.MonitorInfo;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能监控
 */
@ContentView(R.layout.activity_monitor)
public class MonitorActivity extends BaseActivity {

    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;

            }
        }
    };

    @Override
    public void initData() {
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能监控", -1, null, null, listener);
        // The list holds a single fixed entry and nothing else adds to it, so the RecyclerView
        // shows exactly one row.
        List<MonitorInfo> infos = new ArrayList<>();
        MonitorInfo infos1 = new MonitorInfo();
        infos1.setName("示例公司前台内");
        infos1.setDesc("地址:示例市示例区示例路1号");
        infos1.setId("2307464");
        infos.add(infos1);
        // A RecyclerView needs a layout manager before it can lay out adapter rows; the vertical
        // orientation stacks them top to bottom.
        LinearLayoutManager llmManager = new LinearLayoutManager(this);
        llmManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmManager);
        MonitorAdapter adapter = new MonitorAdapter(this, infos);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({})
    public void onClicks(View view) {
        switch (view.getId()) {

        }
    }
}

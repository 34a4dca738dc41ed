/*
 * Shows a message-notification list. onCreate binds views, fills XiaoxiAdapter with six fixed
 * sample entries and wires the back button and pull-to-refresh. A refresh calls the fake API on an
 * IO thread and, back on the main thread, only stops the spinner; the returned string is unused.
 * The subscription is kept so onDestroy can cancel a pending request.
 */
package com.velrimex.smartdoor.kehu.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.library.network.Network;
import com.velrimex.smartdoor.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XiaoxiAcitivity extends AppCompatActivity {

    List<XiaoxiItem> mdata;
    private Subscription subscription;
    private TextView tv_title;
    private LinearLayout head;
    private RecyclerView recyclerView_xiaoxi;
    private XiaoxiAdapter mXiaoxiAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xiaoxi_acitivity);
        // findview creates mdata and mXiaoxiAdapter, so it must run before iniData or the list and
        // adapter are null.
        findview();
        iniData();
        tv_title.setText("消息通知");
        head.findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Colors the refresh indicator cycles through while spinning.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFake();
            }
        });
    }

    private void getFake() {

        // Each refresh replaces the stored subscription, so unsubscribe can cancel only the most
        // recent request.
        subscription = Network.getFakeApi().getFakeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Runs only when a value arrives; that is what ends the refresh animation.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void iniData() {
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "天猫双十一购物节6分58秒交易额破100亿 无线占比达86%】天猫双十一购物狂欢节开场52秒之后,交易额冲到了10亿元,6分钟58秒之后,交易额破百亿元。据实时大屏幕的显示,优衣库在服装品类中榜单中占据第一,华为在手机品类榜单中占据第一", "王小明", "2016-11-11 17-00-00"));
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "最新", "王小明", "2016-11-11 17-00-00"));
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "最新", "王小明", "2016-11-11 17-00-00"));
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "最新", "王小明", "2016-11-11 17-00-00"));
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "最新", "王小明", "2016-11-11 17-00-00"));
        mdata.add(new XiaoxiItem("瑞士维氏军刀 新品满200-50", "最新", "王小明", "2016-11-11 17-00-00"));

        // The adapter keeps this same list reference, so later changes to mdata show up after a
        // notify call.
        mXiaoxiAdapter.setData(mdata);
        recyclerView_xiaoxi.setAdapter(mXiaoxiAdapter);

    }

    private void findview() {
        head = (LinearLayout) findViewById(R.id.head);
        tv_title = (TextView) head.findViewById(R.id.tvTitle);
        recyclerView_xiaoxi = (RecyclerView) findViewById(R.id.recyclerView_xiaoxi);
        mXiaoxiAdapter = new XiaoxiAdapter();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);


        mdata = new ArrayList<>();
    }

    protected void unsubscribe() {
        // Skips the case where no refresh has run yet and a request that already completed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from touching views of a destroyed activity.
        unsubscribe();
    }
}

/*
 * Lists bill-payment entries and routes each row to a screen. Phone top-up opens WebViewActivity
 * on a fixed page with its title bar turned off. Property, water and electricity payments open
 * NomalThinksActivity with their own title and placeholder message. The TV entry opens
 * BuyTVActivity.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_lifejf)
public class LifeJFActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;

    @ViewInject(R.id.myself_phonec)
    LinearLayout myself_phonec;

    @ViewInject(R.id.myself_wuyanj)
    LinearLayout myself_wuyanj;

    @ViewInject(R.id.myself_shuifj)
    LinearLayout myself_shuifj;

    @ViewInject(R.id.myself_dianfj)
    LinearLayout myself_dianfj;

    @ViewInject(R.id.myself_tv)
    LinearLayout myself_tv;


    @Override
    public void initData() {

        // The title bar gets back images and no right-hand text; all five rows are routed to
        // onClick below.
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "生活缴费", -1, null, null, listener);

        myself_phonec.setOnClickListener(this);
        myself_wuyanj.setOnClickListener(this);
        myself_shuifj.setOnClickListener(this);
        myself_dianfj.setOnClickListener(this);
        myself_tv.setOnClickListener(this);

        // Only shows a toast; the rows stay usable without a network.
        if(!NetWorkUtil.checkNetworkAvailable(this)) {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    /**
     * Title-bar handler: both back images close the activity.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_phonec:
                // The page address, the title text and the haveTitle=false flag go to
                // WebViewActivity as extras.
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("haveTitle",false);
                intent.putExtra("pathurl","http://h5.m.taobao.com/app/cz/cost.html#/cost");
                intent.putExtra("titleName","手机充值");
                startActivity(intent);
                break;
            case R.id.myself_wuyanj:
                // startingActivitys takes the target class followed by two key/value pairs; the
                // three payment rows differ only in the title and text they pass.
                startingActivitys(NomalThinksActivity.class,"NOMALTITLE","物业缴费","NOMALCONTENT","暂无相关服务");
                break;
            case R.id.myself_shuifj:
                startingActivitys(NomalThinksActivity.class,"NOMALTITLE","缴纳水费","NOMALCONTENT","暂无相关数据");
                break;
            case R.id.myself_dianfj:
                startingActivitys(NomalThinksActivity.class,"NOMALTITLE","缴纳电费","NOMALCONTENT","暂无相关数据");
                break;
            case R.id.myself_tv:
                startingActivity(BuyTVActivity.class);
                break;

            default:
                break;
        }
    }
}

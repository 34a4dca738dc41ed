/*
 * Lets the user pick an address in three steps (province, then city, then district) and hands the
 * choice back to the caller. initData loads the province list. The adapter reports each tapped row
 * to the shared handler as a CHANGELISTITEM message. The handler stores that level's name and code
 * and calls getAddress for the next level. After a district is tapped, the six names and codes go
 * back on the launching intent with RESULT_OK_FROM_CITYSELECT and the activity finishes. The level
 * fields are filled in order, and the final bundle reads all of them.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ChooseCitysListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.CityAreaInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_choosecitys)
public class ChooseCitysActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener
{
    /**
     * Message code for a tapped row. It differs from 1 and 2, which the handler uses to stop the
     * list's refresh and load-more animations.
     */
    public static final int CHANGELISTITEM = 1000;
    /**
     * Result code the calling screen must check to read the returned address extras.
     */
    public static final int RESULT_OK_FROM_CITYSELECT = 101;

    // ListView
    @ViewInject(R.id.home_list)
    XListView           home_list;
    ChooseCitysListAdapter adapter;
    List<CityAreaInfo>   listStr = new ArrayList<CityAreaInfo>();

    /**
     * Name and code of the chosen province, city and district. Each pair is set when its level is
     * tapped, and all six are read together only after the district is chosen.
     */
    String province;
    String province_code;
    String city;
    String city_code;
    String district;
    String district_code;

    @Override
    public void initData()
    {
        // getExtras() is used without a check, so the launching intent must carry at least one
        // extra.
        mFrom = getIntent().getExtras().getString("from");
        // The handler is passed to the adapter so that row selections come back as messages to
        // this activity.
        this.adapter = new ChooseCitysListAdapter(this, 1, handler);

        this.home_list.setAdapter(this.adapter);
        this.home_list.setXListViewListener(this);
        // Pull-to-refresh and load-more are both off, which is why the two listener callbacks
        // below have empty bodies.
        this.home_list.setPullRefreshEnable(false);
        this.home_list.setPullLoadEnable(false);

        if (NetWorkUtil.checkNetworkAvailable(this))
        {
            // Level 1 with area code "1" requests the top-level province list.
            getAddress(1, "1");
        } else
        {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    String    mFrom   = "";
    /**
     * 获取城市列表数据接口
     */
    private void getAddress(final int mode, String areacode)
    {
        // Tells the adapter the level being loaded before the request starts. The handler later
        // branches on the types value carried in each selection message.
        this.adapter.setType_a(mode);
        String Port = getString(R.string.area_server) + "/shakeUp/areaCode/selectArea";
        // For example, mode 1 builds ".../selectArea?areacode=1". Mode 2 with code C builds
        // "?areacode=C&seachCity=1". Any other mode, here 3, builds "?areacode=C".
        if (mode == 1)// 获取省市列表
        {
            Port = Port + "?areacode=1";
        } else
        {
            if (mode == 2)// 获取市
            {
                Port = Port + "?areacode=" + areacode + "&seachCity=1";
            } else
            {
                Port = Port + "?areacode=" + areacode;// 获取区县
            }
        }
        VolleyUtil.GetStringListener(Port, new VolleyUtil.volleyGetStringInfo()
        {

            @Override
            public void onSucceed(String response)
            {
                // 解析
                LogUtil.d("WADERSON", response);
                // The rows sit in the reply's area field, which is parsed into CityAreaInfo
                // objects.
                String state = AnalysisUtil.GetStringData(response, "area");
                listStr = JSON.parseArray(state, CityAreaInfo.class);
                // A null or empty list leaves the previous level's rows on screen. In that case no
                // selection is made and no result is returned.
                if (listStr != null && listStr.size() > 0)
                {
                    adapter.updataLists(listStr, true);
                }
            }

            @Override
            public void onFailed(VolleyError error)
            {
                // On failure the current level stays shown, so the user can tap another row to
                // retry.
                ToastUtil.showToast("响应失败");
            }
        });

    }

    @SuppressLint("HandlerLeak")
    Handler  handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 1:
                home_list.stopRefresh();
                break;
            case 2:
                home_list.stopLoadMore();
                break;
            case CHANGELISTITEM:// 选中了某一项
                // The adapter's bundle carries the tapped row's level under types, its area code
                // under code and its display name under name.
                Bundle b = msg.getData();
                int type_a = b.getInt("types");
                String code = b.getString("code");
                String name = b.getString("name");

                // For example, tapping a province arrives as type 1, so its code is stored and
                // getAddress(2, code) fetches that province's cities.
                if (type_a == 1)
                {
                    province = name;
                    province_code = code;
                    getAddress(2, code);
                } else if (type_a == 2)
                {
                    city = name;
                    city_code = code;
                    getAddress(3, code);
                } else if (type_a == 3)
                {
                    district = name;
                    district_code = code;
                    // 返回地址信息
                    Intent intent = getIntent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("province", province);
                    bundle2.putString("province_code", province_code);
                    bundle2.putString("city", city);
                    bundle2.putString("city_code", city_code);
                    bundle2.putString("district", district);
                    bundle2.putString("district_code", district_code);
                    intent.putExtras(bundle2);
                    ChooseCitysActivity.this.setResult(RESULT_OK_FROM_CITYSELECT, intent);
                    finish();
                }
                break;
            }
        }
    };

    @Override
    public void onListViewRefresh(XListView listView)
    {
    }

    @Override
    public void onListViewLoadMore(XListView listView)
    {
    }

    /**
     * The id list is empty, so this method is bound to no views and its switch only reaches
     * default.
     */
    @OnClick({})
    public void onClicks(View v)
    {
        switch (v.getId())
        {

        default:
            break;
        }
    }

    @Override
    public void onClick(View v)
    {

    }

}

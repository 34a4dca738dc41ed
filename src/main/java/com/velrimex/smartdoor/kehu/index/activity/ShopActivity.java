/*
 * Builds a shop screen of tabbed pages above an image banner. ShopsAdapter supplies the pages to a
 * ViewPager, SlidingTabLayout shows one tab per page and follows the pager, and AdBanner scrolls
 * three fixed entries. findViews must run before addAction, which uses the three fields that
 * findViews assigns.
 */
package com.velrimex.smartdoor.kehu.index.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.AdBanner;
import com.velrimex.smartdoor.kehu.index.adapter.ShopsAdapter;
import com.velrimex.smartdoor.kehu.index.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends AppCompatActivity{
    private AdBanner mAdBanner;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        findViews();
        addAction();
    }

    private void findViews() {
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdBanner = (AdBanner)findViewById(R.id.adBanner);
        mPager = (ViewPager)findViewById(R.id.pageView);
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.sliding_tabs);
    }
    private void addAction() {
        // The pager gets its adapter, and the tab layout gets its style (custom tab layout with
        // its text view id, the main colour for the indicator, evenly spread tabs), before
        // setViewPager links the two.
        mPager.setAdapter(new ShopsAdapter(getSupportFragmentManager()));
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.main));
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mPager);

        // Three fixed banner entries, each an image address and a caption; unlike on the home
        // screen, no select animation or transformer is set here before scrolling starts.
        List<AdvsInfoListBean> data = new ArrayList<>();
        AdvsInfoListBean bean1 = new AdvsInfoListBean();
        bean1.setAdvsPicUrl("http://t1.niutuku.com/960/43/43-418677.jpg");
        bean1.setAdvsText("广告一");
        data.add(bean1);
        AdvsInfoListBean bean0 = new AdvsInfoListBean();
        bean0.setAdvsPicUrl("http://i1.hdslb.com/video/e3/e3bb61edfb4f1643bfc9c211136f4eb3.jpg");
        bean0.setAdvsText("广告二");
        data.add(bean0);
        AdvsInfoListBean bean = new AdvsInfoListBean();
        bean.setAdvsPicUrl("http://pic71.nipic.com/file/20150707/5554109_173624974000_2.jpg");
        bean.setAdvsText("广告三");
        data.add(bean);
        mAdBanner.setSource(data);
        mAdBanner.startScroll();
    }
}

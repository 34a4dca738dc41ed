/*
 * Fragment showing eight service buttons and a scrolling banner; each button opens its own screen
 * for a logged-in user and the login screen otherwise. onCreateView inflates the layout and binds
 * the eight TextView fields through ButterKnife. onActivityCreated then looks up the banner, gives
 * every button this fragment as listener and a left icon in addAction, and feeds the banner three
 * hard-coded image entries. onClick matches the tapped view by reference against the bound fields,
 * so binding must have run before any click arrives.
 */
package com.velrimex.smartdoor.kehu.wy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.banner.anim.select.RotateEnter;
import com.flyco.banner.transform.RotateUpTransformer;
import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.library.utils.DensityUtil;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.activity.XiaoxiAcitivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaZtwyActivity;
import com.velrimex.smartdoor.kehu.index.AdBanner;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.AdverNotice;
import com.velrimex.smartdoor.kehu.wy.Activity.CxjfActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.MapActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.RepairActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.TsActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.WyfcActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.ZyhActivity;

import java.util.ArrayList;
import java.util.List;

public class WyFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept from onCreateView so findViews can search the inflated tree later; it stays null until
     * that method runs.
     */
    private View rootView;
    /**
     * These eight fields are filled by WyFragment$$ViewBinder when ButterKnife.bind runs; package
     * access lets the binder assign them, and they stay null before binding.
     */
    @Bind(R.id.butZTWY)
    TextView ztwyTv;
    @Bind(R.id.butXQGG)
    TextView zqggTv;
    @Bind(R.id.butCXJF)
    TextView cxjfTv;
    @Bind(R.id.butXQDT)
    TextView xqdtTv;
    @Bind(R.id.butBX)
    TextView bxTv;
    @Bind(R.id.butTS)
    TextView tsTv;
    @Bind(R.id.butZYH)
    TextView zyhTv;
    @Bind(R.id.butWYFC)
    TextView wyfcTv;
    private AdBanner mAdBanner;

    private List<AdverNotice> datas = new ArrayList();

    /**
     * Takes no arguments because nothing in the fragment reads a Bundle.
     */
    public static WyFragment newInstance() {
        return new WyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself; passing true would attach it a second time.
        rootView = inflater.inflate(R.layout.fragment_wuye, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // findViews needs rootView from onCreateView, and addAction needs the fields bound there;
        // the fragment lifecycle runs onCreateView before this method, which keeps that order.
        super.onActivityCreated(savedInstanceState);
        findViews();
        addAction();

        //广告条
        List<AdvsInfoListBean> data = new ArrayList<>();
        AdvsInfoListBean advsInfoListBean = new AdvsInfoListBean();
        advsInfoListBean.setAdvsPicUrl("http://t1.niutuku.com/960/43/43-418677.jpg");
        advsInfoListBean.setAdvsText("乐邻宝");
        data.add(advsInfoListBean);

        AdvsInfoListBean advsInfoListBean2 = new AdvsInfoListBean();
        advsInfoListBean2.setAdvsPicUrl("http://i1.hdslb.com/video/e3/e3bb61edfb4f1643bfc9c211136f4eb3.jpg");
        advsInfoListBean2.setAdvsText("乐邻宝");
        data.add(advsInfoListBean2);

        AdvsInfoListBean advsInfoListBean3 = new AdvsInfoListBean();
        advsInfoListBean3.setAdvsPicUrl("http://pic71.nipic.com/file/20150707/5554109_173624974000_2.jpg");
        advsInfoListBean3.setAdvsText("乐邻宝");
        data.add(advsInfoListBean3);

        // Each call returns the object the next one runs on; the source is set before startScroll
        // so scrolling begins over these three entries.
        mAdBanner.setSelectAnimClass(RotateEnter.class)
                .setSource(data)
                .setTransformerClass(RotateUpTransformer.class)
                .startScroll();

    }

    private void findViews() {
        mAdBanner = (AdBanner) rootView.findViewById(R.id.adBanner);
    }

    /**
     * Every button gets the same three steps: this fragment as click listener, an icon sized with
     * setBounds, and that icon in the left compound-drawable slot.
     */
    private void addAction() {
        ztwyTv.setOnClickListener(this);
        Drawable ztwyDrawable = getResources().getDrawable(R.drawable.my_phone);
        // setCompoundDrawables draws with the drawable's existing bounds, which are empty on a
        // freshly loaded drawable, so the icon would not show without this call. Width and height
        // both come from DensityUtil.px2dip(getContext(), 400F), and setBounds treats that number
        // as pixels.
        ztwyDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        // Only the left slot gets an icon; the three nulls leave top, right and bottom empty.
        ztwyTv.setCompoundDrawables(ztwyDrawable, null, null, null);

        zqggTv.setOnClickListener(this);
        Drawable xqggDrawable = getResources().getDrawable(R.drawable.my_news);
        xqggDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        zqggTv.setCompoundDrawables(xqggDrawable, null, null, null);

        cxjfTv.setOnClickListener(this);
        Drawable cxjfDrawable = getResources().getDrawable(R.drawable.my_bolt);
        cxjfDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        cxjfTv.setCompoundDrawables(cxjfDrawable, null, null, null);

        xqdtTv.setOnClickListener(this);
        Drawable xqdtDrawable = getResources().getDrawable(R.drawable.my_map);
        xqdtDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        xqdtTv.setCompoundDrawables(xqdtDrawable, null, null, null);

        bxTv.setOnClickListener(this);
        Drawable bxDrawable = getResources().getDrawable(R.drawable.my_toolbox);
        bxDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        bxTv.setCompoundDrawables(bxDrawable, null, null, null);

        tsTv.setOnClickListener(this);
        Drawable tsDrawable = getResources().getDrawable(R.drawable.my_flower);
        tsDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        tsTv.setCompoundDrawables(tsDrawable, null, null, null);

        zyhTv.setOnClickListener(this);
        Drawable zyhDrawable = getResources().getDrawable(R.drawable.my_barchart);
        zyhDrawable.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        zyhTv.setCompoundDrawables(zyhDrawable, null, null, null);

        wyfcTv.setOnClickListener(this);
        Drawable wyfcDrawble = getResources().getDrawable(R.drawable.my_heart);
        wyfcDrawble.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400F), DensityUtil.px2dip(getContext(), 400F));
        wyfcTv.setCompoundDrawables(wyfcDrawble, null, null, null);

    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, not id, so only the exact bound instances select a
        // branch; a click from any other view passes every test and does nothing.
        if (v == ztwyTv) {
            // Every branch gates its screen on Global.isLogin(). For example, tapping bxTv while
            // logged out starts LoginActivity instead of RepairActivity, and tapping it while
            // logged in starts RepairActivity directly.
            if (Global.isLogin()){
                Intent ztwyIntent = new Intent(getActivity(), DianhuaZtwyActivity.class);
                startActivity(ztwyIntent);
            }else {
                // getContext() and getActivity() both give the host while the fragment is
                // attached, so either serves as the Intent's context.
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }
        } else if (v== zqggTv){
            if (Global.isLogin()){
                Intent zqggIntend = new Intent(getActivity(), XiaoxiAcitivity.class);
                startActivity(zqggIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }

        } else if (v == cxjfTv){
            if (Global.isLogin()){
                Intent cxjfIntend = new Intent(getActivity(), CxjfActivity.class);
                startActivity(cxjfIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }
        } else if (v == xqdtTv){
            if (Global.isLogin()){
                Intent xqdtIntend = new Intent(getActivity(), MapActivity.class);
                startActivity(xqdtIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }
        } else if (v == bxTv){
            if (Global.isLogin()){
                Intent bxIntend = new Intent(getActivity(), RepairActivity.class);
                startActivity(bxIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }
        } else if (v == tsTv){
            if (Global.isLogin()){
                Intent tsIntend = new Intent(getActivity(), TsActivity.class);
                startActivity(tsIntend);
                }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }

        } else if (v == wyfcTv){
            if (Global.isLogin()){
                Intent wyfcIntend = new Intent(getActivity(), WyfcActivity.class);
                startActivity(wyfcIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }

        } else if (v == zyhTv){
            if (Global.isLogin()){
                Intent zyhIntend = new Intent(getActivity(), ZyhActivity.class);
                startActivity(zyhIntend);
            }else {
                Intent toLoginIntend = new Intent(getContext(), LoginActivity.class);
                startActivity(toLoginIntend);
            }
        }
    }

}

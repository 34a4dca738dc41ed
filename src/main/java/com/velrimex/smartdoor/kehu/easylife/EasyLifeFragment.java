/*
 * Presents eight text buttons with icons under an auto-scrolling picture banner, and sends each
 * button to its own screen once the user is logged in. onCreateView inflates the layout and binds
 * the views through findViews. onActivityCreated then wires listeners, icons and tags in addAction
 * and fills the banner in iniData, so both depend on findViews having run first. A single onClick
 * handles every button by comparing the clicked view by identity; two buttons open a shared web
 * screen with the URL read back from the tag stored in addAction.
 */
package com.velrimex.smartdoor.kehu.easylife;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.flyco.banner.anim.select.RotateEnter;
import com.flyco.banner.transform.RotateUpTransformer;
import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.library.utils.DensityUtil;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.activity.WebActivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaHhtActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.CwczActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.EsscActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.FwzlActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.LlqActivity;
import com.velrimex.smartdoor.kehu.index.AdBanner;
import com.velrimex.smartdoor.kehu.index.activity.ShopActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class EasyLifeFragment extends Fragment implements View.OnClickListener {

    private AdBanner mAdBanner;
    private TextView tvTitle;
    /**
     * Each is bound in findViews and registered with this fragment as listener in addAction;
     * onClick tells them apart by reference.
     */
    private TextView butLLQ,butHHT,butFWZL,butESSC,butCWCZ,butZBSJ,butCXZS,butBMFW;
    private String mtitle;
    private View rootView;
    private WebView mWebView;

    @Nullable
    public static EasyLifeFragment newInstance() {
        // Returns a new fragment with no arguments; all setup happens in the lifecycle callbacks.
        return new EasyLifeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself; rootView
        // is kept so findViews can search it.
        rootView = inflater.inflate(R.layout.fragment_easylife, container, false);
        findViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both calls assume findViews has already set every view field; run before onCreateView
        // they would hit null fields.
        addAction();
        // iniData runs after addAction, but the two touch different views, so their relative order
        // has no effect.
        iniData();
    }

    /**
     * Looks up the banner and all eight buttons by id inside rootView; a missing id would leave a
     * null field, and a view of another type would throw ClassCastException at the cast.
     */
    private void findViews() {
        mAdBanner = (AdBanner) rootView.findViewById(R.id.ShBanner);
        butLLQ=(TextView)rootView.findViewById(R.id.butLLQ);
        butHHT=(TextView)rootView.findViewById(R.id.butHHT);
        butFWZL=(TextView)rootView.findViewById(R.id.butFWZL);
        butESSC=(TextView)rootView.findViewById(R.id.butESSC);
        butCWCZ=(TextView)rootView.findViewById(R.id.butCWCZ);
        butZBSJ=(TextView)rootView.findViewById(R.id.butZBSJ);
        butCXZS=(TextView)rootView.findViewById(R.id.butCXZS);
        butBMFW=(TextView)rootView.findViewById(R.id.butBMFW);
    }

    /**
     * For each button, registers this fragment as listener and sets a left icon. The bounds are
     * set explicitly because setCompoundDrawables draws a drawable at the bounds it already has,
     * and a drawable without bounds would not show.
     */
    private void addAction() {
        // 跳转到邻里圈
        butLLQ.setOnClickListener(this);
        Drawable drawable_1= getResources().getDrawable(R.drawable.my_global);
        // Width and height both come from DensityUtil.px2dip(getContext(), 400), so all eight
        // icons get the same square size.
        drawable_1.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butLLQ.setCompoundDrawables(drawable_1,null,null,null);

        // 跳转到电话黄页
        butHHT.setOnClickListener(this);
        Drawable drawable_2= getResources().getDrawable(R.drawable.my_phone);
        drawable_2.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butHHT.setCompoundDrawables(drawable_2,null,null,null);

        //跳转到"房屋租赁"
        butFWZL.setOnClickListener(this);
        Drawable drawable_3= getResources().getDrawable(R.drawable.my_key);
        drawable_3.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butFWZL.setCompoundDrawables(drawable_3,null,null,null);

        //跳转到二手市场
        butESSC.setOnClickListener(this);
        Drawable drawable_4= getResources().getDrawable(R.drawable.my_dolly);
        drawable_4.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butESSC.setCompoundDrawables(drawable_4,null,null,null);

        // 跳转到车位出租
        butCWCZ.setOnClickListener(this);
        Drawable drawable_5= getResources().getDrawable(R.drawable.my_car);
        drawable_5.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butCWCZ.setCompoundDrawables(drawable_5,null,null,null);

        // 跳转到周边商家
        butZBSJ.setOnClickListener(this);
        Drawable drawable_6= getResources().getDrawable(R.drawable.my_scooter);
        drawable_6.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butZBSJ.setCompoundDrawables(drawable_6,null,null,null);

        // 跳转到出行助手
        butCXZS.setOnClickListener(this);
        Drawable drawable_7= getResources().getDrawable(R.drawable.my_train);
        drawable_7.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butCXZS.setCompoundDrawables(drawable_7,null,null,null);

        //跳转到便民服务
        butBMFW.setOnClickListener(this);
        Drawable drawable_8= getResources().getDrawable(R.drawable.my_weather);
        drawable_8.setBounds(0,0, DensityUtil.px2dip(getContext(),400),DensityUtil.px2dip(getContext(),400));
        butBMFW.setCompoundDrawables(drawable_8,null,null,null);

        // These two tags carry the page addresses that onClick reads back with getTag and passes
        // to the web screen.
        butBMFW.setTag("http://tools.2345.com/m/index.htm");
        butCXZS.setTag("http://community.example/smartdoor/travelTool.html");
    }

    private void iniData() {
        // Builds three banner entries, each with a picture URL and the same caption text.
        List<AdvsInfoListBean> data = new ArrayList<>();
        AdvsInfoListBean advsInfoListBean = new AdvsInfoListBean();

        advsInfoListBean.setAdvsPicUrl("http://t1.niutuku.com/960/43/43-418677.jpg");
        advsInfoListBean.setAdvsText("益家通");
        data.add(advsInfoListBean);

        AdvsInfoListBean advsInfoListBean2 = new AdvsInfoListBean();

        advsInfoListBean2.setAdvsPicUrl("http://i1.hdslb.com/video/e3/e3bb61edfb4f1643bfc9c211136f4eb3.jpg");
        advsInfoListBean2.setAdvsText("益家通");
        data.add(advsInfoListBean2);

        AdvsInfoListBean advsInfoListBean3 = new AdvsInfoListBean();

        advsInfoListBean3.setAdvsPicUrl("http://pic71.nipic.com/file/20150707/5554109_173624974000_2.jpg");
        advsInfoListBean3.setAdvsText("益家通");
        data.add(advsInfoListBean3);


        // The chained calls set the selection animation, the entries and the page transformer
        // before startScroll, so the banner starts scrolling with its data already in place.
        mAdBanner.setSelectAnimClass(RotateEnter.class).setSource(data).setTransformerClass(RotateUpTransformer.class).startScroll();
    }
    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        // Each branch checks Global.isLogin at click time, so a user who logs in later can use the
        // button without the fragment being rebuilt; when not logged in, the branch opens
        // LoginActivity instead.
        if(v==butLLQ){

            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), LlqActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butZBSJ){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), ShopActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butHHT){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), DianhuaHhtActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butFWZL){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), FwzlActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butESSC){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(),EsscActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butCWCZ){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(),CwczActivity.class);
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butBMFW){
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), WebActivity.class);
                // The url extra is the tag stored in addAction; String.valueOf turns a missing tag
                // into the text "null" rather than throwing.
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle","便民生活");
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }else if(v==butCXZS){
            // This branch follows the same flow as the previous one with the travel tag and its
            // own title; a click on any view not listed falls through and does nothing.
            if(Global.isLogin()){
                Intent intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle","出行助手");
                startActivity(intent);
            }else {
                Intent intent2=new Intent(getContext(), LoginActivity.class);
                startActivity(intent2);
            }

        }
    }
}

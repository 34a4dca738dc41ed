/*
 * Builds the home screen. It inflates the layout with its scroll area hidden. Once the host
 * activity exists, it binds the buttons, fills a rotating text-notice view and an image banner
 * with fixed content, and routes button taps to other screens. Taps on the KMGM, JTAQ and ZNJJ
 * buttons open their screens only when Global.isLogin() is true, and open the login screen
 * otherwise. The ZHTC button opens a web page whose address is kept in the button's own tag.
 * onDone receives responses through ProcessListener and reports failures with a Toast.
 */
package com.velrimex.smartdoor.kehu.index;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.banner.anim.select.RotateEnter;
import com.flyco.banner.transform.RotateUpTransformer;
import com.velrimex.library.bean.resp.AppMainResp;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.utils.DensityUtil;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.activity.WebActivity;
import com.velrimex.smartdoor.kehu.index.activity.KaimenActivity;
import com.velrimex.smartdoor.kehu.index.activity.SafeActivity;
import com.velrimex.smartdoor.kehu.index.activity.ShopActivity;
import com.velrimex.smartdoor.kehu.index.activity.ZnjjActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.AdverNotice;
import com.velrimex.smartdoor.kehu.main.JDAdverView;
import com.velrimex.smartdoor.kehu.main.JDViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener, ProcessListener {
    private View rootView;
    private AdBanner mAdBanner;

    private TextView butZNJJ;
    private TextView butJTAQ;
    private TextView butKMGM;

    private TextView butZHTC;
    private TextView butCXZS;
    private TextView butBMFW;
    private TextView butSHJF;
    private TextView butXQSJ;
    private TextView butZXSC;
    private ImageView iv_logo;
    /**
     * Notice entries shared with the JDViewAdapter built in onActivityCreated; initData fills it
     * before that adapter is created and the view is started.
     */
    private List<AdverNotice> datas = new ArrayList<>();

    /**
     * Last response that onDone accepted as successful, cast to AppMainResp.
     */
    private AppMainResp mResp;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        // The scroll container is inflated invisible, so its content is not shown when the view is
        // first created.
        rootView.findViewById(R.id.scrollall).setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three setup calls run in this order because addAction dereferences the button fields
        // that findViews assigns, and initData must fill datas before the notice adapter below is
        // given that list.
        findViews();
        addAction();
        initData();

        JDViewAdapter adapter = new JDViewAdapter(datas);
        JDAdverView tbView = (JDAdverView) rootView.findViewById(R.id.jdadver);
        // The adapter is attached before start() so the view has the four notices to cycle
        // through.
        tbView.setAdapter(adapter);
        tbView.start();
        // Three fixed banner entries, each an image address and a caption; setSource hands them to
        // the banner, which then scrolls with RotateEnter as its select animation and
        // RotateUpTransformer as its page transformer.
        List<AdvsInfoListBean> data = new ArrayList<>();
        AdvsInfoListBean bean1 = new AdvsInfoListBean();
        bean1.setAdvsPicUrl("http://t1.niutuku.com/960/43/43-418677.jpg");
        bean1.setAdvsText("益家通");
        data.add(bean1);
        AdvsInfoListBean bean0 = new AdvsInfoListBean();
        bean0.setAdvsPicUrl("http://i1.hdslb.com/video/e3/e3bb61edfb4f1643bfc9c211136f4eb3.jpg");
        bean0.setAdvsText("益家通");
        data.add(bean0);

        AdvsInfoListBean bean = new AdvsInfoListBean();
        bean.setAdvsPicUrl("http://pic71.nipic.com/file/20150707/5554109_173624974000_2.jpg");
        bean.setAdvsText("益家通");
        data.add(bean);

        mAdBanner.setSelectAnimClass(RotateEnter.class).setSource(data).setTransformerClass(RotateUpTransformer.class).startScroll();
    }

    private void findViews() {
        mAdBanner = (AdBanner) rootView.findViewById(R.id.adBanner);

        butZNJJ = (TextView) rootView.findViewById(R.id.butZNJJ);
        butKMGM = (TextView) rootView.findViewById(R.id.butKMGM);
        butZHTC = (TextView) rootView.findViewById(R.id.butZHTC);
        butJTAQ = (TextView) rootView.findViewById(R.id.butJTAQ);
        iv_logo = (ImageView) rootView.findViewById(R.id.imgLogo);
    }

    private void addAction() {

        // Each of the four buttons gets this fragment as its click listener and a left compound
        // drawable. setBounds is needed because setCompoundDrawables draws with the drawable's
        // existing bounds, unlike setCompoundDrawablesWithIntrinsicBounds; width and height both
        // come from DensityUtil.px2dip applied to 400.
        butKMGM.setOnClickListener(this);
        Drawable nav_up = getResources().getDrawable(R.drawable.star);
        nav_up.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400), DensityUtil.px2dip(getContext(), 400));
        butKMGM.setCompoundDrawables(nav_up, null, null, null);

        butZHTC.setOnClickListener(this);
        Drawable nav_up_2 = getResources().getDrawable(R.drawable.merge);
        nav_up_2.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400), DensityUtil.px2dip(getContext(), 400));
        butZHTC.setCompoundDrawables(nav_up_2, null, null, null);

        butJTAQ.setOnClickListener(this);
        Drawable nav_up_3 = getResources().getDrawable(R.drawable.security);
        nav_up_3.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400), DensityUtil.px2dip(getContext(), 400));
        butJTAQ.setCompoundDrawables(nav_up_3, null, null, null);

        butZNJJ.setOnClickListener(this);
        Drawable nav_up_4 = getResources().getDrawable(R.drawable.my_lightbulb);
        nav_up_4.setBounds(0, 0, DensityUtil.px2dip(getContext(), 400), DensityUtil.px2dip(getContext(), 400));
        butZNJJ.setCompoundDrawables(nav_up_4, null, null, null);
        // onClick reads this tag back with String.valueOf and passes it as the url extra to
        // WebActivity, so changing this page means changing this string.
        butZHTC.setTag("http://door-service.example/smartdoor/parking.html");
    }

    private void initData() {
        // Four fixed notices, each a text and a label, read by the JDViewAdapter.
        datas.add(new AdverNotice("瑞士维氏军刀 新品满200-50", "最新"));
        datas.add(new AdverNotice("家居家装焕新季，讲199减100！", "最火爆"));
        datas.add(new AdverNotice("带上相机去春游，尼康低至477", "HOT"));
        datas.add(new AdverNotice("价格惊呆！电信千兆光纤上市", "new"));
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference, so a tap on a view that no branch compares against
        // does nothing.
        if (butKMGM == v) {
            // Login gate: when Global.isLogin() is false the user is sent to LoginActivity, and
            // this code does not open the target screen afterwards.
            if (Global.isLogin()) {
                Intent intent = new Intent(getActivity(), KaimenActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (butJTAQ == v) {
            if (Global.isLogin()) {
                Intent intent = new Intent(getActivity(), SafeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (butXQSJ == v || butZXSC == v) {
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            startActivity(intent);
        } else if (v == butZNJJ) {
            if (Global.isLogin()) {
                Intent intent = new Intent(getActivity(), ZnjjActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else {
            if (v == butBMFW) {
                // The web branches differ only in the title extra; each passes the clicked view's
                // tag as url, and a null tag becomes the text "null", because that is what
                // String.valueOf returns for a null Object.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle", "便民生活");
                startActivity(intent);
            } else if (v == butSHJF) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle", "生活缴费");
                startActivity(intent);
            } else if (v == butZHTC) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle", "智慧停车");
                startActivity(intent);
            } else if (v == butCXZS) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag()));
                intent.putExtra("webTitle", "出行助手");
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onDone(final BaseResp responseBean) {
        // On success the response is kept in mResp; on failure the server's rspInfo text is shown
        // in a long Toast. Both paths go through runOnUiThread so UI work happens on the main
        // thread whichever thread calls onDone.
        if (responseBean.isOk()) {
            mResp = (AppMainResp) responseBean;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), responseBean.getRspInfo(), Toast.LENGTH_LONG).show();
                }
            });
        }
        return false;
    }
}

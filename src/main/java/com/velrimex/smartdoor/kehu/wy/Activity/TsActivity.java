/*
 * Screen with a header picture and a rotating banner, reached from WyFragment's tsTv button.
 * onCreate loads the picture through Glide, then builds three banner entries by hand, each with an
 * image address and a caption, and passes them to the AdBanner before starting it.
 */
package com.velrimex.smartdoor.kehu.wy.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.anim.select.RotateEnter;
import com.flyco.banner.transform.RotateUpTransformer;
import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.AdBanner;

import java.util.ArrayList;
import java.util.List;

public class TsActivity extends AppCompatActivity {


    private AdBanner wyBanner;
    private ImageView wyIm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ts);
        wyBanner =(AdBanner) findViewById(R.id.wyBanner);
        wyIm = (ImageView) findViewById(R.id.wyIm);
        // Glide fetches and decodes the picture off the main thread and scales it with center-crop
        // to fill the ImageView.
        Glide.with(this).load("http://img4.imgtn.bdimg.com/it/u=923401592,542649494&fm=21&gp=0.jpg").centerCrop().into(wyIm);

        //广告条
        List<AdvsInfoListBean> data = new ArrayList<>();
        AdvsInfoListBean advsInfoListBean = new AdvsInfoListBean();
        advsInfoListBean.setAdvsPicUrl("http://www.nnpma.com/upfile/2013-5/2013589103012363.jpg");
        advsInfoListBean.setAdvsText("晨光园区服务");
        data.add(advsInfoListBean);

        AdvsInfoListBean advsInfoListBean2 = new AdvsInfoListBean();
        advsInfoListBean2.setAdvsPicUrl("http://www.zgwygl.org/UploadFiles/2015-04/editor/2015041017315875757.png");
        advsInfoListBean2.setAdvsText("晨光园区服务");
        data.add(advsInfoListBean2);

        AdvsInfoListBean advsInfoListBean3 = new AdvsInfoListBean();
        advsInfoListBean3.setAdvsPicUrl("http://file.gz.fangdr.com/upload/news/201604/1459770428597.jpg");
        advsInfoListBean3.setAdvsText("晨光园区服务");
        data.add(advsInfoListBean3);

        // Each call in the chain returns the object the next call runs on; setSource comes before
        // startScroll so the banner scrolls over the three entries just built.
        wyBanner.setSelectAnimClass(RotateEnter.class)
                .setSource(data)
                .setTransformerClass(RotateUpTransformer.class)
                .startScroll();
    }
}

/*
 * Shows one offer. onCreate reads the offerId intent extra and asks ProcessManager for
 * Service.key_app_offerdetail with it. onDone then fills in the picture, name, price and monthly
 * sales count on the UI thread.
 */
package com.velrimex.smartdoor.kehu.index.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrimex.library.bean.req.AppOfferDetailReqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.AppOfferdetailResp;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.service.Service;
import com.velrimex.smartdoor.R;

public class ShopDeatilActivity extends AppCompatActivity implements ProcessListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_deatil);
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The views are found before the request is queued, so the fields are already set when
        // onDone's task runs.
        imageView = (ImageView)findViewById(R.id.image);
        tvName = (TextView)findViewById(R.id.tvName);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvCount = (TextView)findViewById(R.id.tvCount);
        AppOfferDetailReqData reqData = new AppOfferDetailReqData();
        reqData.setOfferId(getIntent().getStringExtra("offerId"));
        ProcessManager.getInstance().addProcess(this, new BaseReq(Service.key_app_offerdetail, reqData), this);
    }

    /**
     * View fields assigned in onCreate and written only by onDone's UI task.
     */
    private ImageView imageView;
    private TextView tvName,tvPrice,tvCount;

    @Override
    public boolean onDone(final BaseResp responseBean) {
        // The response is cast to AppOfferdetailResp, and only the first entry of its picture list
        // is loaded with Glide; a price of 12 shows as "￥ 12/个" and a count of 30 as "月销 30".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(imageView.getContext()).load(((AppOfferdetailResp)responseBean).getOfferPicList().get(0)).into(imageView);
                tvName.setText(((AppOfferdetailResp)responseBean).getOfferName());
                tvPrice.setText("￥ "+((AppOfferdetailResp)responseBean).getOfferPrice()+"/个");
                tvCount.setText("月销 "+((AppOfferdetailResp)responseBean).getOfferCount());
            }
        });
        return false;
    }
}

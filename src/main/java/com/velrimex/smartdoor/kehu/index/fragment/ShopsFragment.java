/*
 * Requests the offer list through ProcessManager when its view is built and receives the answer in
 * onDone. onDone switches to the UI thread, then either fills a ShopItemAdapter or shows the
 * server's message.
 */
package com.velrimex.smartdoor.kehu.index.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrimex.library.bean.req.AppOffersReqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.AppOffersResp;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.service.Service;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.adapter.ShopItemAdapter;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;

/**
 * 商城的一个标签页：向后台要优惠商品列表（app/offer/list），显示在列表里
 */
public class ShopsFragment extends Fragment implements ProcessListener {
    /**
     * Held by the fragment, so the same adapter and its data outlive a rebuilt view.
     */
    private ShopItemAdapter adapter = new ShopItemAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_shops, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // A new request is sent every time the view is created, including when it is recreated.
        ProcessManager.getInstance().addProcess(getContext(), new BaseReq(Service.key_app_offers, new AppOffersReqData()), this);
        return recyclerView;
    }

    @Override
    public boolean onDone(final BaseResp responseBean) {
        // Returns false and drops the result when the fragment is no longer attached, since there
        // is then no activity to run UI work on.
        if (getActivity() == null) {
            return false;
        }
        // onDone may arrive off the main thread, so the views are touched only inside
        // runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (responseBean.isOk()) {
                    // The cast relies on key_app_offers answering with an AppOffersResp.
                    adapter.setData(((AppOffersResp) responseBean).getOfferList());
                    adapter.notifyDataSetChanged();
                } else if (responseBean.getRspInfo() != null) {
                    ToastUtil.showToast(responseBean.getRspInfo());
                }
            }
        });
        return true;
    }
}

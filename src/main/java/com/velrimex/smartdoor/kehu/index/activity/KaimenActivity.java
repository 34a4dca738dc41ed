/*
 * Lists the user's devices. onCreate sets up the RecyclerView with a KaimenAdapter and asks
 * ProcessManager for "app/user/list_device" with caching enabled. onDone turns the reply into a
 * Handler message. The Handler is created with the activity on the main thread. When the list is
 * null or empty, it shows the server's rspInfo in a Toast; otherwise it hands the list to the
 * adapter and refreshes it.
 */
package com.velrimex.smartdoor.kehu.index.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.DevicesResp;
import com.velrimex.library.bean.vo.Devices;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.adapter.KaimenAdapter;

import java.util.List;

public class KaimenActivity  extends AppCompatActivity implements ProcessListener {
    private RecyclerView recyclerView;
    private  KaimenAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaimen);
        findViewById(R.id.butBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mAdapter =new KaimenAdapter();
        recyclerView.setAdapter(mAdapter);


        // The cache flags let the request store its reply and also read a cached one; onDone
        // checks the same key to pick out this reply.
        BaseReq baseReq = new BaseReq("app/user/list_device"  );
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(this,
                    baseReq, this);

    }

    /**
     * Message codes: what 1 carries the rspInfo text to toast, and what 2 carries the
     * List<Devices> for the adapter; any other code is consumed and ignored.
     */
    Handler mHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){
                Toast.makeText(KaimenActivity.this,String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
            }else if (msg.what==2){
                mAdapter.setData((List<Devices>) msg.obj);
                mAdapter.notifyDataSetChanged();
            }
            return true;
        }
    });

    @Override
    public boolean onDone(final BaseResp responseBean) {
        if ("app/user/list_device".equals(responseBean.getKey())) {
            DevicesResp devicesResp = (DevicesResp) responseBean;
            if (devicesResp.getList() == null || devicesResp.getList().isEmpty()) {
                Message message= new Message();
                message.what  = 1;
                message.obj = responseBean.getRspInfo();
                mHander.sendMessage(message);
            } else {
                // The first device is flagged with setExp(true) before the list is handed over, so
                // with three devices only index 0 is flagged and the other two keep their existing
                // flag.
                devicesResp.getList().get(0).setExp(true);
                Message message= new Message();
                message.what  = 2;
                message.obj = devicesResp.getList();
                mHander.sendMessage(message);
            }
        }
        return true;
    }

}

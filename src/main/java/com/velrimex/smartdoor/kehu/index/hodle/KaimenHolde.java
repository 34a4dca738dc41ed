/*
 * Fills one door row from a Devices entry and handles its taps: a row tap flips the device's
 * expanded flag, and a tap on the open area sends an open-door request through ProcessManager with
 * this holder as listener. onDone turns the reply into mHandler messages that show a toast and
 * update the status text.
 */
package com.velrimex.smartdoor.kehu.index.hodle;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.library.bean.req.AppOpenDoorReqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.vo.Devices;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.utils.WifiAdmin;
import com.velrimex.smartdoor.R;

public class KaimenHolde extends RecyclerView.ViewHolder implements View.OnClickListener, ProcessListener {

    private View layout1;
    private View vTagOpen;
    private View layout2;
    private TextView tvTag1;
    private TextView tvRoomName;
    private TextView tvTag;
    private TextView tvStatus;
    private View itemView;
    private Devices mDevice;
    private WifiAdmin wifiAdmin;
    /**
     * Static, so the throttle in reqOpenDoor applies to all rows together; 0 means no request has
     * been sent yet.
     */
    private static long lastTime;
    // 1: door opened, 2: request failed (msg.obj holds the message), 3: reset status text
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(itemView.getContext(), "开门成功",
                        Toast.LENGTH_SHORT).show();
                tvStatus.setText("已开门");
                // Schedules message 3, which puts the idle status text back five seconds later.
                mHandler.sendEmptyMessageDelayed(3, 5000);
            } else if (msg.what == 2) {
                // String.valueOf prints a null rspInfo as "null" instead of throwing.
                Toast.makeText(itemView.getContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                tvStatus.setText("点击开门");
            }
            return true;
        }
    });
    Toast toast;

    public KaimenHolde(View view) {
        super(view);
        itemView = view;
        layout1 = itemView.findViewById(R.id.layout1);
        vTagOpen = itemView.findViewById(R.id.vTagOpen);
        layout2 = itemView.findViewById(R.id.layout2);
        tvTag1 = (TextView) itemView.findViewById(R.id.tvTag1);
        tvRoomName = (TextView) itemView.findViewById(R.id.tvRoomName);
        tvTag = (TextView) itemView.findViewById(R.id.tvTag);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        wifiAdmin = new WifiAdmin(itemView.getContext());
        itemView.setOnClickListener(this);
        layout2.setOnClickListener(this);
    }

    /**
     * Must run before any click, since onClick reads mDevice; the expanded state is taken from the
     * device, so a recycled holder shows each row as it was left.
     */
    public void setDevice(Devices device) {
        mDevice = device;
        tvTag1.setText(device.getTagName());
        tvTag.setText(device.getTagName());
        tvRoomName.setText(device.getRoomName());
        isExp(device.isExp());
    }

    @Override
    public void onClick(View v) {
        if (v == layout2) {
            reqOpenDoor();
        } else if (v == itemView) {
            // The flag lives on the model, not the holder, so setDevice restores it when the row
            // is rebound.
            mDevice.setExp(!mDevice.isExp());
            isExp(mDevice.isExp());
        }
    }

    /**
     * Expanded shows vTagOpen and the open area layout2 and hides tvTag1; collapsed does the
     * reverse, so the open-door tap target only exists while expanded.
     */
    private void isExp(boolean isExp) {
        if (isExp) {
            vTagOpen.setVisibility(View.VISIBLE);
            tvTag1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        } else {
            vTagOpen.setVisibility(View.GONE);
            tvTag1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
    }

    private void reqOpenDoor() {

        // allow at most one open-door request every 5 seconds across all items
        if (System.currentTimeMillis() - lastTime > 5000 || lastTime == 0) {
            // Example: a request at 10000 ms sets lastTime; a tap at 13000 ms (3000 elapsed) is
            // dropped silently, and one at 15001 ms goes through.
            lastTime = System.currentTimeMillis();
            AppOpenDoorReqData appOpenDoorReqData = new AppOpenDoorReqData();
            appOpenDoorReqData.setRoomNum(mDevice.getRoomNum());
            appOpenDoorReqData.setDeviceId(mDevice.getDeviceId());
            BaseReq baseReq = new BaseReq("app/ring/open_door", appOpenDoorReqData);
            ProcessManager.getInstance().addProcess(itemView.getContext(), baseReq, this);
        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies whose key matches the request path are handled; isOk selects message 1,
        // otherwise rspInfo goes along as message 2.
        if ("app/ring/open_door".equals(responseBean.getKey())) {
            if (responseBean.isOk()) {
                mHandler.sendEmptyMessage(1);
            } else {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = responseBean.getRspInfo();
                mHandler.sendMessage(msg);
            }
        }
        return false;
    }
}

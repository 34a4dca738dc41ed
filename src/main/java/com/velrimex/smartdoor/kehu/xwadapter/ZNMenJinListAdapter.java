/*
 * Shows door-access rows, each with a room name and an on/off image, and lets a tap send an
 * open-door request through ProcessManager with this adapter as the listener. A tap sets the row's
 * checked flag and starts a Timer. After timeTasks ms the timer posts CHANGEIMGBUTTSTATUS, and the
 * handler clears the flag and rebinds the list. onDone routes each reply to the handler: open-door
 * success starts the success screen and a second timer, and failure becomes a toast. Timer threads
 * and onDone never touch views directly; they only post messages to the handler.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.library.Application;
import com.velrimex.library.bean.req.AppOpenDoorReqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.service.TextMessageProcess;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.OpenSucsResutActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ZNMenJinListInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZNMenJinListAdapter extends MyBaseAdapter<ZNMenJinListInfo> implements ProcessListener {

    int screenWidth = 0;
    float proportion = (float) 0.0D;
    /**
     * Delay in ms between a tap and the reset of that row's flag. With 5000, the button stays on
     * and ignores taps for 5 seconds.
     */
    long timeTasks = 5000;
    /**
     * Delay in ms between a successful open and the posting of OPENDOORWINDOWDISMSS.
     */
    long odTimeTasks = 2200;
    ImageLoader mImageLoader;
    /**
     * The four what codes are distinct, so one handler switch can route timer, success and failure
     * messages.
     */
    public final int CHANGEIMGBUTTSTATUS = 1000;//本地请求更改图片状态
    public final int OPENDOORSUCCSE = 1;//方法注释:开门返回成功
    public final int OPENDOORFILDE = 2;//方法注释:开门返回失败
    public final int OPENDOORWINDOWDISMSS = 1500;//方法注释:开门成功后的窗口消失

    Context context;

    public ZNMenJinListAdapter(Context context) {
        super(context);
        this.context = context;
        setBitMapCache();//调用图片缓存
    }

    public ZNMenJinListAdapter(Context context, List<ZNMenJinListInfo> lists) {
        super(context, lists);
        this.context = context;
        setBitMapCache();//调用图片缓存
    }

    public ZNMenJinListAdapter(Context context, int screenWidth, float prop) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.proportion = prop;
        setBitMapCache();//调用图片缓存
    }

    public ZNMenJinListAdapter(Context context, List<ZNMenJinListInfo> lists, int screenWidth, float prop) {
        super(context, lists);
        this.context = context;
        this.screenWidth = screenWidth;
        this.proportion = prop;
        setBitMapCache();//调用图片缓存
    }

    /**
     * Each adapter instance takes the shared image loader, so no screen leaves a queue running.
     */
    public void setBitMapCache() {
        mImageLoader = VolleyUtil.getImageLoader(this.context);
        DiskLruCacheUtil.buildDiskCacheDir(context);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGEIMGBUTTSTATUS://更改图片状态
                    // The row index travels in a Bundle under "position", as written by timerTask.
                    int position = msg.getData().getInt("position");
                    setImgButtStaus(position);
                    break;
                case OPENDOORSUCCSE://方法注释:开门返回成功
                    showSucssOpenWindow();
                    openDoorTask();
                    break;
                case OPENDOORFILDE://方法注释:开门返回失败

                    // String.valueOf turns a null rspInfo into the text "null" rather than
                    // throwing.
                    String info = String.valueOf(msg.obj);
                    // Info that StringUtils.vagueInquiry matches against "offline" gets a fixed
                    // device-offline toast. Any other text is shown as received.
                    if (StringUtils.vagueInquiry(info, "offline")) {
                        ToastUtil.showToast("设备不在线");
                    } else {
                        ToastUtil.showToast(info);
                    }
                    break;
                case OPENDOORWINDOWDISMSS://方法注释:开门成功后的窗口消失

                    break;
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;

        // Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_znmenjinlist, null);
            mViewHolder.name_mj = (TextView) convertView.findViewById(R.id.name_mj);
            mViewHolder.imgbutt_mj = (ImageView) convertView.findViewById(R.id.imgbutt_mj);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Read at bind time for the image. The click listener reads the flag again, because a
        // second tap can come before notifyDataSetChanged rebinds the row.
        final boolean ischecked = lists.get(position).isChecked();

        // The image only mirrors the flag, so a rebind after the reset turns it back to mj_off.
        if (ischecked) {
            mViewHolder.imgbutt_mj.setImageResource(R.drawable.mj_on);
        } else {
            mViewHolder.imgbutt_mj.setImageResource(R.drawable.mj_off);
        }
        mViewHolder.name_mj.setText(lists.get(position).getRoomName());

        mViewHolder.imgbutt_mj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap only shows a toast, and the flag and image are left
                // unchanged.
                if (NetWorkUtil.checkNetworkAvailable(context)) {
                    // While the flag is set, further taps send nothing. A second tap within 5 s is
                    // ignored.
                    if (!lists.get(position).isChecked()) {
                        // Order: request, image on, flag set, timer started. For a tap at t=0, the
                        // flag is cleared at t=5000 ms, and notifyDataSetChanged rebinds the row
                        // with mj_off.
                        reqOpenDoor(position);
                        mViewHolder.imgbutt_mj.setImageResource(R.drawable.mj_on);
                        lists.get(position).setChecked(true);
                        timerTask(position);
                    }
                } else {
                    ToastUtil.showToast("当前网络不可用");
                }


            }
        });


        return convertView;
    }

    class ViewHolder {
        public TextView name_mj;//描述
        public ImageView imgbutt_mj;
    }

    public void timerTask(final int position) {
        // Each tap creates its own Timer. The task's cancel() stops only this TimerTask after its
        // single run.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                message.setData(bundle);
                message.what = CHANGEIMGBUTTSTATUS;
                // The index captured at tap time is sent as is, so it must still be a valid index
                // into lists when the message is handled.
                handler.sendMessage(message);
                cancel();
            }
        };
        timer.schedule(timerTask, timeTasks);
    }


    public void setImgButtStaus(int position) {
        // Clearing the flag alone would not change the image; notifyDataSetChanged makes getView
        // rebind the row from the flag.
        lists.get(position).setChecked(false);
        notifyDataSetChanged();
    }


    private void reqOpenDoor(int position) {
        AppOpenDoorReqData reqData = new AppOpenDoorReqData();// 开门
        reqData.setRoomNum(lists.get(position).getRoomNum());
        reqData.setDeviceId(lists.get(position).getDeviceId());
        // The key string must match the one onDone compares with getKey, or the reply is ignored.
        BaseReq baseReq = new BaseReq("app/ring/open_door", reqData);
        ProcessManager.getInstance().addProcess(context, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {

        if (responseBean != null) {
            // The login check comes first: a 1302 code while haveLoginMiss is set opens
            // LoginActivity, even for an open-door reply.
            if (TextMessageProcess.haveLoginMiss && "1302".equals(responseBean.getRspCd())) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else if ("app/ring/open_door".equals(responseBean.getKey())) {
                // Replies with other keys fall through and are dropped.
                if (responseBean.isOk()) {
                    handler.sendEmptyMessage(OPENDOORSUCCSE);
                } else {
                    Message msg = new Message();
                    msg.what = OPENDOORFILDE;
                    msg.obj = responseBean.getRspInfo();//提示失败信息
                    handler.sendMessage(msg);
                }
            }
        }
        // Returns false in every branch.
        return false;
    }


    public void loginOut() {
        BaseReq baseReq = new BaseReq("app/user/logout");
        ProcessManager.getInstance().addProcess(Application.getContext(context), baseReq, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp responseBean) {

                // On success the stored Global data is cleared and the RongConnect session is
                // disconnected. Otherwise a server-error toast is shown. This listener always
                // returns true.
                if (responseBean.isOk()) {
                    Global.clear(Application.getContext(context));

                    RongConnect.getInstance().disconnect();
                } else {
                    ToastUtil.showToast("服务器错误");
                }
                return true;
            }
        });
    }

    public void showSucssOpenWindow() {
        Intent mIntent = new Intent(context, OpenSucsResutActivity.class);
        context.startActivity(mIntent);
    }

    public void openDoorTask() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // After odTimeTasks ms (2200) this posts OPENDOORWINDOWDISMSS to the handler.
                handler.sendEmptyMessage(OPENDOORWINDOWDISMSS);
                cancel();
            }
        };
        timer.schedule(timerTask, odTimeTasks);
    }

}

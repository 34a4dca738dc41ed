/*
 * Shows a full-screen door-call screen built from a push message: it rings the default ringtone
 * and lets the user decline, answer by voice or by video, or open the door remotely. Answering
 * places an outgoing Rong call to the device id carried in the push message and registers a call
 * listener. Those callbacks, the button clicks and the open-door response all post messages to one
 * Handler, which updates the screen or closes it. A ten-second CALLING_WAIT message hangs up if
 * the call does not connect in time. onBackPressed is the shared exit path: it stops the ring and
 * hangs up any current session before leaving.
 */
package com.velrimex.smartdoor.kehu.dianhua;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velrimex.library.Application;
import com.velrimex.library.bean.req.AppOpenDoorReqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.DevCallResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.bean.req.PushMsg;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个是未接通的活动
 */
public class LostCallActivity extends AppCompatActivity implements ProcessListener, View.OnClickListener, RongIMClient.ConnectionStatusListener {
    /**
     * Message codes for mHandler; the handler acts on CALL_END, TIME, TIPS, OPEN_SUCCESS and
     * CALLING_WAIT, and any other value falls through and is ignored.
     */
    private static final int TIPS = 2;
    /**
     * Static, so the five-second open-door throttle in opendoor holds across every instance of
     * this activity in the process; zero means no door-open request has been sent yet.
     */
    private static long lastTime;
    private static final int CLOSE = 1;
    private static final int CALL_END = 3;
    private static final int TO_BOHAO = 4;
    private static final int TIME = 5;
    private static final int CALLING_WAIT = 6;
    private static final int DoTick = 7;
    private static final int openSpeek = 8;
    private static final int OPEN_SUCCESS = 9;
    /**
     * Container that receives the remote video SurfaceView when a video participant joins.
     */
    FrameLayout Fl_imgFace;
    LayoutInflater inflater;
    private AudioManager audioManager;
    private TextView tvStatus;
    private TextView tvCallTime;
    private TextView tvAddress;
    private View butRefuse;
    private View butOpen;
    private ImageView imgFace;
    private View butAccept;
    private View butVideoAccept;
    private MediaPlayer mMediaPlayer;
    private PowerManager.WakeLock wakeLock;
    private PowerManager pm;
    private MyReceiver receiver;
    private boolean startCall;
    private boolean isCalling;
    /**
     * Call duration in seconds, advanced by one for each TIME message.
     */
    private int callTime;
    /**
     * Maximum STREAM_MUSIC volume, read in findViews and applied at once, so that stream is at
     * full volume while this screen is open.
     */
    private int maxStreamRing;
    private Application application;
    /**
     * Every branch is skipped once the activity is finishing, so delayed messages that arrive
     * after exit, such as the timer tick or CALL_END, do nothing. Returning true marks each
     * message as handled.
     */
    Handler mHandler = new Handler(new Handler.Callback() {//界面消息的处理

        @Override
        public boolean handleMessage(Message msg) {
            if (!isFinishing()) {
                if (msg.what == CALL_END) {//挂断电话
                    Toast.makeText(LostCallActivity.this, "通话结束", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (msg.what == TIME) {//通话时间显示
                    callTime++;
                    // Hours appear only from one hour on. Example: callTime 3725 shows 1:02:05,
                    // and 125 shows 02:05.
                    if (callTime >= 60 * 60) {
                        tvCallTime.setText(String.format("%d:%02d:%02d", callTime / 3600, (callTime % 3600) / 60, (callTime % 60)));
                    } else {
                        tvCallTime.setText(String.format("%02d:%02d", (callTime % 3600) / 60, (callTime % 60)));
                    }
                    // TIME reposts itself each second once started, so the counter keeps running
                    // until the isFinishing check stops it.
                    mHandler.sendEmptyMessageDelayed(TIME, 1000);
                } else if (msg.what == TIPS) {//弹出一些消息
                    Toast.makeText(LostCallActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    // TIPS also leaves the screen, so both a failed door-open response and a
                    // disconnect-reason toast close it.
                    onBackPressed();
                } else if (msg.what == OPEN_SUCCESS) {//开门成功
                    Toast.makeText(LostCallActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                } else if (msg.what == CALLING_WAIT) {//超时未接通后挂断
                    Toast.makeText(LostCallActivity.this, "网络信号差", Toast.LENGTH_SHORT).show();
                    // Guards against a missing client or session, then hangs up by the current
                    // session's call id before closing.
                    if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
                        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    }
                    onBackPressed();
                }
            }
            return true;
        }
    });
    private RongCallSession mCallSession;
    /**
     * 融云回调
     */
    IRongCallListener callListener = new IRongCallListener() {
        /**
         * 给主叫方的回调，如果主叫方要监听自己此次呼叫的状态改变，需要传递实现了该类的实例。
         * @param session   通话实体
         * @param localVideo  本地 camera
         */
        @Override
        public void onCallOutgoing(RongCallSession session, SurfaceView localVideo) {
            // Keeps the latest session handed to the listener; the exit paths read the client's
            // current session instead.
            mCallSession = session;
            Toast.makeText(LostCallActivity.this, "已接听，请稍后", Toast.LENGTH_SHORT).show();
        }

        /**
         * 通话建立时的回调。
         * @param session     通话实体
         * @param localVideo  如果是视频通话，则返回通话页面中的本地 Camera 的容器
         */
        @Override
        public void onCallConnected(RongCallSession session, SurfaceView localVideo) {
            mCallSession = session;
            // A connected call cancels the ten-second CALLING_WAIT timeout posted by startCall or
            // startVideo.
            mHandler.removeMessages(CALLING_WAIT);
        }

        /**
         * 通话结束时的回调
         * @param session 通话实体
         * @param reason 通话结束原因枚举
         */
        @Override
        public void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
            mCallSession = session;
            isCalling = false;
            startCall = false;

            //延时结束通话
            Message message = new Message();
            message.what = CALL_END;
            message.obj = "通话结束";
            // CALL_END is delayed two seconds while TIPS is sent at once, so the reason toast
            // comes first. TIPS itself calls onBackPressed, so CALL_END acts only if the activity
            // is not yet finishing.
            mHandler.sendMessageDelayed(message, 2 * 1000);

            //提示错误
            message = new Message();
            message.what = TIPS;
            // The numeric reason value is turned into a label by getError below.
            message.obj = getError(reason.getValue());
            mHandler.sendMessage(message);


            //插入信息
            String extra = "";
            String senderUserId = session.getInviterUserId();

            // Maps the reason to a string resource for the chat record; any reason not listed
            // leaves extra empty, and then no record is inserted.
            switch (reason) {
                case CANCEL:
                    extra = getString(R.string.rc_voip_mo_cancel);
                    break;
                case REJECT:
                    extra = getString(R.string.rc_voip_mo_reject);
                    break;
                case NO_RESPONSE:
                case BUSY_LINE:
                    extra = getString(R.string.rc_voip_mo_no_response);
                    break;
                case REMOTE_BUSY_LINE:
                    extra = getString(R.string.rc_voip_mt_busy);
                    break;
                case REMOTE_CANCEL:
                    extra = getString(R.string.rc_voip_mt_cancel);
                    break;
                case REMOTE_REJECT:
                    extra = getString(R.string.rc_voip_mt_reject);
                    break;
                case REMOTE_NO_RESPONSE:
                    extra = getString(R.string.rc_voip_mt_no_response);
                    break;
                case HANGUP:
                case REMOTE_HANGUP:
                    extra = getString(R.string.rc_voip_call_time_length);
                    break;
                case NETWORK_ERROR:
                case REMOTE_NETWORK_ERROR:
                    extra = getString(R.string.rc_voip_call_interrupt);
                    break;
            }

            // Needs both a text and an inviter id. The direction is MO when this user started the
            // call and MT otherwise.
            if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(senderUserId)) {
                CallSTerminateMessage terminateMessage = new CallSTerminateMessage(extra);
                terminateMessage.setReason(reason);
                terminateMessage.setMediaType(session.getMediaType());
                if (senderUserId.equals(session.getSelfUserId())) {
                    terminateMessage.setDirection("MO");
                } else {
                    terminateMessage.setDirection("MT");
                }
                // Inserts the record into the private conversation with the call's target,
                // attributed to the inviter, with no result callback.
                RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, session.getTargetId(), senderUserId, terminateMessage, null);
            }
            // Detaching the listener ends callbacks for this call; startCall and startVideo
            // register it again before each new call.
            RongCallClient.getInstance().setVoIPCallListener(null);
        }

        // Turns the numeric disconnect reason into a Chinese label. Codes 1 to 7 describe this
        // side, and 11 to 17 describe the other party; any other code gives 未知错误. Example: 12
        // gives 对方拒绝.
        private String getError(int code) {
            String msg = "";
            switch (code) {
                case 1:
                    msg = "取消";//主叫挂断
                    break;
                case 2:
                    msg = "拒绝";//被叫挂断
                    break;
                case 3:
                    msg = "挂断";//接通后,双方的正常挂断
                    break;
                case 4:
                    msg = "忙线";
                    break;
                case 5:
                    msg = "没有响应";
                    break;
                case 6:
                    msg = "系统不支持";//不支持VoIP功能
                    break;
                case 7:
                    msg = "网络错误";//通话过程中网络出错
                    break;
                case 11:
                    msg = "对方取消";
                    break;
                case 12:
                    msg = "对方拒绝";
                    break;
                case 13:
                    msg = "对方挂机";
                    break;
                case 14:
                    msg = "对方忙线";
                    break;
                case 15:
                    msg = "对方无响应";
                    break;
                case 16:
                    msg = "对方设备不支持";
                    break;
                case 17:
                    msg = "对方网络错误";
                    break;
                default:
                    msg = "未知错误";
                    break;
            }
            return msg;
        }

        /**
         * 给主叫方的回调，被叫方响铃时，主叫方会收到此回调。
         * @param targetId 被叫的用户 Id
         */
        @Override
        public void onRemoteUserRinging(String targetId) {

        }

        /**
         * 当房间中有新用户加入时的回调。
         * @param userId     新用户的 Id
         * @param mediaType  音视频状态类型
         * @param remoteView 远端用户的视频 SurfaceView
         */
        @Override
        public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView remoteView) {
            // Only video adds a view. All previous children are removed first, so the newest
            // remote view is the only one shown, tagged with its user id.
            if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                Fl_imgFace.removeAllViews();
                // 视频通话时才显示 SurfaceView
                remoteView.setTag(userId);
                Fl_imgFace.addView(remoteView);
            }
        }

        /**
         * 给所有通话用户的回调，当远端用户邀请第三方用户加入通话的时候此方法会被调用
         * @param userId 被邀请人的 Id
         * @param mediaType     通话类型
         */
        @Override
        public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
        }

        /**
         * 当房间中有用户挂断时的回调。
         * @param userId     用户的 Id
         * @param reason    错误类型
         */
        @Override
        public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        }

        /**
         * 当有人切换音视频状态时的回调，注意，视频断开时，需要清空 SurfaceView 中的界面元素。
         * @param userId     用户的 Id
         * @param mediaType  音视频状态类型
         * @param surfaceView 用户的 SurfaceView 用来刷新画面
         */
        @Override
        public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView surfaceView) {
        }

        /**
         * 远端用户 Camera 状态发生改变
         * @param userId 用户的 Id
         * @param disabled 是否关闭了 Camera
         */
        @Override
        public void onRemoteCameraDisabled(String userId, boolean disabled) {

        }

        /**
         * 当发生错误时的回调。
         * @param code  错误类型
         */
        @Override
        public void onError(RongCallCommon.CallErrorCode code) {

        }
    };

    /**
     * 活动的创建初始化
     * @param savedInstanceState 传送的bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // 锁屏时显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 保持开启
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dianhua);
        LogUtil.d("MARLOWE", "电话接通李明");
        //推送传来的数据
        application = (Application) getApplication();
        // The push message must be present, because addAction and initCall dereference it right
        // away.
        pushmsg = (PushMsg) getIntent().getSerializableExtra("pushmsg");

        //初始化相关属性
        findViews();
        // findViews must run before addAction, since addAction sets text and listeners on the
        // views it finds; the ringtone starts as soon as the screen is built.
        addAction();
        initCall();
        onIncomingCallRinging();
        inflater = LayoutInflater.from(this);
    }

    /**
     * 初始化通话相关的属性
     */
    private void initCall() {
        // Loads the picture from the push message's URL, center-cropped into imgFace.
        Glide.with(this).load(pushmsg.getPicUrl()).centerCrop().into(imgFace);
    }

    /**
     * 添加事件
     */
    private void addAction() {
        tvAddress.setText(pushmsg.getRoomName());
        butRefuse.setOnClickListener(this);
        butAccept.setOnClickListener(this);
        butOpen.setOnClickListener(this);
        butVideoAccept.setOnClickListener(this);
        //添加广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_RECEIVER");
        // Registered here and unregistered in onDestroy. Any broadcast with this action closes the
        // screen as the back key does.
        registerReceiver(receiver, filter);

    }

    private void findViews() {
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvCallTime = (TextView) findViewById(R.id.tvCallTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        butRefuse = findViewById(R.id.butRefuse);
        butAccept = findViewById(R.id.butAccept);
        butOpen = findViewById(R.id.butOpen);
        imgFace = (ImageView) findViewById(R.id.imgFace);
        butVideoAccept = findViewById(R.id.butVideoAccept);
        Fl_imgFace = (FrameLayout) findViewById(R.id.Fl_imgFace);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Used by onStart to take a keyguard lock.
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        //设置声音最大
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxStreamRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A flag of 0 sets the volume without showing any volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamRing, 0);
    }

    KeyguardManager mKeyguardManager = null;
    private KeyguardManager.KeyguardLock mKeyguardLock = null;

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart creates a new wake lock and keyguard lock, and onStop releases the ones
        // just made, so the two must stay paired. ACQUIRE_CAUSES_WAKEUP turns the screen on when
        // the lock is acquired.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
        wakeLock.acquire();
        Log.i("Log : ", "------>mKeyguardLock");
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        // Disabling the keyguard lets the call screen appear over the lock screen.
        mKeyguardLock.disableKeyguard();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Gives back what onStart took, so the device can sleep and lock once the screen is gone.
        wakeLock.release();
        mKeyguardLock.reenableKeyguard();
    }

    /**
     * 处理所有事件
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Decline uses the common exit path, which stops the ring and hangs up any session.
        if (v == butRefuse) {//拒绝
            onBackPressed();
        } else if (v == butAccept) {//语音通话
            tvStatus.setText("正在通话");
            // The timer starts two seconds after answering; the TIME branch does not read msg.obj.
            Message message = new Message();
            message.what = TIME;
            message.obj = "通话结束";
            mHandler.sendMessageDelayed(message, 2 * 1000);
            // Both answer buttons are hidden, so the user can start only one call from this
            // screen.
            butAccept.setVisibility(View.GONE);
            butVideoAccept.setVisibility(View.GONE);
            DevCallResp call = new DevCallResp();
            // The device id from the push message is used as the callee.
            call.setUserId(pushmsg.getDeviceId());
            startCall(call);
            stopRing();
        } else if (v == butVideoAccept) {//视频通话
            stopRing();
            // startVideo checks for an active call and for the network itself before it dials.
            startVideo(pushmsg.getDeviceId());
        } else if (v == butOpen) {//开门
            opendoor();
        }

    }

    /**
     * 远程开门
     */
    public void opendoor() {
        // A request is sent only if more than 5000 ms have passed since the last one, or if none
        // has been sent. Example: a tap 3000 ms after the previous request is silently ignored,
        // while a tap at 6000 ms goes through.
        if (System.currentTimeMillis() - lastTime > 5000 || lastTime == 0) {//两次操作间隔5秒.如果小于5秒的话就不让打开门
            lastTime = System.currentTimeMillis();
            AppOpenDoorReqData data = new AppOpenDoorReqData();
            data.setRoomNum(pushmsg.getRoomNum());
            data.setUserId(pushmsg.getDeviceId());
            data.setDeviceId(pushmsg.getDeviceId());
            // The request key must match the key checked in onDone, which receives the response
            // because this activity is passed as the listener.
            BaseReq baseReq = new BaseReq("app/ring/open_door", data);
            ProcessManager.getInstance().addProcess(this, baseReq, this);
        }
    }
    /**
     * 视频通话的接通
     * @param userId 用户的目标
     */
    public void startVideo(String userId) {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        // A session with a positive active time is already connected, so a second call is refused
        // with a toast.
        if (session != null && session.getActiveTime() > 0) {
            Toast.makeText(LostCallActivity.this, "正在通话中", Toast.LENGTH_SHORT).show();
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // The network must be present, connected and available; otherwise only a toast is
            // shown and no call is placed.
            if (ni != null && ni.isConnected() && ni.isAvailable()) {
                tvStatus.setText("正在通话");
                Message message = new Message();
                message.what = TIME;
                message.obj = "通话结束";
                mHandler.sendMessageDelayed(message, 2 * 1000);
                butAccept.setVisibility(View.GONE);
                butVideoAccept.setVisibility(View.GONE);

                DevCallResp call = new DevCallResp();
                call.setUserId(pushmsg.getDeviceId());
                RongCallClient.getInstance().setVoIPCallListener(callListener);
                RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.VIDEO;

                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                List<String> userIds = new ArrayList<>();
                userIds.add(pushmsg.getDeviceId());
                // Places a video call to the device id from the push message, with the same
                // timeout as a voice call.
                RongCallClient.getInstance().startCall(conversationType, call.getUserId(), userIds, mediaType, null);
                mHandler.removeMessages(CALLING_WAIT);
                // Removing any pending timeout first leaves only one pending. If onCallConnected
                // does not arrive within 10 s, the handler hangs up and closes the screen.
                mHandler.sendEmptyMessageDelayed(CALLING_WAIT, 10 * 1000);
                //关闭响铃
                stopRing();
            } else {
                Toast.makeText(LostCallActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 语音的接听
     * @param profile 数据
     */
    public void startCall(DevCallResp profile) {
        // The listener is registered before dialing, so the outgoing and connection callbacks
        // reach this activity.
        RongCallClient.getInstance().setVoIPCallListener(callListener);
        RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;

        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        List<String> userIds = new ArrayList<>();
        userIds.add(pushmsg.getDeviceId());
        RongCallClient.getInstance().startCall(conversationType, profile.getUserId(), userIds, mediaType, null);
        mHandler.removeMessages(CALLING_WAIT);
        mHandler.sendEmptyMessageDelayed(CALLING_WAIT, 10 * 1000);
    }

    /**
     * 退出操作
     */
    @Override
    public void onBackPressed() {
        // This exit path is shared by decline, TIPS, CALL_END, CALLING_WAIT, network loss and the
        // broadcast. It stops the ring first and hangs up only when a session exists.
        stopRing();
        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
        }
        super.onBackPressed();
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only the open-door key is handled; responses with other keys are ignored.
        if (responseBean.getKey().equals("app/ring/open_door")) {
            if (responseBean.isOk()) {
                mHandler.sendEmptyMessage(OPEN_SUCCESS);
            } else {
                Message message = new Message();
                message.what = TIPS;
                // On failure, the server's response text is shown through TIPS, which also closes
                // the screen.
                message.obj = responseBean.getRspInfo();
                mHandler.sendMessage(message);
            }
        }
        return true;
    }

    //来电响铃
    public void onIncomingCallRinging() {
        Uri ringUri;
        // Plays the default ringtone in a loop; prepare is synchronous. An IOException is only
        // printed, and no sound plays.
        ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(this, ringUri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRing() {
        // The null check makes repeated calls do nothing, because the first call releases the
        // player and clears the field.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Accept is enabled only while the client reports CONNECTED. NETWORK_UNAVAILABLE closes
        // the screen, and other statuses change nothing.
        switch (connectionStatus) {

            case CONNECTED://连接成功。

                butAccept.setEnabled(true);
                break;
            case DISCONNECTED://断开连接。

                butAccept.setEnabled(false);
                break;
            case CONNECTING://连接中。

                butAccept.setEnabled(false);
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                onBackPressed();
                break;
        }
    }

    /**
     * Set in onCreate from the "pushmsg" intent extra and read by every step that needs the room
     * or the device.
     */
    private PushMsg pushmsg;

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in addAction.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onBackPressed runs first so the ring stops and any call is hung up before finish.
            LostCallActivity.this.onBackPressed();
            LostCallActivity.this.finish();// 在后台时返回键不一定关闭页面
        }
    }
}

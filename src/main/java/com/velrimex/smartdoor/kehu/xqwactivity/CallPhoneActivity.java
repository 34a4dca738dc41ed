/*
 * Runs the full-screen incoming door-call screen built from the PushMsg passed in the launching
 * intent. It rings the default ringtone in a loop, shows the room name and a picture, and wakes
 * and unlocks the phone. From there the user can answer by audio or video through the Rong call
 * client, toggle the speaker, send an open-door request through ProcessManager, or refuse. One
 * main-thread Handler carries all timed UI work: the call clock, end-of-call and error toasts, a
 * 10-second connect watchdog and a 70-second no-answer timeout fed by a Timer. Hanging up and
 * stopping the ring are funnelled through onBackPressed, which buttons, handler, broadcast
 * receiver and connection listener all reuse.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.text.TextUtils;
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
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.bean.req.PushMsg;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;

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
import java.util.Timer;
import java.util.TimerTask;

public class CallPhoneActivity extends BaseActivity implements ProcessListener, View.OnClickListener,
        RongIMClient.ConnectionStatusListener {
    private View butRefuse;
    private View butAccept, butOpen, butmianti;
    private ImageView imgFace;
    private TextView tvStatus, tvCallTime, tvAddress;
    private Application application;
    public static final String ANDROID = "android";
    /**
     * Message codes for mHandler's what field; the handler dispatches by equality, so every code
     * it handles must stay distinct, including TIMETASKSEND below.
     */
    private static final int CLOSE = 1;
    private static final int TIPS = 2;
    private static final int CALL_END = 3;
    private static final int TO_BOHAO = 4;
    private static final int TIME = 5;
    private static final int CALLING_WAIT = 6;
    private RongCallSession mCallSession;
    private boolean startCall;
    /**
     * Seconds of talk time so far, raised by one on each TIME message and rendered into
     * tvCallTime.
     */
    private int callTime;
    private static final int DoTick = 7;
    private static final int openSpeek = 8;
    private boolean isCalling;
    private MediaPlayer mMediaPlayer;
    private AudioManager audioManager;
    private static final int OPEN_SUCCESS = 9;
    /**
     * Holds the maximum volume of the music stream, which findViews then applies.
     */
    private int maxStreamRing;
    private MyReceiver receiver;
    /**
     * Read from the "pushmsg" intent extra; address, picture, device id and room number all come
     * from it and are used without a null check, so the activity must be launched with this extra.
     */
    private PushMsg pushmsg;
    private View butVideoAccept;
    FrameLayout Fl_imgFace;
    LayoutInflater inflater;
    private PowerManager.WakeLock wakeLock;
    KeyguardManager mKeyguardManager = null;
    private KeyguardManager.KeyguardLock mKeyguardLock = null;
    private PowerManager pm;
    /**
     * Delay in milliseconds before an unanswered call is closed: 70000 ms is 70 seconds.
     */
    private long timeTasks = 70000;
    private final int TIMETASKSEND = 991;
    Timer timer;
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window appear over the lock screen, switch the display on and keep it on while
        // the call screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager
                .LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_callphone);
        application = (Application) getApplication();
        pushmsg = (PushMsg) getIntent().getSerializableExtra("pushmsg");
        findViews();
        addAction();
        initCall();
        onIncomingCallRinging();
        inflater = LayoutInflater.from(this);
        timerTask();
    }

    private void findViews() {
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvCallTime = (TextView) findViewById(R.id.tvCallTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        butRefuse = findViewById(R.id.butRefuse);
        butAccept = findViewById(R.id.butAccept);
        butOpen = findViewById(R.id.butOpen);
        butmianti = findViewById(R.id.butmianti);
        imgFace = (ImageView) findViewById(R.id.imgFace);
        butVideoAccept = findViewById(R.id.butVideoAccept);
        Fl_imgFace = (FrameLayout) findViewById(R.id.Fl_imgFace);
        //下面这两句代码，是为了让手机屏幕保持在打开状态
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // Raises the music stream to its maximum; flag 0 changes the volume without showing the
        // system volume UI.
        maxStreamRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamRing, 0);
    }

    private void addAction() {
        tvAddress.setText(pushmsg.getRoomName());
        butRefuse.setOnClickListener(this);
        butAccept.setOnClickListener(this);
        butOpen.setOnClickListener(this);
        butmianti.setOnClickListener(this);
        butVideoAccept.setOnClickListener(this);
        // The speaker button stays hidden until a call is actually answered.
        butmianti.setVisibility(View.GONE);
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for a custom broadcast action that closes this screen; the receiver is
        // unregistered in onDestroy, so registration and that call must stay paired.
        filter.addAction("android.intent.action.MY_RECEIVER");
        registerReceiver(receiver, filter);
    }

    private void initCall() {
        // Glide loads the caller picture URL asynchronously and centre-crops it into imgFace.
        Glide.with(this).load(pushmsg.getPicUrl()).centerCrop().into(imgFace);
    }

    /**
     * 播放来电铃声
     */
    public void onIncomingCallRinging() {
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(CallPhoneActivity.this, ringUri);
            // Looping keeps the ringtone going until stopRing is called by answer, refuse, timeout
            // or close; prepare is synchronous, and an IOException is only logged, leaving the
            // screen silent.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("All")
    private void timerTask() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIMETASKSEND);
                cancel();
            }
        }, timeTasks);
    }

    /**
     * Cancels and drops the timer; the null check lets it be called both when a call is answered
     * and again in onDestroy without effect the second time.
     */
    public void overTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.butRefuse) {
            if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                onBackPressed();
            } else {
                ToastUtil.showToast("当前网络不可用");
                stopRing();
                finish();
            }
        } else if (v == this.butAccept) {
            if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                // Answering cancels the 70-second timeout so it cannot close a call that is in
                // progress.
                overTimer();
                tvStatus.setText("正在通话");
                tvStatus.setTextColor(Color.parseColor("#3bd69f"));
                mianTi(false);
                // Starts the call clock: the first TIME arrives after 2 s and the handler then
                // reposts TIME every second.
                Message mes = new Message();
                mes.what = TIME;
                mes.obj = "通话结束";
                mHandler.sendMessageDelayed(mes, 2000);
                butAccept.setVisibility(View.GONE);
                butVideoAccept.setVisibility(View.GONE);
                butmianti.setVisibility(View.VISIBLE);
                // The door device id is used as the Rong user id to call.
                DevCallResp devCallResp = new DevCallResp();
                devCallResp.setUserId(pushmsg.getDeviceId());
                startCall(devCallResp);
                stopRing();
            } else {
                ToastUtil.showToast("当前网络不可用");
                stopRing();
                finish();
            }
        } else if (v == this.butVideoAccept) {
            if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                overTimer();
                stopRing();
                LogUtil.i("AASS","DeviceId==="+pushmsg.getDeviceId());
                mianTi(false);
                startVideo(pushmsg.getDeviceId());
            } else {
                ToastUtil.showToast("当前网络不可用");
                stopRing();
                finish();
            }
        } else if (v == this.butOpen) {
            if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                opendoor();
            } else {
                ToastUtil.showToast("当前网络不可用");
                stopRing();
                finish();
            }
        } else if (v == this.butmianti) {
            if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                // Flips whatever speaker state the system currently reports.
                mianTi(!audioManager.isSpeakerphoneOn());
            } else {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    private void mianTi(boolean isSpeakerphoneOn) {
        // Switches audio to in-call mode before setting the speaker; the toast reads the state
        // back from AudioManager, so it reports what the system applied rather than the argument.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(isSpeakerphoneOn);
        }
        if (audioManager.isSpeakerphoneOn()) {
            ToastUtil.showToast("免提开启");
        } else {
            ToastUtil.showToast("免提关闭");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // SCREEN_DIM with ACQUIRE_CAUSES_WAKEUP turns the display on when acquired; a new lock is
        // made on each onStart and released in onStop, so the two must stay balanced.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "My " +
                                          "Tag");
        wakeLock.acquire();//点亮屏幕
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();//解锁屏幕
    }

    /**
     * Gives back what onStart took, so the phone can sleep and lock once the screen is gone.
     */
    @Override
    public void onStop() {
        super.onStop();
        wakeLock.release();
        mKeyguardLock.reenableKeyguard();
    }

    /**
     * Static, so the open-door throttle is shared by every instance and survives the activity
     * being recreated.
     */
    private static long lastTime;

    public void opendoor() {
        long currentTime = System.currentTimeMillis();
        // Throttles requests to one per 5 s: with lastTime 10000, a tap at 13000 gives 3000, which
        // is ignored, while a tap at 15001 is sent.
        if (currentTime - lastTime > 5000 || lastTime == 0) {
            lastTime = System.currentTimeMillis();
            AppOpenDoorReqData appOpenDoorReqData = new AppOpenDoorReqData();
            appOpenDoorReqData.setRoomNum(pushmsg.getRoomNum());
            appOpenDoorReqData.setUserId(pushmsg.getDeviceId());
            appOpenDoorReqData.setDeviceId(pushmsg.getDeviceId());
            // The key "app/ring/open_door" must match the check in onDone, which is how the
            // response is recognised.
            BaseReq baseReq = new BaseReq("app/ring/open_door", appOpenDoorReqData);
            // ProcessManager runs the request and reports the result back through this activity's
            // onDone.
            ProcessManager.getInstance().addProcess(this, baseReq, this);
        }
    }

    //开始会话
    public void startVideo(final String targetId) {
        // A session with a positive active time means a call is already running, so a second one
        // is not started.
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        if (callSession != null && callSession.getActiveTime() > 0) {
            Toast.makeText(CallPhoneActivity.this, "正在通话中", Toast.LENGTH_SHORT).show();
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Requires an active network that is both connected and available before changing the
            // UI or dialling.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                tvStatus.setText("正在通话");
                tvStatus.setTextColor(Color.parseColor("#3bd69f"));
                Message mes = new Message();
                mes.what = TIME;
                mes.obj = "通话结束";
                mHandler.sendMessageDelayed(mes, 2000);
                butAccept.setVisibility(View.GONE);
                butVideoAccept.setVisibility(View.GONE);
                butmianti.setVisibility(View.VISIBLE);
                DevCallResp devCallResp = new DevCallResp();
                devCallResp.setUserId(targetId);
                // The listener is set before startCall so the earliest callbacks, such as
                // onCallOutgoing, reach this activity.
                RongCallClient.getInstance().setVoIPCallListener(callListener);
                RongCallCommon.CallMediaType callMediaType = RongCallCommon.CallMediaType.VIDEO;
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                List<String> userIds = new ArrayList<>();
                userIds.add(targetId);
                //以下调用打电话的接口
                RongCallClient.getInstance().startCall(conversationType, devCallResp.getUserId(), userIds,
                                                              callMediaType, ANDROID);
                // Connect watchdog: any earlier CALLING_WAIT is dropped and a new one posted for
                // 10 s; onCallConnected removes it, otherwise the handler hangs up and closes.
                mHandler.removeMessages(CALLING_WAIT);
                mHandler.sendEmptyMessageDelayed(CALLING_WAIT, 10000);
                stopRing();
            } else {
                Toast.makeText(CallPhoneActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Audio counterpart of startVideo, without its busy and network checks; the conversation
     * target comes from dev while the invitee list uses pushmsg's device id, which are equal for
     * the caller shown in onClick.
     */
    public void startCall(DevCallResp dev) {
        RongCallClient.getInstance().setVoIPCallListener(callListener);
        RongCallCommon.CallMediaType callMediaType = RongCallCommon.CallMediaType.AUDIO;
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        List<String> userIds = new ArrayList<>();
        userIds.add(pushmsg.getDeviceId());
        RongCallClient.getInstance().startCall(conversationType, dev.getUserId(), userIds, callMediaType, ANDROID);
        mHandler.removeMessages(CALLING_WAIT);
        mHandler.sendEmptyMessageDelayed(CALLING_WAIT, 10000);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread; once the activity
     * is finishing every message is dropped, which also stops the TIME loop from reposting.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!CallPhoneActivity.this.isFinishing()) {
                if (msg.what == CALL_END) {
                    Toast.makeText(CallPhoneActivity.this, "通话结束", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else if (msg.what == TIME) {
                    callTime++;
                    // Formats the clock with hours only past one hour: 3725 s gives 1:02:05 and
                    // 125 s gives 02:05.
                    if (callTime >= 3600) {
                        tvCallTime.setText(String.format("%d:%02d:%02d", callTime / 3600, callTime % 3600 / 60, callTime % 60));
                    } else {
                        tvCallTime.setText(String.format("%02d:%02d", callTime % 3600 / 60, callTime % 60));
                    }
                    mHandler.sendEmptyMessageDelayed(TIME, 1000);
                } else if (msg.what == TIPS) {
                    // Shows the message text, then hangs up and closes through onBackPressed.
                    Toast.makeText(CallPhoneActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else if (msg.what == OPEN_SUCCESS) {
                    Toast.makeText(CallPhoneActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                } else if (msg.what == CALLING_WAIT) {
                    // Fires only when a call placed 10 s ago never connected; it hangs up any
                    // session and closes.
                    Toast.makeText(CallPhoneActivity.this, "网络信号差", Toast.LENGTH_SHORT).show();
                    if (RongCallClient.getInstance() != null &&
                                RongCallClient.getInstance().getCallSession() != null) {
                        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    }
                    onBackPressed();
                }
                // No-answer timeout posted by the Timer; it is a separate if rather than part of
                // the chain, and works because its code differs from all the others.
                if (msg.what == TIMETASKSEND) {
                    if (NetWorkUtil.checkNetworkAvailable(CallPhoneActivity.this)) {
                        onBackPressed();
                    } else {
                        stopRing();
                        finish();
                    }
                }
            }
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        stopRing();
        if (RongCallClient.getInstance() != null &&
                    RongCallClient.getInstance().getCallSession() != null) {
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
        }
        super.onBackPressed();
    }

    @SuppressWarnings("all")
    IRongCallListener callListener = new IRongCallListener() {
        @Override
        public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
            LogUtil.d("WADERSON", "========onCallOutgoing");
            // Each callback records the latest session in mCallSession.
            mCallSession = callSession;
            Toast.makeText(CallPhoneActivity.this, "已接听，请稍后", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
            LogUtil.d("WADERSON", "========onCallConnected");
            mCallSession = callSession;
            // A connected call cancels the 10-second watchdog.
            mHandler.removeMessages(CALLING_WAIT);
        }

        @Override
        public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
            LogUtil.d("WADERSON", "========onCallDisconnected");
            mCallSession = callSession;
            isCalling = false;
            startCall = false;
            // CALL_END is posted for 2 s later while TIPS is sent at once; TIPS closes the screen
            // first, so by the time CALL_END arrives the activity is finishing and the handler
            // drops it.
            Message mes = new Message();
            mes.what = CALL_END;
            mes.obj = "通话结束";
            mHandler.sendMessageDelayed(mes, 2000);
            Message message = new Message();
            message.what = TIPS;
            // The reason's integer value is turned into a Chinese label by getError for the toast.
            message.obj = getError(reason.getValue());
            mHandler.sendMessage(message);
            String msg = "";
            String senderId = callSession.getInviterUserId();
            // Builds the text of the call record from the reason; reasons with no case leave msg
            // empty, so no record is inserted.
            switch (reason) {
                case CANCEL: {
                    msg = getString(R.string.rc_voip_mo_cancel);
                }
                break;

                case REJECT: {
                    msg = getString(R.string.rc_voip_mo_reject);
                }
                break;

                case NO_RESPONSE:
                case BUSY_LINE: {
                    msg = getString(R.string.rc_voip_mo_no_response);
                }
                break;

                case REMOTE_BUSY_LINE: {
                    msg = getString(R.string.rc_voip_mt_busy);
                }
                break;

                case REMOTE_CANCEL: {
                    msg = getString(R.string.rc_voip_mt_cancel);
                }
                break;

                case REMOTE_REJECT: {
                    msg = getString(R.string.rc_voip_mt_reject);
                }
                break;

                case REMOTE_NO_RESPONSE: {
                    msg = getString(R.string.rc_voip_mt_no_response);
                }
                break;

                case HANGUP:
                case REMOTE_HANGUP: {
                    msg = getString(R.string.rc_voip_call_time_length);
                }
                break;
                case NETWORK_ERROR:
                case REMOTE_NETWORK_ERROR: {
                    msg = getString(R.string.rc_voip_call_interrupt);
                }
                break;
                default: {
                }
            }

            // Inserts a call-ended record into the private conversation with the target; the
            // direction is MO when this user sent the invitation and MT otherwise.
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(senderId)) {
                CallSTerminateMessage terminateMessage = new CallSTerminateMessage(msg);
                terminateMessage.setReason(reason);
                terminateMessage.setMediaType(callSession.getMediaType());
                if (senderId.equals(callSession.getSelfUserId())) {
                    terminateMessage.setDirection("MO");
                } else {
                    terminateMessage.setDirection("MT");
                }
                RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE,
                                                          callSession.getTargetId(), senderId, terminateMessage, null);
            }
            // Detaches the listener so later call events no longer reach this activity.
            RongCallClient.getInstance().setVoIPCallListener(null);
        }

        @Override
        public void onRemoteUserRinging(String userId) {
            LogUtil.d("WADERSON", "========onRemoteUserRinging");
        }

        @Override
        public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView remoteVideo) {
            LogUtil.d("WADERSON", "========onRemoteUserJoined");
            // For video, the remote SurfaceView, tagged with its user id, replaces everything
            // inside Fl_imgFace.
            if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                Fl_imgFace.removeAllViews();
                remoteVideo.setTag(userId);
                Fl_imgFace.addView(remoteVideo);
            }
        }

        @Override
        public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {

        }

        @Override
        public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {

        }

        @Override
        public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {

        }

        @Override
        public void onError(RongCallCommon.CallErrorCode errorCode) {

        }

        @Override
        public void onRemoteCameraDisabled(String userId, boolean disabled) {

        }
    };


    /**
     * Maps a disconnect reason code to a Chinese label through a fixed switch; any code not listed
     * yields the unknown-error label.
     */
    private String getError(int value) {
        String error;
        switch (value) {
            case 1:
                error = "取消";
                break;
            case 2:
                error = "拒绝";
                break;
            case 3:
                error = "挂断";
                break;
            case 4:
                error = "忙线";
                break;
            case 5:
                error = "没有响应";
                break;
            case 6:
                error = "系统不支持";
                break;
            case 7:
                error = "网络错误";
                break;
            case 11:
                error = "对方取消";
                break;
            case 12:
                error = "对方拒绝";
                break;
            case 13:
                error = "对方挂机";
                break;
            case 14:
                error = "对方忙线";
                break;
            case 15:
                error = "对方无响应";
                break;
            case 16:
                error = "对方设备不支持";
                break;
            case 17:
                error = "对方网络错误";
                break;
            default:
                error = "未知错误";
        }
        return error;
    }

    /**
     * 收到广播后像按返回键一样停铃、挂断并关闭页面
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBackPressed();
            finish();// 在后台时返回键不一定关闭页面
        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if (responseBean.getKey().equals("app/ring/open_door")) {
            if (responseBean.isOk()) {
                mHandler.sendEmptyMessage(OPEN_SUCCESS);
            } else {
                Message message = new Message();
                message.what = TIPS;
                message.obj = responseBean.getRspInfo();
                mHandler.sendMessage(message);
            }
        }
        return true;
    }

    /**
     * Stops, resets and releases the player, then clears the field, so repeated calls from the
     * many close paths do nothing.
     */
    public void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED:
                butAccept.setEnabled(true);
                break;
            case DISCONNECTED:
                butAccept.setEnabled(false);
                break;
            case CONNECTING:
                butAccept.setEnabled(false);
                break;
            case NETWORK_UNAVAILABLE:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overTimer();
        unregisterReceiver(receiver);
    }

    /**
     * Initialises Rong IM with the application context, then connects only when a user is logged
     * in.
     */
    public void initRongy() {
        RongIM.init(Application.getContext(null));//全局的融云初始化
        if (Global.isLogin()) {
            RongConnect.getInstance().connect();
        }
    }
}

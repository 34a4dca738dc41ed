/*
 * Builds the personal-centre screen: the nickname (or "游客" when none is stored), the phone number
 * and the avatar, plus buttons that lead to other screens, the phone dialer, an about dialog or
 * logout. Views are looked up in onCreateView and their listeners are attached in
 * onActivityCreated, so addAction depends on findViews having run first. On each resume,
 * setUserHeardImBitmap shows the disk-cached avatar, then fetches it over the network; each bitmap
 * is painted through handler2, and a fetched one is written back to disk on a worker thread. Two
 * receivers, registered with the view and removed in onDestroyView, reload the token on login and
 * reload the avatar when a new image URL is broadcast. Logout sends a request, clears Global and
 * uses the second handler to switch MainActivity to fragment 0.
 */
package com.velrimex.smartdoor.kehu.xwfragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.velrimex.library.Application;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.grzx.Activity.GrzxActivity;
import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HelpSaidActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MaintainListActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.QusterSmsCodeActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.WeiXinActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseFragmentV4;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwview.CircleDrawable;

import java.io.IOException;

/**
 * 个人中心
 *
 */
public class MySelfFragment extends BaseFragmentV4 implements View.OnClickListener {
    /**
     * Disk-cache key for the avatar; the same key is used for both reading and writing, so a
     * fetched image becomes the next cached one.
     */
    private static final String USERHEARDIMG = Environment.getExternalStorageDirectory() + "/USERHEARDIMGYJT";
	private View rootView;
	private View butZhangdan;
	private View butXiaoxi;
	ImageView butTouxian;
	private View butQianbao;
	private View butSQSQM;
	private View butYouhuiquan;
	private View butZhanhu;
	private View butQiehuan;
	private View butShoucang;
	private View butShenbao;
	private View butJifen;
	private View butDingdan;
	private View butkefu;
	private View butLogout;
	private View butGuanyu;

	private TextView te_name;
	private TextView tvPhone;
    /**
     * The handler2 codes 1110, 1440 and 1220 must stay distinct, because handler2's switch tells
     * the messages apart by these values alone.
     */
    public static final int LOGINSSUCSEE = 1110;//更新登陆成功
    private static final int CHANGEHEARDIMG = 1440;//更新头像成功
	private LoginsSucseeReceiver loginssucseereceiver;//广播更新状态
    String tokenId = "";
    String z_img_URL = "";
    /**
     * Shared between the cache read, the network callback and handler2; CHANGEHEARDIMG paints
     * whatever bitmap this holds when the message runs.
     */
    Bitmap b_useHeard;
    private InformationHaveReceiver informationHaveReceiver;
    public static final int INFORMATIONHAVE = 1220;//更新头像

    private Application application;
	private AlertDialog.Builder builder;
    public TextView b_phnumber;
    String  phnumber = null;


    public MySelfFragment() {

	}

	/**
	 * Assigned in onCreateView and read in onResume for the stored nickname, so onResume relies on
	 * onCreateView having run.
	 */
	SharedPreferences sharedpreferences = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        //广播更新头像
        informationHaveReceiver = new InformationHaveReceiver();
        ReceiverUtil.registReceiver(getActivity(),informationHaveReceiver, "com.velrimex.smartdoor.INFORMATIONHAVE");
		rootView = inflater.inflate(R.layout.fragment_grzx, container, false);
        tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
        z_img_URL = DataKeeper.getString(getActivity(),"z_img_URL","");
		// 创建广播接受者对象
		loginssucseereceiver = new LoginsSucseeReceiver();
		// 注册广播
		ReceiverUtil.registReceiver(getActivity(),loginssucseereceiver, "com.velrimex.smartdoor.loginsucss.LOGINSUCSS");
		sharedpreferences = SharedPreferencesUtil.getInstance(getActivity());
		// Must run before returning, so that the fields addAction uses in onActivityCreated are
		// already set.
		findViews();
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addAction();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
    //页面得到焦点从新请求数据
	@Override
	public void onResume() {
		super.onResume();
        // Re-read on every resume, so an avatar URL saved elsewhere is picked up when this screen
        // returns to the front.
        z_img_URL = DataKeeper.getString(getActivity(),"z_img_URL","");
		String z_nik = sharedpreferences.getString("z_nickname","");
		if(StringUtils.notEmpty(z_nik)){
			te_name.setText(z_nik);
		}else{
			te_name.setText("游客");
		}
		tvPhone.setText(Global.mblNo);
        setUserHeardImBitmap();
		boolean isNetWork = NetWorkUtil.checkNetworkAvailable(getActivity());
		if (!isNetWork) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

    private void setUserHeardImBitmap(){
        if(StringUtils.notEmpty(z_img_URL)){
            try {
                // The cached avatar is posted first so that the old image appears before the
                // network reply; a read error is only logged, and the network fetch below still
                // runs.
                b_useHeard = DiskLruCacheUtil.readFormDiskLruCache(USERHEARDIMG);
                if(b_useHeard!=null){
                    handler2.sendEmptyMessage(CHANGEHEARDIMG);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A successful fetch replaces the cached image on screen; a failed fetch does nothing,
            // leaving any cached image in place.
            VolleyUtil.GetImgListener(z_img_URL, new VolleyUtil.volleyGetImgInfo() {
                @Override
                public void onSucceed(final Bitmap bitmap) {
                    b_useHeard = bitmap;
                    handler2.sendEmptyMessage(CHANGEHEARDIMG);
                    // The disk write runs on its own thread so that the bitmap is not written from
                    // the callback's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DiskLruCacheUtil.lruCacheImg(getActivity(),USERHEARDIMG,bitmap);
                        }
                    }).start();
                }
                @Override
                public void onFailed(VolleyError error) {

                }
            });
        }else{
            // With no URL stored, the bundled default avatar is drawn straight away and nothing is
            // read or fetched.
            butTouxian.setImageDrawable(new CircleDrawable(BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.touxiangnomal)));
        }
    }

	/**
	 * 广播更新登陆成功状态
	 */
	class LoginsSucseeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			handler2.sendEmptyMessage(LOGINSSUCSEE);
		}
	}
	/**
	 * 广播更新头像状态
	 */
	class InformationHaveReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// This local copy is passed through the message's Bundle and applied on handler2; it
			// does not change the field here.
			String z_img_URL =  intent.getStringExtra("z_img_URL");
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("z_img_URL",z_img_URL);
			message.setData(bundle);
			message.what = INFORMATIONHAVE;
			handler2.sendMessage(message);
		}
	}

    @SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
                case LOGINSSUCSEE:
                    tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
                    break;
                case INFORMATIONHAVE:
                    String z_img_URL = msg.getData().getString("z_img_URL");
                    // An empty URL keeps the previous one, but the avatar is still reloaded from
                    // that previous URL.
                    if (StringUtils.notEmpty(z_img_URL)) {
                        MySelfFragment.this.z_img_URL = z_img_URL;
                    }
                    setUserHeardImBitmap();
                    break;
                case CHANGEHEARDIMG:
                    butTouxian.setImageDrawable(new CircleDrawable(b_useHeard));
                    break;
			}
			super.handleMessage(msg);
		}
	};

	// 退出登录后切回首页
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((MainActivity) getActivity()).chageFragment(0);
		}
	};

	@Override
	public void onDestroyView() {// 接收者在 onCreateView 里注册
		super.onDestroyView();
        if(loginssucseereceiver!=null){
            getActivity().unregisterReceiver(loginssucseereceiver);
        }
        if(informationHaveReceiver!=null){
            getActivity().unregisterReceiver(informationHaveReceiver);
        }
	}
	private void findViews() {
		tvPhone = (TextView) rootView.findViewById(R.id.tvPhone);
		te_name = (TextView) rootView.findViewById(R.id.te_name);
		butZhangdan = rootView.findViewById(R.id.butZhangdan);
		butXiaoxi = rootView.findViewById(R.id.butXiaoxi);
		butTouxian = (ImageView) rootView.findViewById(R.id.butTouxian);
		butQianbao = rootView.findViewById(R.id.butQianbao);
		butSQSQM = rootView.findViewById(R.id.butSQSQM);
		butYouhuiquan = rootView.findViewById(R.id.butYouhuiquan);
		butZhanhu = rootView.findViewById(R.id.butZhanhu);
		butQiehuan = rootView.findViewById(R.id.butQiehuan);
		butkefu = rootView.findViewById(R.id.butkefu);
		butLogout = rootView.findViewById(R.id.butLogout);
		butGuanyu = rootView.findViewById(R.id.but_guanyu);
        // The service button reads its dial number from this view's text.
        b_phnumber = (TextView)rootView.findViewById(R.id.phnumber);

	}
	/**
	 *添加事件 
	 */
	private void addAction() {
		tvPhone.setText(Global.mblNo);
		butZhangdan.setOnClickListener(this);
		butXiaoxi.setOnClickListener(this);
		butTouxian.setOnClickListener(this);
		butQianbao.setOnClickListener(this);
		butSQSQM.setOnClickListener(this);
		butYouhuiquan.setOnClickListener(this);
		butZhanhu.setOnClickListener(this);
		butQiehuan.setOnClickListener(this);
		butkefu.setOnClickListener(this);
		butLogout.setOnClickListener(this);
		butGuanyu.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// Logout runs only while online. loginOut only queues the request, so Global is cleared
		// and the screen is switched without waiting for the server's reply.
		if (v == butLogout) {
			if(NetWorkUtil.checkNetworkAvailable(getActivity())) {
				loginOut();
				Global.clear(getContext());
				handler.sendEmptyMessage(0);
			}else{
				ToastUtil.showToast("当前网络不可用");
			}
		} else if (v == butGuanyu) {
			dialog();
		}else if(v == butQianbao){
			// The wallet and SMS-code screens open only when isHost() returns true; otherwise the
			// tap does nothing.
			if(isHost()) {
				startingActivity(GrzxActivity.class);
			}
		}else if(v == butSQSQM){
			if(isHost()) {
				startingActivity(QusterSmsCodeActivity.class);
			}
		}else if(v == butYouhuiquan){
			startingActivity(MaintainListActivity.class);
		}else if(v == butQiehuan){
			startingActivity(WeiXinActivity.class);
		}else if(v == butZhanhu){
            startingActivity(HelpSaidActivity.class);
		}else if(v == butkefu){
            phnumber = b_phnumber.getText().toString().trim();
            // A blank number does nothing. ACTION_DIAL opens the dialer with the number filled in
            // but does not place the call.
            if(phnumber!=null&&phnumber.length()!=0){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phnumber);
                intent.setData(data);
                startActivity(intent);
            }
        }
	}

	public void loginOut() {
		BaseReq baseReq = new BaseReq("app/user/logout");
		ProcessManager.getInstance().addProcess(getContext(), baseReq, new ProcessListener() {
			@Override
			public boolean onDone(BaseResp responseBean) {
				// Only a successful logout disconnects RongConnect and stops JPush push delivery.
				// Either way the listener returns true.
				if (responseBean.isOk()) {
					RongConnect.getInstance().disconnect();
					JPushInterface.stopPush(getContext());
				}else{
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				return true;
			}
		});
	}

	/**
	 * 关于提示框
	 */
	public void dialog() {
		builder = new AlertDialog.Builder(getContext());
		// The version shown comes from getVersionName, which reads it from the installed package.
		builder.setMessage("益家通 v" + getVersionName() + " 版权所有：示例企业  2016-8-12" );
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 获取当前程序的版本名
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getContext().getPackageManager();
		PackageInfo packInfo = null;
		try {
			// A flags value of 0 asks for basic package information only, which is enough for
			// versionName.
			packInfo = packageManager.getPackageInfo(getContext()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("downmanager", "获取版本号出错");
			e.printStackTrace();
		}
		return packInfo.versionName;
	}
}

/*
 * Builds a page of account actions. onCreateView inflates fragment_grzx and finds its text view
 * and buttons; once the host activity exists, addAction shows Global.mblNo and registers the
 * fragment as each button's click listener. Clicks are matched by view identity. Logout sends
 * app/user/logout through ProcessManager, and on success it clears Global, disconnects RongConnect
 * and asks the host MainActivity to change fragment. Other buttons open a version dialog,
 * GrzxActivity or MyRepairActivity.
 */
package com.velrimex.smartdoor.kehu.grzx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.library.Application;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.grzx.Activity.GrzxActivity;
import com.velrimex.smartdoor.kehu.grzx.Activity.MyRepairActivity;
import com.velrimex.smartdoor.kehu.main.MainActivity;

public class GrzxFragment extends Fragment implements View.OnClickListener {
    private View rootView, butZhangdan, butXiaoxi, butTouxian, butQianbao, butYouhuiquan, butZhanhu, butQiehuan, butLogout,
            butkefu, butGuanyu;
    private TextView tvPhone;
    private AlertDialog.Builder builder;
    private Application application;

    public static GrzxFragment newInstance() {
        return new GrzxFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false so the fragment manager attaches it.
        // findViews must run here because addAction later uses every field it fills.
        rootView = inflater.inflate(R.layout.fragment_grzx, container, false);
        findViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text and listeners are set only after the activity exists, and by then findViews has
        // filled every field.
        addAction();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void findViews() {
        tvPhone = (TextView) rootView.findViewById(R.id.tvPhone);
        butZhangdan = rootView.findViewById(R.id.butZhangdan);
        butXiaoxi = rootView.findViewById(R.id.butXiaoxi);
        butTouxian = rootView.findViewById(R.id.butTouxian);
        butQianbao = rootView.findViewById(R.id.butQianbao);
        butYouhuiquan = rootView.findViewById(R.id.butYouhuiquan);
        butZhanhu = rootView.findViewById(R.id.butZhanhu);
        butQiehuan = rootView.findViewById(R.id.butQiehuan);
        butkefu = rootView.findViewById(R.id.butkefu);
        butLogout = rootView.findViewById(R.id.butLogout);
        butGuanyu = rootView.findViewById(R.id.but_guanyu);
    }

    private void addAction() {
        // This shows the phone number held in Global at this moment; it is read once and not
        // refreshed later.
        tvPhone.setText(Global.mblNo);
        butZhangdan.setOnClickListener(this);
        butXiaoxi.setOnClickListener(this);
        butTouxian.setOnClickListener(this);
        butQianbao.setOnClickListener(this);
        butYouhuiquan.setOnClickListener(this);
        butZhanhu.setOnClickListener(this);
        butQiehuan.setOnClickListener(this);
        butkefu.setOnClickListener(this);
        butLogout.setOnClickListener(this);
        butGuanyu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against a field stored by findViews. butQianbao opens GrzxActivity,
        // and butYouhuiquan opens MyRepairActivity.
        if (v == butLogout) {
            loginOut();
        } else if (v == butGuanyu) {
            dialog();
        }else if(v==butQianbao){
            Intent intent=new Intent(this.getContext(), GrzxActivity.class);
            getContext().startActivity(intent);
        }else if(v==butYouhuiquan){
            Intent intent=new Intent(this.getContext(), MyRepairActivity.class);
            getContext().startActivity(intent);
        }
    }

    public void loginOut() {
        BaseReq baseReq = new BaseReq("app/user/logout");
        final Context context = getContext().getApplicationContext();// 应答到时界面可能已离开
        // The request is queued with ProcessManager, and onDone receives the reply later.
        ProcessManager.getInstance().addProcess(getContext(), baseReq, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp responseBean) {

                // On success, stored state is cleared using the application context and the
                // RongConnect link is closed. Empty message 0 then makes handler switch
                // MainActivity to fragment index 0.
                if(responseBean.isOk()){
                    Global.clear(context);
                    RongConnect.getInstance().disconnect();
                    handler.sendEmptyMessage(0);
                }

                else {
                    // The error toast is posted to handler, so it is shown on the thread of
                    // handler's looper rather than the thread calling onDone.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                return true;
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The fragment may be detached by the time the logout reply arrives, so the switch is
            // skipped when there is no activity. The cast assumes the host is MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).chageFragment(0);
            }
        }
    };

    public void dialog() {

        builder = new AlertDialog.Builder(getContext());
        // The message includes getVersionName's result, so the dialog text follows the installed
        // package's version name.
        builder.setMessage("益家通 v" + getVersionName() + " 版权所有：示范软件公司  2016-8-12");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getContext().getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // This looks up the app's own package with no extra flags, and versionName is read
            // from that PackageInfo.
            packInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("downmanager", "获取版本号出错");
            e.printStackTrace();
        }
        return packInfo.versionName;
    }
}

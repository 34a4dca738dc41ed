/*
 * Gets an access PIN from the server, caches it in shared preferences with the minute it was
 * fetched, and lets the user copy it. initData shows any cached PIN and marks it as old, in red,
 * once 1380 minutes have passed since it was stored. The confirm button posts the token;
 * smscodeHandler passes the reply to disposeSMScode, which shows the new PIN in green and saves it
 * with the current minute. The copy button puts the shown text on the clipboard.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

//申请授权码
@ContentView(R.layout.activity_qustersmscode)
public class QusterSmsCodeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;
    @ViewInject(R.id.qustersmscodestr)
    TextView qustersmscodestr;
    @ViewInject(R.id.smscodestr_linear)
    LinearLayout smscodestr_linear;
    Button confirm_button;
    @ViewInject(R.id.smscode_haveold)
    TextView smscode_haveold;
    @ViewInject(R.id.cope_button)
    Button cope_button;
    String tokenId = "";
    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor = null;
    /**
     * Age limit in minutes (23 × 60 = 1380), compared against stored minute counts since the
     * epoch.
     */
    long dat_time = 23*60;

    @Override
    public void initData() {
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "申请授权码", -1, null, null, listener);
        sharedPreferences = SharedPreferencesUtil.getInstance(this);
        // The editor is used only in disposeSMScode to save a newly fetched PIN and its start
        // minute.
        editor = SharedPreferencesUtil.getSharededit();
        String smscode = sharedPreferences.getString("QUSTERSMSCODE", "");
        String smscode_startime = sharedPreferences.getString("QUSTERSMSCODESTARTTIME", "");
        // Token comes from DataKeeper with an empty default, and is sent as is even when empty.
        tokenId = DataKeeper.getString(this, "tokenId", "");
        // With no cached PIN, both the PIN row and the "old" label are hidden.
        if (StringUtils.notEmpty(smscode)) {
            smscodestr_linear.setVisibility(View.VISIBLE);
            qustersmscodestr.setText(smscode);
            // A PIN with no stored start time is shown without any age check.
            if (StringUtils.notEmpty(smscode_startime)) {
                // Example: stored minute 1,000,000 and current minute 1,001,380 give 1380 ≥ 1380,
                // so the PIN is marked old; at 1,001,379 the label stays hidden.
                long tS_now = System.currentTimeMillis() / 1000 / 60;
                if ((tS_now - StringUtils.parseLong(smscode_startime)) >= dat_time) {
                    smscode_haveold.setVisibility(View.VISIBLE);
                    qustersmscodestr.setTextColor(Color.parseColor("#ff0000"));
                }else{
                    smscode_haveold.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            smscodestr_linear.setVisibility(View.INVISIBLE);
            smscode_haveold.setVisibility(View.INVISIBLE);
        }
        confirm_button = (Button) findViewById(R.id.confirm_button);
        confirm_button.setOnClickListener(this);
        cope_button.setOnClickListener(this);

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void postSMScode(String tokenId) {
        showCircleDialog(this, "请稍候...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("tokenId", tokenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered to smscodeHandler; the wait dialog is closed in its failure
        // branch or at the end of disposeSMScode.
        HttpUtil.sendHttpPost("https://server.example:9099/app/pin/gen", obj.toString(), smscodeHandler);
    }

    @SuppressLint("HandlerLeak")
    Handler smscodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpUtil.NETWORKESUCCEED:
                    disposeSMScode(HttpUtil.getBundleMessage(msg, "messageName"));
                    break;
                case HttpUtil.NETWORKEFAILED:
                    // On network failure the dialog closes and no message is shown.
                    CancelCircleDialog();
                    break;
            }
        }
    };

    //处理申请授权码的返回信息
    private void disposeSMScode(String data) {
        if (StringUtils.notEmpty(data)) {
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    String smsCode_pin = AnalysisUtil.GetStringData(data, "pin");
                    // A PIN is only accepted when the parsed value is non-null; a null value gives
                    // a failure toast.
                    if (smsCode_pin != null) {
                        // The fetch time is saved as whole minutes, the same unit initData
                        // compares against dat_time.
                        long tS = System.currentTimeMillis() / 1000 / 60;
                        smscodestr_linear.setVisibility(View.VISIBLE);
                        smscode_haveold.setVisibility(View.INVISIBLE);
                        // A fresh PIN resets the "old" styling from initData: the label is hidden
                        // and the text turns green.
                        qustersmscodestr.setTextColor(Color.parseColor("#3bd69f"));
                        qustersmscodestr.setText(smsCode_pin);
                        if (editor != null) {
                            editor.putString("QUSTERSMSCODESTARTTIME", tS + "");
                            editor.putString("QUSTERSMSCODE", smsCode_pin);
                            // commit writes both keys at once, so the PIN and its start time stay
                            // in step for the next initData.
                            editor.commit();
                        }
                    }else{
                        ToastUtil.showToast("获取失败");
                    }
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
        // Runs on every path, including empty data or an unparsed reply, so the dialog always
        // closes.
        CancelCircleDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                if (NetWorkUtil.checkNetworkAvailable(this)) {
                    postSMScode(tokenId);
                } else {
                    ToastUtil.showToast("当前网络不可用");
                }
                break;
            case R.id.cope_button:
                // Copies whatever the PIN view currently shows, cached or freshly fetched; an
                // empty view gives a prompt instead.
                String s_code = qustersmscodestr.getText().toString().trim();
                if(StringUtils.notEmpty(s_code)){
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("S_CODE", s_code);
                    manager.setPrimaryClip(data);
                    ToastUtil.showToast("复制成功");
                }else{
                    ToastUtil.showToast("请先获取验证码");
                }
                break;

        }
    }
}

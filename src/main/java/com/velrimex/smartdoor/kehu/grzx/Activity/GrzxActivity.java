/*
 * Shows the signed-in user's profile and opens HostJoinActivity to edit it. onCreate reads the
 * stored tokenId and binds the views. On each onResume with a network, profileGet posts the token,
 * and the reply comes back to zHandler, which passes the body to disposeZL. disposeZL stores the
 * profile fields and fills the text views, passing the mobile, ID number and address with chosen
 * character positions to StringUtils.changeTextAddsiix. The 编辑 title-bar action forwards the
 * stored fields, so it sends whatever the last successful reply held.
 */
package com.velrimex.smartdoor.kehu.grzx.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.HostJoinActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

public class GrzxActivity extends BaseActivity implements View.OnClickListener{

    /****************************组件变量定义****************************/
    //标题栏
    TitleBarView titlebarview;

    TextView text_phone;
    TextView text_rmname;
    TextView text_roomname;
    TextView text_roomnum;
    TextView text_family;

    /****************************自定义变量定义****************************/
    String tokenId="";
    String mblNo="";
    /**
     * These are filled from the latest successful profile reply in disposeZL. Until a reply
     * arrives they keep their empty initial values, and those are what listener forwards.
     */
    String user_id="";
    String addr="";
    String mobile="";
    String seqNum="";
    String citizenIdNo="";
    String family="";
    String gender="";
    String nickname="";
    String ethnicity="";

    /****************************方法定义****************************/
    View.OnClickListener listener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This listener is the click handler passed to initTitleBar. The back image ids close
            // the screen, and textRight opens the editor; the activity's own onClick does not see
            // these clicks.
            switch (v.getId()){
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    GrzxActivity.this.finish();
                    break;
                case R.id.textRight:
                    // Every stored profile field goes into the extras, so HostJoinActivity
                    // receives the values shown on this screen.
                    Intent intent=new Intent();
                    intent.setClass(GrzxActivity.this, HostJoinActivity.class);
                    intent.putExtra("tokenId",tokenId);
                    intent.putExtra("user_id",user_id);
                    intent.putExtra("addr",addr);
                    intent.putExtra("mobile",mobile);
                    intent.putExtra("seqNum",seqNum);
                    intent.putExtra("citizenIdNo",citizenIdNo);
                    intent.putExtra("gender",gender);
                    intent.putExtra("nickname",nickname);
                    intent.putExtra("ethnicity",ethnicity);
                    intent.putExtra("pepoType","host");
                    startIntentActivity(intent);

                    break;
            }
        }
    };

    /****************************监听事件****************************/
    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    /****************************生命周期函数****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grzx);
        //获取tokenId
        tokenId= DataKeeper.getString(GrzxActivity.this,"tokenId","");
        mblNo= DataKeeper.getString(GrzxActivity.this,"mblNo","");

        /***************标题栏*******************/
        titlebarview = (TitleBarView) findViewById(R.id.titleBarView1);
        // listener is the click handler handed to the title bar, whose right-side action is
        // labelled 编辑.
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1,
                "个人信息",
                -1, null, "编辑", listener);

        text_phone= (TextView) findViewById(R.id.text_phone);
        text_rmname= (TextView) findViewById(R.id.text_rmname);
        text_roomname= (TextView) findViewById(R.id.text_roomname);
        text_roomnum= (TextView) findViewById(R.id.text_roomnum);
        text_family= (TextView) findViewById(R.id.text_family);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, not once in onCreate, so the profile reloads each time
        // the screen returns to the front, including after HostJoinActivity closes. Without a
        // network only a toast appears and the old text stays.
        if(NetWorkUtil.checkNetworkAvailable(this)){
            if(tokenId!=null){
                profileGet(tokenId);
            }
        }else{
            ToastUtil.showToast("当前网络不可用");
        }
    }

    @Override
    public void initData() {

    }
    /****************************功能方法函数****************************/
    /**
     * 获取用户信息
     * @param tokenId
     */
    private void profileGet(String tokenId){
        //组装json
        JSONObject obj = new JSONObject();
        try {
            // If put fails, the exception is only printed, and the request is still sent with the
            // object as built so far.
            obj.put("tokenId", tokenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //访问网络
        HttpUtil.sendHttpPost("https://server.example:9099/app/profile/get",obj.toString(),zHandler);
    }


    private void disposeZL(String data){
        LogUtil.d("WADERSON","zl==="+data);
        // An empty body, a null envelope or a response code that isAccessSucceed rejects leaves
        // every field and view unchanged.
        if(StringUtils.notEmpty(data)){
            NetWorkBackInfo networkbackinfo=HttpUtil.getNetWorkBackInfo(data);
            if(networkbackinfo!=null){
                if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
                    user_id= AnalysisUtil.GetStringData(data,"user_id");
                    addr= AnalysisUtil.GetStringData(data,"addr");
                    mobile= AnalysisUtil.GetStringData(data,"mobile");
                    seqNum= AnalysisUtil.GetStringData(data,"seqNum");
                    citizenIdNo= AnalysisUtil.GetStringData(data,"citizenIdNo");
                    gender= AnalysisUtil.GetStringData(data,"gender");
                    nickname= AnalysisUtil.GetStringData(data,"nickname");
                    ethnicity= AnalysisUtil.GetStringData(data,"ethnicity");
                    family= AnalysisUtil.GetStringData(data,"family");
                    text_rmname.setText("姓名："+nickname);
                    text_family.setText("家庭角色："+family);
                    if(mobile!=null){
                        // Positions count back from the end: for an 11-character mobile, d is {9,
                        // 8, 7, 6}, the second- to fifth-last characters, and these go to
                        // changeTextAddsiix with the full string.
                        int [] d={mobile.length()-2,mobile.length()-3,mobile.length()-4,mobile.length()-5};
                        text_phone.setText("电话："+StringUtils.changeTextAddsiix(mobile,d));
                    }
                    if(citizenIdNo!=null){
                        // The ID number uses the same scheme over five positions, so an
                        // 18-character value gives {16, 15, 14, 13, 12}.
                        int [] s={citizenIdNo.length()-2,citizenIdNo.length()-3,citizenIdNo.length()-4,
                        citizenIdNo.length()-5,citizenIdNo.length()-6};
                        text_roomname.setText("身份证号："+StringUtils.changeTextAddsiix(citizenIdNo,s));
                    }
                    if(addr!=null){
                        int ln=addr.length();
                        // An address longer than 5 characters passes four positions, as the phone
                        // does. One of 1 to 5 characters passes only the last index, so length 3
                        // gives {2}. An empty address sets no text.
                        if(ln>5){
                            int [] ad={ln-2,ln-3,ln-4,ln-5};
                            text_roomnum.setText("家庭住址："+StringUtils.changeTextAddsiix(addr,ad));
                        }else if(ln>0&&ln<=5){
                            int [] adl={ln-1};
                            text_roomnum.setText("家庭住址："+StringUtils.changeTextAddsiix(addr,adl));
                        }
                    }

                }
            }
        }
    }
    /****************************异步通信函数****************************/
    @SuppressLint("HandlerLeak")
    Handler zHandler=new Handler(){
        // zHandler is created along with the activity on the main thread, so handleMessage runs
        // there and disposeZL may update views directly.
        public void handleMessage(Message msg) {
            switch(msg.what){
                case HttpUtil.NETWORKESUCCEED:
                    String data = HttpUtil.getBundleMessage(msg,
                            "messageName");
                    disposeZL(data);
                    break;
                case HttpUtil.NETWORKEFAILED:
                    // On failure only the progress dialog is dismissed, and the views keep their
                    // previous text.
                    BaseActivity.CancelCircleDialog();
                    break;
                default:
                    break;

            }
        };
    };
}

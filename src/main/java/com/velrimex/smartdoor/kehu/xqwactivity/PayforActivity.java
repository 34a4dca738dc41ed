/*
 * Runs the checkout screen for a house-fit-out order and drives the two-step payment request.
 * initData unpacks the caller's Intent extras into the summary views, totals count times price for
 * each item and builds the per-item order lines. The pay button then sends the order; a successful
 * reply's orderId feeds a payment request, and that reply's fields are handed to WeixinPaypal. A
 * broadcast receiver registered in initData closes the screen when the pay-success action arrives,
 * and onDestroy unregisters it.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.PayForBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.paypal.WeixinPaypal;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_payfor)
public class PayforActivity extends BaseActivity  implements View.OnClickListener {
    @ViewInject(R.id.allprace)
    TextView allprace;
    @ViewInject(R.id.duration)
    TextView duration;
    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;
    @ViewInject(R.id.btn_pay)
    Button btn_pay;
    @ViewInject(R.id.house_content)
    TextView house_content;        //房屋的基本属性
    @ViewInject(R.id.house_address)
    TextView house_address;        //房主的信息
    @ViewInject(R.id.house_typename)
    TextView house_typename;
    SharedPreferences sharedpreferences=null;
    /**
     * Running total of count × price over houseBackInfoList, added up only in initData and only
     * displayed here; the order request itself carries counts, not prices.
     */
    double allPrace = 0.00;
    String tokenId = "";
    String homeTypeId = "";
    String yeasType = "";
    String name = "";
    String phone = "";
    String mail = "";
    String address = "";
    /**
     * Term in months sent with the order; stays 12 when yeasType is none of "1Y", "2Y" or "3Y".
     */
    int term = 12;
    ArrayList<HouseBackInfo> houseBackInfoList;
    ArrayList<PayForBackInfo> payForBackInfoList;
    /**
     * Request lines, one per HouseBackInfo in the same order, filled in initData and sent by the
     * pay button.
     */
    ArrayList<OrderCreateInfo> orderCreateInfoList;

    //支付成功的广播
    public static final int PAYSUCSEE = 1010;
    private PaySucseeReceiver paysucseereceiver;

    @Override
    public void initData() {
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1,"支付订单", -1,null,null,listener);
        paysucseereceiver = new PaySucseeReceiver();
        // Registered for the pay-success action here and unregistered in onDestroy; the two calls
        // must stay paired.
        ReceiverUtil.registReceiver(this,paysucseereceiver,"com.velrimex.smartdoor.loginsucss.PAYSUCSS");
        Bundle bundle = getIntent().getExtras();
        btn_pay.setOnClickListener(this);
        String houseType = bundle.getString("houseType");        //房屋类型名称
        homeTypeId = bundle.getString("homeTypeId");
        name = bundle.getString("userName");                //联系人姓名
        phone = bundle.getString("userPhoneNumber");        //电话
        mail = bundle.getString("userEmeil");                //邮箱
        String SSQ = bundle.getString("SSQ");
        address = bundle.getString("YHXXDZ");
        yeasType = bundle.getString("yeasType");
        orderCreateInfoList = new ArrayList<>();
        // Both lists arrive as Serializable extras from the calling screen and are read without
        // null checks.
        houseBackInfoList = (ArrayList<HouseBackInfo>) bundle.getSerializable("houseBackInfoList");
        payForBackInfoList = (ArrayList<PayForBackInfo>) bundle.getSerializable("payForBackInfoList");
        String housecontent = "";
        // Each entry with non-empty content adds a CRLF-prefixed "tag:content" line, so the text
        // starts with a line break; entries with empty content are skipped.
        for(int i=0;i<payForBackInfoList.size();i++){
            PayForBackInfo info = payForBackInfoList.get(i);
            if(StringUtils.notEmpty(info.getContent())){
                housecontent += "\r\n"+info.getTag()+":"+info.getContent();
            }
        }
        house_content.setText(housecontent);
        // Example: items (count 2, price 99.5) and (count 1, price 150) give 199.0 + 150.0 =
        // 349.0, shown as "￥349.0".
        for(int i=0;i<houseBackInfoList.size();i++){
            HouseBackInfo info = houseBackInfoList.get(i);
            int n = info.getCount();
            double p = info.getPrice();
            allPrace+=n*p;
            // Room and function ids arrive as strings and are parsed to ints for the request line;
            // the count is copied unchanged.
            OrderCreateInfo info_create = new OrderCreateInfo(StringUtils.parseInt(info.getRoomId()),StringUtils.parseInt(info.getFunctionId()),n);
            orderCreateInfoList.add(info_create);
        }

        house_typename.setText(houseType);
        house_address.setText("姓名:"+name+"\r\n手机号码:"+phone+"\r\n邮箱:"+mail+"\r\n所在地区:"+SSQ+""+address);
        allprace.setText("￥"+allPrace);
        // Maps the plan code to both the displayed duration and the term sent with the order, so
        // both must change together.
        switch (yeasType){
            case "1Y":
                duration.setText("期限:12个月");
                term = 12;
                break;
            case "2Y":
                duration.setText("期限:24个月");
                term = 24;
                break;
            case "3Y":
                duration.setText("期限:36个月");
                term = 36;
                break;
        }
        sharedpreferences = SharedPreferencesUtil.getInstance(this);
        // The token is read from the app's shared preferences; when the key is absent it is the
        // literal text "null".
        tokenId = sharedpreferences.getString("tokenId", "null");
    }

    /**
     * Title bar listener: either back image closes the screen.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;

            }
        }
    };

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Nothing is sent, and no message is shown, unless the token and house type id are
                // both non-empty.
                if (StringUtils.notEmpty(tokenId) && StringUtils.notEmpty(homeTypeId)) {
                    // Bundles the item lines with the contact details, the parsed house type id
                    // and the term taken from the caller's extras.
                    OrderCreateMainInfo info = new OrderCreateMainInfo(orderCreateInfoList, StringUtils.parseInt(homeTypeId), tokenId, name, phone, mail, address, term);
                    if (NetWorkUtil.checkNetworkAvailable(this)) {
                        // The order object is turned into a string by AnalysisUtil and posted as
                        // the request body.
                        postPay(AnalysisUtil.pastObjetStr(info));
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                }
                break;

        }
    }

    //发送订单
    private void postPay(String items) {
        showCircleDialog(this,"请稍候...");
        // The reply comes back as a message to this handler; the success payload is read from the
        // "messageName" entry of its bundle.
        HttpUtil.sendHttpPost("https://server.example:9099/app/order/create", items, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpUtil.NETWORKESUCCEED:
                        // The wait dialog is closed before the reply is handled, because a
                        // successful reply opens a new dialog in postPayWeiXin.
                        BaseActivity.CancelCircleDialog();
                        String messageName = HttpUtil.getBundleMessage(msg, "messageName");
                        disposData(messageName);
                        break;
                    case HttpUtil.NETWORKEFAILED:
                        BaseActivity.CancelCircleDialog();
                        HttpUtil.getErrorInfomation(msg, true);
                        break;
                }
            }
        });
    }


    //订单发送后的接口返回信息
    private void disposData(String data) {
        if (StringUtils.notEmpty(data)) {
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                // Only a success response code moves on to payment; any other code shows the
                // server's message as a toast.
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    // The orderId from the order reply is paired with the same token to request
                    // payment parameters.
                    String orderId = AnalysisUtil.GetStringData(data,"orderId");
                    postPayWeiXin(tokenId,orderId);
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    //上传微信支付接口
    private void postPayWeiXin(String tokenId,String orderId){
        showCircleDialog(this,"请稍候...");
        JSONObject obj = new JSONObject();
        try {
            obj.put("tokenId", tokenId);
            obj.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Second request: asks for the parameters needed to start the payment for the order just
        // created.
        HttpUtil.sendHttpPost("https://server.example:9099/app/pay/pre", obj.toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpUtil.NETWORKESUCCEED:
                        String messageName = HttpUtil.getBundleMessage(msg, "messageName");
                        // Here the reply is handled before the dialog closes, so the dialog stays
                        // up while WeixinPaypal is being started.
                        disposDataWeiXin(messageName);
                        BaseActivity.CancelCircleDialog();
                        break;
                    case HttpUtil.NETWORKEFAILED:
                        BaseActivity.CancelCircleDialog();
                        HttpUtil.getErrorInfomation(msg, true);
                        break;

                }
            }
        });
    }

    private void disposDataWeiXin(String data) {
        if (StringUtils.notEmpty(data)) {
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    // Each payment parameter is read by name from the reply and passed through
                    // unchanged.
                    String appid = AnalysisUtil.GetStringData(data, "appid");
                    String extra = AnalysisUtil.GetStringData(data, "extra");
                    String prepayid = AnalysisUtil.GetStringData(data, "prepayid");
                    String packages = AnalysisUtil.GetStringData(data, "package");
                    String sign = AnalysisUtil.GetStringData(data, "sign");
                    String partnerid = AnalysisUtil.GetStringData(data, "partnerid");
                    String timestamp = AnalysisUtil.GetStringData(data, "timestamp");
                    String noncestr = AnalysisUtil.GetStringData(data, "noncestr");

                    // Payment starts only when the reply has a non-empty "extra" field; otherwise
                    // nothing happens and no message is shown.
                    if(StringUtils.notEmpty(extra)){
                        // "extra" is itself parsed as data, and only its "price" value is taken
                        // from it.
                        String price = AnalysisUtil.GetStringData(extra,"price");
                        WeixinPaypal wp = new WeixinPaypal(this,this);
                        wp.startWeixin_Paypal(appid,prepayid,packages,sign,partnerid,timestamp,noncestr,price);
                    }
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }


    /**
     * Request body for order creation: the item lines plus the house type id, token, contact
     * details and term in months, filled through the eight-argument constructor when the pay
     * button is pressed.
     */
    public class OrderCreateMainInfo implements Serializable {
        private List<OrderCreateInfo> items;
        private int homeTypeId;            //房屋类型id
        private String tokenId;
        private String name;
        private String phone;
        private String mail;
        private String address;
        private int term;                //期限

        public OrderCreateMainInfo(List<OrderCreateInfo> items, int homeTypeId, String tokenId, String name, String phone, String mail, String address, int term) {
            this.items = items;
            this.homeTypeId = homeTypeId;
            this.tokenId = tokenId;
            this.name = name;
            this.phone = phone;
            this.mail = mail;
            this.address = address;
            this.term = term;
        }

        public OrderCreateMainInfo() {
        }

        private static final long serialVersionUID = 1L;

        public List<OrderCreateInfo> getItems() {
            return items;
        }

        public void setItems(List<OrderCreateInfo> items) {
            this.items = items;
        }

        public int getHomeTypeId() {
            return homeTypeId;
        }

        public void setHomeTypeId(int homeTypeId) {
            this.homeTypeId = homeTypeId;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }
    }


    /**
     * One order line, giving the room id, the function id and the quantity; built from a
     * HouseBackInfo in initData.
     */
    public class OrderCreateInfo implements Serializable {
        private int roomId;            //房间ID
        private int functionId;        //功能ID
        private int count;            //数量
        private static final long serialVersionUID = 1L;

        public OrderCreateInfo() {
        }

        public OrderCreateInfo(int roomId, int functionId, int count) {
            this.roomId = roomId;
            this.functionId = functionId;
            this.count = count;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getFunctionId() {
            return functionId;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Turns the pay-success broadcast into a PAYSUCSEE message, so closing the screen goes through
     * handler.
     */
    class PaySucseeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(PAYSUCSEE);
        }
    }

    /**
     * Handles only PAYSUCSEE, finishing the activity; other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAYSUCSEE:
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if initData created the receiver.
        if(paysucseereceiver!=null){
            unregisterReceiver(paysucseereceiver);
        }
    }
}

/*
 * Shows one room's smart appliances in a three-column grid and sends on/off commands for them.
 * initData reads the token and room from the launching Intent, binds the adapter and posts the
 * room to the list endpoint. disposeData then parses the "iots" array, and sortAllMeches groups it
 * by function id before handing it to the adapter. Single toggles arrive as CHANGETURNONOFF
 * messages on handler, and the all-button builds one command for every device with function id 1,
 * 2 or 3; both paths post a ControlInfo through sendSB. The room picker popup reloads the list for
 * another room, and the title bar's right text switches edit mode.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.HouseTypeChooseListAdapter;
import com.velrimex.smartdoor.kehu.xwadapter.IntelligentTurnOnOffAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.IntellTurnOnOffInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.UserHomeTypeInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 智能家居开关控制界面设计
 */
@ContentView(R.layout.activity_intelligentturnonoff)
public class IntelligentTurnOnOffActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;

    @ViewInject(R.id.imgbutt_all)
    ImageView imgbutt_all;

    @ViewInject(R.id.textRight)
    TextView textRight;

    @ViewInject(R.id.house_name)
    TextView house_name;

    @ViewInject(R.id.content_recyclerView)
    RecyclerView content_recyclerView;

    /**
     * State shown by the all-button: flipped by each all-button press, and set by
     * changeButtonSatus only when every item is on or every item is off.
     */
    boolean light_allon = false;

    //是否可以编辑
    int editORno = 0;

    /**
     * Read from DataKeeper in initData. When it is empty, list requests are skipped, but control
     * commands still carry it as is.
     */
    String tokenId="";
    String roomTypeId = "";
    String tag = "";
    /**
     * Room identity taken from the Intent extras; only roomId is sent with the list request.
     */
    String roomId = "";

    /**
     * Handed to the adapter at construction. After a successful load the field points at the
     * freshly parsed list, which is then pushed with updataLists.
     */
    ArrayList<IntellTurnOnOffInfo> dataList;

    IntelligentTurnOnOffAdapter adapter;

    /**
     * The what value that handler acts on; such messages must carry "state" and "iotid" strings in
     * their data bundle.
     */
    public static final int CHANGETURNONOFF = 1010;

    /**
     * Rows of the room picker, read from a serializable extra; the popup indexes it with the
     * clicked position minus one.
     */
    ArrayList<UserHomeTypeInfo> userHomeTypeList;

    /**
     * The room currently shown: built from the extras first, then replaced by each picker choice.
     */
    UserHomeTypeInfo userhometypeinfo;

    MyPopupwindow mypopupwindow;


    @Override
    public void initData() {

        // The right-hand text "编辑" is the edit toggle, handled by listener under R.id.textRight.
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能电器", -1, null, "编辑", listener);

        tokenId = DataKeeper.getString(this, "tokenId", "");

        // The activity must be started with extras, since the following getString calls run on
        // this bundle without a null check.
        Bundle bundle = getIntent().getExtras();

        roomTypeId = bundle.getString("roomTypeId");
        tag = bundle.getString("tag");
        roomId = bundle.getString("roomId");

        userHomeTypeList = (ArrayList<UserHomeTypeInfo>) bundle.getSerializable("userHomeTypeList");

        userhometypeinfo = new UserHomeTypeInfo(roomTypeId,tag,roomId);

        house_name.setText(tag);

        dataList = new ArrayList<>();

        // Three devices per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        content_recyclerView.setLayoutManager(layoutManager);
        // The adapter receives handler, the Handler that processes CHANGETURNONOFF messages.
        adapter = new IntelligentTurnOnOffAdapter(this,dataList,handler);
        content_recyclerView.setAdapter(adapter);

        // The list is requested only when the network is up and a token exists; otherwise the grid
        // stays empty.
        if(NetWorkUtil.checkNetworkAvailable(this)){
            if(StringUtils.notEmpty(tokenId)&&userhometypeinfo!=null) {
                LogUtil.d("WADERSON","RoomId()======="+userhometypeinfo.getRoomId());
                getHouseInfomatList(tokenId,userhometypeinfo.getRoomId());
            }
        }
        else {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    /**
     * Shows a progress dialog and posts {"tokenId","roomId"} as JSON. The anonymous Handler is
     * created on the main thread, so the reply is processed there, and the dialog is cancelled on
     * both success and failure.
     */
    private void getHouseInfomatList(String tokenId,String roomId) {

        showCircleDialog(this,"请稍候...");

        JSONObject obj = new JSONObject();
        try {
            obj.put("tokenId",tokenId);
            obj.put("roomId",roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.sendHttpPost("https://smartdoor.example:9099/app/iot/list", obj.toString(), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpUtil.NETWORKESUCCEED:
                        // The response text travels in the message bundle under "messageName".
                        String ms = HttpUtil.getBundleMessage(msg, "messageName");

                        // The list is rebuilt before the dialog is cancelled, so the grid is
                        // already updated when the dialog goes away.
                        disposeData(ms);

                        BaseActivity.CancelCircleDialog();
                        break;
                    case HttpUtil.NETWORKEFAILED:
                        BaseActivity.CancelCircleDialog();
                        HttpUtil.getErrorInfomation(msg, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Ignores empty or null data and an envelope that does not parse. A success code leads to
     * parsing "iots": a non-empty list is sorted and shown, and an empty one clears the adapter.
     * Any other code shows rspInfo as a toast.
     */
    private void disposeData(String data){
        if(StringUtils.notEmpty(data)){
            LogUtil.d("WADERSON",data);
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {

                    // parseObjectList turns a missing or empty "iots" string into an empty list,
                    // which takes the clear branch below.
                    List<IntellTurnOnOffInfo> hcList = parseObjectList(AnalysisUtil.GetStringData(data, "iots"));

                    if (hcList != null && hcList.size() > 0) {
                        dataList = (ArrayList<IntellTurnOnOffInfo>) hcList;
                        sortAllMeches(true);
                    }
                    else {
                        adapter.clear(true);
                    }
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
     }

    /**
     * Both branches set light_on from state and clear each item's edit flag before calling
     * updataLists(dataList, true). With haveSort, items are regrouped by function id in the order
     * 1, 2, 3, then all others, keeping each group's original order; function ids 3,1,5,1 become
     * 1,1,3,5. Without it, the order is kept.
     */
    private void sortAllMeches(boolean haveSort){
        if(haveSort) {
            ArrayList<IntellTurnOnOffInfo> dengpao = new ArrayList<>();
            ArrayList<IntellTurnOnOffInfo> cazuo = new ArrayList<>();
            ArrayList<IntellTurnOnOffInfo> chuanglian = new ArrayList<>();
            ArrayList<IntellTurnOnOffInfo> others = new ArrayList<>();

            for (IntellTurnOnOffInfo info : dataList) {

                // Only the exact string "1" counts as on; any other value, including null, means
                // off.
                if("1".equals(info.getState()))
                    info.setLight_on(true);
                else
                    info.setLight_on(false);

                info.setEdit(false);
                // A switch on a String requires a non-null function id.
                switch (info.getFunctionId()) {
                    case "1":
                        dengpao.add(info);
                        break;

                    case "2":
                        cazuo.add(info);
                        break;

                    case "3":
                        chuanglian.add(info);
                        break;

                    default:
                        others.add(info);
                        break;
                }
            }
            // Clearing is safe because the four buckets already hold every item; the list is then
            // refilled in group order.
            dataList.clear();
            dataList.addAll(dengpao);
            dataList.addAll(cazuo);
            dataList.addAll(chuanglian);
            dataList.addAll(others);
            adapter.updataLists(dataList,true);
        }
        else{
            for (IntellTurnOnOffInfo info : dataList) {
                if("1".equals(info.getState()))
                    info.setLight_on(true);
                else
                    info.setLight_on(false);

                info.setEdit(false);
            }
            adapter.updataLists(dataList,true);
        }
    }

    /**
     * Returns a new empty list for null or empty input. Otherwise fastjson parses the text, and
     * the anonymous TypeReference subclass keeps the element type IntellTurnOnOffInfo so the
     * elements are not left as generic JSON objects.
     */
    public  List<IntellTurnOnOffInfo> parseObjectList(String str){
        List<IntellTurnOnOffInfo> list;

        if (!StringUtils.notEmpty(str))
            list = new ArrayList<IntellTurnOnOffInfo>();
        else
            list =  JSON.parseObject(str,
                    new TypeReference<List<IntellTurnOnOffInfo>>() {
                    });
        return list;
    }

    /**
     * Title-bar clicks: either back image closes the screen, and the right text toggles edit mode.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                        finish();
                    break;

                case R.id.textRight:


                    // editORno 0 enters edit mode and relabels the text "完成". Value 1 leaves edit
                    // mode: it restores "编辑" and calls adapter.setEdit(false) before finishEdit.
                    if(editORno==0){
                        editORno=1;
                        textRight.setText("完成");
                        ToastUtil.showToast("编辑");
                        adapter.setEdit(true);

                    }
                    else if(editORno==1){
                        editORno=0;
                        textRight.setText("编辑");
                        ToastUtil.showToast("完成");
                        adapter.setEdit(false);
                        adapter.finishEdit();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index in userHomeTypeList of the last room picked in the popup.
     */
    int fatherWindowIndex = 0;
    @Override
    @OnClick({R.id.house_name ,R.id.imgbutt_all})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.house_name:
                showHouseItemWindow();
                break;

            case R.id.imgbutt_all:

                // Built from the adapter's own list, so the command matches what the grid shows.
                List<StatusItemsInfo> list = new ArrayList<StatusItemsInfo>();
                List<IntellTurnOnOffInfo> adapterlist = adapter.getList();

                // When everything is on, the icon, the flag and the adapter are switched to off
                // first, then an action-0 item is collected per device. Devices with function ids
                // 1, 4 and 3 and iotIds "7", "8" and "9" give the items {7,0} and {9,0}.
                if(light_allon){
                    imgbutt_all.setImageResource(R.drawable.mj_off);
                    light_allon = false;
                    adapter.setOnOff(false);

                    for(IntellTurnOnOffInfo inf:adapterlist){

                        String functionid = inf.getFunctionId();
                        // Only function ids 1, 2 and 3 are switchable here; every other device is
                        // skipped by the continue.
                        if("1".equals(functionid)
                                ||"2".equals(functionid)
                                ||"3".equals(functionid)){
                        }
                        else{
                            continue;
                        }
                         StatusItemsInfo infos = new StatusItemsInfo(StringUtils.parseInt(inf.getIotId()),0);
                        list.add(infos);
                    }

                    // If no device qualifies, a ControlInfo with an empty items list is still
                    // sent.
                    ControlInfo controlinfo = new ControlInfo(tokenId,list);

                    //网络发送json设备状态
                    sendSB(AnalysisUtil.pastObjetStr(controlinfo));
                }
                else {
                    // Mirror of the branch above: the icon, the flag and the adapter turn on, and
                    // each qualifying device gets action 1.
                    imgbutt_all.setImageResource(R.drawable.mj_on);
                    light_allon = true;
                    adapter.setOnOff(true);

                    for(IntellTurnOnOffInfo inf:adapterlist){
                        String functionid = inf.getFunctionId();
                        if("1".equals(functionid)
                                ||"2".equals(functionid)
                                ||"3".equals(functionid)){
                        }
                        else{
                            continue;
                        }
                        StatusItemsInfo infos = new StatusItemsInfo(StringUtils.parseInt( inf.getIotId()),1);
                        list.add(infos);
                    }

                    ControlInfo controlinfo = new ControlInfo(tokenId,list);

                    //网络发送json设备状态
                    sendSB(AnalysisUtil.pastObjetStr(controlinfo));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills a MyPopupwindow list from userHomeTypeList. Picking a row switches the current room,
     * relabels house_name, reloads that room's devices and closes the popup.
     */
    private void showHouseItemWindow() {

        HouseTypeChooseListAdapter adapter = new HouseTypeChooseListAdapter(this, userHomeTypeList);

        mypopupwindow = new MyPopupwindow(this, null, 100);

        mypopupwindow.showHaveListViewWindow(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicked position p selects room p-1, so position 1 picks the first room.
                fatherWindowIndex = position - 1;

                userhometypeinfo = userHomeTypeList.get(fatherWindowIndex);

                house_name.setText(userHomeTypeList.get(fatherWindowIndex).getTag());


                // Unlike initData, no network check is made before this reload.
                if(StringUtils.notEmpty(tokenId)&&userhometypeinfo!=null)
                    getHouseInfomatList(tokenId,userhometypeinfo.getRoomId());

                mypopupwindow.dismiss();

            }
        });
    }

    /**
     * Handles CHANGETURNONOFF: it first refreshes the all-button from the adapter's current
     * states, then sends a one-item command. A state of "1" with an iotid of "12" becomes the item
     * {12,1}.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

                case CHANGETURNONOFF:

                    changeButtonSatus();

                    Bundle b = msg.getData();
                    String state = b.getString("state");
                    String iotid = b.getString("iotid");

                    List<StatusItemsInfo> list = new ArrayList<StatusItemsInfo>();

                    StatusItemsInfo infos = new StatusItemsInfo(StringUtils.parseInt(iotid), StringUtils.parseInt(state));

                    list.add(infos);

                    ControlInfo controlinfo = new ControlInfo(tokenId,list);

                    //网络发送json设备状态
                    sendSB(AnalysisUtil.pastObjetStr(controlinfo));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Posts the JSON command text to the control endpoint without a progress dialog. Success
     * replies go to disposeSBData, and failures to HttpUtil.getErrorInfomation.
     */
    private void sendSB(String items){
        HttpUtil.sendHttpPost("https://smartdoor.example:9099/app/iot/control", items, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HttpUtil.NETWORKESUCCEED:
                        String ms = HttpUtil.getBundleMessage(msg, "messageName");

                        disposeSBData(ms);
                        break;
                    case HttpUtil.NETWORKEFAILED:
                        HttpUtil.getErrorInfomation(msg, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Success is silent; only a parsed reply with a failing rspCd shows its rspInfo. Empty data
     * and an unparsable envelope are ignored.
     */
    private void disposeSBData(String data) {
        if(StringUtils.notEmpty(data)){

            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (!HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    /**
     * Request body for the control endpoint, serialized by AnalysisUtil.pastObjetStr: the user
     * token plus the list of device commands. It is an inner class, so each instance is tied to an
     * activity instance.
     */
    public class ControlInfo implements Serializable {


        private static final long serialVersionUID = 1L;

        public ControlInfo(String tokenId,List<StatusItemsInfo> items) {

            this.tokenId = tokenId;
            this.items = items;
        }
        public ControlInfo() {
        }

        //用户tokenId
        private String    tokenId;
        private List<StatusItemsInfo> items;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public List<StatusItemsInfo> getItems() {
            return items;
        }

        public void setItems(List<StatusItemsInfo> items) {
            this.items = items;
        }
    }

    /**
     * One device command: the numeric iotId and the action, where this activity uses 0 for off and
     * 1 for on.
     */
    public class StatusItemsInfo implements Serializable{

        private static final long serialVersionUID = 1L;
        private int iotId;
        private int action;

        public StatusItemsInfo(int iotId,int action) {
            this.iotId = iotId;
            this.action = action;
        }

        public int getIotId() {
            return iotId;
        }

        public void setIotId(int iotId) {
            this.iotId = iotId;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }

    /**
     * Sets the all-button from the adapter's list. A mix of on and off items changes neither the
     * icon nor light_allon. An empty list passes both checks, so the on branch runs and then the
     * off branch, leaving the button off.
     */
    public void changeButtonSatus(){

        boolean allLight_on = true;
        boolean allLight_off = true;
        List<IntellTurnOnOffInfo> infoList = adapter.getList();

        for(int i = 0;i<infoList.size();i++){
            boolean light = infoList.get(i).isLight_on();
            if(light) allLight_off = false;
            if(!light) allLight_on = false;
        }

        if(allLight_on){
            imgbutt_all.setImageResource(R.drawable.mj_on);
            light_allon = true;
        }
        if(allLight_off){
            imgbutt_all.setImageResource(R.drawable.mj_off);
            light_allon = false;
        }
    }


    /**
     * Opens CGQManerActivity in a new task through FLAG_ACTIVITY_NEW_TASK.
     */
    protected void setBaojingActivity() {
        Intent intent = new Intent(this,CGQManerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
   }
}

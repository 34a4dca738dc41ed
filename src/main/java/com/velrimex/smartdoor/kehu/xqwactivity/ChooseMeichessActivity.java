/*
 * Lets the user pick functions for each room of a home type and returns the picks to the caller.
 * initData reads homeTypeId and name from the intent and the tokenId from storage, then posts for
 * the home plan. disposeData turns the plan's rooms into houseHaveInfoList, and
 * setHousesContentItem builds one clickable row per room with an empty slot in allHouseList.
 * Tapping a row either reuses that room's cached function list or fetches it through
 * getHouseMeichList and disposData. The confirm button flattens every function with a positive
 * number into HouseBackInfo entries, plus one PayForBackInfo summary per room, and finishes with
 * RESULT_OK_HOUISE_CHOO.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.HouseContentListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseChooInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseHaveInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.PayForBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_choosemeichess)
public class ChooseMeichessActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener
{
    public static final int CALLBACKHOUSECONTENT = 1001;
    /**
     * Result code the caller checks before reading houseBackInfoList and payForBackInfoList from
     * the returned intent.
     */
    public static final int RESULT_OK_HOUISE_CHOO = 1011;
    @ViewInject(R.id.titleBarView1)
    TitleBarView       titlebarview;

    @Override
    public void initData()
    {
        // The back image is the only action; no right-hand text is passed.
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "功能选择", -1, null, null, listener);

        // Both lists are created before any request, because setHousesContentItem appends to
        // allHouseList and the click handler reads houseHaveInfoList.
        houseHaveInfoList = new ArrayList<HouseHaveInfo>();
        allHouseList = new ArrayList<List<HouseChooInfo>>();
        homeTypeId = getIntent().getStringExtra("homeTypeId");
        name = getIntent().getStringExtra("name");
        // Defaults to an empty string when nothing is stored, which then blocks the request below.
        tokenId = DataKeeper.getString(this, "tokenId", "");
        house_types.setText(name);
        this.adapter = new HouseContentListAdapter(this, handler);
        this.choosemese_list.setAdapter(this.adapter);
        this.choosemese_list.setXListViewListener(this);
        this.choosemese_list.setPullRefreshEnable(false);
        this.choosemese_list.setPullLoadEnable(false);
        if (NetWorkUtil.checkNetworkAvailable(this))
        {
            // Both the token and the home type must be non-empty. Otherwise no request is sent and
            // the room area stays empty without any message.
            if (StringUtils.notEmpty(tokenId) && StringUtils.notEmpty(homeTypeId))
            {
                getHouseInfomatList(tokenId, homeTypeId);
            }
        } else
        {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    private void getHouseInfomatList(String tokenId, String homeTypeId)
    {
        // The progress dialog is closed in both the success and failure branches of the reply
        // handler.
        showCircleDialog(this, "请稍候...");
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("tokenId", tokenId);
            obj.put("homeTypeId", homeTypeId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The request body is a JSON object holding tokenId and homeTypeId. The reply arrives as a
        // message to the handler created here.
        HttpUtil.sendHttpPost("https://server.example:9099/app/homeplan/get", obj.toString(), new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                case HttpUtil.NETWORKESUCCEED:
                    // The response text travels in the message bundle under messageName. It is
                    // processed before the dialog closes.
                    String messageName = HttpUtil.getBundleMessage(msg, "messageName");
                    disposeData(messageName);
                    CancelCircleDialog();
                    break;
                case HttpUtil.NETWORKEFAILED:
                    CancelCircleDialog();
                    HttpUtil.getErrorInfomation(msg, false);
                    break;
                }
            }
        });
    }

    /**
     * Nothing happens if the text is null or empty, or if no response envelope can be read from
     * it. A failing response code shows the server's rspInfo as a toast.
     */
    private void disposeData(String data)
    {
        if (StringUtils.notEmpty(data))
        {
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null)
            {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd()))
                {
                    // The room list is two levels deep: the homePlan object, then its rooms array.
                    String homePlan = AnalysisUtil.GetStringData(data, "homePlan");
                    String rooms = AnalysisUtil.GetStringData(homePlan, "rooms");
                    // The room list is replaced before the rows are rebuilt, because
                    // setHousesContentItem reads it.
                    houseHaveInfoList = parseObjectList(rooms);
                    setHousesContentItem();

                } else
                {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    /**
     * An empty or null string yields a new empty list. The anonymous TypeReference subclass keeps
     * the List<HouseHaveInfo> element type, so fastjson can build HouseHaveInfo objects.
     */
    public List<HouseHaveInfo> parseObjectList(String str)
    {
        List<HouseHaveInfo> list = new ArrayList<HouseHaveInfo>();
        if (!StringUtils.notEmpty(str))
        {
            return list;
        }
        return JSON.parseObject(str, new TypeReference<List<HouseHaveInfo>>()
        {

        });
    }

    /**
     * This follows the same request pattern as getHouseInfomatList, but it asks for the function
     * list of one room type.
     */
    private void getHouseMeichList(String tokenId, String roomTypeId)
    {
        showCircleDialog(this, "请稍候...");
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("tokenId", tokenId);
            obj.put("roomTypeId", roomTypeId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        HttpUtil.sendHttpPost("https://server.example:9099/app/function/list", obj.toString(), new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                case HttpUtil.NETWORKESUCCEED:
                    String messageName = HttpUtil.getBundleMessage(msg, "messageName");
                    disposData(messageName);
                    CancelCircleDialog();
                    break;
                case HttpUtil.NETWORKEFAILED:
                    CancelCircleDialog();
                    HttpUtil.getErrorInfomation(msg, false);
                    break;
                }
            }
        });
    }

    private void disposData(String data)
    {
        if (StringUtils.notEmpty(data))
        {
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null)
            {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd()))
                {
                    String functions = AnalysisUtil.GetStringData(data, "functions");

                    // houseIndex stays -1 until a room row is tapped. The parsed functions are
                    // stored in that room's slot.
                    if (houseIndex != -1)
                    {
                        List<HouseChooInfo> houseChooInfoList = parseList(functions);
                        setAllHouseList(houseIndex, houseChooInfoList);
                    }
                    if (allHouseList != null && allHouseList.size() > 0)
                    {
                        // Shows the function list of the currently selected room.
                        adapter.updataLists(allHouseList.get(houseIndex), true);
                    }
                } else
                {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    public List<HouseChooInfo> parseList(String str)
    {
        List<HouseChooInfo> list = new ArrayList<HouseChooInfo>();
        if (!StringUtils.notEmpty(str))
        {
            return list;
        }
        // Uses the same TypeReference technique as parseObjectList, here for HouseChooInfo
        // elements.
        return JSON.parseObject(str, new TypeReference<List<HouseChooInfo>>()
        {

        });
    }

    /**
     * Replaces the slot at houseIndex2 in place, so the slots stay in the same order as
     * houseHaveInfoList. An index outside the list, or an empty list, leaves everything unchanged.
     */
    public void setAllHouseList(int houseIndex2, List<HouseChooInfo> houseChooInfoList)
    {
        if (allHouseList != null && allHouseList.size() > 0)
        {
            for (int i = 0; i < allHouseList.size(); i++)
            {
                if (i == houseIndex2)
                {
                    allHouseList.remove(i);
                    allHouseList.add(i, houseChooInfoList);
                }
            }
        }
    }

    /**
     * Works as a cache by room index. A non-empty slot is shown without a request, while an empty
     * slot triggers a fetch. A room whose fetch returned no functions is therefore fetched again
     * on each tap.
     */
    private void setListArray(String tokenId, String roomTypeId, int index)
    {
        List<HouseChooInfo> list = allHouseList.get(index);
        if (list != null && list.size() > 0)
        {
            this.adapter.addOldLists(list, true);
        } else
        {
            getHouseMeichList(tokenId, roomTypeId);
        }
    }

    View.OnClickListener listener     = new View.OnClickListener()
                                      {
                                          @Override
                                          public void onClick(View v)
                                          {
                                              switch (v.getId())
                                              {
                                              case R.id.imgLeft:
                                              case R.id.imgLeftmode:
                                                  finish();
                                                  break;
                                              default:
                                                  break;
                                              }
                                          }
                                      };
    /**
     * Tag, room type and room id of the most recently tapped room row.
     */
    String                            houseName       = "";
    String                            roomTypeId      = "";
    String                            roomId          = "";
    /**
     * One row view per room, in room order, so a row's index equals the id it was given.
     */
    ArrayList<RelativeLayout>         itemBackGroud_List = new ArrayList<RelativeLayout>();
    ArrayList<HouseChooInfo>          listStr         = new ArrayList<HouseChooInfo>();

    String                            homeTypeId      = "";
    String                            name            = "";
    String                            tokenId         = "";
    int                               houseIndex      = -1;
    @ViewInject(R.id.house_types)
    TextView                          house_types;
    @ViewInject(R.id.content_linearlayout)
    LinearLayout                      content_linearlayout;
    @ViewInject(R.id.choosemese_list)
    XListView                         choosemese_list;
    HouseContentListAdapter           adapter;
    // 适配器回调的消息在此不做处理
    @SuppressLint("HandlerLeak")
    Handler                           handler         = new Handler()
                                                      {
                                                          @Override
                                                          public void handleMessage(Message msg)
                                                          {
                                                          }
                                                      };
    /**
     * One function list per room, kept parallel to houseHaveInfoList. It starts empty and gets one
     * empty slot per room in setHousesContentItem.
     */
    List<List<HouseChooInfo>>         allHouseList;
    List<HouseHaveInfo>               houseHaveInfoList;

    /**
     * Filled by getHouseBackInfoList with one summary per room.
     */
    ArrayList<PayForBackInfo>         payForBackInfoList = new ArrayList<PayForBackInfo>();

    @Override
    public void onListViewRefresh(XListView listView)
    {
    }

    @Override
    public void onListViewLoadMore(XListView listView)
    {
    }

    @Override
    @OnClick({
        R.id.confirm_button
    })
    public void onClick(View v)
    {
        int ids = v.getId();
        switch (ids)
        {
        case R.id.confirm_button:
            // Both lists are put into the result bundle as Serializable values.
            ArrayList<HouseBackInfo> houseBackInfoList = getHouseBackInfoList();
            // 返回所选功能信息
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseBackInfoList", houseBackInfoList);
            bundle.putSerializable("payForBackInfoList", payForBackInfoList);
            intent.putExtras(bundle);
            ChooseMeichessActivity.this.setResult(RESULT_OK_HOUISE_CHOO, intent);
            finish();
            break;
        default:
            break;
        }
        // Runs after the switch for every click. A room row's id is its index, so tapping the
        // third row gives id 2, which sets houseIndex to 2 and loads that room's functions.
        for (int i = 0; i < houseHaveInfoList.size(); i++)
        {
            if (i == ids)
            {
                // houseIndex must be set before setListArray, because disposData reads it when the
                // fetched list arrives.
                houseIndex = i;
                setItemBackGroud(ids);
                houseName = houseHaveInfoList.get(i).getTag();
                roomId = houseHaveInfoList.get(i).getRoomId();
                roomTypeId = houseHaveInfoList.get(i).getRoomTypeId();
                setListArray(tokenId, roomTypeId, houseIndex);
            }
        }

    }

    /**
     * Walks the rooms by index and reads each room's data from houseHaveInfoList at the same
     * index, so both lists must have the same length and order. Only functions with a positive
     * number produce entries. A price that is not numeric makes parseDouble throw.
     */
    @NonNull
    private ArrayList<HouseBackInfo> getHouseBackInfoList()
    {
        ArrayList<HouseBackInfo> houseBackInfoList = new ArrayList<HouseBackInfo>();
        for (int i = 0; i < allHouseList.size(); i++)
        {
            List<HouseChooInfo> lis = allHouseList.get(i);
            String rtid = houseHaveInfoList.get(i).getRoomTypeId();
            String tag = houseHaveInfoList.get(i).getTag();
            String roomId = houseHaveInfoList.get(i).getRoomId();
            String content = "";
            for (int j = 0; j < lis.size(); j++)
            {
                int nu = lis.get(j).getNumber();
                if (nu > 0)
                {
                    String fcid = lis.get(j).getFunctionId();
                    String name = lis.get(j).getName();
                    double price = Double.parseDouble(lis.get(j).getPrice());
                    HouseBackInfo info = new HouseBackInfo(rtid, tag, roomId, fcid, name, nu, price);
                    houseBackInfoList.add(info);
                    // For example, functions A×2, B×0 and C×1 give the content "Ax2,Cx1,",
                    // trailing comma included.
                    content = content + name + "x" + nu + ",";
                }
            }
            // One summary is added for every room, including rooms with nothing chosen, whose
            // content is "".
            PayForBackInfo pinfo = new PayForBackInfo(rtid, tag, content);
            payForBackInfoList.add(pinfo);
        }
        return houseBackInfoList;
    }

    /**
     * Rebuilds the room rows from houseHaveInfoList. Each row gets its index as view id and this
     * activity as click listener, and each room adds an empty function slot.
     */
    protected void setHousesContentItem()
    {
        content_linearlayout.removeAllViews();
        itemBackGroud_List.clear();
        if (houseHaveInfoList != null && houseHaveInfoList.size() > 0)
        {
            for (int i = 0; i < houseHaveInfoList.size(); i++)
            {
                View v = LayoutInflater.from(ChooseMeichessActivity.this).inflate(R.layout.housetypelist_item, null);
                RelativeLayout rela_itemall = (RelativeLayout) v.findViewById(R.id.type_rela);
                TextView type_name = (TextView) v.findViewById(R.id.type_name);
                type_name.setText(houseHaveInfoList.get(i).getTag());
                // The index used as id is what onClick and setItemBackGroud compare against.
                rela_itemall.setId(i);
                rela_itemall.setOnClickListener(this);
                itemBackGroud_List.add(rela_itemall);
                content_linearlayout.addView(v);
                allHouseList.add(new ArrayList<HouseChooInfo>());
            }
        }
    }

    /**
     * Marks the row at index ids with the highlight colour and resets every other row to #ffffff.
     */
    private void setItemBackGroud(int ids)
    {
        for (int i = 0; i < itemBackGroud_List.size(); i++)
        {
            if (i == ids)
            {
                itemBackGroud_List.get(ids).setBackgroundColor(Color.parseColor("#3bd69f"));
            } else
            {
                itemBackGroud_List.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
}

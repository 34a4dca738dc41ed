/*
 * Collects a free-trial application: name, age, phone, email, address, a region from
 * ChooseCitysActivity, a house type from HouseChooseActivity, a one-, two- or three-year term and
 * agreement to the terms. Clicks go to onClick, which opens the picker screens with request codes
 * 101, 1001 and 1011 and switches the year boxes. onActivityResult stores each picker's reply in
 * fields, branching on the same codes. homeTypeId and name are filled only by the 1001 reply, and
 * both the 1011 picker and checkimation refuse to proceed until they are set, so the house type
 * must be chosen first.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.PayForBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.util.ArrayList;

/**
 * 申请免费试用
 */
@ContentView(R.layout.activity_mianfeiuse)
public class MianFeiUseActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;
    @ViewInject(R.id.useremeil)
    EditText useremeil;
    @ViewInject(R.id.username_register)
    EditText username_register;
    @ViewInject(R.id.userssq)
    TextView userssq;
    @ViewInject(R.id.userage_register)
    EditText userage_register;
    @ViewInject(R.id.userhxxz_lin)
    LinearLayout userhxxz_lin;
    @ViewInject(R.id.choose_text)
    TextView choose_text;
    @ViewInject(R.id.userphonenumber)
    EditText userphonenumber;
    @ViewInject(R.id.address_all)
    EditText address_all;
    @ViewInject(R.id.checkbox_oney)
    CheckBox checkbox_oney;//1年
    @ViewInject(R.id.checkbox_twoy)
    CheckBox checkbox_twoy;//2年
    @ViewInject(R.id.checkbox_threey)
    CheckBox checkbox_threey;// 3年
    @ViewInject(R.id.agree_checkbox_register)
    CheckBox agree_checkbox_register;// 同意协议
    @ViewInject(R.id.agree_treaty_register)
    TextView agree_treaty_register;// 使用条款
    @ViewInject(R.id.user_xaddress)
    EditText user_xaddress;

    /**
     * Both start empty and change only in the 1001 branch of onActivityResult; while either is
     * empty, the 1011 picker and submission are refused.
     */
    public String homeTypeId = "";
    public String name = "";
    /**
     * Term code of the checked year box, "1Y", "2Y" or "3Y"; it is "1Y" until a year box is
     * clicked.
     */
    public String yeasType = "1Y";
    /**
     * Region names from the 101 reply; countyname is set to an empty string when the picker's city
     * and district are equal.
     */
    String cityname, provincename, countyname;
    /**
     * Filled from the 1011 reply by unchecked casts of the serialized extras.
     */
    ArrayList<HouseBackInfo> houseBackInfoList;
    ArrayList<PayForBackInfo> payForBackInfoList;
    /**
     * Region codes are stored from every non-null 101 reply, even when the names are then rejected
     * by the null check.
     */
    String provincenamecode, citynamecode, countynamecode;
    /**
     * Title-bar handler: either left-image id closes the screen, and textRight opens
     * IntelligentHomeActivity.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;
                case R.id.textRight:
                    startingActivity(IntelligentHomeActivity.class);
                    break;

            }
        }
    };

    @Override
    public void initData() {
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "申请免费试用", -1, null, null, listener);
        // Registers this activity for the house-type row, the year boxes and the terms link; the
        // same ids also appear in the @OnClick list below.
        userhxxz_lin.setOnClickListener(this);
        checkbox_oney.setOnClickListener(this);
        checkbox_twoy.setOnClickListener(this);
        checkbox_threey.setOnClickListener(this);
        agree_treaty_register.setOnClickListener(this);
        // Only a warning toast; the form stays usable without a network.
        if (!NetWorkUtil.checkNetworkAvailable(this))
            ToastUtil.showToast("当前网络不可用");
    }

    /**
     * Checks fields top to bottom and stops at the first problem, showing that one toast and
     * returning false; it returns true only when every check passes. For example, a filled name
     * with an empty age shows "年龄不能为空" and never reaches the phone check. Phone and email are
     * checked for emptiness before format, so an empty field gets its own message.
     */
    private boolean checkimation() {
        boolean boo = false;
        if (StringUtils.isEmpty(username_register.getText().toString().trim()))
            ToastUtil.showToast("姓名不能为空");
        else if (StringUtils.isEmpty(userage_register.getText().toString().trim()))
            ToastUtil.showToast("年龄不能为空");
        else if (StringUtils.isEmpty(userphonenumber.getText().toString().trim()))
            ToastUtil.showToast("手机号不能为空");
        else if (!StringUtils.isMobileNo(userphonenumber.getText().toString().trim()))
            ToastUtil.showToast("请输入正确的手机号码");
        else if (StringUtils.isEmpty(useremeil.getText().toString().trim()))
            ToastUtil.showToast("邮箱不能为空");
        else if (!StringUtils.isEmailOther(useremeil.getText().toString().trim()))
            ToastUtil.showToast("请输入正确的邮箱");
        else if (StringUtils.isEmpty(address_all.getText().toString().trim()))
            ToastUtil.showToast("详细地址不能为空");
        else if (StringUtils.isEmpty(homeTypeId) || StringUtils.isEmpty(name))
            ToastUtil.showToast("请先选择户型");
        else if (!agree_checkbox_register.isChecked()) {
            ToastUtil.showToast("请先阅读《益家通使用协议》");
        } else {
            boo = true;
        }
        return boo;
    }

    /**
     * useratssq_lin, userznlrxz_lin and confirm_button reach this method only through this
     * annotation, because initData does not register them.
     */
    @OnClick({R.id.useratssq_lin, R.id.userhxxz_lin, R.id.userznlrxz_lin, R.id.checkbox_oney, R.id.checkbox_twoy,
            R.id.checkbox_threey, R.id.agree_treaty_register, R.id.confirm_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.useratssq_lin:
                Intent intents = new Intent();
                intents.setClass(this, ChooseCitysActivity.class);
                Bundle bunders = new Bundle();
                bunders.putString("from", "BuyGoodsYActivity");
                intents.putExtras(bunders);
                // Request code 101 sends the picker's reply to the region branch of
                // onActivityResult.
                startActivityForResult(intents, 101);
                break;
            case R.id.userhxxz_lin:
                Intent intent = new Intent();
                intent.setClass(this, HouseChooseActivity.class);
                // Request code 1001 sends the reply to the branch that sets homeTypeId and name.
                startActivityForResult(intent, 1001);
                break;
            case R.id.userznlrxz_lin:
                // The 1011 picker is given the chosen house type's id and name, so it opens only
                // after one has been picked.
                if (StringUtils.notEmpty(homeTypeId) && StringUtils.notEmpty(name)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, ChooseMeichessActivity.class);
                    intent1.putExtra("homeTypeId", homeTypeId);
                    intent1.putExtra("name", name);
                    startActivityForResult(intent1, 1011);
                } else
                    ToastUtil.showToast("请先选择户型");
                break;
            case R.id.checkbox_oney:
                // A CheckBox toggles itself before this handler runs, so the tapped box is forced
                // back to checked and the other two are cleared. This keeps exactly one term
                // selected, even when the already-checked box is tapped again.
                checkbox_oney.setChecked(true);
                checkbox_twoy.setChecked(false);
                checkbox_threey.setChecked(false);
                yeasType = "1Y";
                break;
            case R.id.checkbox_twoy:
                checkbox_oney.setChecked(false);
                checkbox_twoy.setChecked(true);
                checkbox_threey.setChecked(false);
                yeasType = "2Y";
                break;
            case R.id.checkbox_threey:
                checkbox_oney.setChecked(false);
                checkbox_twoy.setChecked(false);
                checkbox_threey.setChecked(true);
                yeasType = "3Y";
                break;

            case R.id.agree_treaty_register:
                this.startingActivity(UseProtocolActivity.class);
                break;

            case R.id.confirm_button:
                // The submit toast appears only after every validation step passes.
                if (checkimation()) {
                    ToastUtil.showToast("提交");
                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so each branch acts whenever data is non-null, whatever
        // result the picker reported.
        switch (requestCode) {
            case 1011:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    houseBackInfoList = (ArrayList<HouseBackInfo>) bundle.getSerializable("houseBackInfoList");
                    payForBackInfoList = (ArrayList<PayForBackInfo>) bundle.getSerializable("payForBackInfoList");
                }
                break;
            case 101:
                if (data != null) {
                    String province, municipal, carer;
                    Bundle bundle = data.getExtras();
                    province = bundle.getString("province");
                    municipal = bundle.getString("city");
                    carer = bundle.getString("district");
                    provincenamecode = bundle.getString("province_code");
                    citynamecode = bundle.getString("city_code");
                    countynamecode = bundle.getString("district_code");
                    // The text turns black as soon as a reply arrives, before the null check on
                    // the names.
                    userssq.setTextColor(Color.BLACK);
                    // If any of the three names is null, the displayed text and stored names stay
                    // as they were.
                    if (province != null && municipal != null && carer != null) {
                        // Example: province "P", city "C" and district "C" show "PC" with an empty
                        // countyname, while district "D" shows "PCD".
                        if (municipal.equals(carer)) {
                            userssq.setText(province + municipal);
                            provincename = province;
                            cityname = municipal;
                            countyname = "";
                        } else {
                            userssq.setText(province + municipal + carer);
                            provincename = province;
                            cityname = municipal;
                            countyname = carer;
                        }
                    }
                }
                break;
            case 1001:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // These two values unlock the 1011 picker and the house-type validation step;
                    // choose_text shows the chosen name.
                    homeTypeId = bundle.getString("homeTypeId");
                    name = bundle.getString("name");
                    choose_text.setText(name);
                }
                break;
        }
    }
}

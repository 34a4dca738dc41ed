/*
 * Collects a consultation request under the title 招商咨询: name, mobile, email, address and a one-,
 * two- or three-year choice. initData connects the title bar, the submit button and the year boxes
 * to onClick. onClick keeps exactly one year box checked, stores its number in yeasType, and runs
 * checkimation when the button is pressed.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_mustbuytv)
public class MustBuyTVActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.phone_mobil)
    EditText phone_mobil;
    @ViewInject(R.id.emeil)
    EditText emeil;
    @ViewInject(R.id.address)
    EditText address;
    @ViewInject(R.id.checkbox_oney)
    CheckBox checkbox_oney;
    @ViewInject(R.id.checkbox_twoy)
    CheckBox checkbox_twoy;
    @ViewInject(R.id.checkbox_threey)
    CheckBox checkbox_threey;
    @ViewInject(R.id.username_register)
    EditText username_register;
    @ViewInject(R.id.yousaid)
    EditText yousaid;
    /**
     * Not injected: findViewById in initData assigns it, so it stays null until initData has run.
     */
    Button confirm_button;
    /**
     * Year count of the checked box, 1, 2 or 3; it is 1 until a year box is clicked.
     */
    public int yeasType = 1;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgLeft:
                case R.id.imgLeftmode:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initData() {
        initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "招商咨询", -1, null, null, listener);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        confirm_button.setOnClickListener(this);
        checkbox_oney.setOnClickListener(this);
        checkbox_twoy.setOnClickListener(this);
        checkbox_threey.setOnClickListener(this);

        // Only a warning toast; the form remains usable offline.
        if (!NetWorkUtil.checkNetworkAvailable(MustBuyTVActivity.this))
            ToastUtil.showToast("当前网络不可用");
    }

    /**
     * Stops at the first failing field, shows its toast and returns false; it returns true only
     * when all checks pass. Mobile and email are checked for emptiness before format, so an empty
     * mobile shows "手机号不能为空" rather than "请输入正确的手机号码". Only name, mobile, email and address are
     * checked.
     */
    private boolean checkimation() {
        boolean boo = false;
        if (StringUtils.isEmpty(username_register.getText().toString().trim()))
            ToastUtil.showToast("姓名不能为空");
        else if (StringUtils.isEmpty(phone_mobil.getText().toString().trim()))
            ToastUtil.showToast("手机号不能为空");
        else if (!StringUtils.isMobileNo(phone_mobil.getText().toString().trim()))
            ToastUtil.showToast("请输入正确的手机号码");
        else if (StringUtils.isEmpty(emeil.getText().toString().trim()))
            ToastUtil.showToast("邮箱不能为空");
        else if (!StringUtils.isEmailOther(emeil.getText().toString().trim()))
            ToastUtil.showToast("请输入正确的邮箱");
        else if (StringUtils.isEmpty(address.getText().toString().trim()))
            ToastUtil.showToast("详细地址不能为空");

        else {
            boo = true;
        }
        return boo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_oney:
                // The CheckBox has already toggled itself when this runs, so the tapped box is
                // forced back to checked and the other two are cleared, keeping exactly one
                // selected.
                checkbox_oney.setChecked(true);
                checkbox_twoy.setChecked(false);
                checkbox_threey.setChecked(false);
                yeasType = 1;
                break;
            case R.id.checkbox_twoy:
                checkbox_oney.setChecked(false);
                checkbox_twoy.setChecked(true);
                checkbox_threey.setChecked(false);
                yeasType = 2;
                break;
            case R.id.checkbox_threey:
                checkbox_oney.setChecked(false);
                checkbox_twoy.setChecked(false);
                checkbox_threey.setChecked(true);
                yeasType = 3;
                break;
            case R.id.confirm_button:
                if (checkimation()) {

                }
                break;
        }
    }
}

/*
 * Maps request keys to URLs and raw response text to typed response objects. Keys are relative
 * paths appended to CommonConfig.getBASE_URL(), except for the absolute checkOnline URL, which
 * getAddressByKey returns as is. parser picks a BaseResp subclass per key, and json2Resp fills it
 * with fastjson, falling back to an empty instance so parser never returns null. The constructor
 * sets the singleton, so init() must run before getInstance(), which returns null until then.
 */
package com.velrimex.library.service;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velrimex.library.CommonConfig;
import com.velrimex.library.bean.resp.AppMainResp;
import com.velrimex.library.bean.resp.AppMobileValResp;
import com.velrimex.library.bean.resp.AppOfferdetailResp;
import com.velrimex.library.bean.resp.AppOffersResp;
import com.velrimex.library.bean.resp.AppRegisterResp;
import com.velrimex.library.bean.resp.ApploginResp;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.CheckDataResp;
import com.velrimex.library.bean.resp.DevCallResp;
import com.velrimex.library.bean.resp.DevIndexResp;
import com.velrimex.library.bean.resp.DevLoginResp;
import com.velrimex.library.bean.resp.DevRegisterResp;
import com.velrimex.library.bean.resp.DevUserOnlineResp;
import com.velrimex.library.bean.resp.DevicesResp;
import com.velrimex.library.bean.resp.RYTokenResp;
import com.velrimex.library.bean.resp.VeriftcodeResp;

/**
 * 网络服务接口
 */
public class Service {
    // 地址.
    public static final String key_app_register = "app/user/register";
    public static final String key_app_login = "app/user/login";
    /**
     * key_app_logout, both push-ID keys, key_dev_logout and key_app_opendoor have no branch in
     * parser, so their responses parse as plain BaseResp.
     */
    public static final String key_app_logout = "app/user/logout";
    public static final String key_app_setpushid = "app/push/set_push_id";
    public static final String key_app_mobileVal = "app/user/mobile_validate";//APP验证手机是否存在
    public static final String key_app_veriftcode = "sms/request_verify_code";//APP短信验证码
    public static final String key_app_devices = "app/user/list_device";//APP设备列表
    public static final String key_app_offers = "app/offer/list";//APP优惠券列表
    public static final String key_app_offerdetail = "app/offer/detail";//APP优惠券详情
    public static final String key_app_main = "app/ad/main";//APP主页广告
    public static final String key_app_check = "app/version/check";//APP新版本检查
    public static final String key_app_token = "app/rong/get_token";//获取 融云token
    public static final String key_app_opendoor = "app/ring/open_door";//呼叫 设备远程开门

    public static final String key_dev_register = "device/user/register";//门口机注册地址
    public static final String key_dev_login = "device/user/login";//门口机登录地址
    public static final String key_dev_setpushid = "device/push/set_push_id";//门口机设置推送ID
    public static final String key_dev_logout = "device/user/logout";//门口机注销地址
    /**
     * The only absolute key; getAddressByKey, NetworkUtils and parser all compare against it by
     * string equality.
     */
    public static final String key_dev_userOnline = "https://api.cn.ronghub.com/user/checkOnline.json";//融云用户在线状态查询
    public static final String key_dev_call = "device/ring/request";//门口机视频呼叫手机
    public static final String key_dev_index = "device/ad/get";//门口机主页广告更新
    public static final String key_dev_token = "device/rong/get_token";//获取 融云token

    /**
     * Joins by plain concatenation, so the base URL must end with a separator when url does not
     * start with one.
     */
    public final String getImageUrl(String url) {
        return CommonConfig.getBASE_URL() + url;
    }

    /**
     * Each construction replaces the static instance, so calling init() again swaps the object
     * that getInstance() returns.
     */
    public Service() {
        mService = this;
    }

    private static Service mService = null;

    public synchronized static Service getInstance() {
        return mService;
    }

    public static void init() {
        new Service();
    }

    /**
     * 通过key获取服务地址
     * @param key
     * @return
     */
    public String getAddressByKey(String key) {
        // Builds the base-prefixed address first, then overrides it for the checkOnline key,
        // because that key is already a full URL. A null key throws NullPointerException at
        // equals.
        String address = CommonConfig.getBASE_URL() + key;
        if(key.equals(key_dev_userOnline)) address = key;
        return address;
    }

    public BaseResp parser(String key, String respData) {
        BaseResp resp = null;
        // The constant is on the left of equals, so a null key falls through to BaseResp instead
        // of throwing.
        if (key_dev_register.equals(key)) {
            resp = json2Resp(respData, DevRegisterResp.class);
        } else if (key_dev_login.equals(key)) {
            resp = json2Resp(respData, DevLoginResp.class);
        } else if (key_dev_userOnline.equals(key)) {
            resp = json2Resp(respData, DevUserOnlineResp.class);
        } else if (key_dev_call.equals(key)) {
            resp = json2Resp(respData, DevCallResp.class);
        } else if (key_dev_index.equals(key)) {
            resp = json2Resp(respData, DevIndexResp.class);
        } else if (key_dev_token.equals(key)||key_app_token.equals(key)) {
            // Both token keys share RYTokenResp.
            resp = json2Resp(respData, RYTokenResp.class);
        }  else if (key_app_register.equals(key)) {
            resp = json2Resp(respData, AppRegisterResp.class);
        } else if (key_app_login.equals(key)) {
            resp = json2Resp(respData, ApploginResp.class);
        } else if (key_app_mobileVal.equals(key)) {
            resp = json2Resp(respData, AppMobileValResp.class);
        } else if (key_app_veriftcode.equals(key)) {
            resp = json2Resp(respData, VeriftcodeResp.class);
        } else if (key_app_devices.equals(key)) {
            resp = json2Resp(respData, DevicesResp.class);
        } else if (key_app_offers.equals(key)) {
            resp = json2Resp(respData, AppOffersResp.class);
        } else if (key_app_offerdetail.equals(key)) {
            resp = json2Resp(respData, AppOfferdetailResp.class);
        } else if (key_app_main.equals(key)) {
            resp = json2Resp(respData, AppMainResp.class);
        }else if (key_app_check.equals(key)) {
            resp = json2Resp(respData, CheckDataResp.class);
        } else {
            // Keys without a branch still yield a BaseResp carrying the common fields.
            resp = json2Resp(respData, BaseResp.class);
        }
        // Stamps the request key, so a listener shared by several requests can tell which one
        // answered.
        resp.setKey(key);
        return resp;
    }

    /**
     * 绑定json到resp
     *
     * @param json
     * @param cls
     * @return
     */
    private BaseResp json2Resp(String json, @NonNull Class cls) {
        BaseResp ret = null;
        try {
            // A null json, which is what a failed request delivers, skips parsing. A parse error
            // is logged and falls through to the fallback below.
            if (json != null) {
                ret = (BaseResp) JSON.parseObject(json, cls);
            }
        } catch (Exception e) {
            Log.e( "Service",e.getMessage() );
        }
        if (ret == null) {
            try {
                // The fallback uses the public no-arg constructor of cls, and a plain BaseResp if
                // that fails. The result may therefore have every field unset, and callers must
                // inspect its fields, not test for null, to detect failure.
                ret = (BaseResp) cls.newInstance();
            } catch (Exception e) {
                ret = new BaseResp();
            }
        }
        return ret;
    }

}

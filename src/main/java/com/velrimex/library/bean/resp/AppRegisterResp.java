package com.velrimex.library.bean.resp;

/**
 * APP注册的回应，只用到公共字段
 */
public class AppRegisterResp extends BaseResp {
}

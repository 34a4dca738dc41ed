package com.velrimex.library.bean.resp;

/**
 * 门口机注册的回应，只用到公共字段
 */
public class DevRegisterResp extends BaseResp {
}

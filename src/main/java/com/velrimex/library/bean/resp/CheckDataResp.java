package com.velrimex.library.bean.resp;

/**
 * APP新版本检查的回应，只用到公共字段
 */
public class CheckDataResp extends BaseResp {
}

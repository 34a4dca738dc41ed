package com.velrimex.library.bean.resp;

/**
 * APP优惠券列表的回应，只用到公共字段
 */
public class AppOffersResp extends BaseResp {
}

package com.velrimex.library.bean.resp;

/**
 * 融云用户在线状态查询的回应，只用到公共字段
 */
public class DevUserOnlineResp extends BaseResp {
}

package com.velrimex.library.bean.vo;

/**
 * 优惠券列表项（列表只按类型引用它）
 */
public class Offer {
}

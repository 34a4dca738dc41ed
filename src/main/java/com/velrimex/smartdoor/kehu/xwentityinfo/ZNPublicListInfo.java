package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 智能公共列表的一项（列表目前总是空的，没有字段被读取）
 */
public class ZNPublicListInfo {
}

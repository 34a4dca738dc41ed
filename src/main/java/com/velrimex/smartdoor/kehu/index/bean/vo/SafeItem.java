package com.velrimex.smartdoor.kehu.index.bean.vo;

import com.velrimex.smartdoor.kehu.xwentityinfo.MonitorInfo;

/**
 * 家庭安全列表的一项：和监控列表的一项一样，有名称、说明和编号
 */
public class SafeItem extends MonitorInfo {
}

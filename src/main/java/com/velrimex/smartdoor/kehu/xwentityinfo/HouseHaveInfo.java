package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 户型方案里的一个房间（app/homeplan/get 的 homePlan.rooms），字段同 UserHomeTypeInfo
 */
public class HouseHaveInfo extends UserHomeTypeInfo {
}

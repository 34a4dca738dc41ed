/*
 * Bean holding one plate number as text, so a list of these can be serialized to JSON and read
 * back.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 用过的车牌号（下拉历史），以 JSON 存在偏好 clhp_list 里：fastjson 写、Gson 读
 */
public class CarNumMuneInfo {
    private String carName;

    /**
     * No-argument constructor so a JSON reader can create an empty instance and then fill carName.
     */
    public CarNumMuneInfo() {
    }

    public CarNumMuneInfo(String carName) {
        this.carName = carName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}

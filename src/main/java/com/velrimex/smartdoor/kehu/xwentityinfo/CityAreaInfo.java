/*
 * Plain bean for an area, where the code is kept as a string and never parsed or checked here.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 地区选择列表的一项：地区名和地区码
 */
public class CityAreaInfo {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

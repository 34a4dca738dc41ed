package com.velrimex.smartdoor.kehu.index.bean.vo;

/**
 * 家庭安全列表的一项
 */
public class SafeItem {
    private String name;
    private String desc;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Mutable bean for one camera entry, with no validation of its fields.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 监控列表里的一台摄像头：名称、地址说明和设备编号
 */
public class MonitorInfo {
    private String name;
    private String desc;
    /**
     * MonitorAdapter passes this value as the "ipc_sn" extra when a row is tapped, so it must be
     * the device serial number.
     */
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

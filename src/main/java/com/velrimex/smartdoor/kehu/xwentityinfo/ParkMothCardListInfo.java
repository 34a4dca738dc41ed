/*
 * Mutable bean for one parking card, where the times are plain strings with no parsing or ordering
 * check.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 一张停车月卡：办理、开始、到期时间
 */
public class ParkMothCardListInfo {
    /**
     * An int, so it reads 0 until setId is called.
     */
    private int id;
    /**
     * The mixed naming of create_time, startTime and end_time carries over to the getters and
     * setters, so any code or parser matching these names must use them exactly.
     */
    private String create_time;
    private String startTime;
    private String end_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}

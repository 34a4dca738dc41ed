/*
 * Holds two string values, retime and retel, both set by the constructor and then read or replaced
 * one at a time through plain getters and setters.
 */
package com.velrimex.smartdoor.kehu.grzx.bean.vo;

public class Myrepair {
    private String retime;
    private String retel;

    public Myrepair(String retime, String retel) {
        this.retime = retime;
        this.retel = retel;
    }

    public String getRetime() {
        return retime;
    }

    public void setRetime(String retime) {
        this.retime = retime;
    }

    public String getRetel() {
        return retel;
    }

    public void setRetel(String retel) {
        this.retel = retel;
    }
}

/*
 * Models one switchable function of a device as a mutable bean. Its names and ids are strings, its
 * value is kept as a string state, and alongside them sit a boolean light_on and an isEdit flag.
 * Every field is set independently through the full constructor or the setters.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

public class IntellTurnOnOffInfo {
    private String functionName;//属性名
    private String functionId;//属性id
    private String tag;
    private String iotId;//属性iotid
    private String state;//属性的值
    /**
     * This flag is stored apart from state, and nothing here keeps the two in agreement, so a
     * caller changing one must update the other.
     */
    private boolean light_on;//开关的状态 有开和关
    private boolean isEdit;

    public IntellTurnOnOffInfo(){}

    /**
     * Stores all seven arguments as given, in field order, with no null checks.
     */
    public IntellTurnOnOffInfo(String functionName, String functionId, String tag, String iotId, String state, boolean light_on, boolean isEdit) {
        this.functionName = functionName;
        this.functionId = functionId;
        this.tag = tag;
        this.iotId = iotId;
        this.state = state;
        this.light_on = light_on;
        this.isEdit = isEdit;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The accessor keeps the underscore, giving the pair isLight_on and setLight_on.
     */
    public boolean isLight_on() {
        return light_on;
    }

    public void setLight_on(boolean light_on) {
        this.light_on = light_on;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * The is prefix is dropped, so the accessor pair is isEdit and setEdit over the field isEdit.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}

/*
 * Holds one repair record as a Serializable bean: its id, item, time and state are strings, and an
 * isPublic flag sits with them. Times and states stay as raw strings, so any parsing, sorting or
 * state comparison happens outside this class.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import java.io.Serializable;

public class MaintainListInfo implements Serializable {
    /**
     * Kept at 1 so stored serialized copies still load. An incompatible change to the fields
     * breaks reading older copies.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Leaves every string null and isPublic false.
     */
    public MaintainListInfo(){

    }

    /**
     * repairTime and repairState are adjacent String parameters, so swapping them still compiles
     * without error.
     */
    public MaintainListInfo(String repairId, String repairItem, boolean isPublic, String repairTime, String repairState) {
        this.repairId = repairId;
        this.repairItem = repairItem;
        this.isPublic = isPublic;
        this.repairTime = repairTime;
        this.repairState = repairState;
    }

    private String repairId;
    private String repairItem;
    private boolean isPublic;
    private String repairTime;
    private String repairState;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairItem() {
        return repairItem;
    }

    public void setRepairItem(String repairItem) {
        this.repairItem = repairItem;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * The parameter is named aPublic because public is a reserved word. The accessor pair is
     * isPublic and setPublic.
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairState() {
        return repairState;
    }

    public void setRepairState(String repairState) {
        this.repairState = repairState;
    }
}

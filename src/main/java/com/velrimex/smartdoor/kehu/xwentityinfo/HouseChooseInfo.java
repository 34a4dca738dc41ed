/*
 * Carries one selectable entry as a mutable Serializable bean: a homeTypeId, a name and a rooms
 * string, plus the isChecked and isVisibilited flags. Nothing here makes sure only one entry is
 * checked, and nothing ties the two flags together, so callers change each one through its setter.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import java.io.Serializable;

public class HouseChooseInfo implements Serializable {
    /**
     * Fixed at 1 so serialized copies keep matching this class. Changing the fields incompatibly
     * makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All strings start null and both flags false.
     */
    public HouseChooseInfo(){}

    public HouseChooseInfo(String homeTypeId, String name, String rooms, boolean isChecked, boolean isVisibilited) {
        this.homeTypeId = homeTypeId;
        this.name = name;
        this.rooms = rooms;
        this.isChecked = isChecked;
        this.isVisibilited = isVisibilited;
    }

    private String homeTypeId;
    private String name;
    private String rooms;
    private boolean isChecked;
    private boolean isVisibilited;

    public String getHomeTypeId() {
        return homeTypeId;
    }

    public void setHomeTypeId(String homeTypeId) {
        this.homeTypeId = homeTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The accessors drop the field's is prefix. Accessor-based mapping therefore sees a property
     * called checked, while the field itself is isChecked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isVisibilited() {
        return isVisibilited;
    }

    public void setVisibilited(boolean visibilited) {
        isVisibilited = visibilited;
    }
}

/*
 * Adds a single UI flag, checked, to the Devices data; it starts false and changes only through
 * setChecked.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import com.velrimex.library.bean.vo.Devices;

/**
 * 智能门禁列表的一项：门禁设备信息，加上界面用的开门状态
 */
public class ZNMenJinListInfo extends Devices {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

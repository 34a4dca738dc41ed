/*
 * Response extending BaseResp with one list of Devices. The list is declared as the concrete
 * ArrayList type, so setList accepts only ArrayList instances.
 */
package com.velrimex.library.bean.resp;

import com.velrimex.library.bean.vo.Devices;

import java.util.ArrayList;

public class DevicesResp extends BaseResp{
    private ArrayList<Devices> list;

    public ArrayList<Devices> getList() {
        return list;
    }

    public void setList(ArrayList<Devices> list) {
        this.list = list;
    }
}

package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 弹出列表（MyPopupwindow）里的一个选项：序号和名称
 */
public class ExchesListInfo {
    /**
     * Both values are set once by the constructor, and getName supplies the option's text.
     */
    private int id;
    private String name;

    public ExchesListInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

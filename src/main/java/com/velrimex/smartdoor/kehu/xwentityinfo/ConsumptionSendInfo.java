package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 首页推荐列表的一项：有网络图片地址时用地址，否则用本地图片资源
 */
public class ConsumptionSendInfo {
	/**
	 * Set once by the constructor with no setters, so an instance does not change after it is
	 * built.
	 */
	private String logo;
	private String title;
	private String content;
	private String time;
	/**
	 * A resource id, unlike logo, which holds an address string.
	 */
	private int imgRes;

	public ConsumptionSendInfo(String logo, String title, String content, String time, int imgRes) {
		this.logo = logo;
		this.title = title;
		this.content = content;
		this.time = time;
		this.imgRes = imgRes;
	}

	public String getLogo() {
		return logo;
	}

	public int getImgRes() {
		return imgRes;
	}
}

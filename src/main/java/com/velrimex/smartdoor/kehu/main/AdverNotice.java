/*
 * Immutable pair of a headline and its short tag; both values are fixed by the constructor and
 * only read back through the getters.
 */
package com.velrimex.smartdoor.kehu.main;

/**
 * 滚动快讯的一条：标题和标签（如“最新”、“HOT”）
 */
public class AdverNotice {
	private String title;
	private String label;

	public AdverNotice(String title, String label) {
		this.title = title;
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}
}

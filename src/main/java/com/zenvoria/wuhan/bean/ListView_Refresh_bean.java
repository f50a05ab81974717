package com.zenvoria.wuhan.bean;

/**
 * 下拉刷新列表的一条数据
 */
public class ListView_Refresh_bean {
	/**
	 * Every field stays null, and maxNum stays 0, until its setter runs. Nothing here checks the
	 * values.
	 */
	private String name;
	private String desc;
	private String url;
	private String img;
	private int maxNum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
}

/*
 * Holds two string lists, xdata and ydata, for a recent-price chart; nothing here ties their
 * lengths together, so whoever fills them must keep them aligned.
 */
package com.velleto.entity.ret;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各饰品平台近期价格
 *
 */
public class RetProductInfo implements Serializable {
	private ArrayList<String> ydata;
	private ArrayList<String> xdata;

	public ArrayList<String> getYdata() {
		return ydata;
	}

	public void setYdata(ArrayList<String> ydata) {
		this.ydata = ydata;
	}

	public ArrayList<String> getXdata() {
		return xdata;
	}

	public void setXdata(ArrayList<String> xdata) {
		this.xdata = xdata;
	}
}

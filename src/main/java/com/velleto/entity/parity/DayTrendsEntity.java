/*
 * Holds one named price series for a trend chart. It pairs a list of time labels with a list of
 * prices kept as strings by index, plus the series name, and has only plain getters and setters.
 */
package com.velleto.entity.parity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 当天走势图实体类，和每月走势实体类
 *
 */
public class DayTrendsEntity implements Serializable{
	/**
	 * time : ["01-05 00:00", "01-05 16:00", "01-05 17:00", "01-05 18:00"(发布平台相对应的时间轴)]
	 * data：[0.5222(发布平台的价格),0.5222,0.5222,0.5222(37号的价格......以此类推对应上面的发布平台名称的时间轴)]
	 *
	 * name：steam_price(发布平台名称的英文简写)
	 */
	private ArrayList<String> time;
	/**
	 * Index i here pairs with index i of time, but nothing in this class checks that the two lists
	 * have equal length; setters keep the caller's list itself.
	 */
	private ArrayList<String> data;
	private String name;

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getTime() {
		return time;
	}

	public void setTime(ArrayList<String> time) {
		this.time = time;
	}

}

/*
 * Holds a game's price as four Strings: current, discount, zh_price and a deadline date, with
 * plain accessors and no parsing.
 */
package com.velleto.entity.game;

import java.io.Serializable;

public class PriceBean implements Serializable{

	private String current;
	private String deadline_date;
	/**
	 * Stored as text, so any arithmetic with it or with current needs parsing and a null check
	 * first.
	 */
	private String discount;
	private String zh_price;
	public String getCurrent() {
		return current;
	}
	public String getDeadline_date() {
		return deadline_date;
	}
	public String getDiscount() {
		return discount;
	}
	public String getZh_price() {
		return zh_price;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
	public void setDeadline_date(String deadline_date) {
		this.deadline_date = deadline_date;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setZh_price(String zh_price) {
		this.zh_price = zh_price;
	}

}

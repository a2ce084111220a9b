/*
 * Holds one key, rank and value as Strings; GameDetailEntity keeps a list of these.
 */
package com.velleto.entity.game;

import java.io.Serializable;

public class GameDataEntity implements Serializable{

	private String d_key;
	/**
	 * Kept as a String, so sorting on it as text puts "10" before "2"; parse it first for numeric
	 * order.
	 */
	private String d_rank;
	private String d_value;
	public String getD_key() {
		return d_key;
	}
	public String getD_rank() {
		return d_rank;
	}
	public String getD_value() {
		return d_value;
	}
	public void setD_key(String d_key) {
		this.d_key = d_key;
	}
	public void setD_rank(String d_rank) {
		this.d_rank = d_rank;
	}
	public void setD_value(String d_value) {
		this.d_value = d_value;
	}
	
}

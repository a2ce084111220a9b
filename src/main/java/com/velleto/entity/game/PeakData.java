/*
 * Holds one peak sample as two Strings, a value and its time; GameDetailEntity keeps a list of
 * them.
 */
package com.velleto.entity.game;

import java.io.Serializable;

public class PeakData implements Serializable {

	private String p_value;
	private String time;


	public String getP_value() {
		return p_value;
	}

	public String getTime() {
		return time;
	}


	public void setP_value(String p_value) {
		this.p_value = p_value;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

/*
 * Holds paging state for a list response: a more-pages flag, the last id, the limit and a next
 * URL, all through plain accessors.
 */
package com.velleto.entity;

import java.io.Serializable;

public class PageEntity implements Serializable{

	/**
	 * Compare with HAS_HORE (1); if never set it stays 0, which reads as no further page.
	 */
	private int has_more;
	private String last_id;
	private String limit;
	private String next_url;
	
	public int getHas_more() {
		return has_more;
	}
	public String getLast_id() {
		return last_id;
	}
	public String getLimit() {
		return limit;
	}
	public String getNext_url() {
		return next_url;
	}
	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}
	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setNext_url(String next_url) {
		this.next_url = next_url;
	}
	
	/**是否有下一页，0：没有，1：有*/
	public static final int HAS_HORE = 1;
}

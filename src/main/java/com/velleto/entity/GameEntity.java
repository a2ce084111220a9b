/*
 * Holds a game's listing data as plain fields with accessors, with pricing split into a nested
 * PriceBean; GameDetailEntity extends it. Values such as score, peak_user_num and is_free are
 * Strings, so callers must parse them and handle null or non-numeric text themselves.
 */
package com.velleto.entity;

import com.velleto.entity.game.PriceBean;

import java.io.Serializable;
import java.util.List;

public class GameEntity implements Serializable{

	private String app_id;
	private String en_name;
	private String game_desc;
	private String game_id;
	/**
	 * The getters return these list objects themselves, not copies, so a caller editing a returned
	 * list changes this entity; both lists stay null until set.
	 */
	private List<String> genres;
	private String is_free;
	private String logo_url;
	private String peak_user_num;
	private List<String> platforms;
	/**
	 * Null until set, so check it before reading any price field.
	 */
	private PriceBean price;
	private String release_date;
	private String score;
	private String zh_name;
	public String getApp_id() {
		return app_id;
	}
	public String getEn_name() {
		return en_name;
	}
	public String getGame_desc() {
		return game_desc;
	}
	public String getGame_id() {
		return game_id;
	}
	public List<String> getGenres() {
		return genres;
	}
	public String getIs_free() {
		return is_free;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public String getPeak_user_num() {
		return peak_user_num;
	}
	public List<String> getPlatforms() {
		return platforms;
	}
	public PriceBean getPrice() {
		return price;
	}
	public String getRelease_date() {
		return release_date;
	}
	public String getScore() {
		return score;
	}
	public String getZh_name() {
		return zh_name;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}
	public void setGame_desc(String game_desc) {
		this.game_desc = game_desc;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public void setGenres(List<String> genres) {
		this.genres = genres;
	}
	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	public void setPeak_user_num(String peak_user_num) {
		this.peak_user_num = peak_user_num;
	}
	public void setPlatforms(List<String> platforms) {
		this.platforms = platforms;
	}
	public void setPrice(PriceBean price) {
		this.price = price;
	}
	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setZh_name(String zh_name) {
		this.zh_name = zh_name;
	}
}

/*
 * Holds one home-feed item: text, links, images, counters, and optional nested favorite, tag, top
 * and video objects, all kept through plain accessors. The three constants at the end hold the
 * content_type values for video, news and sns items. Nested objects stay null until set, so
 * readers must check them before use.
 */
package com.velleto.entity;

import com.velleto.entity.home.HomeTopEntity;
import com.velleto.entity.home.HomeVideoEntity;
import com.velleto.entity.user.FavoriteEntity;

import java.io.Serializable;
import java.util.List;

public class HomeInfoEntity implements Serializable{

	private String click;
	private String content;
	private String content_type;
	/**
	 * Kept as a String here, unlike the long created_at in CommentEntity.
	 */
	private String created_at;
	private String date;
	private String detail_url;
	private FavoriteEntity fav;
	/**
	 * The getter returns this list itself, so edits made by a caller change this entity.
	 */
	private List<String> imgs;
	private String info_id;
	/**
	 * Unlike the String click, this is an int, so it reads 0 when never set, the same as an
	 * explicit 0.
	 */
	private int is_zan;
	private String link_url;
	private String share_url;
	private String show_time;
	private String source;
	private String tag;
	private TagEntity tag_info;
	private String title;
	private HomeTopEntity top;
	private HomeVideoEntity video;
	/**
	 * Stored independently of is_zan; setting one never updates the other.
	 */
	private int zan_num;
	
	public String getClick() {
		return click;
	}
	public String getContent() {
		return content;
	}
	public String getContent_type() {
		return content_type;
	}
	public String getCreated_at() {
		return created_at;
	}
	public String getDate() {
		return date;
	}
	public String getDetail_url() {
		return detail_url;
	}
	public FavoriteEntity getFav() {
		return fav;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public String getInfo_id() {
		return info_id;
	}
	public int getIs_zan() {
		return is_zan;
	}
	public String getLink_url() {
		return link_url;
	}
	public String getShare_url() {
		return share_url;
	}
	public String getShow_time() {
		return show_time;
	}
	public String getSource() {
		return source;
	}
	public String getTag() {
		return tag;
	}
	public TagEntity getTag_info() {
		return tag_info;
	}
	public String getTitle() {
		return title;
	}
	public HomeTopEntity getTop() {
		return top;
	}
	public HomeVideoEntity getVideo() {
		return video;
	}
	public int getZan_num() {
		return zan_num;
	}
	public void setClick(String click) {
		this.click = click;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}
	public void setFav(FavoriteEntity fav) {
		this.fav = fav;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}
	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTag_info(TagEntity tag_info) {
		this.tag_info = tag_info;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTop(HomeTopEntity top) {
		this.top = top;
	}
	public void setVideo(HomeVideoEntity video) {
		this.video = video;
	}
	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}

	/**内容类型：视频*/
	public static final String CONTENT_TYPE_VIDEO = "video";
	/**内容类型：新闻*/
	public static final String CONTENT_TYPE_NEWS = "news";
	/**内容类型：社区*/
	public static final String CONTENT_TYPE_SNS = "sns";

}

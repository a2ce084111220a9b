/*
 * Holds one comment as plain data. Each field is read and written only through its own getter and
 * setter, with no validation or conversion. Nested CommentUserEntity objects carry the writer and
 * the replied-to user. Both classes are Serializable, so a comment serializes together with its
 * users.
 */
package com.velleto.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable{

    /**
     * Holds "news", the same text as HomeInfoEntity.CONTENT_TYPE_NEWS.
     */
    public static String MODULE_NEWS = "news";

	private String c_text;
	private String commentid;
	/**
	 * The only numeric time field in this class: it reads 0 when never set, while modified_at is
	 * kept as a String.
	 */
	private long created_at;
	private String is_hidden;
	private String link_id;
	private String member_id;
	private String modified_at;
	private String replyid;
	/**
	 * Kept apart from replyuserid, and no setter keeps the two in step, so either may be null
	 * while the other is set.
	 */
	private CommentUserEntity replyuser;
	private String replyuserid;
	private String root_id;
	private String support_num;
	private CommentUserEntity user;
	public String getC_text() {
		return c_text;
	}
	public String getCommentid() {
		return commentid;
	}
	public long getCreated_at() {
		return created_at;
	}
	public String getIs_hidden() {
		return is_hidden;
	}
	public String getLink_id() {
		return link_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public String getModified_at() {
		return modified_at;
	}
	public String getReplyid() {
		return replyid;
	}
	public CommentUserEntity getReplyuser() {
		return replyuser;
	}
	public String getReplyuserid() {
		return replyuserid;
	}
	public String getRoot_id() {
		return root_id;
	}
	public String getSupport_num() {
		return support_num;
	}
	public CommentUserEntity getUser() {
		return user;
	}
	public void setC_text(String c_text) {
		this.c_text = c_text;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}
	public void setIs_hidden(String is_hidden) {
		this.is_hidden = is_hidden;
	}
	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public void setModified_at(String modified_at) {
		this.modified_at = modified_at;
	}
	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}
	public void setReplyuser(CommentUserEntity replyuser) {
		this.replyuser = replyuser;
	}
	public void setReplyuserid(String replyuserid) {
		this.replyuserid = replyuserid;
	}
	public void setRoot_id(String root_id) {
		this.root_id = root_id;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public void setUser(CommentUserEntity user) {
		this.user = user;
	}
}

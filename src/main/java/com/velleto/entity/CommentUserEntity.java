/*
 * Holds a comment user's display data as four String fields with plain accessors; CommentEntity
 * keeps one for the writer and one for the replied-to user.
 */
package com.velleto.entity;

import java.io.Serializable;

public class CommentUserEntity implements Serializable{

	private String avatar;
	private String member_id;
	private String nickname;
	private String steamid;
	public String getAvatar() {
		return avatar;
	}
	public String getMember_id() {
		return member_id;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSteamid() {
		return steamid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSteamid(String steamid) {
		this.steamid = steamid;
	}
}

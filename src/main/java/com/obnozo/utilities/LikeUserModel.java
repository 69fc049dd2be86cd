/*
 * Holds the data for one entry of a likes list: who liked, their profile and avatar links, and the
 * photo's id and comment count. Every field is a String that stays null until its setter runs, and
 * the setters store values unchanged.
 */
package com.obnozo.utilities;

/**
 * A member who liked a post or photo, and the photo's id and comment count. All values are Strings.
 */
public class LikeUserModel {

	private String like_user_id;
	private String like_user_name;
	private String like_user_url;
	private String like_user_avatar_url;
	/**
	 * Stored on each like entry, so all entries of one photo's list carry the same photo id.
	 */
	private String photo_id;
	/**
	 * Kept as text as set, so a caller that needs a number parses it and handles a null or
	 * non-numeric value itself.
	 */
	private String user_comment_count;

	public String getLike_user_id() {
		return like_user_id;
	}
	public void setLike_user_id(String like_user_id) {
		this.like_user_id = like_user_id;
	}
	public String getLike_user_name() {
		return like_user_name;
	}
	public void setLike_user_name(String like_user_name) {
		this.like_user_name = like_user_name;
	}
	public String getLike_user_url() {
		return like_user_url;
	}
	public void setLike_user_url(String like_user_url) {
		this.like_user_url = like_user_url;
	}
	public String getLike_user_avatar_url() {
		return like_user_avatar_url;
	}
	public void setLike_user_avatar_url(String like_user_avatar_url) {
		this.like_user_avatar_url = like_user_avatar_url;
	}
	public String getPhoto_id() {
		return photo_id;
	}
	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}
	public String getUser_comment_count() {
		return user_comment_count;
	}
	public void setUser_comment_count(String user_comment_count) {
		this.user_comment_count = user_comment_count;
	}
}

/*
 * A plain holder of String values for one row of a list, plus a nested list of rows of the same
 * type. Each field stays null until its setter runs, and the setters store the reference as given,
 * with no checks or conversion. Globals keeps ArrayLists of these as the options of the
 * multi-select profile fields, where only the label and value matter. MultiSelectSpinner reads
 * strLabel both to title each check box and to match saved choices ignoring case. Through
 * arrGetset, a row can carry child rows, such as a post with its comments.
 */
package com.obnozo.utilities;

import java.util.ArrayList;

/**
 * One row of any list: a feed post, comment, event, member, option (label/value), chat message...
 * Every value is the String it was set with; arrGetset holds a post's comments and may be null.
 */
public class GetterSetter {

	/**
	 * Numbers and times are also kept as text, so a reader that needs a number parses the String
	 * itself.
	 */
	private String strAge;
	private String strAttachment1;
	private String strCImage;
	private String strCMessage;
	private String strCName;
	private String strCommentID;
	private String strDesp;
	private String strEid;
	private String strEndTime;
	private String strEntitytype;
	/**
	 * MultiSelectSpinner compares this with equalsIgnoreCase when restoring saved choices, and
	 * Globals.setSelectedItem fills it with trimmed text. An option left with a null label makes
	 * that comparison throw.
	 */
	private String strLabel;
	private String strLikemarkup;
	private String strLikescount;
	private String strLocation;
	private String strMode;
	private String strOnline;
	private String strOthername;
	private String strStartTime;
	private String strTimeStamp;
	private String strTitle;
	private String strUid;
	private String strUserlike;
	private String strUsername;
	/**
	 * For a multi-select option this holds the value paired with strLabel; the spinner only ever
	 * shows and matches the label.
	 */
	private String strValues;
	private String strentityKey;
	private String strimgUrl;
	private String strpluginkey;
	/**
	 * Nested rows, null until setArrGetset is called, so code that walks a row's children must
	 * check for null first.
	 */
	private ArrayList<GetterSetter> arrGetset;

	public String getStrAge() {
		return strAge;
	}
	public void setStrAge(String strAge) {
		this.strAge = strAge;
	}
	public String getStrAttachment1() {
		return strAttachment1;
	}
	public void setStrAttachment1(String strAttachment1) {
		this.strAttachment1 = strAttachment1;
	}
	public String getStrCImage() {
		return strCImage;
	}
	public void setStrCImage(String strCImage) {
		this.strCImage = strCImage;
	}
	public String getStrCMessage() {
		return strCMessage;
	}
	public void setStrCMessage(String strCMessage) {
		this.strCMessage = strCMessage;
	}
	public String getStrCName() {
		return strCName;
	}
	public void setStrCName(String strCName) {
		this.strCName = strCName;
	}
	public String getStrCommentID() {
		return strCommentID;
	}
	public void setStrCommentID(String strCommentID) {
		this.strCommentID = strCommentID;
	}
	public String getStrDesp() {
		return strDesp;
	}
	public void setStrDesp(String strDesp) {
		this.strDesp = strDesp;
	}
	public String getStrEid() {
		return strEid;
	}
	public void setStrEid(String strEid) {
		this.strEid = strEid;
	}
	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}
	public String getStrEntitytype() {
		return strEntitytype;
	}
	public void setStrEntitytype(String strEntitytype) {
		this.strEntitytype = strEntitytype;
	}
	public String getStrLabel() {
		return strLabel;
	}
	/**
	 * Setting "About Me" here and then calling setSelectionGet ticks an option labelled "about
	 * me", because the match ignores case.
	 */
	public void setStrLabel(String strLabel) {
		this.strLabel = strLabel;
	}
	public String getStrLikemarkup() {
		return strLikemarkup;
	}
	public void setStrLikemarkup(String strLikemarkup) {
		this.strLikemarkup = strLikemarkup;
	}
	public String getStrLikescount() {
		return strLikescount;
	}
	public void setStrLikescount(String strLikescount) {
		this.strLikescount = strLikescount;
	}
	public String getStrLocation() {
		return strLocation;
	}
	public void setStrLocation(String strLocation) {
		this.strLocation = strLocation;
	}
	public String getStrMode() {
		return strMode;
	}
	public void setStrMode(String strMode) {
		this.strMode = strMode;
	}
	public String getStrOnline() {
		return strOnline;
	}
	public void setStrOnline(String strOnline) {
		this.strOnline = strOnline;
	}
	public String getStrOthername() {
		return strOthername;
	}
	public void setStrOthername(String strOthername) {
		this.strOthername = strOthername;
	}
	public String getStrStartTime() {
		return strStartTime;
	}
	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}
	public String getStrTimeStamp() {
		return strTimeStamp;
	}
	public void setStrTimeStamp(String strTimeStamp) {
		this.strTimeStamp = strTimeStamp;
	}
	public String getStrTitle() {
		return strTitle;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public String getStrUid() {
		return strUid;
	}
	public void setStrUid(String strUid) {
		this.strUid = strUid;
	}
	public String getStrUserlike() {
		return strUserlike;
	}
	public void setStrUserlike(String strUserlike) {
		this.strUserlike = strUserlike;
	}
	public String getStrUsername() {
		return strUsername;
	}
	public void setStrUsername(String strUsername) {
		this.strUsername = strUsername;
	}
	public String getStrValues() {
		return strValues;
	}
	public void setStrValues(String strValues) {
		this.strValues = strValues;
	}
	public String getStrentityKey() {
		return strentityKey;
	}
	public void setStrentityKey(String strentityKey) {
		this.strentityKey = strentityKey;
	}
	public String getStrimgUrl() {
		return strimgUrl;
	}
	public void setStrimgUrl(String strimgUrl) {
		this.strimgUrl = strimgUrl;
	}
	public String getStrpluginkey() {
		return strpluginkey;
	}
	public void setStrpluginkey(String strpluginkey) {
		this.strpluginkey = strpluginkey;
	}
	/**
	 * Returns the same list object that was set, so adding to it changes the row's children in
	 * place.
	 */
	public ArrayList<GetterSetter> getArrGetset() {
		return arrGetset;
	}
	/**
	 * Keeps the caller's list rather than copying it, so later changes the caller makes to that
	 * list show through this row.
	 */
	public void setArrGetset(ArrayList<GetterSetter> arrGetset) {
		this.arrGetset = arrGetset;
	}
}

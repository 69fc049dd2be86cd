/*
 * Holds the fields of one subscription record as a plain mutable bean with no logic: each setter
 * stores its argument and each getter returns it unchanged, so nothing is parsed, checked or
 * converted.
 */
package com.obnozo.utilities;

public class GetsetPaypal {
	private String profileId;
	private String strStoreSubs_ID;
	private String billingperiod;
	private String recurring;
	private String PROFILESTARTDATE;

	/**
	 * Boxed Booleans start as null, so unboxing getBoolChk or getBoolforCount in a condition
	 * throws NullPointerException until the matching setter has run.
	 */
	private Boolean boolChk;
	private Boolean boolforCount;

	/**
	 * A primitive int, so it reads 0 until set rather than null.
	 */
	private int idPosition;
	/**
	 * Kept as text; callers must parse it before counting with it.
	 */
	private String NUMCYCLESCOMPLETED;

	/**
	 * Both times are stored as the strings given, with no format imposed here.
	 */
	private String strLastTIME;
	private String strNextTIME;
	private String strVideo_or_Text;
	private String strTimestamp;

	public String getStrLastTIME() {
		return strLastTIME;
	}
	public void setStrLastTIME(String strLastTIME) {
		this.strLastTIME = strLastTIME;
	}
	public String getStrNextTIME() {
		return strNextTIME;
	}
	public void setStrNextTIME(String strNextTIME) {
		this.strNextTIME = strNextTIME;
	}

	public String getStrStoreSubs_ID() {
		return strStoreSubs_ID;
	}
	public void setStrStoreSubs_ID(String strStoreSubs_ID) {
		this.strStoreSubs_ID = strStoreSubs_ID;
	}
	public String getBillingperiod() {
		return billingperiod;
	}
	public void setBillingperiod(String billingperiod) {
		this.billingperiod = billingperiod;
	}
	public String getStrVideo_or_Text() {
		return strVideo_or_Text;
	}
	public void setStrVideo_or_Text(String strVideo_or_Text) {
		this.strVideo_or_Text = strVideo_or_Text;
	}

	public String getRecurring() {
		return recurring;
	}
	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	public String getProfileId() {
		return profileId;
	}
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	public String getPROFILESTARTDATE() {
		return PROFILESTARTDATE;
	}
	/**
	 * The parameter name differs from the field only in case, so the field is assigned without
	 * this.
	 */
	public void setPROFILESTARTDATE(String pROFILESTARTDATE) {
		PROFILESTARTDATE = pROFILESTARTDATE;
	}

	public Boolean getBoolChk() {
		return boolChk;
	}
	public void setBoolChk(Boolean boolChk) {
		this.boolChk = boolChk;
	}

	public int getIdPosition() {
		return idPosition;
	}
	public void setIdPosition(int idPosition) {
		this.idPosition = idPosition;
	}
	public String getNUMCYCLESCOMPLETED() {
		return NUMCYCLESCOMPLETED;
	}
	public void setNUMCYCLESCOMPLETED(String nUMCYCLESCOMPLETED) {
		NUMCYCLESCOMPLETED = nUMCYCLESCOMPLETED;
	}
	public Boolean getBoolforCount() {
		return boolforCount;
	}
	public void setBoolforCount(Boolean boolforCount) {
		this.boolforCount = boolforCount;
	}

	public String getStrTimestamp() {
		return strTimestamp;
	}
	public void setStrTimestamp(String strTimestamp) {
		this.strTimestamp = strTimestamp;
	}
}

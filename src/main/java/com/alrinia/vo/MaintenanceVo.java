/*
 * Carries one maintenance record as a response. Through BaseMaintenanceVo it holds the ResponseVo
 * status and error fields plus one nested MaintenanceListVo, and it adds its own copy of the
 * record's fields with plain, unchecked getters and setters. Its fields match those of
 * MaintenanceListVo, except that it has no device id and its room number starts as "0" rather than
 * null. Nothing in this class copies values between its own fields and the nested
 * MaintenanceListVo, so each must be filled separately.
 */
package com.alrinia.vo;

public class MaintenanceVo extends BaseMaintenanceVo {

	private int m_deleted;
	private int m_nId;
	private int m_nMaintenanceId;
	private int m_nUserId;
	private int m_nActiveStatus;
	private int m_nAssetType;
	private boolean m_bIsPending;
	/**
	 * This is an int here, while ServiceVo keeps ticket, user and maintenance ids as Strings, so
	 * moving data between the two needs parsing or formatting.
	 */
	private int m_ticketId;
	private String m_workType;
	/**
	 * Starts as "0" instead of null, so a record whose room is never set still reads back "0";
	 * setRoomNumber(null) replaces it with null.
	 */
	private String m_roomNumber = "0";
	private String m_cost;
	private String m_updatedOn;
	private String m_location;
	private String m_sLatitude;
	private String m_sLongitude;
	private String m_sDescription;
	private String m_sArea;
	private String m_sUrgencyLevel;
	private String m_sLangFlag;
	private String m_sReportedOn;
	private String m_sCapturedAddress;
	private String m_sFileName;

	public MaintenanceVo() {

	}

	public int getIsDeleted() {
		return m_deleted;
	}

	public void setIsDeleted(int deleted) {
		this.m_deleted = deleted;
	}

	public int getTicketId() {
		return m_ticketId;
	}

	public void setTicketId(int ticketId) {
		this.m_ticketId = ticketId;
	}

	public String getCost() {
		return m_cost;
	}

	public void setCost(String cost) {
		this.m_cost = cost;
	}

	public String getWorkType() {
		return m_workType;
	}

	public void setWorkType(String workType) {
		this.m_workType = workType;
	}

	public String getRoomNumber() {
		return m_roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.m_roomNumber = roomNumber;
	}

	public String getUpdatedOn() {
		return m_updatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		this.m_updatedOn = updatedOn;
	}

	public String getLocation() {
		return m_location;
	}

	public void setLocation(String location) {
		this.m_location = location;
	}

	public int getId() {
		return m_nId;
	}

	public void setId(int id) {
		this.m_nId = id;
	}

	public int getMaintenanceId() {
		return m_nMaintenanceId;
	}

	public void setMaintenanceId(int maintenanceId) {
		this.m_nMaintenanceId = maintenanceId;
	}

	public int getUserId() {
		return m_nUserId;
	}

	public void setUserId(int userId) {
		this.m_nUserId = userId;
	}

	/**
	 * Separate from the String status in ResponseVo, because getStatus and getActiveStatus read
	 * different fields.
	 */
	public int getActiveStatus() {
		return m_nActiveStatus;
	}

	public void setActiveStatus(int activeStatus) {
		this.m_nActiveStatus = activeStatus;
	}

	public String getLatitude() {
		return m_sLatitude;
	}

	public void setLatitude(String latitude) {
		this.m_sLatitude = latitude;
	}

	public String getLongitude() {
		return m_sLongitude;
	}

	public void setLongitude(String longitude) {
		this.m_sLongitude = longitude;
	}

	public String getDescription() {
		return m_sDescription;
	}

	public void setDescription(String description) {
		this.m_sDescription = description;
	}

	public String getArea() {
		return m_sArea;
	}

	public void setArea(String area) {
		this.m_sArea = area;
	}

	public String getUrgencyLevel() {
		return m_sUrgencyLevel;
	}

	public void setUrgencyLevel(String urgencyLevel) {
		this.m_sUrgencyLevel = urgencyLevel;
	}

	public int getAssetType() {
		return m_nAssetType;
	}

	public void setAssetType(int assetType) {
		this.m_nAssetType = assetType;
	}

	public String getFileName() {
		return m_sFileName;
	}

	public void setFileName(String fileName) {
		this.m_sFileName = fileName;
	}

	public String getLangFlag() {
		return m_sLangFlag;
	}

	public void setLangFlag(String langFlag) {
		this.m_sLangFlag = langFlag;
	}

	public String getReportedOn() {
		return m_sReportedOn;
	}

	public void setReportedOn(String reportedOn) {
		this.m_sReportedOn = reportedOn;
	}

	public String getCapturedAddress() {
		return m_sCapturedAddress;
	}

	public void setCapturedAddress(String capturedAddress) {
		this.m_sCapturedAddress = capturedAddress;
	}

	/**
	 * This boolean getter is named with get rather than is; JavaBeans accepts either form, giving
	 * a property called isPending.
	 */
	public boolean getIsPending() {
		return m_bIsPending;
	}

	public void setIsPending(boolean isPending) {
		this.m_bIsPending = isPending;
	}

}

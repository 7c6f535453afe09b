/*
 * Holds one maintenance record as a mutable bean: each attribute has its own private field with a
 * plain getter and setter that does no checking, conversion or copying. Because the class extends
 * MaintenanceParentVo, each record also carries that class's list of records and the ResponseVo
 * message, status and error-code fields, so one type serves both as a list element and as a
 * response. Ids, status and type codes are ints that default to 0, and the pending flag defaults
 * to false. All other values, including coordinates, cost and dates, are Strings that default to
 * null.
 */
package com.alrinia.vo;

public class MaintenanceListVo extends MaintenanceParentVo {
	/**
	 * Exposed through getIsPending and setIsPending, which under JavaBeans naming form a property
	 * called isPending rather than bIsPending.
	 */
	private boolean m_bIsPending;
	private String m_cost;
	/**
	 * Read and written through getIsDeleted and setIsDeleted, so bean-style access sees a property
	 * named isDeleted, not deleted.
	 */
	private int m_deleted;
	private String m_deviceId;
	private String m_location;
	private int m_nActiveStatus;
	private int m_nAssetType;
	/**
	 * Separate from m_nMaintenanceId: getId and setId touch only this field, so the two ids can
	 * differ.
	 */
	private int m_nId;
	private int m_nMaintenanceId;
	private int m_nUserId;
	private String m_roomNumber;
	private String m_sArea;
	private String m_sCapturedAddress;
	private String m_sDescription;
	private String m_sFileName;
	private String m_sLangFlag;
	/**
	 * Latitude and longitude stay as text and are never parsed here, so a malformed value passes
	 * through unchanged.
	 */
	private String m_sLatitude;
	private String m_sLongitude;
	private String m_sReportedOn;
	private String m_sUrgencyLevel;
	private int m_ticketId;
	private String m_updatedOn;
	private String m_workType;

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

	public String getDeviceId() {
		return m_deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.m_deviceId = deviceId;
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
	 * Unrelated to the String status inherited from ResponseVo, because getStatus and
	 * getActiveStatus read different fields.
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

	public boolean getIsPending() {
		return m_bIsPending;
	}

	public void setIsPending(boolean isPending) {
		this.m_bIsPending = isPending;
	}

}

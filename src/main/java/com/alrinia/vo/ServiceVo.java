package com.alrinia.vo;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, int or boolean, so the whole object can be written
 * out. Unlike MaintenanceVo, ticket, user and maintenance ids are Strings here.
 */
public class ServiceVo implements Serializable {

	/**
	 * Deleted is an int flag and reads 0 when never set.
	 */
	private int m_deleted;
	
	private String m_workType;
	private String m_latitude;
	private String m_longitude;
	private String m_fileName;
	private String m_capturedAddress;

	/**
	 * Date and time are two separate Strings and are never combined or parsed here.
	 */
	private String m_date;	
	private String m_time;
	private String m_sArea;	
	private String m_sDescription;
	private String m_sUrgencyLevel;
	/**
	 * Asset type is a String here but an int in MaintenanceVo, so it must be converted when moving
	 * values between them.
	 */
	private String m_assetsType;
	private String m_userId;
	private String m_title;
	private String m_ticketId;
	
	private boolean m_bIsPending;
	private String m_cost;
	private String m_roomNumber;
	private String m_updatedOn;
	private String m_location;
	private String m_deviceId;
	private String m_langFlag;
	private String m_reportedOn;
	
	/**
	 * Status is an int here. ResponseVo keeps status as a String.
	 */
	private int m_status;
	private String m_nMaintenanceId;
	
	public ServiceVo() {

	}

	public int getIsDeleted() {
		return m_deleted;
	}

	public void setIsDeleted(int deleted) {
		this.m_deleted = deleted;
	}
	/**
	 * @return the ticketId
	 */
	public String getTicketId() {
		return m_ticketId;
	}

	/**
	 * @param ticketId the ticketId to set
	 */
	public void setTicketId(String ticketId) {
		this.m_ticketId = ticketId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return m_title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.m_title = title;
	}

	/**
	 * @return the cost
	 */
	public String getCost() {
		return m_cost;
	}

	/**
	 * @param cost the cost to set
	 */
	public void setCost(String cost) {
		this.m_cost = cost;
	}

	/**
	 * @return the workType
	 */
	public String getWorkType() {
		return m_workType;
	}

	/**
	 * @param workType the workType to set
	 */
	public void setWorkType(String workType) {
		this.m_workType = workType;
	}

	/**
	 * @return the roomNumber
	 */
	public String getRoomNumber() {
		return m_roomNumber;
	}

	/**
	 * @param roomNumber the roomNumber to set
	 */
	public void setRoomNumber(String roomNumber) {
		this.m_roomNumber = roomNumber;
	}

	/**
	 * @return the updatedOn
	 */
	public String getUpdatedOn() {
		return m_updatedOn;
	}

	/**
	 * @param updatedOn the updatedOn to set
	 */
	public void setUpdatedOn(String updatedOn) {
		this.m_updatedOn = updatedOn;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return m_location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.m_location = location;
	}

	/**
	 * @return the bIsPending
	 */
	public boolean getIsPending() {
		return m_bIsPending;
	}

	/**
	 * @param bIsPending the bIsPending to set
	 */
	public void setIsPending(boolean bIsPending) {
		this.m_bIsPending = bIsPending;
	}

	/**
	 * @return the langFlag
	 */
	public String getLangFlag() {
		return m_langFlag;
	}

	/**
	 * @param langFlag the langFlag to set
	 */
	public void setLangFlag(String langFlag) {
		this.m_langFlag = langFlag;
	}

	/**
	 * @return the reportedOn
	 */
	public String getReportedOn() {
		return m_reportedOn;
	}

	/**
	 * @param reportedOn the reportedOn to set
	 */
	public void setReportedOn(String reportedOn) {
		this.m_reportedOn = reportedOn;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return m_userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.m_userId = userId;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return m_latitude;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.m_latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return m_longitude;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.m_longitude = longitude;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return m_deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.m_deviceId = deviceId;
	}

	/**
	 * @return the assetsType
	 */
	public String getAssetsType() {
		return m_assetsType;
	}

	/**
	 * @param assetsType the assetsType to set
	 */
	public void setAssetsType(String assetsType) {
		this.m_assetsType = assetsType;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return m_fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.m_fileName = fileName;
	}

	/**
	 * @return the captured address
	 */
	public String getCapturedAddress() {
		return m_capturedAddress;
	}

	/**
	 * @param capturedAddress the captured address to set
	 */
	public void setCapturedAddress(String capturedAddress) {
		this.m_capturedAddress = capturedAddress;
	}

	/**
	 * @return the m_sArea
	 */
	public String getArea() {
		return m_sArea;
	}

	/**
	 * @param area
	 *            the m_sArea to set
	 */
	public void setArea(String area) {
		this.m_sArea = area;
	}

	/**
	 * @return the m_sDescription
	 */
	public String getDescription() {
		return m_sDescription;
	}

	/**
	 * @param descr
	 *            the m_sDescription to set
	 */
	public void setDescription(String descr) {
		this.m_sDescription = descr;
	}

	/**
	 * @return the m_sUrgencyLevel
	 */
	public String getUrgencyLevel() {
		return m_sUrgencyLevel;
	}

	/**
	 * @param urgencyLevel
	 *            the m_sUrgencyLevel to set
	 */
	public void setUrgencyLevel(String urgencyLevel) {
		this.m_sUrgencyLevel = urgencyLevel;
	}

	/**
	 * @return the id
	 */
	public String getMaintenanceId() {
		return m_nMaintenanceId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setMaintenanceId(String id) {
		this.m_nMaintenanceId = id;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return m_date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.m_date = date;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return m_time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.m_time = time;
	}

	public int getStatus() {
		return m_status;
	}

	public void setStatus(int status) {
		this.m_status = status;
	}
}

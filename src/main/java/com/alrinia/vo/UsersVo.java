/*
 * Holds a user's ids, email, names, and last login and sync times as response data, with plain
 * getters and setters. Through LoginParentVo it also carries a nested UserLoginVo whose similar
 * fields are kept separately. Here the ids are ints, whereas UserLoginVo keeps its id as a String
 * and names its accessor getUsername rather than getUserName.
 */
package com.alrinia.vo;

public class UsersVo extends LoginParentVo {

	private int m_nId;
	private int m_nUserId;
	private String m_sEmail;
	private String m_sUserName;
	private String m_sDisplayName;
	private String m_dLastLogin;
	private String m_dLastSyncDate;

	public UsersVo() {
		
	}

	public int getId() {
		return m_nId;
	}

	public void setId(int nId) {
		this.m_nId = nId;
	}

	public int getUserId() {
		return m_nUserId;
	}

	public void setUserId(int nUserId) {
		this.m_nUserId = nUserId;
	}

	public String getEmail() {
		return m_sEmail;
	}

	public void setEmail(String email) {
		this.m_sEmail = email;
	}

	public String getUserName() {
		return m_sUserName;
	}

	public void setUserName(String userName) {
		this.m_sUserName = userName;
	}

	public String getDisplayName() {
		return m_sDisplayName;
	}

	public void setDisplayName(String displayName) {
		this.m_sDisplayName = displayName;
	}

	public String getLastLogin() {
		return m_dLastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.m_dLastLogin = lastLogin;
	}

	public String getLastSyncDate() {
		return m_dLastSyncDate;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.m_dLastSyncDate = lastSyncDate;
	}

}

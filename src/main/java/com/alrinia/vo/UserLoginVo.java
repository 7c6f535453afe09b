package com.alrinia.vo;

/**
 * Login payload. Every field, including the id and the subscription flag, is a String.
 */
public class UserLoginVo {

	private String end_date;
	private String m_dLastSyncDate;
	private String m_displayName;
	private String m_email;
	/**
	 * Its accessors are getAddress and setAddress, without the et prefix of the field.
	 */
	private String m_etAddress;
	private String m_id;
	/**
	 * Subscription state is a String, not a boolean, so it must be compared as text.
	 */
	private String m_isSubscribe;
	private String m_lastLogin;
	private String m_userName;
	private String m_userPassword;

	public UserLoginVo() {

	}

	/**
	 * @return
	 */
	public String getEnd_date() {
		// The accessor keeps the snake_case name of the field.
		return end_date;
	}

	/**
	 * @param endDate
	 */
	public void setEnd_date(String endDate) {
		this.end_date = endDate;
	}

	/**
	 * @return
	 */
	public String getisSubscribe() {
		return m_isSubscribe;
	}

	/**
	 * @param isSubscribe
	 */
	public void setisSubscribe(String isSubscribe) {
		this.m_isSubscribe = isSubscribe;
	}

	/**
	 * @return
	 */
	public String getAddress() {
		return m_etAddress;
	}

	/**
	 * @param etAddress
	 */
	public void setAddress(String etAddress) {
		this.m_etAddress = etAddress;
	}

	/**
	 * @return
	 */
	public String getUserPassword() {
		return m_userPassword;
	}

	/**
	 * @param userPassword
	 */
	public void setUserPassword(String userPassword) {
		this.m_userPassword = userPassword;
	}

	/**
	 * @return the m_id
	 */
	public String getId() {
		return m_id;
	}

	/**
	 * @param m_id
	 *            the m_id to set
	 */
	public void setId(String m_id) {
		this.m_id = m_id;
	}

	/**
	 * @return the m_email
	 */
	public String getEmail() {
		return m_email;
	}

	/**
	 * @param m_email
	 *            the m_email to set
	 */
	public void setEmail(String m_email) {
		this.m_email = m_email;
	}

	/**
	 * @return the m_userName
	 */
	public String getUsername() {
		// Named getUsername, while UsersVo spells it getUserName, so the two do not match by name.
		return m_userName;
	}

	/**
	 * @param m_userName
	 *            the m_userName to set
	 */
	public void setUsername(String m_userName) {
		this.m_userName = m_userName;
	}

	/**
	 * @return the m_displayName
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * @param m_displayName
	 *            the m_displayName to set
	 */
	public void setDisplayName(String m_displayName) {
		this.m_displayName = m_displayName;
	}

	/**
	 * @return the m_lastLogin
	 */
	public String getLastLogin() {
		return m_lastLogin;
	}

	/**
	 * @param m_lastLogin
	 *            the m_lastLogin to set
	 */
	public void setLastLogin(String m_lastLogin) {
		this.m_lastLogin = m_lastLogin;
	}

	/**
	 * @return the m_dLastSyncDate
	 */
	public String getLastSyncDate() {
		return m_dLastSyncDate;
	}

	/**
	 * @param m_dLastSyncDate
	 *            the m_dLastSyncDate to set
	 */
	public void setLastSyncDate(String m_dLastSyncDate) {
		this.m_dLastSyncDate = m_dLastSyncDate;
	}

}

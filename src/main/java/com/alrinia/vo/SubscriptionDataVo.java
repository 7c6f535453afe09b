package com.alrinia.vo;

/**
 * Subscription window for one user. Start and end dates are unparsed Strings, so comparing them as
 * text orders them only if their format sorts that way.
 */
public class SubscriptionDataVo {
	
	private String end_date;
	private String m_nUserId;
	private String start_date;

	public SubscriptionDataVo() {
		
	}

	/**
	 *  Returns end date of subscription
	 *  
	 * @return
	 */
	public String getEndDate() {
		return end_date;
	}

	/**
	 * Set the end date
	 * 
	 * @param endDate
	 */
	public void setEndDate(String endDate) {
		this.end_date = endDate;
	}

	/**
	 *  Returns the user id
	 *  
	 * @return
	 */
	public String getUserId() {
		return m_nUserId;
	}

	/**
	 * Set the user id
	 *
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.m_nUserId = userId;
	}

	/**
	 *  Returns the start date of subscription
	 *  
	 * @return
	 */
	public String getStartDate() {
		return start_date;
	}

	/**
	 * Set the start date of subscription
	 * 
	 * @param startDate
	 */
	public void setStartDate(String startDate) {
		this.start_date = startDate;
	}

}

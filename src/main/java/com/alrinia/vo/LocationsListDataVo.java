package com.alrinia.vo;

/**
 * WorkTypeVo also uses this class for its work type entries.
 */
public class LocationsListDataVo {
	
	private String m_id;
	private String m_name;
	private String m_nActiveStatus;
	private String m_deleted;
	/**
	 * Sort order is a String, so ordering by it is lexical: "10" sorts before "9" unless it is
	 * parsed first.
	 */
	private String m_nSortOrderNO;

	public LocationsListDataVo() {
		
	}

	/**
	 * get location id
	 * 
	 * @return
	 */	
	public String getId() {
		return m_id;
	}

	/**
	 * set location id
	 * 
	 * @param id
	 */	
	public void setId(String id) {
		this.m_id = id;
	}

	/**
	 * get location name
	 * 
	 * @return
	 */	
	public String getName() {
		return m_name;
	}

	/**
	 * set location name
	 * 
	 * @param name
	 */	
	public void setName(String name) {
		this.m_name = name;
	}

	/**
	 * get location status
	 * 
	 * @return
	 */	
	public String getStatus() {
		// Status maps to the active-status field, not to the deleted flag.
		return m_nActiveStatus;
	}

	/**
	 * set location status
	 * 
	 * @param status
	 */	
	public void setStatus(String status) {
		this.m_nActiveStatus = status;
	}

	/**
	 * get delete status
	 * 
	 * @return
	 */		
	public String getDeleted() {
		return m_deleted;
	}

	/**
	 * set delete status
	 * 
	 * @param deleted
	 */	
	public void setDeleted(String deleted) {
		this.m_deleted = deleted;
	}

	/**
	 * get sort order number
	 * 
	 * @return
	 */	
	public String getSortOrderNo() {
		return m_nSortOrderNO;
	}

	/**
	 * set sort order number
	 * 
	 * @param sortOrderNo
	 */	
	public void setSortOrderNo(String sortOrderNo) {
		this.m_nSortOrderNO = sortOrderNo;
	}

}

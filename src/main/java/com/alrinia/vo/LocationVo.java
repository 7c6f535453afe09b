package com.alrinia.vo;

/**
 * Location payload plus its sync date. The date is kept as a String and is never parsed here.
 */
public class LocationVo extends ResponseVo{
	
	private LocationDataVo m_locationDataVo;
	private String m_syncDate;

	public LocationVo() {
		
	}
	
	/**
	 * return sync date
	 * 
	 * @return
	 */	
	public String getSyncDate() {
		return m_syncDate;
	}

	/**
	 * set sync date
	 * 
	 * @param syncDate
	 */	
	public void setSyncDate(String syncDate) {
		this.m_syncDate = syncDate;
	}

	/**
	 * return location data object
	 * 
	 * @return
	 */	
	public LocationDataVo getLocationDataVo() {
		return m_locationDataVo;
	}

	/**
	 * set location data vo object
	 * 
	 * @param locationDataVo
	 */	
	public void setLocationDataVo(LocationDataVo locationDataVo) {
		this.m_locationDataVo = locationDataVo;
	}

}

package com.alrinia.vo;

import java.util.ArrayList;

/**
 * Splits locations into new and modified sets. Both lists start null, and the setters keep the
 * caller's list, not a copy of it.
 */
public class LocationDataVo {
	
	private ArrayList<LocationsListDataVo> m_locationNewData;
	private ArrayList<LocationsListDataVo> m_locationModifiedData;

	public LocationDataVo() {
		
	}

	/**
	 * return list of new locations
	 * 
	 * @return
	 */	
	public ArrayList<LocationsListDataVo> getLocationNewData() {
		return m_locationNewData;
	}

	/**
	 * set list of new locations
	 * 
	 * @param locationNewData
	 */	
	public void setLocationNewData(
			ArrayList<LocationsListDataVo> locationNewData) {
		this.m_locationNewData = locationNewData;
	}
	
	public ArrayList<LocationsListDataVo> getLocationModifiedData() {
		return m_locationModifiedData;
	}

	/**
	 * set list of modified locations
	 * 
	 * @param locationModifiedData
	 */	
	public void setLocationModifiedData(
			ArrayList<LocationsListDataVo> locationModifiedData) {
		this.m_locationModifiedData = locationModifiedData;
	}
}

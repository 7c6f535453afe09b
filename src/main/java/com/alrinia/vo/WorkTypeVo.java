package com.alrinia.vo;

import java.util.ArrayList;

public class WorkTypeVo extends ResponseVo{
	
	/**
	 * Work types reuse LocationsListDataVo, so each entry has id, name, status, deleted and sort
	 * order fields.
	 */
	private ArrayList<LocationsListDataVo> sData;

	public WorkTypeVo() {
		
	}
	
	/**
	 * return worktype list
	 * 
	 * @return
	 */	
	public ArrayList<LocationsListDataVo> getWorkTypeList() {
		return sData;
	}

	/**
	 * set worktype list
	 * 
	 * @param sData
	 */	
	public void setWorkTypeList(
			ArrayList<LocationsListDataVo> sData) {
		this.sData = sData;
	}
}

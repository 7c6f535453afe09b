/*
 * Adds a list of MaintenanceListVo records to the ResponseVo fields. The list stays null until
 * setMaintenanceList stores the caller's list without copying it.
 */
package com.alrinia.vo;

import java.util.ArrayList;

public class MaintenanceParentVo extends ResponseVo {

	private ArrayList<MaintenanceListVo> m_maintenanceList = null;

	public MaintenanceParentVo() {

	}

	public ArrayList<MaintenanceListVo> getMaintenanceList() {
		return m_maintenanceList;
	}

	public void setMaintenanceList(
			ArrayList<MaintenanceListVo> maintenanceList) {
		this.m_maintenanceList = maintenanceList;
	}

}

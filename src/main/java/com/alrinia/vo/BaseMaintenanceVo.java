package com.alrinia.vo;

/**
 * Response carrying one maintenance record. That record is itself a ResponseVo, through
 * MaintenanceParentVo.
 */
public class BaseMaintenanceVo extends ResponseVo {

	private MaintenanceListVo m_maintenanceListVo;

	public BaseMaintenanceVo() {

	}

	/**
	 * Returns the maintenance list vo
	 */
	public MaintenanceListVo getMaintenanceListVo() {
		return m_maintenanceListVo;
	}

	/**
	 * Set the MaintenanceList Vo
	 * 
	 * @param maintenanceListVo
	 */
	public void setMaintenanceListVo(MaintenanceListVo maintenanceListVo) {
		this.m_maintenanceListVo = maintenanceListVo;
	}
}

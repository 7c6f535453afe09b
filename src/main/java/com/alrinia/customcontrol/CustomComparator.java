/*
 * Orders ServiceVo items by maintenance id parsed as an integer, largest first, so "12" sorts
 * before "5"; a non-numeric id throws NumberFormatException.
 */
package com.alrinia.customcontrol;

import com.alrinia.vo.ServiceVo;

import java.util.Comparator;

public class CustomComparator implements Comparator<ServiceVo>
{
	@Override
	public int compare(ServiceVo p_serviceVo1, ServiceVo p_serviceVo2)
	{
		if(Integer.parseInt(p_serviceVo1.getMaintenanceId()) > Integer.parseInt(p_serviceVo2.getMaintenanceId()))
		{
			return -1;
		}
		else if(Integer.parseInt(p_serviceVo1.getMaintenanceId()) < Integer.parseInt(p_serviceVo2.getMaintenanceId()))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}

/*
 * Binds each ServiceVo in the given list to one ticket row, showing its id, reported date and
 * time, status name, area and description. A tap on a row passes the row's position to the hosting
 * HomeActivity. The list is kept, not copied, so getCount and getView always read its current
 * contents.
 */
package com.alrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrinia.R;
import com.alrinia.view.HomeActivity;
import com.alrinia.vo.ServiceVo;

import java.util.ArrayList;

/**
 * One row per ticket on the home screen; a tap on a row opens the ticket through
 * HomeActivity.updateStatus.
 */
public class ServiceAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ServiceVo> serviceVos;
	private final String[] statusNames;

	public ServiceAdapter(Context p_context, ArrayList<ServiceVo> p_serviceVos) {
		context = p_context;
		serviceVos = p_serviceVos;
		// Read once: a ticket's status number is used as the index into this array, so the array's
		// order must match the status values.
		statusNames = p_context.getResources().getStringArray(R.array.ServiceStatus);
	}

	@Override
	public int getCount() {
		return serviceVos.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is set again, so nothing shows
		// through from the ticket it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_service_ticket, parent, false);
		}
		ServiceVo serviceVo = serviceVos.get(position);
		// reportedOn is "date time"
		String[] reportedOn = String.valueOf(serviceVo.getReportedOn()).split(" ");
		// A value with no space gives a blank time, and a null reportedOn shows as the text "null"
		// from String.valueOf.
		int status = serviceVo.getStatus();
		((TextView) convertView.findViewById(R.id.row_ticket_id)).setText(serviceVo.getTicketId());
		((TextView) convertView.findViewById(R.id.row_date)).setText(reportedOn[0]);
		((TextView) convertView.findViewById(R.id.row_time)).setText(reportedOn.length > 1 ? reportedOn[1] : "");
		((TextView) convertView.findViewById(R.id.row_status)).setText(status >= 0 && status < statusNames.length ? statusNames[status] : "");
		((TextView) convertView.findViewById(R.id.row_area)).setText(serviceVo.getArea());
		((TextView) convertView.findViewById(R.id.row_description)).setText(serviceVo.getDescription());
		// The listener is replaced on every bind, so a recycled row reports its new position,
		// captured here as the final parameter.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any other host context makes the tap do nothing.
				if (context instanceof HomeActivity) {
					((HomeActivity) context).updateStatus(position);
				}
			}
		});
		return convertView;
	}
}

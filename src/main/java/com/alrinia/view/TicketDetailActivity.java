/*
 * Shows one maintenance ticket, passed in the intent as a serialized ServiceVo, and lets the user
 * change its status and cost. onCreate binds the views, fills the status spinner from the
 * ServiceStatus array and copies the ticket's fields into the form. On save, the spinner position
 * and cost text are compared with the ServiceVo, and the change_status web service is called only
 * when one differs. Its callbacks show a progress dialog and, on status 1, write the new status
 * and cost back to the ServiceVo and to the local maintenance table through MaintenanceListDao.
 * The attachment button opens AttachmentActivity with the ticket's file name and asset type when
 * the network is up.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.vo.ResponseVo;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailActivity extends Activity implements
OnClickListener,WSCallerTaskListener,ClearActivityObjectListner {

	private Context context;

	private Spinner statusSpinner;

	private EditText capturedAddressField;

	private EditText locationField;
	private EditText areaField;
	private EditText descriptionField;
	private EditText urgencyField;
	private EditText workTypeField;
	private EditText costField;
	private EditText notesField;

	private TextView ticketIdText;
	private ArrayAdapter<String> statusAdapter;
	/**
	 * The ticket being edited; it is set only when the intent carries it, and the save, attachment
	 * and response handlers read it.
	 */
	private ServiceVo serviceVo;
	/**
	 * Set in buildChangeStatusParams from the spinner label; a label that matches none of the four
	 * keeps the previous value, which starts at 0.
	 */
	private int selectedStatus;

	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView closeButton;
	private ImageView saveButton;
	private ImageView attachmentButton;
	
	/**
	 * Writes the updated status and cost into the local maintenance list after the server accepts
	 * a change.
	 */
	private MaintenanceListDao maintenanceDao;
	
	/**
	 * Compared case-insensitively with the spinner's selected text to pick the matching status
	 * constant.
	 */
	private final String statusNew = "New";
	private final String statusPending = "Pending";
	private final String statusCompleted = "Completed";
	private final String statusCancelled = "Cancelled";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_detail);

		context = this;

		maintenanceDao = new MaintenanceListDao(context);

		statusSpinner = (Spinner) this.findViewById(R.id.spinner_status);
		capturedAddressField = (EditText) this.findViewById(R.id.ticket_address_edit);
		areaField = (EditText) this.findViewById(R.id.ticket_area_edit);
		locationField = (EditText) this.findViewById(R.id.ticket_location_edit);
		descriptionField = (EditText) this.findViewById(R.id.ticket_description_edit);
		urgencyField = (EditText) this.findViewById(R.id.ticket_urgency_edit);
		ticketIdText = (TextView) this.findViewById(R.id.ticket_id_edit);
		workTypeField = (EditText) this.findViewById(R.id.ticket_worktype_edit);
		costField = (EditText) this.findViewById(R.id.ticket_cost_edit);
		notesField = (EditText) this.findViewById(R.id.ticket_notes_edit);
		
		attachmentButton = (ImageView) this.findViewById(R.id.attachment_button);
		firstIcon = (ImageView) this.findViewById(R.id.primary_icon);
		secondIcon = (ImageView) this.findViewById(R.id.secondary_icon);
		closeButton = (ImageView) this.findViewById(R.id.close_button);
		saveButton = (ImageView) this.findViewById(R.id.save_button);
		
				
		closeButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);		
		attachmentButton.setOnClickListener(this);
		
		firstIcon.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		secondIcon.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);

		// The spinner positions 0 to 3 from this array are the ones setServiceData selects by
		// status.
		statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,  getResources().getStringArray(R.array.ServiceStatus));
		statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		statusSpinner.setAdapter(statusAdapter);
        
		// The launching intent must carry extras; if getExtras() returned null, this line would
		// throw.
		if (getIntent().getExtras().getSerializable("ServiceVo") != null) {
			serviceVo = (ServiceVo) getIntent().getExtras().getSerializable("ServiceVo");
			
			setServiceData(serviceVo);
		}

	}//eom


	/**
	 * Null fields in the ticket leave the matching view with its layout text. The ticket id is
	 * shown only when a maintenance id is present. The urgency and address lines read
	 * this.serviceVo, which is the same object as the parameter when the call comes from onCreate.
	 */
	public void setServiceData(ServiceVo serviceVo) {
		if (serviceVo.getMaintenanceId() != null) {
			ticketIdText.setText(serviceVo.getTicketId());			
		}
		if (serviceVo.getArea() != null) {
			areaField.setText(serviceVo.getArea());
		}
		
		if (serviceVo.getLocation() != null) {
			locationField.setText(serviceVo.getLocation());
		}
		
		if (serviceVo.getDescription() != null) {
			descriptionField.setText(serviceVo.getDescription());
		}
		
		if (serviceVo.getUrgencyLevel() != null) {
			urgencyField.setText(this.serviceVo.getUrgencyLevel());
		}
		
		if (serviceVo.getCapturedAddress() != null) {
			capturedAddressField.setText(this.serviceVo.getCapturedAddress());
		}
		
		if (serviceVo.getWorkType() != null) {
			workTypeField.setText(serviceVo.getWorkType());
			
		}
		
		if (serviceVo.getCost() != null) {
			costField.setText(serviceVo.getCost());
		}
		
		
		
		// Maps each status constant to a spinner position 0 to 3; any other value leaves the
		// spinner at its default first item.
		if (serviceVo.getStatus() == Constant.STATUS_NEW) {
			statusSpinner.setSelection(0, true);
		} else if (serviceVo.getStatus() == Constant.STATUS_OPEN) {
			statusSpinner.setSelection(1, true);
		} else if (serviceVo.getStatus() == Constant.STATUS_COMPLETED) {
			statusSpinner.setSelection(2, true); 
		} else if (serviceVo.getStatus() == Constant.STATUS_CANCELLED) {
			statusSpinner.setSelection(3, true);
		}
		
		
		

	}//eom
		

	//region Call Change status and cost Web services
	public void callChangeStatusCostWS() {
		// Passes this activity as the listener, so the progress and result callbacks below handle
		// the response.
		new WsCaller(this, 0).execute("/maintenances/change_status",buildChangeStatusParams());
	}//eom

	private String buildChangeStatusParams() {
		
		ArrayList<RequestParametersVo> listOfParams = new ArrayList<RequestParametersVo>();
		
		// Example: a selected item "Pending" sets selectedStatus to STATUS_OPEN.
		if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase(statusNew)) {
			selectedStatus = Constant.STATUS_NEW;
		} else if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase(statusPending)) {
			selectedStatus = Constant.STATUS_OPEN;
		} else if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase(statusCompleted)) {
			selectedStatus = Constant.STATUS_COMPLETED;
		} else if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase(statusCancelled)) {
			selectedStatus = Constant.STATUS_CANCELLED;
		}
		
		// The body carries the maintenance id, the numeric status, the cost text as typed and the
		// stored user id, or "0" if none.
		listOfParams.add(new RequestParametersVo("maintenance_id", serviceVo.getMaintenanceId()));
		listOfParams.add(new RequestParametersVo("status", String.valueOf(selectedStatus)));
		listOfParams.add(new RequestParametersVo("cost", costField.getText().toString()));
		listOfParams.add(new RequestParametersVo("user_id", AppSetting.getStringSharedPref(context, "Id","0")));
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			
			for (RequestParametersVo params : listOfParams) {
				if (params != null)
					jsonObj.put(params.getParamKey(), params.getParamValue());
			}
			
			return jsonObj.toString();
			
		} catch (JSONException e) {
			CustomLogHandler.printErrorlog(e);
		}

		// Reached only when a JSONException is thrown, so the request body is null in that case.
		return null;
	}//eom

	public void redirectToHome() {
		// Finishes with result code 200, unlike finishScreen, which uses RESULT_OK.
		setResult(200);
	    finish();
	}//eom
	//endregion

	@Override
	public void clearView() {

		// After this, any handler that uses context or one of the nulled views would fail.
		context = null;

		statusSpinner = null;
		capturedAddressField = null;
		areaField = null;		
		descriptionField = null;
		urgencyField = null;		
		
		closeButton = null;
		secondIcon = null;
		firstIcon = null;
		saveButton = null;		
		
		locationField = null; 

	}//eom

	//region WS CAll
	@Override
	public void onPreExecute() {
		try {
			// The progress dialog is started with false here, where SubscriptionActivty passes
			// true.
			ActivityHelper.showProgressDialog(context,
					getString(R.string.loading_msg), false);
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}//eom

	@Override
	public void onPostExecute(ResponseVo resultVo) {
		try {
			// The dialog is dismissed before the result is checked, so it closes on every
			// response.
			ActivityHelper.dismissProgressDialog();
			if (resultVo.getErrorCode() == -1) {
				if (resultVo != null && resultVo.getResponse() != null) {
					Gson gson = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create();
					// The response body is parsed again as a ResponseVo to read the server's
					// status and message.
					ResponseVo maintenanceResultVo = gson.fromJson(resultVo.getResponse(), ResponseVo.class);
					
					if (Integer.parseInt(maintenanceResultVo.getStatus()) == 1) {
	
	
						// The spinner position, not the constant chosen in
						// buildChangeStatusParams, is what gets stored as the ticket's status.
						serviceVo.setStatus(statusSpinner.getSelectedItemPosition());
						serviceVo.setCost(costField.getText().toString());
						// Updates the local row whose nMaintenanceId matches this ticket's id.
						maintenanceDao.updateMaintenanceListData(serviceVo, 
								new String[]{"nMaintenanceId"}, new String[]{serviceVo.getMaintenanceId()});
						
					
						CommonUtils.showDialog(context, maintenanceResultVo.getMessage(),
								4);
										
					} else if(Integer.parseInt(maintenanceResultVo.getStatus()) == -1) {
						CommonUtils.showDialog(context, maintenanceResultVo.getMessage(),
								8);
					} else {
						CommonUtils.showDialog(context, maintenanceResultVo.getMessage(),
								4);
					}
				} else {
					CommonUtils.showDialog(context, resultVo.getMessage(),
							0);
				}
			} else {
				CommonUtils.showDialog(context, resultVo.getMessage(),
						0);
			}
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}//eom
	
	public void finishScreen() {
		setResult(RESULT_OK);
		finish();
	}//eom
	//endregion

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_button) {
			finish();
		} else if (v.getId() == R.id.save_button) {
			
			// The stored status is compared directly with the spinner position. A null cost counts
			// as "", so a ticket with no cost, an empty cost field and an unchanged spinner shows
			// the no-changes message.
			if (!(serviceVo.getStatus() == statusSpinner.getSelectedItemPosition())
				|| !(serviceVo.getCost() == null ? "" : serviceVo.getCost()).equalsIgnoreCase(costField.getText().toString())) {
				callChangeStatusCostWS();
			} else {
				CommonUtils.showDialog(context, getString(R.string.nochanges_msg), 0);
			}													
			
		} else if(v.getId() == R.id.attachment_button) {
			// The attachment screen opens only while the network is connected; otherwise a dialog
			// asks the user to check the connection.
			if (HttpConnection.isNetConnected()) {
				Intent intent = new Intent(context,AttachmentActivity.class);
				intent.putExtra("FILE_URL", serviceVo.getFileName());	
				intent.putExtra("AssetsType", serviceVo.getAssetsType());	
				context.startActivity(intent);
			} else {
				ActivityHelper.showDialog(context, context.getString(R.string.unable_connect),
						context.getString(R.string.ok_lbl), context.getString(R.string.internetcon_msg));	
			}
		}

	}//eom
	
}//eoc

/*
 * Shows the ticket details gathered on an earlier screen. On submit it creates a maintenance
 * ticket on the server, and it falls back to a local pending record when the server cannot be
 * reached. onCreate copies the intent extras into fields and the form, and submit runs
 * WSCallerMultiPart with this activity as listener. onPreExecute shows a progress dialog.
 * onPostExecute closes it, then stores the created ticket and finishes with result 3, shows the
 * server's message, or saves a pending ticket through insertMaintenanceDataIntoDb.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.parser.WSCallerMultiPart;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.vo.MaintenanceVo;
import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see This is confirmation activity
 */
public class ConfirmationActivity extends Activity implements android.view.View.OnClickListener,
		WSCallerTaskListener, ClearActivityObjectListner {

	/**
	 * These are filled once from the extras; text typed into them is never read back, because the
	 * request and the records use the fields below.
	 */
	private EditText addressField, areaField, locationField, descriptionField, urgencyField,
			workTypeField,costField;
	private ImageView attachmentButton,homeButton, hiddenImageView;
	private Context context;
	private String address, description , filePath, cost;
	/**
	 * area and location are what the request sends; areaValue and locationValue, from the Area_val
	 * and Location_val extras, are what the form shows and the local records store.
	 */
	private String areaValue,locationValue;
	private String area, location, currentDateTime, urgencyLevel, workType;
	private int assetType;
	private TextView submitButton, cancelButton;
	private MaintenanceVo maintenanceVo;
	/**
	 * Counts create attempts and is kept in the CREATE_COUNTER preference; it rises after a
	 * created ticket and after a service-unavailable reply, but not after other errors.
	 */
	private int createCounter = 0;
	private MaintenanceListDao maintenanceDao;

	public ConfirmationActivity() {
	}

	/**
	 * @see This API is used to initialize all layout widgets and variables
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation);
		context = this;
		addressField = (EditText) findViewById(R.id.address_edit);
		areaField = (EditText) findViewById(R.id.area_edittext);
		locationField = (EditText) findViewById(R.id.location_edit_text);
		descriptionField = (EditText) findViewById(R.id.description_edit_text);
		urgencyField = (EditText) findViewById(R.id.urgency_level_edit_text);
		workTypeField = (EditText) findViewById(R.id.work_type_view);
		costField = (EditText) findViewById(R.id.cost_edit_text);
		attachmentButton = (ImageView) findViewById(R.id.image_placeholder);
		homeButton=(ImageView) findViewById(R.id.home_img);
		hiddenImageView = (ImageView) findViewById(R.id.blank_imageview);
		submitButton = (TextView) findViewById(R.id.submit);
		cancelButton = (TextView) findViewById(R.id.cancel);
		homeButton.setVisibility(View.VISIBLE);
		attachmentButton.setVisibility(View.VISIBLE);
		hiddenImageView.setVisibility(View.GONE);
		attachmentButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		createCounter = AppSetting.getIntSharedPref(context, "CREATE_COUNTER", 0);

		// The timestamp is taken once, when the screen opens, and reused as reported_on and as
		// both dates of any stored record, so a later submit keeps the opening time.
		getCurrentDateTime();//Getting current date and time
		if (getIntent().getExtras() != null) {
			filePath = getIntent().getExtras().getString("SelectedFilePath");
			address = getIntent().getExtras().getString("Address");
			description = getIntent().getExtras().getString("Description");
			// Bundle.getInt returns 0 when the AssetsType extra is missing.
			assetType = getIntent().getExtras().getInt("AssetsType");
			areaValue=getIntent().getExtras().getString("Area_val");
			area = getIntent().getExtras().getString("Area");
			location = getIntent().getExtras().getString("Location");
			locationValue=getIntent().getExtras().getString("Location_val");
			workType = getIntent().getExtras().getString("WorkType");
			cost = getIntent().getExtras().getString("Cost");
			urgencyLevel = getIntent().getExtras().getString("PREF_PRIORITY");
			addressField.setText(address);
			areaField.setText(areaValue);
			locationField.setText(locationValue);
			descriptionField.setText(description);
			urgencyField.setText(urgencyLevel);
			workTypeField.setText(workType);
			costField.setText(cost);
		}
	}

	/**
	 * @see To get the current date-time
	 */
	public void getCurrentDateTime() {
		Calendar calendar = Calendar.getInstance();
		currentDateTime = Constant.dateAndTimeFormat.format(calendar.getTime());
	}

	/**
	 * @see To call web service "create ticket"
	 */
	public void callCreateServiceTicketWs() {
		// Passes path, JSON data, the multipart key for the file and the file path in the order
		// doInBackground reads them; each tap creates a new task, because an AsyncTask can execute
		// only once.
		new WSCallerMultiPart(this).execute(
				"/maintenances/create", buildRequestJson(), "file_name", filePath);
	}

	/**
	 * @see To insert data into DB if no internet or service is not working
	 */
	public void insertMaintenanceDataIntoDb() {
		// Inserting report in Database
		try {
			maintenanceDao = new MaintenanceListDao(context);
			maintenanceVo = new MaintenanceVo();
			// Ids of 0, status "0" and isPending true mark a ticket the server has not created;
			// the success path in onPostExecute stores the server ids with isPending false
			// instead.
			maintenanceVo.setMaintenanceId(0);
			// The stored Id must parse as an int; a NumberFormatException is not caught by the
			// CustomException handler below.
			maintenanceVo.setUserId(Integer.parseInt((AppSetting.getStringSharedPref(context,
					"Id", "0"))));
			maintenanceVo.setStatus("0");
			maintenanceVo.setDescription(description);
			maintenanceVo.setArea(areaValue);
			maintenanceVo.setUrgencyLevel(urgencyLevel);
			maintenanceVo.setAssetType(assetType);
			maintenanceVo.setFileName(filePath);
			maintenanceVo.setLangFlag("en");
			maintenanceVo.setReportedOn(currentDateTime);
			maintenanceVo.setCapturedAddress(address);
			maintenanceVo.setIsPending(true);
			maintenanceVo.setLocation(locationValue);
			maintenanceVo.setUpdatedOn(currentDateTime);
			maintenanceVo.setWorkType(workType);
			maintenanceVo.setCost(cost);
			maintenanceVo.setTicketId(0);
			maintenanceDao.insertMaintenanceListData(maintenanceVo);

		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		}
	}

	@Override
	public void clearView() {

	}

	/**
	 * @see To build json request for web service
	 */
	private String buildRequestJson() {
		ArrayList<RequestParametersVo> requestDataList = new ArrayList<RequestParametersVo>();
		requestDataList
				.add(new RequestParametersVo("user_id", AppSetting.getStringSharedPref(
						context, "Id", "0")));
		requestDataList.add(new RequestParametersVo("description", description));
		requestDataList.add(new RequestParametersVo("area", area));
		requestDataList.add(new RequestParametersVo("location", location));
		requestDataList.add(new RequestParametersVo("urgency_level", urgencyLevel));
		requestDataList.add(new RequestParametersVo("captured_adress", address));
		requestDataList.add(new RequestParametersVo("device_id", "2"));
		requestDataList.add(new RequestParametersVo("asset_type", String
				.valueOf(assetType)));
		requestDataList.add(new RequestParametersVo("lang_flag",
				"en"));
		// category_name is always sent as an empty string and device_id as "2".
		requestDataList.add(new RequestParametersVo("category_name", ""));
		requestDataList.add(new RequestParametersVo("reported_on", currentDateTime));
		requestDataList.add(new RequestParametersVo("work_type", workType));
		requestDataList.add(new RequestParametersVo("cost", cost));
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			// Android's JSONObject.put removes the key when the value is null, so a missing extra
			// such as Cost leaves cost out of the request instead of sending null.
			for (RequestParametersVo requestParametersVo : requestDataList) {
				if (requestParametersVo != null) {
					jsonData.put(requestParametersVo.getParamKey(),
							requestParametersVo.getParamValue());
				}
			}
			return jsonData.toString();
		} catch (JSONException jsonException) {
			CustomLogHandler.printErrorlog(jsonException);

		}
		// This is reached only after a JSONException; the null then goes to WSCallerMultiPart as
		// its data argument.
		return null;
	}

	/**
	 * @see To perform click operation
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancel) {
			ConfirmationActivity.this.finish();
		} else if (view.getId() == R.id.submit) {
			callCreateServiceTicketWs();
		}else if(view.getId() == R.id.home_img){
			returnToHomeScreen();
			}
		else if (view.getId() == R.id.image_placeholder) {
			// The attachment icon opens a CommonUtils yes/no dialog identified by code 11.
			CommonUtils.showYesNoDialog(context,
					getString(R.string.details_dialog), 11);
		}
	}


	public void returnToHomeScreen() {
		// Result code 4 lets the caller tell a return to home from a created ticket, which
		// finishes with 3; cancel sets no result.
		setResult(4);
		finish();
	}

	@Override
	public void onPreExecute() {
		try {
			// Runs on the UI thread before the upload; if the dialog cannot be shown, the error is
			// logged and the upload still proceeds.
			ActivityHelper.showProgressDialog(context, getString(R.string.WS_MSG),
					false);

		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		}
	}

	/**
	 * @see Called on server response
	 */
	@Override
	public void onPostExecute(ResponseVo responseVo) {
		try {
			// Dismissed first, so every branch below, including those that open a dialog, runs
			// without the progress dialog.
			ActivityHelper.dismissProgressDialog();
			// An error code of -1 is the branch taken as no error; WSCallerMultiPart sets 2 on any
			// failure, which leads to the else branch.
			if (responseVo.getErrorCode() == -1) {
				if ( responseVo != null && responseVo.getResponse() != null) {
					// ApplicationFieldNamePolicy maps the JSON keys onto MaintenanceVo's fields,
					// and the parsed server reply becomes the record to store.
					GsonBuilder gsonb = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy());
					Gson gson = gsonb.create();
					MaintenanceVo maintenanceVo = gson.fromJson(responseVo.getResponse(), MaintenanceVo.class);
					// To get response from server and process
					if (Integer.parseInt(maintenanceVo.getStatus()) == 1) {
						createCounter++;
						AppSetting.setIntSharedPref(context, "CREATE_COUNTER",
								createCounter);
						Log.d("=====tag====", "=====counter=====" + createCounter);
						maintenanceDao = new MaintenanceListDao(context);
						// Stores the server's ticket id, taken from the nested MaintenanceListVo,
						// under the MaintenanceId preference key.
						AppSetting.setStringSharedPref(context, "MaintenanceId",
								String.valueOf(maintenanceVo.getMaintenanceListVo().getTicketId()));
						// Server-assigned ids come from the nested object, while each descriptive
						// field is overwritten with the value this screen submitted.
						maintenanceVo.setMaintenanceId(maintenanceVo.getMaintenanceListVo().getMaintenanceId());
						maintenanceVo.setUserId(Integer.parseInt((AppSetting.getStringSharedPref(
								context, "Id", "0"))));
						maintenanceVo.setStatus(String.valueOf(Constant.STATUS_OPEN));
						maintenanceVo.setDescription(description);
						maintenanceVo.setArea(areaValue);
						maintenanceVo.setLocation(locationValue);
						maintenanceVo.setUrgencyLevel(urgencyLevel);
						maintenanceVo.setAssetType(assetType);
						maintenanceVo.setFileName(filePath);
						maintenanceVo.setLangFlag("en");
						maintenanceVo.setReportedOn(currentDateTime);
						maintenanceVo.setUpdatedOn(currentDateTime);
						maintenanceVo.setCapturedAddress(address);
						maintenanceVo.setIsPending(false);
						maintenanceVo.setWorkType(workType);
						maintenanceVo.setCost(cost);
						maintenanceVo.setTicketId(maintenanceVo.getMaintenanceListVo().getTicketId());
						maintenanceDao.insertMaintenanceListData(maintenanceVo);
						setResult(3);
						finish();
					} else if (Integer.parseInt(maintenanceVo.getStatus()) == -1) {
						CommonUtils.showDialog(context, maintenanceVo.getMessage(),
								7);
					}
				} else {
					// A success code with no response body is treated like an offline submit: the
					// message is shown and the ticket is saved as pending.
					CommonUtils.showDialog(context, responseVo.getMessage(),
							0);
					insertMaintenanceDataIntoDb();
				}

			} else {
				// Only a failure whose message matches ul_url_error_message counts as the service
				// being unreachable; it raises the counter, shows service_unavailable with dialog
				// code 6 and saves the ticket locally.
				if (responseVo.getMessage().equalsIgnoreCase(getString(R.string.ul_url_error_message))) {
					createCounter++;
					AppSetting.setIntSharedPref(context, "CREATE_COUNTER",
							createCounter);
					CommonUtils.showDialog(context, getString(R.string.service_unavailable),
							6);
					insertMaintenanceDataIntoDb();
				} else {
					// Any other failure only shows its message; nothing is stored, and the screen
					// stays open for another try.
					CommonUtils.showDialog(context, responseVo.getMessage(),
							0);
				}

			}

		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		}
	}

	/**
	 * Opens LoginActivity, clears the SuccessLogin flag and closes this screen.
	 */
	public void redirectToLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
		AppSetting.setBooleanSharedPref(context,"SuccessLogin", false);
		finish();
	}
}

/*
 * Uploads each stored maintenance record to the create endpoint, one request at a time.
 * onHandleIntent loads the first record and loops while a record exists and the network is up.
 * When uploadReady is set, the loop clears it and starts an asynchronous multipart call, whose
 * result comes back through onPostExecute. That callback updates or deletes stored data, fetches
 * the next record and sets uploadReady again, so the loop and the callback hand off work through
 * the volatile fields. buildRequestJson turns a record into the JSON body and looks up area and
 * location ids by name.
 */
package com.alrinia.core;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.parser.WSCallerMultiPart;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.vo.MaintenanceVo;
import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.util.RequestParametersVo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads stored maintenance records one at a time on the IntentService worker thread, until the
 * DAO returns null, the network drops or an upload fails.
 */
public class UploadService extends IntentService implements WSCallerTaskListener
{
	private MaintenanceListDao maintenanceListDao;
	private AreaDao areaDao;
	private LocationDao locationDao;
	/**
	 * This gate is shared with onPostExecute. It stays false while a request is in flight, so the
	 * loop never starts a second upload before the callback answers; volatile makes the callback's
	 * write visible to the loop.
	 */
	private volatile boolean uploadReady = true;
	private String areaId,locationId;
	/**
	 * The loop reads this record, and onPostExecute replaces or clears it; null ends the loop.
	 */
	private volatile MaintenanceVo maintenanceRecord;

	public UploadService()
	{
		super("UploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		CustomLogHandler.printDebuglog("Upload service", "Upload service called");
		areaDao = new AreaDao(getApplicationContext());
		locationDao = new LocationDao(getApplicationContext());
		maintenanceRecord = getMaintenanceRecord();
		// The flag is reset because a previous run that ended on an unknown status returned from
		// onPostExecute without setting it back.
		uploadReady=true;
		// Both conditions are rechecked on every pass: the loop keeps polling until the callback
		// replaces or nulls the record, and a lost connection ends the run even while a request is
		// in flight.
		while(maintenanceRecord!=null && HttpConnection.isNetConnected())
		{
			try
			{
				if(uploadReady && maintenanceRecord!=null)
				{
					uploadReady=false;
					// Posts the JSON, with the record's file name under the "file_name" field; the
					// response arrives in onPostExecute.
					new WSCallerMultiPart(this).execute("/maintenances/create", buildRequestJson(maintenanceRecord),"file_name",maintenanceRecord.getFileName().toString());
				}
			}
			catch (Throwable e)
			{
				CustomLogHandler.printErrorlog(e);
			}
		}
		stopSelf();
	}



	@Override
	public void onPreExecute()
	{
	}

	@Override
	public void onPostExecute(ResponseVo responseVo)
	{
		// Only a body with error code -1 is parsed. Otherwise the run ends and the record stays
		// pending until the service is started again.
		if(responseVo != null && responseVo.getErrorCode() == -1 && responseVo.getResponse() != null)
		{
			Gson gson = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create();
			MaintenanceVo maintenanceVo = gson.fromJson(responseVo.getResponse(), MaintenanceVo.class);
			if("1".equals(maintenanceVo.getStatus()))
			{
				// Copies the server's ids onto the local record and clears its pending flag before
				// writing it back, keyed by user id and row id.
				maintenanceRecord.setMaintenanceId(maintenanceVo.getMaintenanceListVo().getMaintenanceId());
				maintenanceRecord.setTicketId(maintenanceVo.getMaintenanceListVo().getTicketId());
				maintenanceRecord.setIsPending(false);

				maintenanceListDao = new MaintenanceListDao(getApplicationContext());
				maintenanceListDao.updateMaintenanceVo(maintenanceRecord, maintenanceRecord.getUserId(), maintenanceRecord.getId());

			}
			else if("-1".equals(maintenanceVo.getStatus()))
			{
				try
				{
					// Uses the DAO kept by the last getMaintenanceRecord call to delete data
					// matching nUserId equal to this record's user.
					maintenanceListDao.deleteMaintenanceListData(new String[] { "nUserId" }, new String[] { String.valueOf(maintenanceRecord.getUserId()) });
				}
				catch(CustomException e)
				{
					e.printStackTrace();
				}
			}
			// Status 2 or any other status, a number or not: the run ends and the record stays
			// pending.
			else
			{
				stopSelf();
				maintenanceRecord = null;
				// Returning here leaves uploadReady false, but the loop still exits because the
				// record is now null.
				return;
			}
			// Runs after status 1 or -1, so the loop moves on to whatever getFirstRecord() now
			// returns.
			maintenanceRecord = getMaintenanceRecord();
		}
		else
		{
			maintenanceRecord = null;
		}
		uploadReady=true;

	}

	private String buildRequestJson(MaintenanceVo maintenanceRecord)
	{

		String jsonString = null;
		areaId = String.valueOf(areaDao.getAreaId(maintenanceRecord.getArea()));
		locationId =String.valueOf(locationDao.getLocationId(maintenanceRecord.getLocation())) ;

		ArrayList<RequestParametersVo> requestParameters = new ArrayList<RequestParametersVo>();
		requestParameters.add(new RequestParametersVo("user_id", String.valueOf(maintenanceRecord.getUserId())));
		requestParameters.add(new RequestParametersVo("latitude", maintenanceRecord.getLatitude()));
		requestParameters.add(new RequestParametersVo("longitude", maintenanceRecord.getLongitude()));
		requestParameters.add(new RequestParametersVo("description", maintenanceRecord.getDescription()));
		requestParameters.add(new RequestParametersVo("area", areaId));
		requestParameters.add(new RequestParametersVo("location", locationId));
		requestParameters.add(new RequestParametersVo("urgency_level", maintenanceRecord.getUrgencyLevel()));
		requestParameters.add(new RequestParametersVo("captured_adress", maintenanceRecord.getCapturedAddress()));
		requestParameters.add(new RequestParametersVo("device_id", "2"));
		requestParameters.add(new RequestParametersVo("asset_type", String.valueOf(maintenanceRecord.getAssetType())));
		requestParameters.add(new RequestParametersVo("lang_flag", maintenanceRecord.getLangFlag()));
		requestParameters.add(new RequestParametersVo("category_name", ""));
		requestParameters.add(new RequestParametersVo("reported_on",  maintenanceRecord.getReportedOn()));


		requestParameters.add(new RequestParametersVo("work_type", maintenanceRecord.getWorkType()));
		requestParameters.add(new RequestParametersVo("cost", maintenanceRecord.getCost()));


		// Keys are put in list order, so a repeated key keeps the later value; if put throws,
		// jsonString stays null and that null is passed to the upload.
		JSONObject jsonObject = new JSONObject();
		try
		{
			for(RequestParametersVo requestParametersVo : requestParameters)
			{
				if(requestParametersVo != null)
				{
					jsonObject.put(requestParametersVo.getParamKey(), requestParametersVo.getParamValue());
				}
			}
			jsonString = jsonObject.toString();
		}
		catch(JSONException e)
		{
			CustomLogHandler.printErrorlog(e);
		}

		return jsonString;
	}
	/**
	 * Creates a fresh DAO on each call and stores it in maintenanceListDao, which the status -1
	 * branch reuses.
	 */
	public MaintenanceVo getMaintenanceRecord()
	{
		maintenanceListDao = new MaintenanceListDao(getApplicationContext());
		return maintenanceListDao.getFirstRecord();
	}
}

/*
 * Main screen listing the user's maintenance tickets, with buttons to refresh, log out, subscribe
 * and create a ticket. onCreate reads the stored ticket count, requests the maintenance history
 * through WsCaller and binds to the in-app billing service. onPostExecute stores returned tickets
 * through MaintenanceListDao, reloads the list from that database and saves its size as
 * CREATE_COUNTER. It then purges old entries, sorts and shows the list, and starts UploadService.
 * The stored IS_SUBSCRIBE flag and CREATE_COUNTER decide whether a free user may still create
 * tickets. Subscribed users are checked against a stored end date.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.adapter.ServiceAdapter;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.alrinia.core.UploadService;
import com.alrinia.customcontrol.CustomComparator;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.MaintenanceListDao;
import com.alrinia.dao.WorkTypeDao;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.vo.MaintenanceListVo;
import com.alrinia.vo.ResponseVo;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.view.ActivityHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SubscriptionCheckConnection;

public class HomeActivity extends Activity implements View.OnClickListener, WSCallerTaskListener, ClearActivityObjectListner
{

	private Context mContext;
	private ImageView createTicketButton;
	private ListView listView;
	private ImageView subscribeButton;
	private ServiceAdapter serviceAdapter;
	/**
	 * The tickets shown in the list; each history response replaces this list wholesale.
	 */
	private ArrayList<ServiceVo> serviceVos = new ArrayList<ServiceVo>();
	/**
	 * Scratch object reused while converting each server entry into a ServiceVo.
	 */
	private ServiceVo pendingService;
	private MaintenanceListDao maintenanceDao;
	/**
	 * updatedOnDate, expiryMillis and hoursRemaining are scratch values of purgeExpiredServices,
	 * kept as fields.
	 */
	private Date updatedOnDate;
	private long expiryMillis;
	private int hoursRemaining;
	private ImageView refreshButton;
	private ImageView logoutButton;
	private IInAppBillingService billingService;
	private ServiceConnection billingConnection;
	/**
	 * Request code for the ticket detail screen; the create-ticket screen uses the literal 111
	 * instead.
	 */
	private final int ticketRequestCode = 101;
	private StringBuffer messageBuffer = new StringBuffer();
	/**
	 * Number of tickets last loaded from the database, cached in shared preferences under
	 * CREATE_COUNTER.
	 */
	private  int createCounter;


	/**
	 * Static accessors let outside code, such as the connection built with this activity, reach
	 * the context and read or set the billing service; the service stays null until
	 * setBillingService is called.
	 */
	public static Context getContext(HomeActivity homeActivity)
	{
		return homeActivity.mContext;
	}
	public static IInAppBillingService getBillingService(HomeActivity homeActivity)
	{
		return homeActivity.billingService;
	}
	public static void setBillingService(HomeActivity homeActivity, IInAppBillingService billingService)
	{
		homeActivity.billingService = billingService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mContext = this;	// assign the object of the current activity to local variable

		//fetch controller from xml
		createTicketButton = (ImageView) findViewById(R.id.buttonCreateTicket);
		listView = (ListView) findViewById(R.id.listViewTicketList);
		subscribeButton = (ImageView) findViewById(R.id.subscriptionButton);
		listView.setDividerHeight(0);

		// Created before callMaintenanceWS, because onPostExecute writes to and reads from this
		// DAO.
		maintenanceDao = new MaintenanceListDao(mContext);
		//get controller for refresh icon and logout icon
		refreshButton = (ImageView) findViewById(R.id.imageViewHome);
		logoutButton = (ImageView) findViewById(R.id.imageViewNotification);

		//set listener on refresh icon, logout icon, create ticket button
		createTicketButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		subscribeButton.setOnClickListener(this);
		
		// Loaded from the previous run, so the create and refresh gates in onClick work before the
		// first response arrives.
		createCounter = AppSetting.getIntSharedPref(mContext, "CREATE_COUNTER", 0);

		callMaintenanceWS();


		//fetch the subscription connection onCreate
		try
		{
			// If constructing the connection throws, the error is only logged and
			// billingConnection is still null when bindService runs.
			billingConnection = new SubscriptionCheckConnection(this);
		} catch (Throwable throwable)
		{
			CustomLogHandler.printErrorlog(throwable);
		}
		// The explicit bind action plus setPackage targets the billing service inside the store
		// app's package.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

	}

	/**
	 * Used to update the status of the service ticket when user clicks on any item of the listview
	 */
	public void updateStatus(int position)
	{
		// Opens the detail screen for the ServiceVo at the given list position; its result returns
		// to onActivityResult under ticketRequestCode.
		Intent intent = new Intent(mContext, TicketDetailActivity.class);
		intent.putExtra("ServiceVo", serviceVos.get(position));
		startActivityForResult(intent, ticketRequestCode);
	}

	/**
	 * Used to call the upload service and decides when to upload pending ticket
	 */
	public void callUploadService()
	{
		Intent uploadServiceIntent = new Intent(mContext, UploadService.class);
		// Started after every history response at the end of onPostExecute.
		startService(uploadServiceIntent);
	}

	/**
	 * Requests the maintenance history of the logged-in user from the server
	 */
	public void callMaintenanceWS()
	{
		// The reply is handled in onPostExecute, which rebuilds the list and the ticket counter.
		new WsCaller(this, 0).execute("/maintenances/history", buildMaintenanceRequest());
	}

	/**
	 * life cycle function to restart the activity
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	private String buildMaintenanceRequest()
	{
		ArrayList<RequestParametersVo> requestParametersVos = new ArrayList<RequestParametersVo>();
		// The body is {"id": stored Id, or "0" when none is stored, "lang_flag": "en"}; a
		// JSONException is logged and null is returned.
		requestParametersVos.add(new RequestParametersVo("id", AppSetting.getStringSharedPref(mContext, "Id", "0")));
		requestParametersVos.add(new RequestParametersVo("lang_flag", "en"));
		JSONObject jsonObject = new JSONObject();
		try
		{
			for (RequestParametersVo requestParametersVo : requestParametersVos)
			{
				if (requestParametersVo != null)
				{
					jsonObject.put(requestParametersVo.getParamKey(), requestParametersVo.getParamValue());
				}
			}
			return jsonObject.toString();
		} catch (JSONException jsonException)
		{
			CustomLogHandler.printErrorlog(jsonException);
		}
		return null;
	}

	/**
	 * life cycle method used to get confirmation
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 111 is the request code of the create-ticket screen. Result 111 thanks the user with the
		// stored MaintenanceId and Area, RESULT_OK sends them to login, and 112 reloads the
		// history.
		if (requestCode == 111 && resultCode == 111)
		{

			String area = AppSetting.getStringSharedPref(mContext, "Area", "");
			String maintenanceId = AppSetting.getStringSharedPref(mContext, "MaintenanceId", "0");

			messageBuffer = new StringBuffer();
			messageBuffer.append(mContext.getString(R.string.msg_thank_you_be)).append(" ").append(maintenanceId).append(" ")
					.append(mContext.getString(R.string.msg_ticket_for)).append(" ").append(area);

			CommonUtils.showDialog(mContext, messageBuffer.toString(), 2);

		} else if (requestCode == 111 && resultCode == Activity.RESULT_OK)
		{
			redirectToLogin();
		} else if (requestCode == 111 && resultCode == 112)
		{
			callMaintenanceWS();
		} else if (requestCode == ticketRequestCode && resultCode == Activity.RESULT_OK)
		{
			callMaintenanceWS();
		} else if (requestCode == ticketRequestCode && resultCode == 200)
		{
			redirectToLogin();
		}

	}

	@Override
	protected void onDestroy()
	{
		clearView();
		// billingService is non-null only after setBillingService was called, so the unbind is
		// skipped when no service was ever handed over.
		if (billingService != null)
		{
			unbindService(billingConnection);
		}
		super.onDestroy();
	}

	@Override
	public void clearView()
	{
		mContext = null;
		refreshButton = null;
		logoutButton = null;
		createTicketButton = null;
		listView = null;
		serviceVos = null;
		serviceAdapter = null;
		pendingService = null;
		maintenanceDao = null;
		updatedOnDate = null;

	}

	/**
	 * Used to redirect to the login Activity
	 */
	public void redirectToLogin()
	{
		// Login is started before the SuccessLogin flag is cleared and this activity is finished,
		// so the home screen does not stay on the back stack.
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
		AppSetting.setBooleanSharedPref(mContext, "SuccessLogin", false);
		finish();
	}

	public void deleteAreaLocationWorktypeData()
	{
		// Empties the location, area and work-type tables and blanks their three sync dates, then
		// logs out. A CustomException from any delete is logged and stops the later steps,
		// including the redirect.
		LocationDao locationDao = new LocationDao(mContext);
		AreaDao areaDao = new AreaDao(mContext);
		WorkTypeDao workTypeDao = new WorkTypeDao(mContext);
		try
		{
			locationDao.deleteAllLocationData();
			areaDao.deleteAllAreaData();
			workTypeDao.deleteAllWorkTypeData();
			AppSetting.setStringSharedPref(mContext, "Sync_date", "");
			AppSetting.setStringSharedPref(mContext, "Area_sync_date", "");
			AppSetting.setStringSharedPref(mContext, "Work_type_sync_date", "");
			redirectToLogin();
		} catch (CustomException customException)
		{
			CustomLogHandler.printErrorlog(customException);
		}

	}

	/**
	 * Used to handle the back key to kill the app
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes this screen directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	public void openSubscribe()
	{
		startActivity(new Intent(this, SubscriptionActivty.class));
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.buttonCreateTicket)
		{
			// IS_SUBSCRIBE "0" marks a free user, who may open the create screen only while
			// createCounter is below 2. For example, with two stored tickets the counter is 2, so
			// the upgrade dialog appears instead.
			if (AppSetting.getStringSharedPref(mContext, "IS_SUBSCRIBE", "").equalsIgnoreCase("0"))
			{
				if(createCounter < 2)
				{
					Intent intent = new Intent(mContext, CreateServiceTicketStep1Activity.class);
					startActivityForResult(intent, 111);
				}else
				{
					 ActivityHelper.showDialog(mContext, getString(R.string.msg_free_version_expired),getString(R.string.icon_dialog_info), getString(R.string.icon_upgrade));
				}
				
			} else
			{

				Date m_dtOfSubscription = new Date();
				Date m_dtCurrent = new Date();
				Calendar c = Calendar.getInstance();

				try 
				{
					 String m_strTemp;
					 // The current time is formatted with dateAndTimeFormat, reparsed with
					 // dateFormat and has its minutes and seconds zeroed, so it is compared only
					 // at the precision those patterns keep.
					 m_strTemp = Constant.dateAndTimeFormat.format(c.getTime());
					 m_dtCurrent = Constant.dateFormat.parse(m_strTemp);
					 m_dtCurrent.setMinutes(0);
					 m_dtCurrent.setSeconds(0);
					 m_dtOfSubscription = Constant.dateFormat.parse(AppSetting.getStringSharedPref(this, "PREF_SUBSCRIPTION_END", "0"));
					 
					
					// Creation is allowed up to and including the stored end date; later dates
					// show the subscription-expired dialog.
					if(m_dtCurrent.before(m_dtOfSubscription) || m_dtCurrent.equals(m_dtOfSubscription))
					{
						Intent intent = new Intent(mContext, CreateServiceTicketStep1Activity.class);
						startActivityForResult(intent, 111);
					}
					else
					{
						CommonUtils.showDialog(mContext,getString(R.string.msg_subscription_expired), 13);
					}
							
				} catch (ParseException e)
				{					
					// If either date fails to parse, the error is only logged and neither a screen
					// nor a dialog opens.
					CustomLogHandler.printErrorlog(e);					
				}
							
			}

		} else if (view.getId() == R.id.imageViewHome)
		{
			// Refresh is gated the same way as creation: free users with a counter of 2 or more
			// see the expired dialog.
			if (AppSetting.getStringSharedPref(mContext, "IS_SUBSCRIBE", "").equalsIgnoreCase("0"))
			{
				if (createCounter < 2)
				{
					callMaintenanceWS();
				} else
				{
					CommonUtils.showDialog(mContext, getString(R.string.msg_free_version_expired), 12);
				}
				
			} else
			{
				callMaintenanceWS();
			}
		} else if (view.getId() == R.id.imageViewNotification)
		{
			CommonUtils.showYesNoDialog(mContext, getString(R.string.msg_logout_alert_message), 3);
		}  else if (view.getId() == R.id.subscriptionButton)
		{
					startActivity(new Intent(mContext, SubscriptionActivty.class));
		}
	}

	/**
	 * For each cancelled or completed ticket, it takes updatedOn plus 24 hours minus now, in whole
	 * hours truncated toward zero, and deletes the database row only when that exceeds 24. For
	 * example, updatedOn 2 h after now gives 26 and is deleted, while 10 h before gives 14 and is
	 * kept. The list itself is not changed.
	 */
	private void purgeExpiredServices(ArrayList<ServiceVo> serviceVos)
	{
		Date currentDate = Calendar.getInstance().getTime();
		for (int i = 0; i < serviceVos.size(); i++)
		{
			try
			{
				// The date is read from this.serviceVos, which is the same list when called from
				// onPostExecute; an unparseable date is logged and that entry is skipped.
				updatedOnDate = Constant.dateAndTimeFormat.parse(this.serviceVos.get(i).getUpdatedOn());

				expiryMillis = (updatedOnDate.getTime() + DateUtils.DAY_IN_MILLIS) - currentDate.getTime();
				hoursRemaining = (int) ((Long.valueOf(expiryMillis) / 1000L / 60L / 60L));

				if (serviceVos.get(i).getStatus() == Constant.STATUS_CANCELLED || serviceVos.get(i).getStatus() == Constant.STATUS_COMPLETED)
				{
					if (hoursRemaining > 24)
					{
						maintenanceDao.deleteMaintenance(Integer.parseInt(serviceVos.get(i).getMaintenanceId()));
					}
				}

			} catch (ParseException parseException)
			{
				CustomLogHandler.printErrorlog(parseException);
			}
		}
	}

	@Override
	public void onPreExecute()
	{
		try
		{
			ActivityHelper.showProgressDialog(mContext, getString(R.string.ms_please_wait_loading), true);
		} catch (CustomException customException)
		{
			CustomLogHandler.printErrorlog(customException);
		}
	}

	@Override
	public void onPostExecute(ResponseVo responseVo)
	{
		MaintenanceListVo maintenanceListVo;
		try
		{

			// No UI work is done once the activity is finishing.
			if (!isFinishing())
			{
				// A non-empty old list is replaced by a fresh one before new entries are added.
				if (serviceVos != null && serviceVos.size() > 0)
				{
					serviceVos = new ArrayList<ServiceVo>();
				}
				// Other error codes skip parsing and fall through to the database reload, so
				// stored tickets are still shown.
				if (responseVo.getErrorCode() == -1)
				{
					ActivityHelper.dismissProgressDialog();
					if (responseVo != null && responseVo.getResponse() != null)
					{
						maintenanceListVo = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(responseVo.getResponse(), MaintenanceListVo.class);
						if (Integer.parseInt(maintenanceListVo.getStatus()) == 1)
						{
							if (maintenanceListVo.getMaintenanceList() != null && maintenanceListVo.getMaintenanceList().size() > 0)
							{
								for (int i = 0; i < maintenanceListVo.getMaintenanceList().size(); i++)
								{
									pendingService = new ServiceVo();
									// reportedOn is split on a space: the first part becomes the
									// date and the second the time.
									String reportedDate[] = maintenanceListVo.getMaintenanceList().get(i).getReportedOn().split(" ");
									pendingService.setMaintenanceId(String.valueOf(maintenanceListVo.getMaintenanceList().get(i).getMaintenanceId()));
									pendingService.setUserId(AppSetting.getStringSharedPref(mContext, "Id", "0"));
									pendingService.setLatitude(maintenanceListVo.getMaintenanceList().get(i).getLatitude());
									pendingService.setLongitude(maintenanceListVo.getMaintenanceList().get(i).getLongitude());
									pendingService.setDeviceId(maintenanceListVo.getMaintenanceList().get(i).getDeviceId());
									pendingService.setReportedOn(maintenanceListVo.getMaintenanceList().get(i).getReportedOn());
									pendingService.setAssetsType(String.valueOf(maintenanceListVo.getMaintenanceList().get(i).getAssetType()));
									pendingService.setFileName(maintenanceListVo.getMaintenanceList().get(i).getFileName());
									pendingService.setLangFlag("en");
									pendingService.setIsPending(false);
									pendingService.setDate(reportedDate[0]);
									pendingService.setTime(reportedDate[1]);
									pendingService.setStatus(maintenanceListVo.getMaintenanceList().get(i).getActiveStatus());
									pendingService.setArea(maintenanceListVo.getMaintenanceList().get(i).getArea());
									pendingService.setDescription(maintenanceListVo.getMaintenanceList().get(i).getDescription());
									pendingService.setUrgencyLevel(maintenanceListVo.getMaintenanceList().get(i).getUrgencyLevel());
									pendingService.setStatus(maintenanceListVo.getMaintenanceList().get(i).getActiveStatus());
									pendingService.setCapturedAddress(maintenanceListVo.getMaintenanceList().get(i).getCapturedAddress());
									pendingService.setUpdatedOn(maintenanceListVo.getMaintenanceList().get(i).getUpdatedOn());
									pendingService.setLocation(maintenanceListVo.getMaintenanceList().get(i).getLocation());
									pendingService.setWorkType(maintenanceListVo.getMaintenanceList().get(i).getWorkType());
									pendingService.setCost(maintenanceListVo.getMaintenanceList().get(i).getCost());
									pendingService.setTicketId(String.valueOf(maintenanceListVo.getMaintenanceList().get(i).getTicketId()));
									pendingService.setIsDeleted(maintenanceListVo.getMaintenanceList().get(i).getIsDeleted());
									serviceVos.add(pendingService);
								}
								if (this.serviceVos != null && this.serviceVos.size() >= 0 )
								{
									// The size check always passes, so every built list is written
									// through the DAO.
									maintenanceDao.insertMaintenanceListsData(this.serviceVos);
								}
							}

						} else if (Integer.parseInt(maintenanceListVo.getStatus()) == -1)
						{
							CommonUtils.showDialog(mContext, maintenanceListVo.getMessage(), 3);
						}
					} else
					{
						CommonUtils.showDialog(mContext, responseVo.getMessage(), 0);
					}
				}
				
				// Whatever the response, the shown list is read back from the database for the
				// stored user Id, so it also holds tickets saved earlier.
				serviceVos = maintenanceDao.getTicketList(AppSetting.getStringSharedPref(mContext, "Id", "0"), "0");
				
				
				// The size is saved as CREATE_COUNTER and read back to feed the gates in onClick.
				// The dialog here appears only above 2, while onClick already blocks at 2.
				AppSetting.setIntSharedPref(mContext, "CREATE_COUNTER", serviceVos.size());
				createCounter = AppSetting.getIntSharedPref(mContext, "CREATE_COUNTER", 0);
				if (serviceVos != null && serviceVos.size() > 0)
				{
					
					purgeExpiredServices(serviceVos);
					// The list is sorted with CustomComparator and given a new adapter on every
					// response.
					Collections.sort(serviceVos, new CustomComparator());
					serviceAdapter = new ServiceAdapter(mContext, serviceVos);
					listView.setAdapter(serviceAdapter);
					if( createCounter > 2 && AppSetting.getStringSharedPref(mContext, "IS_SUBSCRIBE", "").equalsIgnoreCase("0") )
					{
						
						CommonUtils.showDialog(mContext, getString(R.string.msg_free_version_expired), 0);
						
					}
					
				} else
				{
					CommonUtils.showDialog(mContext, getString(R.string.msg_no_pending_tickets), 0);
				}
				// Dismissed here as well, because the non-success path never closed the progress
				// dialog earlier.
				ActivityHelper.dismissProgressDialog();
				callUploadService();
			}
		} catch (CustomException cex)
		{
			CustomLogHandler.printErrorlog(cex);
		}
	}

}

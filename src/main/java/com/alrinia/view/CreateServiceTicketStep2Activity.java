/*
 * Collects the address, location, area, work type, description and cost for a service ticket and
 * passes them to CreateServiceTicketStep3Activity, together with the asset type and file path
 * received from the launching intent. On creation it fills the address from a saved preference,
 * tries a GPS reverse-geocode, and starts a chain of sync calls: locations (request code 2), then
 * areas (1), then work types (3). Each call is started from onPostExecute of the one before it.
 * Each response inserts new rows and updates modified rows through its DAO, then binds its spinner
 * from the full DAO table. An error response binds all three spinners from the local tables
 * instead, and result codes from step 3 are remapped and passed up before this screen finishes.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.GPSTracker;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.WorkTypeDao;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.vo.LocationVo;
import com.alrinia.vo.LocationsListDataVo;
import com.alrinia.vo.ResponseVo;
import com.alrinia.vo.WorkTypeVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.validation.CustomValidator;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressLookupRunnable;
import unnamed.OtherRequiredFieldTouchListener;
import unnamed.RequiredFieldTouchListener;

/**
 * This activity is for Second screen of creating the service order.
 */
public class CreateServiceTicketStep2Activity extends Activity implements
		View.OnClickListener, WSCallerTaskListener, ClearActivityObjectListner {

	/**
	 * Prefilled from the PREF_ADDRESS preference in onCreate and exposed to the address lookup
	 * through getAddressInput; it must not be empty on submit.
	 */
	private EditText                                addressInput;
	/**
	 * The selected position indexes locationDataList, so the adapter and that list must always be
	 * set from the same DAO read.
	 */
	private Spinner                                 locationSpinner;
	/**
	 * The selected position indexes areaDataList, which is bound together with this spinner's
	 * adapter.
	 */
	private Spinner                                 areaSpinner;
	private EditText                                descriptionInput;
	private TextView                                submitButton;
	private TextView                                cancelButton;
	private EditText                                costInput;
	private EditText                                extraInput;
	/**
	 * On submit only the displayed text of the selection is read, not an id from workTypeList.
	 */
	private Spinner								    workTypeSpinner;
	private Context                                 context;
	private ImageView                               leftIconOne;
	private ImageView                               leftIconTwo;
	private ImageView								backIcon;
	/**
	 * Copied from the launching intent and passed unchanged to step 3; stays 0 when the intent has
	 * no extras.
	 */
	private int                                     assetsType;
	/**
	 * Passed through to step 3 as it arrived; null when the intent has no extras.
	 */
	private String                                  selectedFilePath;
	private ArrayAdapter<String>                    locationAdapter;
	private ArrayAdapter<String>                    areaAdapter;
	private ArrayAdapter<String>				    workTypeAdapter;
	/**
	 * Display names in the same order as the bound list, so spinner position i shows row i;
	 * rebuilt from scratch on each bind.
	 */
	private ArrayList<String>                       locationNames;
	private ArrayList<String>                       areaNames;
	private ArrayList<String>					    workTypeNames;
	/**
	 * Holds the new areas from a response, is then replaced by the whole area table read back from
	 * areaDao, and is exposed through getAreaList.
	 */
	private ArrayList<LocationsListDataVo>          areaList;
	/**
	 * Holds the new locations from a response, is then replaced by the whole location table from
	 * locationDao, and is exposed through getLocationList.
	 */
	private ArrayList<LocationsListDataVo>          locationList;
	private ArrayList<LocationsListDataVo>          workTypeList;
	/**
	 * The list last bound to the location spinner; submit looks up the location id here by spinner
	 * position, so it stays null until a non-empty location table has been bound.
	 */
	private ArrayList<LocationsListDataVo>          locationDataList;
	private ArrayList<LocationsListDataVo>          areaDataList;
	/**
	 * Scratch list for modified rows, shared by the location and area branches; each branch resets
	 * it to null first so rows from one response are never applied to the other table.
	 */
	private ArrayList<LocationsListDataVo>          modifiedLocations;
	private ArrayList<LocationsListDataVo>          workTypeListData;
	private LocationDao                             locationDao;
	private AreaDao                                 areaDao;
	private WorkTypeDao                             workTypeDao;
	private String									selectedWorkType;
	/**
	 * Starts empty; the helper classes can read or replace it through getBuffer and setBuffer.
	 */
	private StringBuffer                            buffer = new StringBuffer();
	/**
	 * Both listeners are built with this activity at field initialisation, before onCreate, and
	 * attached to the location and area spinners there.
	 */
	private View.OnTouchListener                    locationTouchListener = new RequiredFieldTouchListener(this);
	private View.OnTouchListener                    areaTouchListener = new OtherRequiredFieldTouchListener(this);
	
	/*
	 * Accessors used by the touch listeners and the address runnable.
	 */
	public static Context getActivityContext(CreateServiceTicketStep2Activity activity) {
		// Returns null once clearView has run.
		return activity.context;
	}

	public static EditText getAddressInput(CreateServiceTicketStep2Activity activity) {
		return activity.addressInput;
	}

	public static ArrayList<LocationsListDataVo> getAreaList(CreateServiceTicketStep2Activity activity) {
		return activity.areaList;
	}

	public static ArrayList<LocationsListDataVo> getLocationList(CreateServiceTicketStep2Activity activity) {
		return activity.locationList;
	}

	public static void setBuffer(CreateServiceTicketStep2Activity activity, StringBuffer buffer) {
		activity.buffer = buffer;
	}

	public static StringBuffer getBuffer(CreateServiceTicketStep2Activity activity) {
		return activity.buffer;
	}
	
	/**{@inheritDoc}.
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_create_service_ticket_step_2);
		// Kept as a field for the DAOs, dialogs and static accessors; clearView sets it to null on
		// destroy.
		context                 = this;
		addressInput            = (EditText) findViewById(R.id.edt_address);
		workTypeSpinner			= (Spinner)   findViewById(R.id.spr_work_type);
		locationSpinner         = (Spinner)   findViewById(R.id.spr_location);
		areaSpinner             = (Spinner)   findViewById(R.id.spr_area);
		descriptionInput        = (EditText) findViewById(R.id.edt_description);
		submitButton            = (TextView) findViewById(R.id.tv_submit);
		cancelButton            = (TextView) findViewById(R.id.tv_cancel);
		costInput				= (EditText)findViewById(R.id.edt_cost);
		extraInput				= (EditText)findViewById(R.id.edt_extra);
		
		leftIconOne             = (ImageView) findViewById(R.id.img_left_one);
		leftIconTwo             = (ImageView) findViewById(R.id.img_left_two);
		backIcon                = (ImageView) findViewById(R.id.img_right);
		// Only the right-hand icon is shown in the header; tapping it closes this screen with
		// result 2.
		leftIconOne.setVisibility(View.GONE);
		leftIconTwo.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		
		locationDao             = new LocationDao(context);
		areaDao                 = new AreaDao(context);
		workTypeDao				= new WorkTypeDao(context);
		
		locationSpinner.setOnTouchListener(locationTouchListener);
		
		areaSpinner.setOnTouchListener(areaTouchListener);
		
		// The saved address is shown first, before the GPS lookup below runs.
		final String address  = AppSetting.getStringSharedPref(context, "PREF_ADDRESS", "");
		addressInput.setText(address);
		GPSTracker gpsTracker = new GPSTracker(context);
		// Without location access the settings dialog is offered and no lookup runs; with access
		// but a null location nothing happens. The tracker is stopped in every case, so at most
		// one reading is used.
		if(!gpsTracker.canGetLocation()){
			gpsTracker.showSettingsAlert();
		}else if(gpsTracker.getLocation() != null){
			getAddressFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude());
		}
		gpsTracker.stopUsingGPS();
		
		// Without extras, assetsType stays 0 and selectedFilePath stays null.
		if(getIntent().getExtras()!=null){
			assetsType = getIntent().getExtras().getInt("AssetsType");
			selectedFilePath = getIntent().getExtras().getString("SelectedFilePath");
		}
		
		// Starts the sync chain with the locations call; the areas and work type calls are started
		// only from onPostExecute after this one returns a body. The user id falls back to "0"
		// when no Id preference is stored.
		new WsCaller(CreateServiceTicketStep2Activity.this, 2).execute(
					new String[]{"/locations", buildSyncRequestJson(AppSetting.getStringSharedPref(context, "Sync_date", ""),
							AppSetting.getStringSharedPref(context, "Id", "0"))});
	}	
	
	/**
	 * Builds the sync request JSON from the last sync date and the user id.
	 * @return the request JSON, or null if it could not be built
	 */
	private static String buildSyncRequestJson(String syncDate, String userId){

	        ArrayList<RequestParametersVo> postedParams = new ArrayList<RequestParametersVo>();

	        postedParams.add(new RequestParametersVo("sync_date", syncDate));
            postedParams.add(new RequestParametersVo("user_id", userId));

	        String requestJSON = null;
	        // Null entries are skipped. For example, syncDate "s1" and userId "7" give an object
	        // with sync_date "s1" and user_id "7". If put throws, the error is logged and null is
	        // returned, and callers send that null to WsCaller as the request body.
	        try {

	                JSONObject json = new JSONObject();
	                for (RequestParametersVo parameter : postedParams) {
	                        if (parameter != null) {
	                                json.put(parameter.getParamKey(), parameter.getParamValue());
	                        }
	                }
	                requestJSON = json.toString();
	        } catch (JSONException e) {
	                CustomLogHandler.printErrorlog(e);
	        }
	        return requestJSON;
	}
	
	/**
	 * THis method is use to get address from latitude and longitude
	 * @param latitude
	 * @param longitude
	 */
	public void getAddressFromLocation(double latitude, double longitude)    {
    	try {
    		// Uses the device locale and asks for at most one address, so the runnable always
    		// receives a one-element list.
    		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

    		List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
    		// A null or empty result shows the dialog and leaves the address as it is.
    		if (addresses != null && !addresses.isEmpty()) {
    				// Posted to the UI thread, where views may be changed, together with the
    				// address list.
    				runOnUiThread(new AddressLookupRunnable(CreateServiceTicketStep2Activity.this, addresses));
    		} else {
    			CommonUtils.showDialog(context, getString(R.string.MSG_ADDRESS_NOT_FOUND_AT_YOUR_LOCATION), 0);
            }
    	} catch (Exception e) {
    		// Any failure, such as a Geocoder I/O error, shows the same not-found dialog and is
    		// logged.
    		CommonUtils.showDialog(context, getString(R.string.MSG_ADDRESS_NOT_FOUND_AT_YOUR_LOCATION), 0);
            CustomLogHandler.printErrorlog(e);
    	}
    }
		
	/**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
    	// clearView runs before super.onDestroy. After it, context and most views are null, which
    	// is why onPostExecute returns early once the activity is finishing.
    	clearView();
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearView() {
    	context         = null;
		addressInput        = null;
		locationSpinner      = null;
		areaSpinner          = null;
		descriptionInput     = null;
		leftIconOne          = null;
		leftIconTwo          = null;
		submitButton         = null;
		cancelButton         = null;
		costInput = null;
    	extraInput = null;
    }
	
    
    
	/** {@inheritDoc}. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Step 3's codes are shifted down by one and passed to this screen's caller. For example,
		// step 3's back icon sets 3, so this screen sets 2 and finishes. Other codes, including
		// RESULT_CANCELED from step 3's cancel and 4 from its confirmation path, leave this screen
		// open.
		if(resultCode == 2){
			setResult(1);
			finish();
		} else if(resultCode == 3){
			setResult(2);
			finish();
		}else if(resultCode == RESULT_OK){
			setResult(3);
			finish();
		}
	}
	

	/**{@inheritDoc}.*/
	@Override
	public void onClick(View view) {
		
		if(view.getId() == R.id.tv_cancel){
			// Finishing without setResult hands RESULT_CANCELED to the caller.
			finish();
		}else if(view.getId() == R.id.img_right){
			setResult(2);
			finish();
		}else if(view.getId() == R.id.tv_submit){
			try {
				// Positions index locationDataList and areaDataList, which were bound together
				// with the spinner adapters, so position i maps to the id of row i.
				final int locationPosition = locationSpinner.getSelectedItemPosition();
				final int areaPosition = areaSpinner.getSelectedItemPosition();
				selectedWorkType = workTypeSpinner.getSelectedItem().toString();
				
				// The shared static flag is reset so an error left from an earlier check cannot
				// block this submit; it is read after all three checks below.
				CustomValidator.m_isError = false;
				
				CustomValidator.validateForEmptyValue(addressInput ,	        	 getString(R.string.MSG_EMPTY_ADDRESS));
				CustomValidator.validateForEmptyValue(descriptionInput,          getString(R.string.MSG_EMPTY_DESCRIPTION));
				CustomValidator.validateForEmptyValue(costInput, getString(R.string.MSG_EMPTY_COST));
				
				if(!CustomValidator.m_isError){
					// The chosen area name is saved as the Area preference before step 3 opens.
					AppSetting.setStringSharedPref(context, "Area", areaSpinner.getSelectedItem().toString());
                        
                        final Intent step3Intent = new Intent(context, CreateServiceTicketStep3Activity.class);
                        // Latitude and Longitude are sent as the literal 0; step 3 does not read
                        // them.
                        step3Intent.putExtra("Latitude",               0);
                        step3Intent.putExtra("Longitude",              0);
                        step3Intent.putExtra("Address",                addressInput.getText().toString().trim());
                        // Location and Area carry ids taken from the rows at the selected
                        // positions, while the _val extras carry the names shown in the spinners.
                        step3Intent.putExtra("Location",               (locationDataList.get(locationPosition)).getId());
                        step3Intent.putExtra("Area",                   (areaDataList.get(areaPosition)).getId());
                        step3Intent.putExtra("Location_val",         locationSpinner.getSelectedItem().toString());
                        step3Intent.putExtra("Area_val",             areaSpinner.getSelectedItem().toString());
                        step3Intent.putExtra("Description",            descriptionInput.getText().toString().trim());
                        step3Intent.putExtra("AssetsType",            assetsType);
                        step3Intent.putExtra("SelectedFilePath",     selectedFilePath);
                        step3Intent.putExtra("WorkType",              selectedWorkType);
                        step3Intent.putExtra("Cost",              costInput.getText().toString().trim());
                        // Request code 2; the result comes back through onActivityResult.
                        startActivityForResult(step3Intent, 2);
				}
			} catch (CustomException customException) {
				CustomLogHandler.printErrorlog(customException);
			} catch (Throwable throwable) {
				// Any other failure while reading the spinners or building the intent is only
				// logged, and the screen stays open.
				CustomLogHandler.printErrorlog(throwable);
			}
		}
	}
	
	/**
	 * This method is use to validate the UNIT: a digit followed by letters or digits.
	 * @param text
	 * @return true if valid otherwise false.
	 */
	public boolean validateRoomNumber(final String text) {
		// A digit first, then only letters or digits. "7B" and "12" match; "B7" and "7-B" do not.
		final Pattern allowedcharPattern = Pattern.compile("^[0-9][0-9a-zA-Z]*$");
		final Matcher matcher = allowedcharPattern.matcher(text);
		return matcher.matches();
	}		
	
	/**{@inheritDoc}. */
	@Override
	public void onPreExecute() {
		try {
			// Shown before each call in the sync chain; onPostExecute dismisses it first.
			ActivityHelper.showProgressDialog(context, getString(R.string.msg_please_wait), false);
		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		} 
	}

	/**{@inheritDoc}.
	 * */
	@Override
	public void onPostExecute(final ResponseVo response) {
		try {
			// Dismissed before the early return, so the dialog never outlives a response.
			ActivityHelper.dismissProgressDialog();
			
			// A response that arrives after finish() returns here, before it can touch views that
			// clearView may have nulled.
			if(isFinishing() || response == null){
				return;
			}
			// Only error code -1 with a body takes the sync path. Any other code, or -1 without a
			// body, binds the spinners from the local tables and shows the server message.
			if(response.getErrorCode() == -1){
				if(response != null && response.getResponse() != null){
					// Area response, the second in the chain.
					if(response.getRequestCode() == 1){
						areaNames = new ArrayList<String>();
						areaList = new ArrayList<LocationsListDataVo>();
						modifiedLocations = null;
						
						// The field name policy maps the JSON keys onto LocationVo fields; areas
						// reuse the location value classes.
						LocationVo locationVo = new GsonBuilder().
				        		setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(
				        				response.getResponse(), LocationVo.class);
						
						// Stored so the next areas call sends this date through
						// buildSyncRequestJson.
						if(locationVo != null && locationVo.getSyncDate() != null){
						  AppSetting.setStringSharedPref(context, "Area_sync_date", locationVo.getSyncDate());
						}						
					
						if(locationVo != null && locationVo.getLocationDataVo() != null){
							if(locationVo.getLocationDataVo().getLocationNewData() != null &&
									locationVo.getLocationDataVo().getLocationNewData().size() > 0){
								areaList = locationVo.getLocationDataVo().getLocationNewData();
							}
							if(locationVo.getLocationDataVo().getLocationModifiedData() != null &&
									locationVo.getLocationDataVo().getLocationModifiedData().size() > 0){
								modifiedLocations = locationVo.getLocationDataVo().getLocationModifiedData();
							}
						}
				        
						// New rows are inserted before modified rows are updated, so an update can
						// also reach a row added by this response.
						if(areaList !=null && areaList.size() > 0){
							areaDao.insertAreaData(areaList);
						}
						if(modifiedLocations != null && modifiedLocations.size() > 0){
							for(int i =0; i < modifiedLocations.size(); i++){
								// Each modified row updates the stored row whose nId equals its
								// id. For example, a row with id 5 updates the area whose nId is
								// 5.
								areaDao.updateAreaData(modifiedLocations.get(i), new String[]{"nId"}, new String[]{modifiedLocations.get(i).getId()});
							}
						}
						
						// The whole table is read back so the spinner also lists rows stored by
						// earlier syncs. If the table is empty, the adapter and areaDataList keep
						// their previous values.
						areaList = areaDao.getAreaData();
						if(areaList != null && areaList.size() > 0){
							areaDataList = areaList;
							for(int i =0 ; i<areaList.size(); i++){	
			                 	areaNames.add(areaList.get(i).getName());
			                }
			                
							//bind area data with spinner
					         areaAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,areaNames);
					         areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					         areaSpinner.setAdapter(areaAdapter);
						}
						
						// Third call in the chain; it runs only after the areas response returns a
						// body.
						new WsCaller(CreateServiceTicketStep2Activity.this, 3).execute(
								new String[]{"/areas/get_worktype", buildSyncRequestJson(AppSetting.getStringSharedPref(context, "Work_type_sync_date", ""),
										AppSetting.getStringSharedPref(context, "Id", "0"))});
					}else if(response.getRequestCode() == 2){
						locationNames = new ArrayList<String>();
						locationList = new ArrayList<LocationsListDataVo>();
						modifiedLocations = null;
						
				        LocationVo locationVo = new GsonBuilder().
				        		setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(
				        				response.getResponse(), LocationVo.class);
				        
				        if(locationVo != null && locationVo.getSyncDate() != null){
						  // Stored so the next locations call from onCreate sends this date.
						  AppSetting.setStringSharedPref(context, "Sync_date", locationVo.getSyncDate());
						}
				        
				        if(locationVo != null && locationVo.getLocationDataVo() != null){
							if(locationVo.getLocationDataVo().getLocationNewData() != null &&
									locationVo.getLocationDataVo().getLocationNewData().size() > 0){
								locationList = locationVo.getLocationDataVo().getLocationNewData();
							}
							if(locationVo.getLocationDataVo().getLocationModifiedData() != null &&
									locationVo.getLocationDataVo().getLocationModifiedData().size() > 0){
								modifiedLocations = locationVo.getLocationDataVo().getLocationModifiedData();
							}
						}
				        
				        if(locationList != null && locationList.size() > 0){
							locationDao.insertLocationData(locationList);
						}
						if(modifiedLocations != null && modifiedLocations.size() > 0){
							for(int i =0; i < modifiedLocations.size(); i++){
								// Same nId matching as for areas, applied to the location table.
								locationDao.updateLocationData(modifiedLocations.get(i), new String[]{"nId"}, new String[]{modifiedLocations.get(i).getId()});
							}
						}
				        
				        // Rebinding from the full table keeps spinner positions aligned with
				        // locationDataList.
				        locationList = locationDao.getLocationData();
						if(locationList != null && locationList.size() > 0){
							locationDataList = locationList;
							for(int i =0 ; i<locationList.size(); i++){	
			                 	locationNames.add(locationList.get(i).getName());
			                }
			                
							//bind location data with spinner
					         locationAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,locationNames);
					         locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					         locationSpinner.setAdapter(locationAdapter);
						}
				        
				        // Areas are requested only after locations have been stored and bound.
				        new WsCaller(CreateServiceTicketStep2Activity.this, 1).execute(
								new String[]{"/areas", buildSyncRequestJson(AppSetting.getStringSharedPref(context, "Area_sync_date", ""),
										AppSetting.getStringSharedPref(context, "Id", "0"))});
					}
					else if(response.getRequestCode() == 3){
						workTypeNames = new ArrayList<String>();
						workTypeListData = new  ArrayList<LocationsListDataVo>();
						
				        WorkTypeVo workTypeVo = new GsonBuilder().
				        		setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(
				        				response.getResponse(), WorkTypeVo.class);
				         
				        // A body that parses to null skips the insert but still binds whatever the
				        // table holds.
				        workTypeListData = workTypeVo == null ? null : workTypeVo.getWorkTypeList();

						if(workTypeListData !=null && workTypeListData.size() > 0){
							workTypeDao.insertWorkTypeData(workTypeListData);
						}
						
						workTypeListData = workTypeDao.getWorkTypeData();
						if(workTypeListData != null && workTypeListData.size() > 0){
							workTypeList = workTypeListData;
							for(int i =0 ; i<workTypeListData.size(); i++){	
			                 	workTypeNames.add(workTypeListData.get(i).getName());
			                }
			                
							//bind work type data with spinner
					         workTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,workTypeNames);
					         workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					         workTypeSpinner.setAdapter(workTypeAdapter);
						}
					}
				}else{
					// Reached when the code is -1 but the body is null.
					bindDataFromDatabase();
					CommonUtils.showDialog(context, response.getMessage(), 0);
				}
			}else{
				// A failed call stops the chain, so later lists are never fetched, and all three
				// spinners are bound from stored data.
				bindDataFromDatabase();
				CommonUtils.showDialog(context, response.getMessage(), 0);
			}
		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		}
	}

	/**
	 * Binds the locally stored locations, areas and work types to their spinners.
	 */
	private void bindDataFromDatabase() {
		// When the DAO read is null or empty, the spinner keeps any adapter it already had and
		// locationDataList is unchanged.
		locationNames = new ArrayList<String>();
		locationList = new ArrayList<LocationsListDataVo>();
		
		locationList = locationDao.getLocationData();
		if(locationList != null && locationList.size() > 0){
			locationDataList = locationList;
			for(int i =0 ; i<locationList.size(); i++){	
             	locationNames.add(locationList.get(i).getName());
            }
            
			//bind location data with spinner
	         locationAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,locationNames);
	         locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         locationSpinner.setAdapter(locationAdapter);
		}
		
		// Same fallback for areas, keeping areaDataList aligned with the area adapter.
		areaList = areaDao.getAreaData();
		areaNames = new ArrayList<String>();
		if(areaList != null && areaList.size() > 0){
			areaDataList = areaList;
			for(int i =0 ; i<areaList.size(); i++){	
             	areaNames.add(areaList.get(i).getName());
            }
            
			//bind area data with spinner
	         areaAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,areaNames);
	         areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         areaSpinner.setAdapter(areaAdapter);
		}
		
		// Same fallback for work types; submit reads only the selected text from this spinner.
		workTypeListData = workTypeDao.getWorkTypeData();
		workTypeNames = new ArrayList<String>();
		if(workTypeListData != null && workTypeListData.size() > 0){
			workTypeList = workTypeListData;
			for(int i =0 ; i<workTypeListData.size(); i++){	
             	workTypeNames.add(workTypeListData.get(i).getName());
            }
            
			//bind work type data with spinner
	         workTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,workTypeNames);
	         workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         workTypeSpinner.setAdapter(workTypeAdapter);
		}
	}
}

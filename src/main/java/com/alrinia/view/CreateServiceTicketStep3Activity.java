/*
 * Third step of creating a service ticket: shows six priority tiles, highlights the tapped one in
 * orange and records its PRIORITY_n string. It then forwards every value received from step 2,
 * plus the priority, to ConfirmationActivity. The extras are copied into fields in onCreate and
 * sent unchanged from openConfirmationScreen, so a value is null (or 0 for AssetsType) when step 2
 * did not supply it. Result codes from the confirmation screen are shifted by one and passed up to
 * step 2 before this screen finishes.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrinia.R;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;

/**
 * This activity lets the user choose the priority of the service ticket.
 */
public class CreateServiceTicketStep3Activity extends Activity implements View.OnClickListener,
		                                                                  WSCallerTaskListener, ClearActivityObjectListner {

	  
	private Context context;
	private TextView submitButton;
	private TextView cancelButton;
	private ImageView hiddenIconOne;
	private ImageView hiddenIconTwo;
	private ImageView backIcon;
	private RelativeLayout priorityOneLayout;
	private RelativeLayout priorityTwoLayout;
	private RelativeLayout priorityThreeLayout;
	private RelativeLayout priorityFourLayout;
	private RelativeLayout priorityFiveLayout;
	private RelativeLayout prioritySixLayout;
	
	  /**
	   * Starts as the literal shown and is replaced by the PRIORITY_n string of each tapped tile;
	   * its current value is sent as PREF_PRIORITY.
	   */
	  private String  priority = "911";
	  /**
	   * Filled from extras in onCreate: area and location hold the ids from step 2, while
	   * areaValue and locationValue hold the displayed names.
	   */
	  private String  areaValue;
	  private String locationValue;
	  private String  address;                                  
	  private String  area;
	  private String  location;
	  private String  description;
	  private String  selectedFilePath;
	  /**
	   * 0 when the intent carries no extras.
	   */
	  private int     assetsType;
	  private String  workType;
	  private String  cost;
	
	
    /** {@inheritDoc}.*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.activity_create_service_ticket_step_3);
		context = this;
		
		
		submitButton        = (TextView)    findViewById(R.id.stl3_tvNext);
		cancelButton        = (TextView)    findViewById(R.id.stl3_tvBack);
		priorityOneLayout   = (RelativeLayout) findViewById(R.id.layout_p1);
		priorityTwoLayout   = (RelativeLayout) findViewById(R.id.layout_p2);
		priorityThreeLayout = (RelativeLayout) findViewById(R.id.layout_p3);
		priorityFourLayout  = (RelativeLayout) findViewById(R.id.layout_p4);
		priorityFiveLayout  = (RelativeLayout) findViewById(R.id.layout_p5);
		prioritySixLayout   = (RelativeLayout) findViewById(R.id.layout_p6);
		// All six tiles route to onClick, which tells them apart by view id.
		priorityOneLayout.setOnClickListener(this);
		priorityTwoLayout.setOnClickListener(this);
		priorityThreeLayout.setOnClickListener(this);
		priorityFourLayout.setOnClickListener(this);
		priorityFiveLayout.setOnClickListener(this);
		prioritySixLayout.setOnClickListener(this);

		hiddenIconOne       =  (ImageView)  findViewById(R.id.img_left_one);
		hiddenIconTwo       =  (ImageView)  findViewById(R.id.img_left_two);
		backIcon			=  (ImageView)  findViewById(R.id.img_right);
		// Only the right-hand back icon is shown in the header.
		hiddenIconOne.setVisibility(View.GONE);
		hiddenIconTwo.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		
		// The first tile starts highlighted, before any tap.
		priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_orange);
		priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
		priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
		priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
		
		// Latitude and Longitude sent by step 2 are not read.
		if(getIntent().getExtras()!=null){
			address = getIntent().getExtras().getString("Address");
			area = getIntent().getExtras().getString("Area");
			location = getIntent().getExtras().getString("Location");
			description = getIntent().getExtras().getString("Description");
			assetsType =getIntent().getExtras().getInt("AssetsType");
			selectedFilePath =getIntent().getExtras().getString("SelectedFilePath");
			areaValue =getIntent().getExtras().getString("Area_val");
			locationValue =getIntent().getExtras().getString("Location_val");
			workType = getIntent().getExtras().getString("WorkType");
			cost  = getIntent().getExtras().getString("Cost");
		}
	}

	/**
	 * Opens the confirmation screen with the collected service ticket details.
	 */
	public void openConfirmationScreen() {
		// Request code 4. Every field is forwarded as read in onCreate, and the priority is the
		// literal default if no tile was tapped.
		final Intent step4Intent = new Intent(context, ConfirmationActivity.class);
		step4Intent.putExtra("SelectedFilePath", selectedFilePath);
		step4Intent.putExtra("Address", address);
		step4Intent.putExtra("Location", location);
		step4Intent.putExtra("Area", area);
		step4Intent.putExtra("Location_val",         locationValue);
		step4Intent.putExtra("Area_val",             areaValue);
		step4Intent.putExtra("Description", description);
		step4Intent.putExtra("AssetsType", assetsType);
		step4Intent.putExtra("SelectedFilePath", selectedFilePath);
		step4Intent.putExtra("WorkType", workType);
		step4Intent.putExtra("Cost",              cost);
		step4Intent.putExtra("PREF_PRIORITY", priority);
		startActivityForResult(step4Intent, 4);
	}
	
	/**
	 * Finishes this screen with RESULT_OK.
	 */
	public void returnToLoginScreen(){
		// Step 2 maps this RESULT_OK to its own result 3 and finishes.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
    protected void onDestroy() {
        // clearView runs before super.onDestroy, nulling the context, header icons and buttons;
        // the priority tiles keep their references.
        clearView();
        super.onDestroy();
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public void clearView() {
		context = null;
		hiddenIconOne            = null;
		hiddenIconTwo            = null;
		submitButton             = null;
		cancelButton             = null;      
	}
	
	/**{@inheritDoc}.
	 * */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.stl3_tvBack)
		{
			// Finishing without setResult gives step 2 RESULT_CANCELED, which matches none of its
			// branches, so step 2 shows again.
			finish();
		}
		else if(view.getId() == R.id.stl3_tvNext)
		{
			// Opens the confirmation screen with whatever priority is current, including the
			// default.
			openConfirmationScreen();
		}else if(view.getId() == R.id.layout_p1){
			
			// Each tile branch repaints all six tiles so exactly one is orange, then stores that
			// tile's string. Tapping the same tile again leaves the state unchanged.
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priority = getString(R.string.PRIORITY_1);
		}else if(view.getId() == R.id.layout_p2){
			
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priority = getString(R.string.PRIORITY_2);
		}else if(view.getId() == R.id.layout_p3){
			
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priority = getString(R.string.PRIORITY_3);
		}else if(view.getId() == R.id.layout_p4){
			
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priority = getString(R.string.PRIORITY_4);
		}else if(view.getId() == R.id.layout_p5){
			
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priority = getString(R.string.PRIORITY_5);
		}else if(view.getId() == R.id.layout_p6){
			
			priorityOneLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityTwoLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityThreeLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFourLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			priorityFiveLayout.setBackgroundResource(R.drawable.priority_bg_blue);
			prioritySixLayout.setBackgroundResource(R.drawable.priority_bg_orange);
			priority = getString(R.string.PRIORITY_6);
		}else if(view.getId() == R.id.img_right){
			// Step 2 turns this 3 into 2 for its own caller and finishes too.
			setResult(3);
			finish();
		}	
	}
		
		
	/** {@inheritDoc}. */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes from the confirmation screen are shifted by one for step 2. For example, 2 becomes
		// 1 and RESULT_OK becomes 4; any other code keeps this screen open.
		if(resultCode == 2){
			setResult(1);
			finish();
		}else if(resultCode == 3){
			setResult(2);
			finish();
		}else if(resultCode == 4){
			setResult(3);
			finish();
		}else if(resultCode == RESULT_OK){
			setResult(4);
			finish();
		}
	}
	
	/**{@inheritDoc}. */
	@Override
	public void onPreExecute() {
		try {
			// Shows the wait dialog through the shared helper; failures are only logged.
			ActivityHelper.showProgressDialog(context, getString(R.string.msg_please_wait), false);
		} catch (CustomException customException) {
			CustomLogHandler.printErrorlog(customException);
		} 
	}

	/**{@inheritDoc}.
	 * */
	@Override
	public void onPostExecute(final ResponseVo response) {
	}
}

/*
 * Screen that takes an email address, checks it, posts it to the forgot-password endpoint and
 * shows the server's reply in a dialog. onClick validates the field through CustomValidator's
 * shared static error flag, then starts a WsCaller with this activity as its listener.
 * onPreExecute opens a progress dialog, and onPostExecute closes it and reads the result. A
 * success status shows a message built from the returned user data, and other outcomes show the
 * server's message. The back icon finishes the activity, and onDestroy drops view references
 * through clearView.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.vo.LoginParentVo;
import com.alrinia.vo.ResponseVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.validation.CustomValidator;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener, WSCallerTaskListener, ClearActivityObjectListner
{

	private Context mContext;
	/**
	 * Used to fetch controller from the xml layout.
	 */
	private EditText emailField;
	private Button submitButton;
	private ImageView homeIcon;
	private ImageView notificationIcon;
	private ImageView backIcon;
	private StringBuffer messageBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		mContext = this;

		//fetch controller from xml
		emailField = (EditText) findViewById(R.id.editTextEmail);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		homeIcon = (ImageView) findViewById(R.id.imageViewHome);
		notificationIcon = (ImageView) findViewById(R.id.imageViewNotification);
		backIcon = (ImageView) findViewById(R.id.imageViewBack);
		// The header's home and notification icons are hidden here, because this screen only uses
		// the back icon.
		homeIcon.setVisibility(View.GONE);
		notificationIcon.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);

		//set listener on button
		submitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);

	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.buttonSubmit)
		{
			try
			{

				// m_isError is static and shared, so it is reset before validating; the request is
				// sent only if the flag is still false after both checks.
				CustomValidator.m_isError = false;
				CustomValidator.validateForEmptyValue(emailField, getString(R.string.msg_please_enter_email_id));
				CustomValidator.validateEmail(mContext, emailField, getString(R.string.msg_please_enter_email_id), getString(R.string.msg_enter_correct_email_id));

				if (!CustomValidator.m_isError)
				{
					// The body comes from buildRequestJson, and the reply returns through this
					// activity's onPreExecute and onPostExecute.
					new WsCaller(this, 0).execute("/user/forgot_password", buildRequestJson());

				}

			} catch (CustomException customException)
			{
				CustomLogHandler.printErrorlog(customException);

			} catch (Throwable throwable)
			{
				CustomLogHandler.printErrorlog(throwable);
			}

		} else if (view.getId() == R.id.imageViewBack)
		{
			finish();
		}
	}

	/**
	 * Builds the body from key/value pairs, here only {"email": field text}, skipping null
	 * entries; a JSONException is swallowed and null is returned instead of a string.
	 */
	private String buildRequestJson()
	{

		ArrayList<RequestParametersVo> requestParametersVos = new ArrayList<RequestParametersVo>();
		requestParametersVos.add(new RequestParametersVo("email", emailField.getText().toString()));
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

		}
		return null;
	}

	@Override
	protected void onDestroy()
	{
		// View references are dropped before the framework teardown in super.onDestroy.
		clearView();
		super.onDestroy();
	}

	@Override
	public void clearView()
	{
		mContext = null;
		emailField = null;
		submitButton = null;
		notificationIcon = null;
		homeIcon = null;
	}

	@Override
	public void onPreExecute()
	{
		try
		{
			ActivityHelper.showProgressDialog(mContext, getString(R.string.ms_please_wait_loading), false);
		} catch (CustomException customException)
		{
			CustomLogHandler.printErrorlog(customException);
		}
	}

	@Override
	public void onPostExecute(ResponseVo responseVo)
	{
		LoginParentVo loginParentVo;
		try
		{
			// The progress dialog is closed first, so the result dialog does not sit under it.
			ActivityHelper.dismissProgressDialog();
			// An error code of -1 marks a completed call whose body is parsed; any other code
			// shows the ResponseVo message directly.
			if (responseVo.getErrorCode() == -1)
			{
				if (responseVo != null && responseVo.getResponse() != null)
				{
					loginParentVo = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(responseVo.getResponse(), LoginParentVo.class);
					// The status arrives as a numeric string. A value of 1 shows the fixed prefix
					// text followed by the returned user password, and any other value shows the
					// server's message.
					if (Integer.parseInt(loginParentVo.getStatus()) == 1)
					{
						messageBuffer = new StringBuffer();
						messageBuffer.append(getString(R.string.msg_your_password_is)).append(loginParentVo.getSData().getUserPassword());
						CommonUtils.showDialog(mContext, messageBuffer.toString(), 0);
					} else
					{
						CommonUtils.showDialog(mContext, loginParentVo.getMessage(), 0);

					}
				} else
				{
					CommonUtils.showDialog(mContext,responseVo.getMessage(), 0);

				}
			} else
			{
				CommonUtils.showDialog(mContext, responseVo.getMessage(), 0);
			}
		} catch (CustomException customException)
		{
			CustomLogHandler.printErrorlog(customException);
		}

	}

}

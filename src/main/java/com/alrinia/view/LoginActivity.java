/*
 * Shows the manual sign-in screen and drives it from shared preferences and one web-service call.
 * onCreate reads the stored UserName, Password, SuccessLogin and Remember preferences, goes
 * straight to HomeActivity when an earlier login succeeded, and otherwise prefills the form. A
 * login button click validates the two fields and hands the JSON from buildLoginParams to a
 * WsCaller. The WsCaller reports back through onPreExecute, which shows a progress dialog, and
 * onPostExecute, which parses the reply, saves the session and navigates. The register button
 * opens RegistrationActivity for a result, and onActivityResult treats RESULT_OK as a finished
 * login.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.alrinia.R;
import com.alrinia.core.ApplicationFieldNamePolicy;
import com.alrinia.core.CommonUtils;
import com.alrinia.dao.UsersDao;
import com.alrinia.parser.WSCallerTaskListener;
import com.alrinia.parser.WsCaller;
import com.alrinia.vo.LoginParentVo;
import com.alrinia.vo.ResponseVo;
import com.alrinia.vo.UserLoginVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.validation.CustomValidator;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginActivity class is used to display and perform manual login by application user.
 */
public class LoginActivity extends Activity implements View.OnClickListener, WSCallerTaskListener,
        ClearActivityObjectListner {

    /**
     * Set to this activity in onCreate and set to null again by clearView.
     */
    private Context context;
    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;
    private TextView forgotPasswordView;
    private CheckBox rememberCheckBox;
    private UserLoginVo userLogin;
    private String savedUserName;
    private String savedPassword;
    private Button registerButton;
    /**
     * Both flags are only read from preferences in onCreate; onPostExecute writes the preferences
     * directly rather than these fields.
     */
    private boolean successLogin = false;
    private boolean rememberMe = false;
    /**
     * Request code that ties the registration launch in onClick to the check in onActivityResult.
     */
    private final int registrationRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        emailField = (EditText) findViewById(R.id.user_email_id_field);
        passwordField = (EditText) findViewById(R.id.user_pwd_field);
        loginButton = (Button) findViewById(R.id.login_button);
        registerButton = (Button) findViewById(R.id.registration_button);
        rememberCheckBox = (CheckBox) findViewById(R.id.remember_checkbox);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password_tv);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // check is user already logged in or not
        savedUserName = AppSetting.getStringSharedPref(context, "UserName", "");
        savedPassword = AppSetting.getStringSharedPref(context, "Password", "");
        successLogin = AppSetting.getBooleanSharedPref(context, "SuccessLogin", false);
        rememberMe = AppSetting.getBooleanSharedPref(context, "Remember", false);

        // finish() does not end onCreate, so the checkbox and text fields below are still filled
        // on the finishing activity.
        if (successLogin) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        // Same effect as setChecked(rememberMe).
        if (rememberMe) {
            rememberCheckBox.setChecked(true);
        } else {
            rememberCheckBox.setChecked(false);
        }
        // If the box was unchecked at the last successful login, onPostExecute blanked these
        // values, so the form opens empty.
        emailField.setText(savedUserName);
        passwordField.setText(savedPassword);


    }

    @Override
    protected void onDestroy() {
        // Releases the view references before the framework teardown.
        clearView();
        super.onDestroy();
    }

    @Override
    public void clearView() {
        context = null;
        emailField = null;
        passwordField = null;
        loginButton = null;
        forgotPasswordView = null;
        userLogin = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_button) {
            try {
                // m_isError is a shared static flag, so it is reset before the validators run. The
                // request goes out only if the flag is still false afterwards. The password is
                // checked before the email.
                CustomValidator.m_isError = false;
                CustomValidator.validateForEmptyValue(passwordField, getString(R.string.error_req_password));
                CustomValidator.validateForEmptyValue(emailField, getString(R.string.error_req_email));
                if (!CustomValidator.m_isError) {
                    WsCaller caller = new WsCaller(this, 0);
                    caller.execute(new String[]{"/user/login", buildLoginParams()});
                }
            } catch (CustomException cException) {
                CustomLogHandler.printErrorlog(cException);
            } catch (Throwable th) {
                // Any other failure is logged too, and no dialog is shown to the user.
                CustomLogHandler.printErrorlog(th);
            }
        } else if (view.getId() == R.id.forgot_password_tv) {
            Intent intent = new Intent(context, ForgotPasswordActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.registration_button) {
            Intent intent = new Intent(context, RegistrationActivity.class);
            // Started for a result so that the RESULT_OK from registration arrives in
            // onActivityResult.
            startActivityForResult(intent, registrationRequestCode);
        }
    }

    @Override
    public void onPreExecute() {
        try {
            // Shown before the call; onPostExecute dismisses it as its first step.
            ActivityHelper.showProgressDialog(context, getString(R.string.please_wait), false);
        } catch (CustomException exception) {
            CustomLogHandler.printErrorlog(exception);
        }

    }

    @Override
    public void onPostExecute(ResponseVo response) {
        try {
            ActivityHelper.dismissProgressDialog();

            // An error code of -1 is the only case handled as a finished call; any other code
            // shows the response's own message.
            if (response.getErrorCode() == -1) {
                if (response != null && response.getResponse() != null) {
                    // Gson maps the JSON keys into LoginParentVo through
                    // ApplicationFieldNamePolicy. The status arrives as a string and is parsed as
                    // an int, so "1" succeeds and "0" shows the server's message in the else
                    // branch.
                    LoginParentVo parentVo = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(response.getResponse(), LoginParentVo.class);
                    if (Integer.parseInt(parentVo.getStatus()) == 1) {
                        AppSetting.setStringSharedPref(context, "Id", parentVo.getSData().getId());
                        // With SuccessLogin set to true, the next onCreate skips the form and
                        // opens HomeActivity.
                        AppSetting.setBooleanSharedPref(context, "SuccessLogin", true);
                        AppSetting.setStringSharedPref(context, "PREF_ADDRESS", parentVo.getSData().getAddress());
                        AppSetting.setStringSharedPref(context,"IS_SUBSCRIBE",parentVo.getSData().getisSubscribe());
                        AppSetting.setStringSharedPref(context, "PREF_SUBSCRIPTION_END", parentVo.getSData().getEnd_date());

                        // The saved values are trimmed, while buildLoginParams sent the untrimmed
                        // text.
                        if (rememberCheckBox.isChecked()) {
                            AppSetting.setBooleanSharedPref(context, "Remember", true);
                            AppSetting.setStringSharedPref(context, "UserName", emailField.getText().toString().trim());
                            AppSetting.setStringSharedPref(context, "Password", passwordField.getText().toString().trim());

                        } else {
                            // Blanking the saved credentials stops onCreate from prefilling them
                            // next time.
                            AppSetting.setBooleanSharedPref(context, "Remember", false);
                            AppSetting.setStringSharedPref(context, "UserName", "");
                            AppSetting.setStringSharedPref(context, "Password", "");
                        }
                        // CREATE_COUNTER goes back to 0 on each successful login;
                        // RegistrationActivity does the same after a successful create.
                        AppSetting.setIntSharedPref(context, "CREATE_COUNTER", 0);
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonUtils.showDialog(context, parentVo.getMessage(), 0);
                    }
                } else {
                    CommonUtils.showDialog(context, response.getMessage(), 0);
                }
            } else {
                CommonUtils.showDialog(context, response.getMessage(), 0);
            }
        } catch (CustomException ce) {
            CustomLogHandler.printErrorlog(ce);
        }
    }

    /**
     * Wraps the single record in a list because UsersDao.insertUserssData takes a list. A
     * CustomException is printed with its stack trace and is not passed on.
     */
    public void insertDataIntoDb(UserLoginVo parsedData) {
        UsersDao userDao = new UsersDao(context);
        try {
            ArrayList<UserLoginVo> dataListToBeAdded = new ArrayList<UserLoginVo>();
            dataListToBeAdded.add(parsedData);
            userDao.insertUserssData(dataListToBeAdded);
        } catch (CustomException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the login request body from the raw field text and skips null entries. If
     * JSONObject.put throws, the exception is logged and null is returned.
     */
    private String buildLoginParams() {
        String jsonObject = null;
        ArrayList<RequestParametersVo> jsonParameters = new ArrayList<RequestParametersVo>();
        RequestParametersVo param = new RequestParametersVo("email", emailField.getText().toString());
        jsonParameters.add(param);
        param = new RequestParametersVo("password", passwordField.getText().toString());
        jsonParameters.add(param);
        JSONObject loginParams = new JSONObject();
        try {
            for (RequestParametersVo params : jsonParameters) {
                if (params != null) {
                    loginParams.put(params.getParamKey(), params.getParamValue());
                }
            }
            jsonObject = loginParams.toString();
        } catch (JSONException exception) {
            CustomLogHandler.printErrorlog(exception);
        }
        return jsonObject;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegistrationActivity sets RESULT_OK only after it has created the account and logged in,
        // so this screen is skipped and HomeActivity opens. A plain finish() there leaves the
        // result canceled, and this screen stays open.
        if (requestCode == registrationRequestCode && resultCode == RESULT_OK) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}

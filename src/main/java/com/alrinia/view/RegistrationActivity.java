/*
 * Collects sign-up details, creates the account and then signs the user in through two chained
 * web-service calls. onClick validates the form, shows a progress dialog and sends the JSON from
 * buildRegistrationParams to /user/create with request code 5. onPostExecute branches on the
 * returned request code. After a successful create it saves the email as UserName and sends the
 * same JSON to /user/login with code 4. After a successful login it saves the session preferences
 * and finishes with RESULT_OK, so LoginActivity moves on to HomeActivity.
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
import com.torvivel.framework.util.AppSetting;
import com.torvivel.framework.util.RequestParametersVo;
import com.torvivel.framework.validation.CustomValidator;
import com.torvivel.framework.view.ActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both WsCaller requests report back to the one onPostExecute, which tells them apart by request
 * code.
 */
public class RegistrationActivity extends Activity implements View.OnClickListener,
        WSCallerTaskListener {

    private Context context;
    private Button submitButton;
    private EditText userNameField;
    private EditText emailField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private ImageView leftIconView;
    private ImageView rightIconView;
    private ImageView backIconView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText addressField;
    private EditText phoneField;
    private EditText cityField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        context = this;

        userNameField = (EditText) findViewById(R.id.user_name_field);
        firstNameField = (EditText) findViewById(R.id.first_name);
        emailField = (EditText) findViewById(R.id.rl_etEmailAddress);
         lastNameField = (EditText) findViewById(R.id.last_name);
        addressField = (EditText) findViewById(R.id.address);
        phoneField = (EditText) findViewById(R.id.phone);
        cityField = (EditText) findViewById(R.id.city);
        passwordField = (EditText) findViewById(R.id.rl_etPassword);
        confirmPasswordField = (EditText) findViewById(R.id.user_confirm_pwd_field);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        // In the shared top bar only the back icon is shown, and it is wired to onClick, which
        // finishes the activity.
        leftIconView = (ImageView) findViewById(R.id.top_bar_left_icon_iv);
        rightIconView = (ImageView) findViewById(R.id.top_bar_right_icon_iv);
        backIconView = (ImageView) findViewById(R.id.top_bar_back_icon_iv);
        leftIconView.setVisibility(View.GONE);
        rightIconView.setVisibility(View.GONE);
        backIconView.setVisibility(View.VISIBLE);
        backIconView.setOnClickListener(this);
    }

    private String buildRegistrationParams() {

        String jsonObject = null;
        ArrayList<RequestParametersVo> jsonParameters = new ArrayList<RequestParametersVo>();
        RequestParametersVo param = new RequestParametersVo("user_name", userNameField.getText().toString());
        jsonParameters.add(param);

        param = new RequestParametersVo("first_name", firstNameField.getText().toString());
        jsonParameters.add(param);
        param = new RequestParametersVo("last_name", lastNameField.getText().toString());
        jsonParameters.add(param);
        param = new RequestParametersVo("email", emailField.getText().toString());
        jsonParameters.add(param);

        param = new RequestParametersVo("address", addressField.getText().toString());
        jsonParameters.add(param);

        param = new RequestParametersVo("password", passwordField.getText().toString());
        jsonParameters.add(param);

        param = new RequestParametersVo("confirm_password", confirmPasswordField.getText().toString());
        jsonParameters.add(param);

        JSONObject registrationProperties = new JSONObject();
        try {
            for (RequestParametersVo params : jsonParameters) {
                if (params != null) {
                    registrationProperties.put(params.getParamKey(), params.getParamValue());
                }
            }
            jsonObject = registrationProperties.toString();
        } catch (JSONException exception) {
        }
        return jsonObject;

    }

    /**
     * Left empty because onClick shows the progress dialog itself before the first call, and
     * onPostExecute dismisses it.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(ResponseVo response) {
        try {
            // -1 is the only error code handled as a finished call; for any other code the dialog
            // closes and the response's message is shown.
            if (response.getErrorCode() == -1) {
                if (response != null && response.getResponse() != null) {
                    if (response.getRequestCode() == 5) {
                        // The create reply is parsed into a new ResponseVo through the same
                        // field-name policy, and a status of "1" means the account was created.
                        ResponseVo responseVo = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(response.getResponse(), ResponseVo.class);
                        if (responseVo.getStatus().equalsIgnoreCase("1")) {
                            AppSetting.setIntSharedPref(context, "CREATE_COUNTER", 0);
                            // The login screen fills its email field from "UserName"; the password is kept only by its "remember me".
                            AppSetting.setStringSharedPref(context, "UserName", emailField.getText().toString().trim());
                            AppSetting.setStringSharedPref(context, "Password", "");
                            // Chains the login: code 4 sends its reply to the branch below. The
                            // body is the full registration JSON, which carries the same email and
                            // password keys that LoginActivity sends.
                            WsCaller caller = new WsCaller(this, 4);
                            caller.execute(new String[]{"/user/login", buildRegistrationParams()});
                        } else {
                            CommonUtils.showDialog(context, responseVo.getMessage(), 9);
                        }
                    } else if (response.getRequestCode() == 4) {
                        // This is the chained login. The status is compared as a string, so a null
                        // status or a null parse result matches no branch and shows nothing.
                        LoginParentVo parentVo = new GsonBuilder().setFieldNamingStrategy(new ApplicationFieldNamePolicy()).create().fromJson(response.getResponse(), LoginParentVo.class);
                        if (parentVo != null && "1".equalsIgnoreCase(parentVo.getStatus())) {
                            AppSetting.setStringSharedPref(context, "Id", parentVo.getSData().getId());
                            // These are the same preferences LoginActivity writes on login, so the
                            // next LoginActivity.onCreate goes straight to HomeActivity.
                            AppSetting.setBooleanSharedPref(context, "SuccessLogin", true);
                            AppSetting.setStringSharedPref(context, "PREF_ADDRESS", parentVo.getSData().getAddress());
                            AppSetting.setStringSharedPref(context, "PREF_SUBSCRIPTION_END", parentVo.getSData().getEnd_date());
                            AppSetting.setStringSharedPref(context,"IS_SUBSCRIBE",parentVo.getSData().getisSubscribe());
                            moveToLoginScreen();
                        } else if (parentVo != null) {
                            CommonUtils.showDialog(context, parentVo.getMessage(), 0);
                        }
                    }
                    // Runs after either branch. After a successful create it closes the dialog
                    // right after the login call starts, so that call runs without a dialog.
                    ActivityHelper.dismissProgressDialog();

                } else {
                    ActivityHelper.dismissProgressDialog();

                    CommonUtils.showDialog(context, response.getMessage(), 0);
                }
            } else {
                ActivityHelper.dismissProgressDialog();

                CommonUtils.showDialog(context, response.getMessage(), 0);
            }
        } catch (CustomException ce) {
            CustomLogHandler.printErrorlog(ce);
        }
    }

    /**
     * Sets RESULT_OK and finishes; LoginActivity.onActivityResult reads that result for its
     * registration request code as a login and opens HomeActivity.
     */
    public void moveToLoginScreen() {
        setResult(RESULT_OK);
        finish();
    }


    public void clearUserName() {
        userNameField.setText("");
    }

    public void clearEmailId() {
        emailField.setText("");
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.submit_button) {

            try {
                // The shared static flag is reset first so that an earlier validation cannot block
                // this one.
                CustomValidator.m_isError = false;

                CustomValidator.validateForEmptyValue(userNameField, getString(R.string.error_req_userName));
                CustomValidator.validateForEmptyValue(firstNameField, getString(R.string.error_req_first_name));
                CustomValidator.validateForEmptyValue(lastNameField, getString(R.string.error_req_last_name));
                // The email gets a format check, not just a check for an empty value.
                CustomValidator.validateEmail(context, emailField, getString(R.string.error_invalid_email), getString(R.string.val_valid_email));
                CustomValidator.validateForEmptyValue(addressField, getString(R.string.error_req_address));
                CustomValidator.validateForEmptyValue(passwordField, getString(R.string.error_req_password));
                CustomValidator.validateForEmptyValue(confirmPasswordField, getString(R.string.error_req_confirmPassword));
                // The passwords are compared after trimming, so "abc" and "abc " match. On a
                // mismatch this code sets the flag itself and shows a dialog.
                if (!passwordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                    CustomValidator.m_isError = true;
                    CommonUtils.showDialog(context, getString(R.string.error_password_not_match), 0);

                }

                if (!CustomValidator.m_isError) {
                    try {
                        // If the dialog cannot be shown, the failure is logged and the request
                        // still goes out.
                        ActivityHelper.showProgressDialog(context, getString(R.string.please_wait), false);
                    } catch (CustomException exception) {
                        CustomLogHandler.printErrorlog(exception);
                    }
                    // onPostExecute matches request code 5 to handle the create reply.
                    WsCaller caller = new WsCaller(this, 5);
                    caller.execute(new String[]{"/user/create", buildRegistrationParams()});

                }

            } catch (CustomException cException) {
                CustomLogHandler.printErrorlog(cException);
            } catch (Throwable th) {
                CustomLogHandler.printErrorlog(th);
            }
        } else if (view.getId() == R.id.top_bar_back_icon_iv) {
            // finish() without setResult leaves the result canceled, so LoginActivity stays open.
            finish();
        }
    }


}

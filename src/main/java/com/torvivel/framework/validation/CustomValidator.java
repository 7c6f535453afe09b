package com.torvivel.framework.validation;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

/**
 * Field checks for the screens. A failed check shows its message on the field, moves the focus
 * to the first failed field and sets m_isError; the caller clears m_isError before checking.
 */
public class CustomValidator {

	private static final String TAG = CustomValidator.class.getSimpleName();

	public static boolean m_isError;

	public static void validateForEmptyValue(EditText p_editText, String p_message) throws CustomException {
		try {
			if (p_editText.getText().toString().trim().length() == 0) {
				showError(p_editText, p_message);
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in validateForEmptyValue()", e);
		}
	}

	public static void validateEmail(Context p_context, EditText p_editText, String p_emptyMessage, String p_invalidMessage) {
		final String email = p_editText.getText().toString().trim();
		if (email.length() == 0) {
			showError(p_editText, p_emptyMessage);
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			showError(p_editText, p_invalidMessage);
		}
	}

	private static void showError(EditText p_editText, String p_message) {
		p_editText.setError(p_message);
		if (!m_isError) {
			p_editText.requestFocus();
		}
		m_isError = true;
	}
}

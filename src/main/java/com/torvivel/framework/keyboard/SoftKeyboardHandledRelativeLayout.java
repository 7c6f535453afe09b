package com.torvivel.framework.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A height shrink during measuring counts as the keyboard showing, and the back key counts as it
 * hiding.
 */
public class SoftKeyboardHandledRelativeLayout extends RelativeLayout {

	private SoftKeyboardVisibilityChangeListener m_listener;

	/**
	 * When a key-event was dispatched to us, we can determine if keyboard is
	 * visible or not.
	 */
	private boolean m_isKeyboardShown;

	public SoftKeyboardHandledRelativeLayout(Context context) {
		super(context);
	}

	public SoftKeyboardHandledRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftKeyboardHandledRelativeLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// This check runs before the IME sees the key. Clearing the flag keeps a second back press
		// from reporting another hide.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && m_isKeyboardShown) {
			m_isKeyboardShown = false;
			// A listener must be set before key events or measuring, or this call throws a
			// NullPointerException.
			m_listener.onSoftKeyboardHide();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
		// A proposed height below the current one, e.g. 1000 against 1800, means the window shrank
		// for the keyboard.
		if (getHeight() > proposedheight && !m_isKeyboardShown) {
			m_isKeyboardShown = true;
			m_listener.onSoftKeyboardShow();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Method to check keyboard visibility
	 * 
	 * @return true if the keyboard is considered shown
	 */
	public boolean isKeyboardShown() {
		return m_isKeyboardShown;
	}

	/**
	 * Method to set the keyboard visibility Flag
	 */
	public void setKeyboardShown(boolean m_isKeyboardShown) {
		// Apart from the back key, this setter is the only way to clear the flag.
		this.m_isKeyboardShown = m_isKeyboardShown;
	}

	/**
	 * Attaches the listener the this layout
	 * 
	 * @param listener
	 *            listener notified of keyboard visibility changes
	 */
	public void setOnSoftKeyboardVisibilityChangeListener(
			SoftKeyboardVisibilityChangeListener listener) {
		m_listener = listener;
	}

	/**
	 * Interface definition for a callback to be invoked when the soft keyboard
	 * visibility changes.
	 * 
	 */
	public interface SoftKeyboardVisibilityChangeListener {

		/**
		 * Called when the soft keyboard has been hidden.
		 */
		public void onSoftKeyboardHide();

		/**
		 * Called when the soft keyboard has been shown and the layout has resized.
		 */
		public void onSoftKeyboardShow();
	}

}

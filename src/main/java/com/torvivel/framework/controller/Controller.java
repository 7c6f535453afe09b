package com.torvivel.framework.controller;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public abstract class Controller {

	private static final String TAG = Controller.class.getSimpleName();
	
	/*	Outbox handlers are used to post the message from controller to 
	 * 	the activity/any other object who needs to be notified with respect 
	 * 	to UI modification request by Controller */
	private final List<Handler> m_outboxHandlers;
	
	public Controller() {
		m_outboxHandlers = new ArrayList<Handler>();
	}
	
	protected abstract boolean doAction(int i, Object data);
	
	public boolean handleMessage(int i, Object data) {
		return doAction(i, data);
	}
	
	public boolean handleMessage(int i) {
		return doAction(i, null);
	}
	
	/**
	 * Controller is disposed release all the resources used.
	 */
	public void dispose() {
	
	}
	
	/**
	 * Method for add out box handlers
	 * @param aHandler reference to out box handler.  
	 */
	public final void addOutboxHandler(final Handler aHandler) {
		m_outboxHandlers.add(aHandler);
	}
	
	/**
	 * Method will remove the out box handlers
	 * @param aHandler reference to out box handler.
	 */
	public final void removeOutboxHandler(final Handler aHandler) {
		m_outboxHandlers.remove(aHandler);
	}
	
	protected final void notifyOutboxHandlers(int what, int arg1, int arg2, Object obj) {
		//	sends the outbox messages to outbox handlers
		if(m_outboxHandlers.isEmpty()) {
			return;
		}
		
		for(Handler outboxHandler : m_outboxHandlers) {
			Message.obtain(outboxHandler, what, arg1, arg2, obj)
				   .sendToTarget();	
		}
	}
}

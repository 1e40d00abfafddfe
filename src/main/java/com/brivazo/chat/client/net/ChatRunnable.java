/*
 * Template for one blocking request: run asks onPrepareRequest whether to proceed, then calls
 * onRequest and routes the outcome to onRequestSuccess or onRequestFailure.
 */
package com.brivazo.chat.client.net;

import retrofit.RetrofitError;

public abstract  class ChatRunnable  implements Runnable{
	public final static int REQUEST_OK = 0;
	public final static int REQUEST_ERROR = -1;

	protected abstract String onRequest();

	protected abstract void onRequestSuccess(String strResponse);

	protected void onRequestFailure(RetrofitError error) {
	}

	protected boolean onPrepareRequest() {
		return true;
	}

	@Override
	public void run() {
		if (onPrepareRequest()) {
			String response = null;
			int retCode = REQUEST_OK;
			RetrofitError error = null;
			// Only RetrofitError is caught; other exceptions from onRequest leave run unhandled,
			// and a null response still goes to onRequestSuccess.
			try {
				response = onRequest();
			} catch (RetrofitError e) {
				retCode = REQUEST_ERROR;
				error = e;
			}

			if (retCode == REQUEST_OK) {
				onRequestSuccess(response);
			} else {
				onRequestFailure(error);
			}
		}		
	}
}

package com.taldevia.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives a response on the main thread: what 1 is a success with its payload in obj, any other
 * what is an error (0 unreadable answer, 2 no connection, else the server's state). Messages that
 * arrive while isCancelReq is set are dropped.
 */
public abstract class BaseHandler extends Handler {

	public boolean isCancelReq = false;

	public BaseHandler() {
		super(Looper.getMainLooper());
	}

	public BaseHandler(Context context) {
		this();
	}

	@Override
	public final void handleMessage(Message msg) {
		if (isCancelReq) {
			return;
		}
		if (msg.what == 1) {
			onResponse(msg);
		} else {
			onErrorResponse(msg);
		}
	}

	protected abstract void onResponse(Message msg);

	protected void onErrorResponse(Message msg) {
	}
}

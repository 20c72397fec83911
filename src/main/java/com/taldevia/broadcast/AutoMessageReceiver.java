package com.taldevia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动读取短信验证码: on an incoming SMS, hands the 6-digit code in its text to the screen's handler as
 * what 17. The instance the manifest declares has no handler and passes nothing on.
 */
public class AutoMessageReceiver extends BroadcastReceiver {
	public static final int MSG_VERIFY_CODE = 17;
	private static final Pattern CODE = Pattern.compile("(?<![0-9])[0-9]{6}(?![0-9])");

	private Handler handler;

	public AutoMessageReceiver() {
	}

	public AutoMessageReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		if (m.find()) {
			handler.sendMessage(handler.obtainMessage(MSG_VERIFY_CODE, m.group()));
		}
	}
}

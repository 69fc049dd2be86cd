// Stand-in for Google Cloud Messaging (play-services-gcm, not served): register() gives a
// registration id made here and kept while the app runs; the message type of a push is read from
// the intent's "message_type" extra (a plain message when it has none).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static final GoogleCloudMessaging instance = new GoogleCloudMessaging();
	private String regId;

	public static GoogleCloudMessaging getInstance(Context context) {
		return instance;
	}

	public synchronized String register(String... senderIds) throws IOException {
		if (regId == null)
			regId = "gcm-" + UUID.randomUUID();
		return regId;
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}

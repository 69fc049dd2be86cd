package com.cymelia.afrocentricsoulmate_new;

import android.app.IntentService;
import android.content.Intent;

/**
 * Receives the call broadcast that CallBroadcastReciever retargets here, and releases the wake
 * lock the receiver took for it.
 */
public class CALLIntentService extends IntentService {

	public CALLIntentService() {
		// The argument only names the worker thread.
		super("CALLIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		CallBroadcastReciever.completeWakefulIntent(intent);
	}

}

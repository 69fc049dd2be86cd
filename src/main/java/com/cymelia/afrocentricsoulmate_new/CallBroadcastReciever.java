/*
 * Sends every received broadcast on to CALLIntentService by retargeting the same Intent.
 * startWakefulService holds a wake lock until that service releases it, and the receiver then
 * reports RESULT_OK.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class CallBroadcastReciever extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ComponentName comp = new ComponentName(context.getPackageName(), 
				CALLIntentService.class.getName());
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);
	}

}

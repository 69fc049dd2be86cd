package com.cymelia.afrocentricsoulmate_new;

import android.os.Bundle;

import com.obnozo.utilities.GetterSetter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen of the event invitations the user received, opened from the sliding menu: FriendReq's
 * screen for the "getEventInvitations" list, shown with CommentnNotifyAdapter in mode "IN", whose
 * buttons accept or decline an invitation.
 */
public class EventInvitationReq extends FriendReq {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		strEndpoint = "getEventInvitations";
		strKey = "invitations";
		strMode = "IN";
		strTitle = "Event Invitations";
		super.onCreate(savedInstanceState);
	}

	@Override
	void setRow(GetterSetter getset, JSONObject entry) throws JSONException {
		getset.setStrEid(entry.getString("eventId"));
		getset.setStrLabel(entry.getString("eventTitle"));
	}
}

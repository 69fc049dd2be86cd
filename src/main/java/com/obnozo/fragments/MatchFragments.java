/*
 * Loads the profile of Globals.strFragUserID from getProfiledetails and checks the radio button
 * that matches its match_sex entry. Checking a radio while it is enabled writes the choice to
 * Globals.rdMatch. The radios are locked for another member's profile, and on the user's own
 * profile whenever MyProfileDetails_Frag.strEdit_or_Save reads "Edit". onResume sets the header
 * arrow, and on the user's own profile it shows or hides Globals.relLayout2 following the same
 * "Edit" rule.
 */
package com.obnozo.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the match preference of Globals.strFragUserID as two radio buttons, backed by Globals.rdMatch.
 */
public class MatchFragments extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, MainAsynListener<String>{

	RadioButton  rd_male, rd_female;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mymatchesfrag, null);
		getIDs();
		
		// The stored match_sex of the member shown checks its radio when getProfiledetails replies.
		Globals.nameValuePairs = new ArrayList<>();
		Globals.nameValuePairs.add(new BasicNameValuePair("user_id", Globals.strFragUserID));
		Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
		new MainAsyncTask(getActivity(), Globals.URL + "getProfiledetails", 100, this, true, Globals.nameValuePairs, null).execute();
		// If myProfileString is neither value, the radios keep the enabled state set by the
		// layout.
		if(GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("OTHERPROFILE")){
			rd_male.setEnabled(false);
			rd_female.setEnabled(false);
		}else if(GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("MYPROFILE")){
			// A value of "Edit" locks both radios; any other value unlocks them.
			if(MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")){
				rd_male.setEnabled(false);
				rd_female.setEnabled(false);
			} else{
				rd_male.setEnabled(true);
				rd_female.setEnabled(true);
			}
		}
		return view;
	}
	
	@Override
	public void onResume() {

		super.onResume();
		
		if(GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("OTHERPROFILE")){
			
			Globals.imgTopRight = R.drawable.leftarr;
			OtherProfileDetails_Frag.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
		}else if(GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("MYPROFILE")){
			
			Globals.imgTopRight = R.drawable.leftarr;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			
			if(MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")){
				Globals.relLayout2.setVisibility(View.INVISIBLE);
				Globals.relLayout2.setEnabled(false);
			}else{
				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);
			}
		}
	}
	
	private void getIDs() {

		rd_male = (RadioButton) view.findViewById(R.id.photo_male);
		rd_female = (RadioButton) view.findViewById(R.id.photo_female);
		rd_male.setOnCheckedChangeListener(this);
		rd_female.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Only checks are recorded, so a button being unchecked never clears Globals.rdMatch. A
		// setChecked call in onPostSuccess also comes through here and writes the same value
		// again.
		if(buttonView == rd_male){
			if(isChecked){
				Globals.rdMatch = "8";
			}
		} else if(buttonView == rd_female){
			if(isChecked){
				Globals.rdMatch = "4";
			}
		} 
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		try {
			if (isSucess && result != null) {
				// The reply is a JSON array of objects with "name" and "userSelectedValue". Every
				// entry is scanned, but only match_sex affects this screen.
				Globals.jsonArr = new JSONArray(result);
				for (int i = 0; i < Globals.jsonArr.length(); i++) {
					Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
					if (Globals.jsonObj.getString("name").equalsIgnoreCase("match_sex")) {
						// "8" checks male and "4" female; any other value checks neither.
						Globals.rdMatch = Globals.jsonObj.getString("userSelectedValue");
						if (Globals.rdMatch.equalsIgnoreCase("8")) {
							rd_male.setChecked(true);
						} else if (Globals.rdMatch.equalsIgnoreCase("4")) {
							rd_female.setChecked(true);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed array or a missing key stops the scan, leaving the radios as they were.
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int id, int error) {
	}
}

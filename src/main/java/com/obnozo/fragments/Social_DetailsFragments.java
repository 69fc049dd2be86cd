/*
 * Loads and shows one user's social and match-preference details. onCreateView inflates the
 * layout, binds every widget into static fields, then after 300 ms posts a "getSocialdetails"
 * request with the user id and secure key. The reply reaches onPostSuccess, which walks a JSON
 * array of entries keyed by "name". For each entry it fills a shared Globals option list, loads it
 * into the matching spinner and preselects the saved label. onResume reads the stored profile mode
 * and makes the widgets read-only, editable or hidden. The helpers share Globals.jsonObj as a
 * cursor, so they only work while it points at the current entry.
 */
package com.obnozo.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.adapter.SpinnerArrayAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MultiSelectSpinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Social_DetailsFragments extends Fragment implements MainAsynListener<String> {
	
	/**
	 * Per-entry scratch values set in onPostSuccess; strSelectedLable is the entry's saved label
	 * with "@@" turned into commas, and it is also read by setAdapter_With_Position_Spinner.
	 */
	String strName, strSelectedLable, strSelectedValue;
	JSONObject json;
	LinearLayout ll_physical_detail;
	JSONArray jsnARR;
	/**
	 * These widget fields are static, so each new instance of the fragment overwrites them and
	 * they always refer to the most recently inflated layout.
	 */
	public static View view;
	public static ImageView bck_img;
	public static Spinner sp_relation, sp_political;
	public static MultiSelectSpinner sp_your_height, sp_eye_color, sp_hair_color, sp_hair_type, sp_body_type, sp_ethinicity;
	public static MultiSelectSpinner sp_exercise, sp_diet, sp_drinking, sp_smoke, spn_interst, sp_language, sp_education, sp_children;
	public static TextView txt_what_your_occupation, txt_relation, txt_children, txt_education, txt_language, txt_smoke;
	public static TextView txt_drinking, txt_diet, txt_interest, txt_political_views, txt_exercise;
	public static EditText et_occupation;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the layout_* attributes on its root are
		// not applied against the container.
		view = inflater.inflate(R.layout.mybio_details_frags, null);
		
		getIDs();
		
		// Replaces the shared Globals handler; the delayed post lets onCreateView return the view
		// before the request starts.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isAdded()) return; // the screen was left within the 300 ms
				if (CommonUtilities.getConnectivityStatus(getActivity())) {
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("user_id", Globals.strFragUserID));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
					Globals.flag = 1;
					// The reply comes back to this fragment's onPostSuccess or onPostError with id
					// 100; onPostSuccess does not check the id, so this is the only request it
					// expects.
					new MainAsyncTask(
							getActivity(),
							Globals.URL + "getSocialdetails",
							100, Social_DetailsFragments.this, true,
							Globals.nameValuePairs, null).execute();

				} else {
					// When offline no request is made, so the spinners keep whatever items the
					// layout gives them.
					CommonUtilities.openInternetDialog(getActivity());
				}
			}
		}, 300);
		
		return view;
	}

	private void getIDs() {

		et_occupation = (EditText) view.findViewById(R.id.et_occupation);
		sp_relation = (Spinner) view.findViewById(R.id.sp_relation);
		sp_political = (Spinner) view.findViewById(R.id.sp_political);
		sp_children = (MultiSelectSpinner) view.findViewById(R.id.sp_children);
		sp_education = (MultiSelectSpinner) view.findViewById(R.id.sp_education);
		
		sp_language = (MultiSelectSpinner) view.findViewById(R.id.sp_language);
		txt_interest = (TextView) view.findViewById(R.id.txt_interest);
		spn_interst = (MultiSelectSpinner) view.findViewById(R.id.spn_interst);
		sp_smoke = (MultiSelectSpinner) view.findViewById(R.id.sp_smoke);
		sp_diet = (MultiSelectSpinner) view.findViewById(R.id.sp_diet);
		sp_drinking = (MultiSelectSpinner) view.findViewById(R.id.sp_drinking);
		sp_exercise = (MultiSelectSpinner) view.findViewById(R.id.sp_exercise);
		sp_ethinicity = (MultiSelectSpinner) view.findViewById(R.id.sp_ethnicity);
		sp_body_type = (MultiSelectSpinner) view.findViewById(R.id.sp_body_type);
		sp_eye_color = (MultiSelectSpinner) view.findViewById(R.id.sp_eye_color);
		sp_your_height = (MultiSelectSpinner) view.findViewById(R.id.sp_height);
		sp_hair_color = (MultiSelectSpinner) view.findViewById(R.id.sp_hair_color);
		sp_hair_type = (MultiSelectSpinner) view.findViewById(R.id.sp_hair_type);
		
		txt_what_your_occupation = (TextView) view.findViewById(R.id.txt_what_your_occupation);
		txt_relation = (TextView) view.findViewById(R.id.txt_relation);
		txt_children = (TextView) view.findViewById(R.id.txt_children);
		txt_education = (TextView) view.findViewById(R.id.txt_education);
		txt_language = (TextView) view.findViewById(R.id.txt_language);
		txt_smoke = (TextView) view.findViewById(R.id.txt_smoke);
		txt_drinking = (TextView) view.findViewById(R.id.txt_drinking);
		txt_diet = (TextView) view.findViewById(R.id.txt_diet);
		txt_exercise = (TextView) view.findViewById(R.id.txt_exercise);
		txt_political_views = (TextView) view.findViewById(R.id.txt_political_views);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Log.d("JANE ROE", GeneralValues.get_myProfileString(getActivity()));
		// The mode string is compared case-insensitively in three branches; any other value leaves
		// the widgets' enabled and visible states as the layout defines them.
		if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("OTHERPROFILE")) {
			Globals.imgTopRight = R.drawable.leftarr;
			// Viewing another user's profile: every input below is disabled, and the occupation
			// text colour is set to black explicitly.
			OtherProfileDetails_Frag.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			
			sp_relation.setEnabled(false);
			sp_political.setEnabled(false);
			et_occupation.setEnabled(false);
			et_occupation.setTextColor(Color.BLACK);
			sp_smoke.setEnabled(false);
			sp_diet.setEnabled(false);
			sp_drinking.setEnabled(false);
			sp_exercise.setEnabled(false);
			sp_ethinicity.setEnabled(false);
			sp_body_type.setEnabled(false);
			sp_eye_color.setEnabled(false);
			sp_your_height.setEnabled(false);
			sp_hair_color.setEnabled(false);
			sp_hair_type.setEnabled(false);
			sp_children.setEnabled(false);
			spn_interst.setEnabled(false);
			sp_education.setEnabled(false);
			sp_language.setEnabled(false);
			
		}else if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("MYPROFILE")) {
			Globals.imgTopRight = R.drawable.leftarr;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			
			// For the own profile the mode follows MyProfileDetails_Frag.strEdit_or_Save: "Edit"
			// disables all inputs and hides relLayout2, "Save" enables them and shows it; any
			// other value changes nothing.
			if (MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")) {
				
				spn_interst.setEnabled(false);
				sp_relation.setEnabled(false);
				sp_children.setEnabled(false);
				sp_education.setEnabled(false);
				sp_language.setEnabled(false);
				sp_smoke.setEnabled(false);
				sp_diet.setEnabled(false);
				et_occupation.setEnabled(false);
				et_occupation.setTextColor(Color.BLACK);
				sp_political.setEnabled(false);
				sp_drinking.setEnabled(false);
				sp_exercise.setEnabled(false);
				sp_ethinicity.setEnabled(false);
				sp_body_type.setEnabled(false);
				sp_eye_color.setEnabled(false);
				sp_your_height.setEnabled(false);
				sp_hair_color.setEnabled(false);
				sp_hair_type.setEnabled(false);
				Globals.relLayout2.setVisibility(View.INVISIBLE);
				Globals.relLayout2.setEnabled(false);
				
			} else if (MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Save")) {
				
				spn_interst.setEnabled(true);
				sp_relation.setEnabled(true);
				sp_children.setEnabled(true);
				sp_education.setEnabled(true);
				sp_language.setEnabled(true);
				sp_smoke.setEnabled(true);
				sp_diet.setEnabled(true);
				et_occupation.setEnabled(true);
				et_occupation.setTextColor(Color.BLACK);
				sp_drinking.setEnabled(true);
				sp_exercise.setEnabled(true);
				
				sp_political.setEnabled(true);
				sp_ethinicity.setEnabled(true);
				sp_body_type.setEnabled(true);
				sp_eye_color.setEnabled(true);
				sp_your_height.setEnabled(true);
				sp_hair_color.setEnabled(true);
				sp_hair_type.setEnabled(true);
				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);
			}

		}else if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("SIGNUP")) {
			
			// Sign-up hides only the social fields and their labels; the physical spinners
			// (ethnicity, body type, eye colour, height, hair colour and type) stay visible.
			sp_relation.setVisibility(View.GONE);
			sp_children.setVisibility(View.GONE);
			sp_education.setVisibility(View.GONE);
			sp_language.setVisibility(View.GONE);
			sp_drinking.setVisibility(View.GONE);
			sp_diet.setVisibility(View.GONE);
			sp_exercise.setVisibility(View.GONE);
			sp_political.setVisibility(View.GONE);
			sp_smoke.setVisibility(View.GONE);
			spn_interst.setVisibility(View.GONE);
			
			txt_what_your_occupation.setVisibility(View.GONE);
			txt_relation.setVisibility(View.GONE);
			txt_children.setVisibility(View.GONE);
			txt_education.setVisibility(View.GONE);
			txt_language.setVisibility(View.GONE);
			et_occupation.setVisibility(View.GONE);
			txt_diet.setVisibility(View.GONE);
			txt_drinking.setVisibility(View.GONE);
			txt_interest.setVisibility(View.GONE);
			txt_political_views.setVisibility(View.GONE);
			txt_exercise.setVisibility(View.GONE);
			txt_smoke.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {

		// Reset so a failed or empty reply leaves no stale entry in the shared object.
		Globals.jsonObj = new JSONObject();
		try {
			// On failure or a null body nothing is updated and the spinners keep their current
			// items.
			if (isSucess && result != null) {
				// The body must be a top-level JSON array; otherwise the JSONException is caught
				// below and nothing is loaded.
				Globals.jsonArr = new JSONArray(result);
				for (int i = 0; i < Globals.jsonArr.length(); i++) {

					Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
					// A missing "name" throws, and the catch below then skips this entry and every
					// one after it.
					strName = Globals.jsonObj.getString("name");

					Log.e("NAME", "NAME: "+strName+i);

					// isNull is true both for an absent key and for a JSON null, so either gives
					// an empty value.
					if (!Globals.jsonObj.isNull("userSelectedValue")) {
						strSelectedValue = Globals.jsonObj.getString("userSelectedValue");
						
					} else
						strSelectedValue = "";
					
					// getString turns a JSON null into the text "null", which is why that text is
					// treated as empty. Example: "Hindi@@English" becomes "Hindi,English". An
					// absent key throws and ends the loop.
					if (Globals.jsonObj.getString("userSelectedLabel") != null && !Globals.jsonObj.getString("userSelectedLabel").equals("") && !Globals.jsonObj.getString("userSelectedLabel").equals("null")) {
						
						strSelectedLable = Globals.jsonObj.getString("userSelectedLabel").replace("@@", ",");
						
					} else
						strSelectedLable = "";

					// Names are matched case-insensitively, and names not listed here are ignored.
					// In each multi-select branch the steps run in a fixed order: refill the
					// shared list, hand it to the spinner, then preselect. The label must already
					// be read at this point, because setStringArray moves Globals.jsonObj off the
					// entry.
					if (strName.equalsIgnoreCase("match_body_type")) {

						setStringArray(Globals.arrMatch_body_type);
						sp_body_type.setItemsGet1(Globals.arrMatch_body_type);
						Globals.setSelectedItem(strSelectedLable, sp_body_type);

					} else if (strName.equalsIgnoreCase("match_ethnicity")) {

						setStringArray(Globals.arrMatch_ethnicity);
						sp_ethinicity.setItemsGet1(Globals.arrMatch_ethnicity);
						Globals.setSelectedItem(strSelectedLable,sp_ethinicity);

					} else if (strName.equalsIgnoreCase("match_eye_color")) {
						
						setStringArray(Globals.arrMatch_eye_color);
						sp_eye_color.setItemsGet1(Globals.arrMatch_eye_color);
						Globals.setSelectedItem(strSelectedLable, sp_eye_color);
						
					} else if (strName.equalsIgnoreCase("match_hair_color")) {
						
						setStringArray(Globals.arrMatch_hair_colors);
						sp_hair_color.setItemsGet1(Globals.arrMatch_hair_colors);
						Globals.setSelectedItem(strSelectedLable, sp_hair_color);

					} else if (strName.equalsIgnoreCase("match_hair_type")) {
						
						setStringArray(Globals.arrMatch_hair_type);
						sp_hair_type.setItemsGet1(Globals.arrMatch_hair_type);
						Globals.setSelectedItem(strSelectedLable, sp_hair_type);

					} else if (strName.equalsIgnoreCase("match_height")) {
						
						setStringArray(Globals.arrMatch_height);
						sp_your_height.setItemsGet1(Globals.arrMatch_height);
						Globals.setSelectedItem(strSelectedLable, sp_your_height);

					} else if (strName.equalsIgnoreCase("religion")) {
						
						// Single-choice spinners get parallel label and value arrays with a blank
						// first slot. Labels are built first; neither helper moves
						// Globals.jsonObj, so the value helper still reads the same entry.
						Globals.arrReligionLabel = setStringArrayNormal();
						Globals.arrReligionValue = setStringArrayNormalValue();
						setAdapter_With_Position_Spinner(sp_relation, Globals.arrReligionLabel);

					} else if (strName.equalsIgnoreCase("language")) {
						
						setStringArray(Globals.arrLanguage);
						sp_language.setItemsGet1(Globals.arrLanguage);
						Globals.setSelectedItem(strSelectedLable, sp_language);

					} else if (strName.equalsIgnoreCase("political_views")) {
						
						Globals.arrPolitical_viewsLabel = setStringArrayNormal();
						Globals.arrPolitical_viewsValue = setStringArrayNormalValue();
						setAdapter_With_Position_Spinner(sp_political, Globals.arrPolitical_viewsLabel);

					} else if (strName.equalsIgnoreCase("match_children")) {
						
						setStringArray(Globals.arrMatch_children);
						sp_children.setItemsGet1(Globals.arrMatch_children);
						Globals.setSelectedItem(strSelectedLable, sp_children);

					} else if (strName.equalsIgnoreCase("match_education")) {

						setStringArray(Globals.arrMatch_education);
						sp_education.setItemsGet1(Globals.arrMatch_education);
						Globals.setSelectedItem(strSelectedLable, sp_education);

					} else if (strName.equalsIgnoreCase("match_smoke")) {

						setStringArray(Globals.arrMatch_smoke);
						sp_smoke.setItemsGet1(Globals.arrMatch_smoke);
						Globals.setSelectedItem(strSelectedLable, sp_smoke);

					} else if (strName.equalsIgnoreCase("match_drink")) {

						setStringArray(Globals.arrMatch_drink);
						sp_drinking.setItemsGet1(Globals.arrMatch_drink);
						Globals.setSelectedItem(strSelectedLable, sp_drinking);

					} else if (strName.equalsIgnoreCase("match_interests")) {
		
						setStringArray(Globals.arrMatch_interests);
						spn_interst.setItemsGet1(Globals.arrMatch_interests);
						Globals.setSelectedItem(strSelectedLable, spn_interst);

					} else if (strName.equalsIgnoreCase("match_diet")) {

						setStringArray(Globals.arrMatch_diet);
						sp_diet.setItemsGet1(Globals.arrMatch_diet);
						Globals.setSelectedItem(strSelectedLable, sp_diet);

					} else if (strName.equalsIgnoreCase("match_exercise")) {

						setStringArray(Globals.arrMatch_exercise);
						sp_exercise.setItemsGet1(Globals.arrMatch_exercise);
						Globals.setSelectedItem(strSelectedLable, sp_exercise);

					} else if (strName.equalsIgnoreCase("occupation")) {

						// Occupation has no options; the saved label, with "@@" already turned
						// into commas, becomes the text.
						et_occupation.setText(strSelectedLable);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}
	
	/**
	 * Clears the given shared list in place and refills it with one label/value pair for each item
	 * under options.values of the current entry. It leaves Globals.jsonObj on the last option (or
	 * on options if the array is empty), so the entry cannot be read after this call. If a
	 * JSONException occurs, the list keeps only the items added before it.
	 */
	public void setStringArray(List<GetterSetter> strArray) {
		strArray.clear();
		
		try {
			// Throws if the entry has no "options" object; the catch below then leaves the list
			// empty.
			Globals.jsonObj = Globals.jsonObj.getJSONObject("options");
			jsnARR = Globals.jsonObj.getJSONArray("values");
			for (int j = 0; j < jsnARR.length(); j++) {
				Globals.jsonObj = jsnARR.getJSONObject(j);
				
				Log.e("LABEL", Globals.jsonObj.getString("label"));
				Globals.getsetter = new GetterSetter();
				Globals.getsetter.setStrLabel(Globals.jsonObj.getString("label"));
				Globals.getsetter.setStrValues(Globals.jsonObj.getString("value"));
				
				strArray.add(Globals.getsetter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the option labels with a blank slot 0, e.g. three options a, b, c give ["", a, b,
	 * c]. It uses the json field instead of Globals.jsonObj so the entry stays readable. If
	 * options or values is missing it returns null.
	 */
	public String[] setStringArrayNormal() {
		String strArrayLabel[] = null;
		
		try {
			json = Globals.jsonObj.getJSONObject("options");
			jsnARR = json.getJSONArray("values");
			// One extra slot, so the labels are shifted by one and index 0 stays blank.
			strArrayLabel = new String[jsnARR.length() + 1];
			strArrayLabel[0] = "";
			for (int j = 0; j < jsnARR.length(); j++) {
				json = jsnARR.getJSONObject(j);
				
				Log.e("LABEL", json.getString("label"));
				strArrayLabel[j+1] = json.getString("label");
				Log.e("GLoBALES" , strArrayLabel[j] + "  ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strArrayLabel;
	}
	
	/**
	 * Builds the values with the same layout as setStringArrayNormal, so the spinner position i
	 * maps to the value at index i. Position 0 maps to the blank value.
	 */
	public String[] setStringArrayNormalValue() {
		String strArrayValue[] = null;
		// Overwritten on the next line; json is only working space here.
		json = new JSONObject();
		
		try {
			json = Globals.jsonObj.getJSONObject("options");
			jsnARR = json.getJSONArray("values");
			strArrayValue = new String[jsnARR.length() + 1];
			strArrayValue[0] = "";
			for (int j = 0; j < jsnARR.length(); j++) {
				json = jsnARR.getJSONObject(j);
				
				strArrayValue[j+1] = json.getString("value");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strArrayValue;
	}
	
	/**
	 * Puts the label array into a SpinnerArrayAdapter on the spinner. It then selects the position
	 * that Globals.setSpinner returns for the current saved label.
	 */
	public void setAdapter_With_Position_Spinner(Spinner spinner, String objects[]) {
		
		SpinnerArrayAdapter arrSpin = new SpinnerArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, objects);
		spinner.setAdapter(arrSpin);

		// An empty saved label selects position 0, which is the blank entry added by
		// setStringArrayNormal.
		if (!strSelectedLable.equalsIgnoreCase("")) {
			spinner.setSelection(Globals.setSpinner(strSelectedLable, arrSpin));
		} else {
			spinner.setSelection(0);
		}
	}

}

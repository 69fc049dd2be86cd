package com.obnozo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The labels of a single-choice spinner on the profile forms.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

	public SpinnerArrayAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}

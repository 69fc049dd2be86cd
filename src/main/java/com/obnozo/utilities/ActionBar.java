package com.obnozo.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cymelia.afrocentricsoulmate_new.R;

/**
 * The screens' own title bar (not android.app.ActionBar): it holds R.layout.actionbar, whose
 * children the screens look up through it.
 */
public class ActionBar extends RelativeLayout {

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.actionbar, this, true);
	}
}

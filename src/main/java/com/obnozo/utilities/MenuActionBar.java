package com.obnozo.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cymelia.afrocentricsoulmate_new.R;

/**
 * The title bar of the screens with a sliding menu: it holds R.layout.menuactionbar, whose
 * children the screens look up through it.
 */
public class MenuActionBar extends RelativeLayout {

	public MenuActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.menuactionbar, this, true);
	}
}

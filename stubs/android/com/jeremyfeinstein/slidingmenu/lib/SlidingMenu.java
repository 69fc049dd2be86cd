// Replacement for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
// serves: a small working sliding menu with only the members the app calls. The activity's content
// moves into this view; the menu lies behind it and is shown by sliding the content to the right.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuHolder, content;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		menuHolder = new FrameLayout(context);
		menuHolder.setVisibility(View.INVISIBLE);
		content = new FrameLayout(context);
		addView(menuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// Only a left menu is built.
	public void setMode(int mode) {
	}

	// Swiping is not built: the menu opens and closes through showMenu/showContent/toggle.
	public void setTouchModeAbove(int touchMode) {
	}

	// The part of the content (in px) left visible beside the open menu.
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		((LayoutParams) menuHolder.getLayoutParams()).rightMargin = offset;
		menuHolder.requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	// Moves the activity's views (of its content, or of its whole window) into this view. A menu
	// attached before (the app attaches one again on each onResume) is replaced, not nested.
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup root = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow()
				.getDecorView() : (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup parent = root;
		if (root.getChildAt(0) instanceof SlidingMenu) {
			parent = ((SlidingMenu) root.getChildAt(0)).content;
			root.removeViewAt(0);
		}
		while (parent.getChildCount() > 0) {
			View v = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(v);
		}
		root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		menuHolder.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, menuHolder, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		menuShowing = true;
		menuHolder.setVisibility(View.VISIBLE);
		menuHolder.setAlpha(1 - fadeDegree);
		menuHolder.animate().alpha(1);
		content.animate().translationX(getWidth() - behindOffset);
	}

	public void showContent() {
		menuShowing = false;
		menuHolder.animate().alpha(1 - fadeDegree);
		content.animate().translationX(0).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!menuShowing)
					menuHolder.setVisibility(View.INVISIBLE);
			}
		});
	}
}

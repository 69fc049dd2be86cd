package com.obnozo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;

/**
 * The full-image pager: one page per photo of Globals.arrGallery, in the same order, so a page
 * index is also the photo's index in that list.
 */
public class ViewPagerAdapter extends PagerAdapter {

	Context mContext;

	/** intPosition is the page the caller opens the pager at; the pager itself is told so. */
	public ViewPagerAdapter(Context context, int intPosition) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return Globals.arrGallery.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(mContext);
		CommonUtilities.getDisplayImageWith(mContext, Globals.arrGallery.get(position).getStrimgUrl(), img);
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages are rebuilt on notifyDataSetChanged, as a photo may have been removed from the list. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

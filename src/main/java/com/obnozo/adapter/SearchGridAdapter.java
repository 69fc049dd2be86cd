/*
 * Fills a grid with images loaded from each item's image URL through
 * CommonUtilities.getDisplayImageGallery, using the gallery_adapter layout. The edit_or_done
 * string, fixed at construction, decides whether every cell's relCross overlay is shown. Tapping
 * an image opens FullImageActivity with the tapped position. Each position is its own view type,
 * so a recycled cell always comes from the same position.
 */
package com.obnozo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.FullImageActivity;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

public class SearchGridAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflator;
	ArrayList<GetterSetter> listPerson;
	/**
	 * Compared case-insensitively with "edit": a match hides the relCross overlay and any other
	 * value shows it; a null value throws when a cell is bound.
	 */
	String edit_or_done;

	public SearchGridAdapter(Context mContext,
			ArrayList<GetterSetter> listPerson,String edit_or_done) {
		this.mContext = mContext;
		inflator = LayoutInflater.from(mContext);
		this.listPerson = listPerson;
		this.edit_or_done=edit_or_done;
	}



	@Override
	public int getCount() {
		return listPerson.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.listPerson.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int arg0) {
		// One view type per position, and at least one type overall, so an empty grid still gives
		// the view a valid type count.
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, this.getCount());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PlaceHolder holder = null;
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.gallery_adapter, null);
			holder = new PlaceHolder();
			// The tag is set before the lookups, which is fine because the same holder object is
			// filled in place afterwards.
			convertView.setTag(holder);

			// Instantiate view items
			holder.imgPerson = (ImageView) convertView
					.findViewById(R.id.image_profile);
			holder.imgGreenOrRed = (ImageView) convertView
					.findViewById(R.id.image_cross);
			holder.relCross = (RelativeLayout) convertView.findViewById(R.id.relCross);
		} else {
			holder = (PlaceHolder) convertView.getTag();
		}


		if(edit_or_done.equalsIgnoreCase("edit"))
		{
			holder.relCross.setVisibility(View.GONE);
		}
		else{
			holder.relCross.setVisibility(View.VISIBLE);
		}
		CommonUtilities.getDisplayImageGallery(mContext,
				listPerson.get(position).getStrimgUrl(), holder.imgPerson);

		holder.imgPerson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Globals.intent = new Intent(mContext, FullImageActivity.class);
				// Only the position travels, in the "POS" extra; neither the URL nor the list is
				// passed with the Intent.
				Globals.intent.putExtra("POS", position);
				mContext.startActivity(Globals.intent);
			}
		});
		return convertView;
	}

	public class PlaceHolder {
		ImageView imgPerson, imgGreenOrRed;
		TextView  txtKms, txtPersonName;
		RelativeLayout relCross;
	}
}

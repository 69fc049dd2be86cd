/*
 * Shows users who liked something as rows with a name and an avatar taken from LikeUserModel
 * items, using custom_userlikelist_layout. A row's child views are found once when it is inflated
 * and cached in a ViewHolder tag. getView then sets the name and loads the avatar through
 * CommonUtilities.getDisplayImage.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.LikeUserModel;

import java.util.List;

public class UserLikeListAdapter extends ArrayAdapter<LikeUserModel> {

	private final Activity context;
	private final List<LikeUserModel> list;

	/**
	 * Instantiates a new list adapter.
	 *
	 * @param context the context
	 * @param list the list
	 */
	public UserLikeListAdapter(Activity context, List<LikeUserModel> list) {
		super(context, R.layout.custom_userlikelist_layout, list);
		this.context = context;
		this.list = list;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View rowView = convertView;
		if (rowView == null) {
			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater inflator = context.getLayoutInflater();
			rowView = inflator.inflate(R.layout.custom_userlikelist_layout, null);
			viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_list_name);
			viewHolder.iv_user = (ImageView) rowView.findViewById(R.id.iv_username);
			rowView.setTag(viewHolder);
		}

		// New and recycled rows both read their holder from the tag, so binding follows one path.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Binding errors are printed and swallowed, so a bad item leaves the row with its earlier
		// or default content rather than stopping the list.
		try{
			holder.tv_name.setText(list.get(position).getLike_user_name());
			CommonUtilities.getDisplayImage(context, list.get(position).getLike_user_avatar_url(), holder.iv_user);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rowView;
	}

	/**
	 * The Class ViewHolder.
	 */
	class ViewHolder {
		protected TextView tv_name;
		ImageView iv_user;
	}
}

/*
 * Binds LikeUserModel items into photo_adapter_layout rows, each with a user name, a comment-count
 * line and an avatar loaded by CommonUtilities.getDisplayImage. A row's child views are found once
 * when it is inflated and cached in a ViewHolder tag. ArrayAdapter supplies the count and item
 * lookups from the same list reference.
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

public class ShowPhotoGridAdapter extends ArrayAdapter<LikeUserModel> {

	private final Activity context;
	private final List<LikeUserModel> list;

	/**
	 * Instantiates a new list adapter.
	 *
	 * @param context the context
	 * @param list the list
	 */
	public ShowPhotoGridAdapter(Activity context, List<LikeUserModel> list) {
		// The list given to super backs ArrayAdapter's count and item lookups, and the same
		// reference is kept in list for binding.
		super(context, R.layout.photo_adapter_layout, list);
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
			rowView = inflator.inflate(R.layout.photo_adapter_layout, null);
			viewHolder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
			viewHolder.tv_commnet = (TextView) rowView.findViewById(R.id.tv_commnets);
			viewHolder.iv_user = (ImageView) rowView.findViewById(R.id.image_profile);
			rowView.setTag(viewHolder);
		}

		// Read from the tag on both paths, so new and recycled rows are bound the same way.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		try{
			holder.tv_name.setText(list.get(position).getLike_user_name());
			// The count is a string: "1" gives "1 Comment.", "0" gives "No Comments.", and any
			// other value, such as "7", gives "7 Comments.".
			if(list.get(position).getUser_comment_count().equalsIgnoreCase("1")){
				holder.tv_commnet.setText(list.get(position).getUser_comment_count()+" Comment.");
			}else if(list.get(position).getUser_comment_count().equalsIgnoreCase("0")){
				holder.tv_commnet.setText("No Comments.");
			}else{
				holder.tv_commnet.setText(list.get(position).getUser_comment_count()+" Comments.");
			}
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
		protected TextView tv_commnet;
		ImageView iv_user;
	}
}

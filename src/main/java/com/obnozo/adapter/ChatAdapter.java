/*
 * Renders a chat history list in which each GetterSetter message becomes a received or a sent
 * bubble, chosen by comparing its user id with the signed-in user's id from GeneralValues. Inside
 * a bubble the row shows either the attachment image, when the mode is "image", or the title text,
 * along with the sender's avatar. One full-screen Dialog built in the constructor is shared by
 * every row. Tapping a message image loads that attachment into the dialog and shows it, and the
 * dialog's close button dismisses it.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflator;
	/**
	 * The list is held by reference, so changes made by its owner appear once the adapter is
	 * notified of them.
	 */
	ArrayList<GetterSetter> arrchat;
	Dialog dialogItem;

	public ChatAdapter(Context context, ArrayList<GetterSetter> arrchat) {
		mContext = context;
		inflator = LayoutInflater.from(mContext);
		this.arrchat = arrchat;
		
		// The dialog is created once here, so every row shares one popup along with its image and
		// close views.
		dialogItem = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogItem.setContentView(R.layout.full_image);
		
	}

	@Override
	public int getCount() {
		return arrchat.size();
	}

	@Override
	public Object getItem(int position) {
		return arrchat.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Taking the max with 1 keeps the type count positive for an empty list; 3 messages give 3
		// types.
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own type, so a row view is only recycled for the same position and
		// never carries another message's layout state.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaceHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the row's layout uses no layout params from the list.
			convertView = inflator.inflate(R.layout.chat_adapter, null);
			holder = new PlaceHolder();
			holder.llRecieve = (RelativeLayout) convertView
					.findViewById(R.id.llrecieve);
			holder.llSent = (RelativeLayout) convertView
					.findViewById(R.id.llsent);
			holder.imgRecieve = (ImageView) convertView
					.findViewById(R.id.imgRecieve);
			holder.imgSent = (ImageView) convertView.findViewById(R.id.imgSent);
			holder.txtRecieve = (EmojiconTextView) convertView
					.findViewById(R.id.txtRecieve);
			holder.txtSent = (EmojiconTextView) convertView
					.findViewById(R.id.txtSent);
			holder.txtreceivimage = (ImageView) convertView
					.findViewById(R.id.txtreceivimage);
			holder.txtSentimage = (ImageView) convertView
					.findViewById(R.id.txtSentimage);
			// These two views come from the shared dialog, so every holder points at the same
			// pair.
			holder.popUpImage = (ImageView) dialogItem
					.findViewById(R.id.image);
			holder.closeimage = (ImageView) dialogItem
					.findViewById(R.id.closeImage);
			convertView.setTag(holder);
		} else

			holder = (PlaceHolder) convertView.getTag();
		// mContext must be an Activity because of this cast. A message whose uid differs from the
		// signed-in user's id is drawn as received, and anything else as sent.
		if (!arrchat.get(position).getStrUid()
				.equals(GeneralValues.get_user_id((Activity) mContext))) {
			holder.llRecieve.setVisibility(View.VISIBLE);
			holder.llSent.setVisibility(View.GONE);

			// Only the exact mode "image" shows the attachment; any other mode shows the title
			// text.
			if (arrchat.get(position).getStrMode().equals("image")) {
			
				
				holder.txtRecieve.setVisibility(View.GONE);
				holder.txtreceivimage.setVisibility(View.VISIBLE);
				CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrAttachment1(), holder.txtreceivimage);
			
				
			} else {
				holder.txtRecieve.setVisibility(View.VISIBLE);
				holder.txtRecieve.setText(arrchat.get(position).getStrTitle());
				holder.txtreceivimage.setVisibility(View.GONE);

			}
			// The avatar loads from the message's image URL whichever content mode applies.
			CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrimgUrl(), holder.imgRecieve);

		} else {
			holder.llRecieve.setVisibility(View.GONE);
			holder.llSent.setVisibility(View.VISIBLE);
			if (arrchat.get(position).getStrMode().equals("image")) {
				holder.txtSent.setVisibility(View.GONE);
				holder.txtSentimage.setVisibility(View.VISIBLE);
				CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrAttachment1(), holder.txtSentimage);
				
			} else {
				holder.txtSent.setVisibility(View.VISIBLE);
				holder.txtSentimage.setVisibility(View.GONE);
				holder.txtSent.setText(arrchat.get(position).getStrTitle());

			}
			CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrimgUrl(), holder.imgSent);
		}
		// effectively final copy for use inside the listeners
		final PlaceHolder holder1 = holder;
		// The listener captures this bind's position, so a tap shows that message's attachment in
		// the shared popup.
		holder.txtSentimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder1.popUpImage.setVisibility(View.VISIBLE);
			
				CommonUtilities.getDisplayImageWith(mContext, arrchat.get(position).getStrAttachment1(), holder1.popUpImage);
				dialogItem.show();

			}
		});
		holder.txtreceivimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder1.popUpImage.setVisibility(View.VISIBLE);
				CommonUtilities.getDisplayImageWith(mContext, arrchat.get(position).getStrAttachment1(), holder1.popUpImage);
				dialogItem.show();
			}
		});

		// Since closeimage is the shared dialog view, each bind replaces its listener; any
		// exception from dismissing is swallowed.
		holder.closeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					dialogItem.dismiss();
				} catch (Exception e) {

				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views in the row tag, so a reused view skips the findViewById
	 * lookups.
	 */
	public class PlaceHolder {
		ImageView imgRecieve;
		ImageView imgSent;
		EmojiconTextView txtRecieve;
		EmojiconTextView txtSent;
		RelativeLayout llRecieve;
		RelativeLayout llSent;
		ImageView txtreceivimage;
		ImageView txtSentimage;
		ImageView popUpImage;
		ImageView closeimage;

	}

}

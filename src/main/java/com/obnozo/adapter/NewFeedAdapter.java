/*
 * Binds news-feed rows of three kinds, chosen by each item's label string "Friend", "Post" or
 * "Event", into the newsfeed_adapter layout for a ListView. getView inflates a row once and caches
 * its child views in a PlaceHolder tag. It then fills the name, heading and body texts and loads
 * the avatar through CommonUtilities.getDisplayImage. Click listeners on the avatar and body text
 * open a profile screen or Event_Info; before each start they write the target id into the static
 * Globals.strOtherUserID and keep the Intent in Globals.intent, passing no extra. The context must
 * be an Activity, since the profile branches cast it to one.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.Event_Info;
import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

public class NewFeedAdapter extends BaseAdapter{

	LayoutInflater inflator;
	Context mContext;
	/**
	 * Feed items held by reference to the caller's list; getView and every click handler read it
	 * by position at that moment, so later changes show once the list is rebound.
	 */
	ArrayList<GetterSetter> arrNews;
	FeedCommentAdapter adapterfeed;


	public NewFeedAdapter(Context mContext, ArrayList<GetterSetter> arrNews) {
		this.mContext = mContext;
		inflator = LayoutInflater.from(mContext);
		this.arrNews = arrNews;
	}

	@Override
	public int getCount() {
		// The list size decides both the row count and, through getViewTypeCount, the number of
		// view types.
		return this.arrNews.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.arrNews.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so the ListView only hands back as convertView a row
		// built earlier for the same position and rows never trade content between items.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Kept at least 1 for an empty list, because ListView rejects a view type count below one.
		return Math.max(1, this.getCount());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlaceHolder holder = null;
		// First bind for this slot: inflate and look up the children once; later binds take them
		// from the tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.newsfeed_adapter, null);
			holder = new PlaceHolder();
			holder.imgPerson = (ImageView) convertView
					.findViewById(R.id.holder_newsfeed);
			holder.txt_joined = (TextView) convertView
					.findViewById(R.id.txt_joined);
			holder.txt_joinedheading = (TextView) convertView
					.findViewById(R.id.txt_joinedheading);
			holder.txt_events = (TextView) convertView
					.findViewById(R.id.txt_events);
			holder.txt_eventsblack = (TextView) convertView
					.findViewById(R.id.txt_eventsblack);
			holder.txt_time = (TextView) convertView
					.findViewById(R.id.txt_time);
			
			
			holder.imgUpload = (ImageView) convertView.findViewById(R.id.holder_newsfeedIm);
			holder.imgUploadImage = (ImageView) convertView.findViewById(R.id.imgUploadedImage);
			holder.txt_joinedIm = (TextView) convertView
					.findViewById(R.id.txt_joinedIm);
			holder.txt_joinedheadingIm = (TextView) convertView
					.findViewById(R.id.txt_joinedheadingIm);
			holder.txt_timeIm = (TextView) convertView
					.findViewById(R.id.txt_timeIm);
			holder.relImage = (RelativeLayout) convertView.findViewById(R.id.relImage);




			convertView.setTag(holder);
		}else{
			holder = (PlaceHolder) convertView.getTag();
		}
		
		
		holder.txt_time.setText(arrNews.get(position).getStrStartTime());

		// A Friend row reads "<other name> is now friends with <user name>" with both names bold;
		// for example other name A and user name B render as "A is now friends with B".
		if (arrNews.get(position).getStrLabel().equals("Friend")) {
			
			holder.txt_joined.setText(arrNews.get(position).getStrOthername());
			holder.txt_joined.setTypeface(null, Typeface.BOLD);
			holder.txt_joinedheading.setText(" is now friends with ");
			holder.txt_events.setText(arrNews.get(position).getStrUsername());
			holder.txt_events.setTypeface(null, Typeface.BOLD);
			
			CommonUtilities.getDisplayImage(mContext,
					arrNews.get(position).getStrimgUrl(),
					holder.imgPerson);
			
			holder.txt_events.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Globals.strOtherUserID =  arrNews.get(position).getStrUid();
					// Opens the own-profile screen when the id equals the logged-in id from
					// GeneralValues, otherwise the other-profile screen; the cast throws
					// ClassCastException if the adapter was built with a non-Activity context.
					if (Globals.strOtherUserID.equals(GeneralValues.get_user_id((Activity) mContext))) {
						Globals.intent = new Intent(mContext, MyProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					} else {
						Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					}
				}
			});
		} else if (arrNews.get(position).getStrLabel().equals("Post")) {

			// A Post row reads "<user name> says <description>", the description parsed as HTML so
			// its tags render as styling, and set to normal weight so the body is not left bold.
			holder.txt_joined.setText(arrNews.get(position).getStrUsername());
			holder.txt_joined.setTypeface(null, Typeface.BOLD);
			holder.txt_joinedheading.setText(" says ");
			holder.txt_events.setText(Html.fromHtml(arrNews.get(position).getStrDesp()));
			holder.txt_events.setTypeface(null, Typeface.NORMAL);
			
			CommonUtilities.getDisplayImage(mContext,
					arrNews.get(position).getStrimgUrl(),
					holder.imgPerson);
			holder.txt_events.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else if (arrNews.get(position).getStrLabel().equals("Event")) {

			// An Event row reads "<user name> joined an event <title>", the title also parsed as
			// HTML.
			holder.txt_joined.setText(arrNews.get(position).getStrUsername());
			holder.txt_joined.setTypeface(null, Typeface.BOLD);
			holder.txt_joinedheading.setText(" joined an event ");
			holder.txt_events.setText(Html.fromHtml(arrNews.get(position).getStrTitle()));
			holder.txt_events.setTypeface(null, Typeface.NORMAL);
			
			CommonUtilities.getDisplayImage(mContext,
					arrNews.get(position).getStrimgUrl(),
					holder.imgPerson);
			
		} 
		
		// The label is checked again at click time: Post rows open a profile, Friend rows open one
		// only for a usable id, and Event rows open Event_Info.
		holder.imgPerson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arrNews.get(position).getStrLabel().equals("Post")) {
					Globals.strOtherUserID =  arrNews.get(position).getStrUid();
					if (Globals.strOtherUserID.equals(GeneralValues.get_user_id((Activity) mContext))) {
						Globals.intent = new Intent(mContext, MyProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					} else {
						Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
						mContext.startActivity(Globals.intent);
					}	
				}
				else if (arrNews.get(position).getStrLabel().equals("Friend")) {
					Log.e("ID", arrNews.get(position).getStrUid());
					// A Friend id that is empty or the literal text "null" counts as no user and
					// shows the "User Not Exists" message instead of opening a screen.
					if(!arrNews.get(position).getStrUid().equals("") && arrNews.get(position).getStrUid() != null && !arrNews.get(position).getStrUid().equals("null"))
					{
						Globals.strOtherUserID =  arrNews.get(position).getStrUid();
						if (Globals.strOtherUserID.equals(GeneralValues.get_user_id((Activity) mContext))) {
							Globals.intent = new Intent(mContext, MyProfileDetails_Frag.class);
							mContext.startActivity(Globals.intent);
						} else {
							Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
							mContext.startActivity(Globals.intent);
						}	
					}
					else
					{
						CommonUtilities.showMessage("User Not Exists",mContext);
					}
				}
				else if (arrNews.get(position).getStrLabel().equals("Event")) {
					// For events the shared strOtherUserID field carries the event id from
					// getStrEid rather than a user id.
					Globals.strOtherUserID =  arrNews.get(position).getStrEid();
					Globals.intent = new Intent(mContext, Event_Info.class);
					mContext.startActivity(Globals.intent);
				}
			}
		});
		
		
		// Body-text taps do something only for Event rows, opening Event_Info with the event id
		// stored in strOtherUserID.
		holder.txt_events.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arrNews.get(position).getStrLabel().equals("Event")) {
					Globals.strOtherUserID =  arrNews.get(position).getStrEid();
					Globals.intent = new Intent(mContext, Event_Info.class);
					mContext.startActivity(Globals.intent);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag so each lookup runs only when the row
	 * is inflated.
	 */
	public class PlaceHolder {
		View view;
		TextView txt_joined, txt_events, txt_joinedheading, txt_time,
				txt_joinedheadingIm, txt_joinedIm,txt_timeIm;
		ListView lvComments1;
		ImageView imgPerson, imgUpload,imgUploadImage ;
		RelativeLayout relComment, relText, relImage, relComment1;
		TextView txt_eventsblack;
	} 
}

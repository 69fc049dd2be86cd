/*
 * Binds a news feed to an ExpandableListView. Each GetterSetter in arrNewsFeed is one group row,
 * and its getArrGetset() list supplies the child rows, which show comments. getGroupView picks a
 * text layout or an image layout from the item's label string, fills it, and wires clicks that
 * start profile, event or PlayVideoActivity screens through Globals.intent. Three dialogs built
 * once are shared by every row. Like, comment and like-list requests run through MainAsyncTask
 * with this adapter as listener, and the flag field tells onPostSuccess which reply to parse
 * before it edits arrNewsFeed and calls notifyDataSetChanged.
 */
package com.obnozo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymelia.afrocentricsoulmate_new.Event_Info;
import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.PlayVideoActivity;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.LikeUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group positions index arrNewsFeed directly, and child positions index that group's comment list.
 * Both lists are read on every bind, so changes to them must be followed by notifyDataSetChanged,
 * as onPostSuccess does.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
		implements MainAsynListener<String> {

	/**
	 * Held by reference from the constructor, not copied. onPostSuccess edits these items in
	 * place, so the caller's list sees the new like counts and comments.
	 */
	ArrayList<GetterSetter> arrNewsFeed;
	/**
	 * Used as a Context and, through casts, as an Activity for user id lookups and
	 * UserLikeListAdapter. Anything other than an Activity makes those casts throw
	 * ClassCastException.
	 */
	private Context _context;

	private List<String> _listDataHeader;
	private HashMap<String, List<String>> _listDataChild;
	/**
	 * Created once per adapter and shared by all rows. Every group holder points at the same
	 * widgets inside these dialogs, so their listeners are replaced each time a row is bound.
	 */
	Dialog dialogItem, dialogComment, dialogLikeUSers;
	/**
	 * Replaced each time a like list is shown or loaded. Only the newest instance is attached to
	 * the like dialog's ListView.
	 */
	UserLikeListAdapter adpter;
	/**
	 * Group index of the item the comment dialog was opened for, set by showdialog. The post
	 * button's listener belongs to whichever row was bound last, so it reads this field to send
	 * the comment for the item the user actually chose.
	 */
	int comment_post_pos;

	/**
	 * The content views are set here so getGroupView can find the dialogs' widgets by id the first
	 * time a row is inflated. Showing a Dialog needs a window-capable context such as the Activity
	 * passed in.
	 */
	public ExpandableListAdapter(Context context,
			ArrayList<GetterSetter> arrNewsFeed) {
		this._context = context;
		this.arrNewsFeed = arrNewsFeed;

		dialogItem = new Dialog(_context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogItem.setContentView(R.layout.full_image);

		dialogComment = new Dialog(_context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialogComment.setContentView(R.layout.comment_layout);

		dialogLikeUSers = new Dialog(_context,
				android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialogLikeUSers.setContentView(R.layout.likeuserlist_layout);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Returns the comment GetterSetter at childPosititon. A group whose comment list is null
		// reports zero children in getChildrenCount, so the list view shows no child rows for it.
		return arrNewsFeed.get(groupPosition).getArrGetset().get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, which agrees with hasStableIds returning false.
		return childPosition;
	}

	/**
	 * View holder stored in each inflated row's tag. One class serves both row kinds: child rows
	 * fill only relFR, imgFR and the txt_FR fields, and group rows fill the rest, including
	 * references into the shared dialogs.
	 */
	public class PlaceHolder {
		RelativeLayout relFR;
		ImageView imgFR;
		TextView txt_FRName, txt_FRtime, txt_FRTitle;

		RelativeLayout relText, relComment, relImage, relComment1;
		ImageView imgPerson, popUpImage, imgUpload, imgUploadImage,
				iv_like_btn_img, iv_comment_btn_img, iv_like_btn,
				iv_comment_btn, iv_comment_close, lv_userlikeclose;
		TextView txt_joined, txt_joinedIm;
		TextView txt_joinedheading, txt_joinedheadingIm, txt_events,
				txt_eventsIm, txt_like_image;
		TextView txt_time, txt_timeIm, txt_like, txt_comment,
				txt_eventsblack, txt_eventsblackIm, txt_comment_image;
		ListView lvComments1, lv_userlikelist;
		FrameLayout frameImage;
		Button btn_comment_post;
		EditText ed_comment_post;
		ImageView closeimage;
		LinearLayout ll_see_list;
		View view;
		TextView txt_viewcomment, txt_imviewcomment, tv_liketext,
				tv_liketext_img;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Activity mActivity = (Activity) _context;
		LayoutInflater mInflater = mActivity.getLayoutInflater();
		final PlaceHolder holder;

		// Views are inflated and looked up only for a new row. A recycled convertView reuses the
		// holder from its tag, so each value set below replaces whatever the previous position
		// left.
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.feedcomments_adapter,
					null);
			// Only the comment views are looked up for child rows, so the other holder fields stay
			// null here.
			holder = new PlaceHolder();
			holder.relFR = (RelativeLayout) convertView.findViewById(R.id.relFR);
			holder.imgFR = (ImageView) convertView.findViewById(R.id.imgFR);
			holder.txt_FRName = (TextView) convertView
					.findViewById(R.id.txt_FRName);
			holder.txt_FRTitle = (TextView) convertView
					.findViewById(R.id.txt_FRTitle);
			holder.txt_FRtime = (TextView) convertView
					.findViewById(R.id.txt_FRtime);

			convertView.setTag(holder);
		} else {

			holder = (PlaceHolder) convertView.getTag();
		}
		try {

			holder.txt_FRName
					.setText(arrNewsFeed.get(groupPosition).getArrGetset()
							.get(childPosition).getStrCName());
			// The literal "now" marks a comment added locally by onPostSuccess. Any other value
			// goes through Long.valueOf and is scaled to milliseconds, for example "90" becomes
			// 90000. A non-numeric value throws NumberFormatException, caught below, which leaves
			// the title and image unset for this bind.
			if (arrNewsFeed.get(groupPosition).getArrGetset()
					.get(childPosition).getStrTimeStamp()
					.equalsIgnoreCase("now")) {
				holder.txt_FRtime.setText("now");
			} else {
				// timestamp is in seconds
				holder.txt_FRtime
						.setText(CommonUtilities
								.getTWTimeString(Long.valueOf(
										arrNewsFeed
												.get(groupPosition)
												.getArrGetset()
												.get(childPosition)
												.getStrTimeStamp())
										* 1000L));
			}

			// Parsed as HTML, so markup in the comment text is rendered instead of shown
			// literally.
			holder.txt_FRTitle.setText(Html.fromHtml(arrNewsFeed
					.get(groupPosition).getArrGetset().get(childPosition)
					.getStrCMessage()));

			CommonUtilities.getDisplayImage(
					_context,
					arrNewsFeed.get(groupPosition).getArrGetset()
							.get(childPosition).getStrCImage(), holder.imgFR);

		} catch (Exception e) {
			// Any failure while filling the row is only logged, and the views not yet set keep
			// what a recycled row held.
			e.printStackTrace();
		}
		// Reattached on every bind so the listener captures this row's current positions. The
		// comment's stored id is compared with the signed-in user's id to choose between the
		// own-profile screen and another user's profile. Globals.strOtherUserID is set before
		// either screen is started.
		holder.imgFR.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
						.getArrGetset().get(childPosition).getStrCommentID();

				if (Globals.strOtherUserID.equals(GeneralValues
						.get_user_id((Activity) _context))) {
					Globals.intent = new Intent(_context,
							MyProfileDetails_Frag.class);
					_context.startActivity(Globals.intent);

				} else {
					Globals.intent = new Intent(_context,
							OtherProfileDetails_Frag.class);
					_context.startActivity(Globals.intent);
				}

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null comment list counts as zero children rather than throwing.
		return arrNewsFeed.get(groupPosition).getArrGetset() != null ? arrNewsFeed
				.get(groupPosition).getArrGetset().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arrNewsFeed.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return arrNewsFeed.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Activity mActivity = (Activity) _context;
		LayoutInflater mInflater = mActivity.getLayoutInflater();
		final PlaceHolder holder;

		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.newsfeed_adapter,
					null);

			// The parent is cast to ExpandableListView so the default group indicator can be
			// removed. This assumes the adapter is attached only to that view type, and the call
			// repeats for each newly inflated row.
			final ExpandableListView mExpandableListView = (ExpandableListView) parent;
			mExpandableListView.setGroupIndicator(null);

			holder = new PlaceHolder();
			holder.relText = (RelativeLayout) convertView
					.findViewById(R.id.relText);
			holder.imgPerson = (ImageView) convertView
					.findViewById(R.id.holder_newsfeed);

			holder.txt_joined = (TextView) convertView
					.findViewById(R.id.txt_joined);
			holder.txt_joinedheading = (TextView) convertView
					.findViewById(R.id.txt_joinedheading);
			holder.txt_events = (TextView) convertView
					.findViewById(R.id.txt_events);

			holder.txt_like = (TextView) convertView.findViewById(R.id.tv_like);
			holder.txt_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.txt_eventsblack = (TextView) convertView
					.findViewById(R.id.txt_eventsblack);

			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_viewcomment = (TextView) convertView
					.findViewById(R.id.txt_viewcomment);
			holder.txt_imviewcomment = (TextView) convertView
					.findViewById(R.id.txt_imviewcomment);

			holder.imgUpload = (ImageView) convertView
					.findViewById(R.id.holder_newsfeedIm);
			holder.imgUploadImage = (ImageView) convertView
					.findViewById(R.id.imgUploadedImage);

			holder.txt_joinedIm = (TextView) convertView
					.findViewById(R.id.txt_joinedIm);
			holder.txt_joinedheadingIm = (TextView) convertView
					.findViewById(R.id.txt_joinedheadingIm);
			holder.txt_timeIm = (TextView) convertView
					.findViewById(R.id.txt_timeIm);
			holder.txt_eventsIm = (TextView) convertView
					.findViewById(R.id.txt_eventsIm);
			holder.txt_like_image = (TextView) convertView
					.findViewById(R.id.tv_like_img);

			holder.iv_like_btn_img = (ImageView) convertView
					.findViewById(R.id.iv_like_btn_img);
			holder.iv_comment_btn_img = (ImageView) convertView
					.findViewById(R.id.iv_comment_btn_img);
			holder.iv_like_btn = (ImageView) convertView
					.findViewById(R.id.iv_like_btn);
			holder.iv_comment_btn = (ImageView) convertView
					.findViewById(R.id.iv_comment_btn);

			holder.tv_liketext = (TextView) convertView
					.findViewById(R.id.tv_liketext);
			holder.tv_liketext_img = (TextView) convertView
					.findViewById(R.id.tv_liketext_img);
			holder.txt_comment_image = (TextView) convertView
					.findViewById(R.id.tv_comment_img);

			holder.txt_eventsblackIm = (TextView) convertView
					.findViewById(R.id.txt_eventsblackIm);

			holder.relImage = (RelativeLayout) convertView
					.findViewById(R.id.relImage);

			// full image popup
			holder.popUpImage = (ImageView) dialogItem
					.findViewById(R.id.image);

			// Like popUpImage above, this lives in the shared full-image dialog, not in the row.
			holder.closeimage = (ImageView) dialogItem
					.findViewById(R.id.closeImage);
			holder.frameImage = (FrameLayout) convertView
					.findViewById(R.id.frameImage);

			// comment view
			holder.btn_comment_post = (Button) dialogComment
					.findViewById(R.id.btn_commentpost);
			holder.ed_comment_post = (EditText) dialogComment
					.findViewById(R.id.ed_comment_post);
			holder.iv_comment_close = (ImageView) dialogComment
					.findViewById(R.id.iv_comment_close);

			// like view
			holder.lv_userlikelist = (ListView) dialogLikeUSers
					.findViewById(R.id.lv_userlist);
			holder.lv_userlikeclose = (ImageView) dialogLikeUSers
					.findViewById(R.id.iv_close);
			// The like dialog's widgets are looked up from the dialog, so every row's holder
			// refers to the same ListView, close icon and "see list" layout.
			holder.ll_see_list = (LinearLayout) dialogLikeUSers.findViewById(R.id.ll_see_list);

			convertView.setTag(holder);
		} else {
			holder = (PlaceHolder) convertView.getTag();
		}
		try {
			// A null comment list hides both "view comments" labels. INVISIBLE keeps their space,
			// so the row height does not change between items with and without comments.
			if (arrNewsFeed.get(groupPosition).getArrGetset() == null) {
				holder.txt_viewcomment.setVisibility(View.INVISIBLE);
				holder.txt_imviewcomment.setVisibility(View.INVISIBLE);
			} else {
				holder.txt_viewcomment.setVisibility(View.VISIBLE);
				holder.txt_imviewcomment.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Set for every label even though txt_time belongs to the text layout. Image-layout
			// branches set txt_timeIm separately.
			holder.txt_time.setText((arrNewsFeed.get(groupPosition)
					.getStrStartTime()));

		} catch (Exception e) {
			e.printStackTrace();

		}
		try{
			// The label chooses the layout. Friend, Post, Event, Birthday and User_join use
			// relText with the like summary in tv_liketext. POSTIMAGE, video and Website use
			// relImage with tv_liketext_img. Matching is case-sensitive, and a label matching none
			// leaves the recycled row's views unchanged.
			if (arrNewsFeed.get(groupPosition).getStrLabel().equals("Friend")) {
				holder.relText.setVisibility(View.VISIBLE);
				holder.relImage.setVisibility(View.GONE);
				holder.tv_liketext_img.setVisibility(View.GONE);
				holder.tv_liketext.setVisibility(View.VISIBLE);
				// A count of exactly the string "0" hides the summary, but its text is still set
				// just below.
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext.setVisibility(View.GONE);
				}
				holder.tv_liketext.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				// A value of "1" means the current user already likes the item, so the button
				// offers Unlike. Any other value offers Like.
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like.setText("Unlike");
					holder.iv_like_btn.setImageResource(R.drawable.like);

				} else {
					holder.txt_like.setText("Like");
					holder.iv_like_btn.setImageResource(R.drawable.dislike1);
				}
				holder.txt_joined.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joined.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheading.setText(" is now friends with ");
				holder.txt_events.setText(arrNewsFeed.get(groupPosition)
						.getStrOthername());
				// Only Friend rows show txt_events in bold. The other text branches reset it to
				// NORMAL because a recycled Friend row may have left it bold.
				holder.txt_events.setTypeface(null, Typeface.BOLD);

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgPerson);

			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("Post")) {

				holder.relText.setVisibility(View.VISIBLE);
				holder.relImage.setVisibility(View.GONE);
				holder.tv_liketext_img.setVisibility(View.GONE);
				holder.tv_liketext.setVisibility(View.VISIBLE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext.setVisibility(View.GONE);
				}
				holder.tv_liketext.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like.setText("Unlike");
					holder.iv_like_btn.setImageResource(R.drawable.like);

				} else {
					holder.txt_like.setText("Like");
					holder.iv_like_btn.setImageResource(R.drawable.dislike1);
				}
				holder.txt_joined.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joined.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheading.setText(" says ");
				// A post shows its getStrDesp text, rendered as HTML.
				holder.txt_events.setText(Html.fromHtml(arrNewsFeed.get(
						groupPosition).getStrDesp()));
				holder.txt_events.setTypeface(null, Typeface.NORMAL);

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgPerson);

			} else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("Event")) {
				holder.relText.setVisibility(View.VISIBLE);
				holder.relImage.setVisibility(View.GONE);
				holder.tv_liketext_img.setVisibility(View.GONE);
				holder.tv_liketext.setVisibility(View.VISIBLE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext.setVisibility(View.GONE);
				}
				holder.tv_liketext.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like.setText("Unlike");
					holder.iv_like_btn.setImageResource(R.drawable.like);

				} else {
					holder.txt_like.setText("Like");
					holder.iv_like_btn.setImageResource(R.drawable.dislike1);
				}

				holder.txt_joined.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joined.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheading.setText(" joined an event ");
				// Event rows show the event title, not the description. Tapping txt_events opens
				// Event_Info through its listener further down.
				holder.txt_events.setText(Html.fromHtml(arrNewsFeed.get(
						groupPosition).getStrTitle()));
				holder.txt_events.setTypeface(null, Typeface.NORMAL);

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgPerson);

			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("POSTIMAGE")) {
				holder.relText.setVisibility(View.GONE);
				holder.relImage.setVisibility(View.VISIBLE);
				holder.tv_liketext_img.setVisibility(View.VISIBLE);
				holder.tv_liketext.setVisibility(View.GONE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext_img.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext_img.setVisibility(View.GONE);
				}
				holder.tv_liketext_img.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like_image.setText("Unlike");
					holder.iv_like_btn_img.setImageResource(R.drawable.like);
				} else {
					holder.txt_like_image.setText("Like");
					holder.iv_like_btn_img.setImageResource(R.drawable.dislike1);

				}

				// frameImage is hidden for photos. Only the video branch shows it, and its click
				// starts PlayVideoActivity.
				holder.frameImage.setVisibility(View.GONE);
				holder.txt_timeIm.setText((arrNewsFeed.get(groupPosition)
						.getStrStartTime()));
				holder.txt_joinedIm.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joinedIm.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheadingIm.setText(" shared a photo ");

				Log.d("HELLO VIRAL", arrNewsFeed.get(groupPosition)
						.getStrDesp());
				holder.txt_eventsblackIm.setVisibility(View.GONE);
				// Both an empty string and the text "null", compared ignoring case, count as no
				// description, and in that case txt_eventsIm is hidden.
				if (!arrNewsFeed.get(groupPosition).getStrDesp()
						.equalsIgnoreCase("")
						&& !arrNewsFeed.get(groupPosition).getStrDesp()
								.equalsIgnoreCase("null")) {
					holder.txt_eventsIm.setVisibility(View.VISIBLE);
					holder.txt_eventsIm.setText(Html.fromHtml(arrNewsFeed.get(
							groupPosition).getStrDesp()));
					holder.txt_eventsIm.setTypeface(null, Typeface.NORMAL);
				} else {
					holder.txt_eventsIm.setVisibility(View.GONE);
				}

				Log.e("IMGE PATH",
						arrNewsFeed.get(groupPosition).getStrTitle());
				// Made visible again because video and Website branches can hide it on a recycled
				// row. For photos the uploaded image URL is read from getStrTitle.
				holder.imgUploadImage.setVisibility(View.VISIBLE);
				CommonUtilities.getDisplayImageWith(_context,
						arrNewsFeed.get(groupPosition).getStrTitle(),
						holder.imgUploadImage);


				// In the image layout, imgUpload takes the poster's image from getStrimgUrl. Its
				// click opens a profile chosen from getStrUid.
				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgUpload);

			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("Birthday")) {

				// Birthday and User_join rows are filled identically. They use a blank heading, so
				// only the bold name and the HTML description appear.
				holder.relText.setVisibility(View.VISIBLE);
				holder.relImage.setVisibility(View.GONE);
				holder.tv_liketext_img.setVisibility(View.GONE);
				holder.tv_liketext.setVisibility(View.VISIBLE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext.setVisibility(View.GONE);
				}
				holder.tv_liketext.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like.setText("Unlike");
					holder.iv_like_btn.setImageResource(R.drawable.like);

				} else {
					holder.txt_like.setText("Like");
					holder.iv_like_btn.setImageResource(R.drawable.dislike1);

				}
				holder.txt_joined.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joined.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheading.setText("  ");
				holder.txt_events.setText(Html.fromHtml(arrNewsFeed.get(
						groupPosition).getStrDesp()));
				holder.txt_events.setTypeface(null, Typeface.NORMAL);

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgPerson);
			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("User_join")) {
				holder.relText.setVisibility(View.VISIBLE);
				holder.relImage.setVisibility(View.GONE);
				holder.tv_liketext_img.setVisibility(View.GONE);
				holder.tv_liketext.setVisibility(View.VISIBLE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext.setVisibility(View.GONE);
				}
				holder.tv_liketext.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like.setText("Unlike");
					holder.iv_like_btn.setImageResource(R.drawable.like);

				} else {
					holder.txt_like.setText("Like");
					holder.iv_like_btn.setImageResource(R.drawable.dislike1);

				}
				holder.txt_joined.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joined.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheading.setText("  ");
				holder.txt_events.setText(Html.fromHtml(arrNewsFeed.get(
						groupPosition).getStrDesp()));
				holder.txt_events.setTypeface(null, Typeface.NORMAL);

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgPerson);
			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("video")) {
				holder.relText.setVisibility(View.GONE);
				holder.relImage.setVisibility(View.VISIBLE);
				holder.tv_liketext_img.setVisibility(View.VISIBLE);
				holder.tv_liketext.setVisibility(View.GONE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext_img.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext_img.setVisibility(View.GONE);
				}
				holder.tv_liketext_img.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like_image.setText("Unlike");
					holder.iv_like_btn_img.setImageResource(R.drawable.like);
				} else {
					holder.txt_like_image.setText("Like");
					holder.iv_like_btn_img.setImageResource(R.drawable.dislike1);

				}

				// txt_eventsblackIm is filled only by Website rows, so it is hidden here for
				// recycled rows.
				holder.txt_eventsblackIm.setVisibility(View.GONE);
				holder.frameImage.setVisibility(View.VISIBLE);
				holder.txt_timeIm.setText((arrNewsFeed.get(groupPosition)
						.getStrStartTime()));
				holder.txt_joinedIm.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joinedIm.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheadingIm.setText(" shared a video ");
				Log.d("HELLO VIRAL", arrNewsFeed.get(groupPosition)
						.getStrDesp());
				if (!arrNewsFeed.get(groupPosition).getStrDesp()
						.equalsIgnoreCase("")
						&& !arrNewsFeed.get(groupPosition).getStrDesp()
								.equalsIgnoreCase("null")) {
					holder.txt_eventsIm.setVisibility(View.VISIBLE);
					holder.txt_eventsIm.setText(Html.fromHtml(arrNewsFeed.get(
							groupPosition).getStrDesp()));
					holder.txt_eventsIm.setTypeface(null, Typeface.NORMAL);
				} else {
					holder.txt_eventsIm.setVisibility(View.GONE);
				}
				// A video's thumbnail URL is read from getStrTitle, and without one the thumbnail
				// is hidden. Playback starts from frameImage, which uses getStrValues as its link.
				if (!arrNewsFeed.get(groupPosition).getStrTitle()
						.equalsIgnoreCase("")
						&& !arrNewsFeed.get(groupPosition).getStrTitle()
								.equalsIgnoreCase("null")) {
					holder.imgUploadImage.setVisibility(View.VISIBLE);

					CommonUtilities.getDisplayImageWith(_context, arrNewsFeed
							.get(groupPosition).getStrTitle(),
							holder.imgUploadImage);
				} else {
					holder.imgUploadImage.setVisibility(View.GONE);
				}

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgUpload);
			}

			else if (arrNewsFeed.get(groupPosition).getStrLabel()
					.equals("Website")) {
				holder.relText.setVisibility(View.GONE);
				holder.relImage.setVisibility(View.VISIBLE);
				holder.tv_liketext_img.setVisibility(View.VISIBLE);
				holder.tv_liketext.setVisibility(View.GONE);
				if (!arrNewsFeed.get(groupPosition).getStrLikescount()
						.equals("0")) {
					holder.tv_liketext_img.setVisibility(View.VISIBLE);
				} else {
					holder.tv_liketext_img.setVisibility(View.GONE);
				}
				holder.tv_liketext_img.setText(arrNewsFeed.get(groupPosition)
						.getStrLikemarkup());
				if (arrNewsFeed.get(groupPosition).getStrUserlike().equals("1")) {
					holder.txt_like_image.setText("Unlike");
					holder.iv_like_btn_img.setImageResource(R.drawable.like);
				} else {
					holder.txt_like_image.setText("Like");
					holder.iv_like_btn_img.setImageResource(R.drawable.dislike1);
				}

				holder.frameImage.setVisibility(View.GONE);
				holder.txt_timeIm.setText((arrNewsFeed.get(groupPosition)
						.getStrStartTime()));
				holder.txt_joinedIm.setText(arrNewsFeed.get(groupPosition)
						.getStrUsername());
				holder.txt_joinedIm.setTypeface(null, Typeface.BOLD);
				holder.txt_joinedheadingIm.setText(" shared a Website ");

				// description and link (link is carried in the age field)
				if ((!arrNewsFeed.get(groupPosition).getStrDesp()
						.equalsIgnoreCase(""))
						&& !(arrNewsFeed.get(groupPosition).getStrDesp()
								.equalsIgnoreCase("null"))) {
					holder.txt_eventsIm.setVisibility(View.VISIBLE);

					// There are four cases. With both a description and a link, txt_eventsIm shows
					// two lines: the description in one font colour and the underlined link in
					// another. With only a description, it shows the first line alone. With only a
					// link, it shows the underlined link. With neither, the view is hidden. For
					// example, desp "News" and age "x" produce "News", a line break, then an
					// underlined "x".
					if ((!arrNewsFeed.get(groupPosition).getStrAge()
							.equalsIgnoreCase(""))
							&& !(arrNewsFeed.get(groupPosition).getStrAge()
									.equalsIgnoreCase("null"))) {
						holder.txt_eventsIm
								.setText(Html.fromHtml("<font color=\"#FF8041\">"
										+ arrNewsFeed.get(groupPosition)
												.getStrDesp()
										+ "</font>"
										+ "<br/>"
										+ "<font color=\"#55C1E8\"><u>"
										+ arrNewsFeed.get(groupPosition)
												.getStrAge() + "</u></font>"));
					} else {
						holder.txt_eventsIm
								.setText(Html.fromHtml("<font color=\"#FF8041\">"
										+ arrNewsFeed.get(groupPosition)
												.getStrDesp() + "</font>"));
					}

				} else if ((!arrNewsFeed.get(groupPosition).getStrAge()
						.equalsIgnoreCase(""))
						&& !(arrNewsFeed.get(groupPosition).getStrAge()
								.equalsIgnoreCase("null"))) {
					holder.txt_eventsIm.setVisibility(View.VISIBLE);
					holder.txt_eventsIm
							.setText(Html.fromHtml("<font color=\"#55C1E8\"><u>"
									+ arrNewsFeed.get(groupPosition)
											.getStrAge() + "</u></font>"));
				} else {
					holder.txt_eventsIm.setVisibility(View.GONE);
				}
				// The Website title, when present, is set as plain text, not parsed as HTML.
				if (!arrNewsFeed.get(groupPosition).getStrTitle()
						.equalsIgnoreCase("")
						&& !arrNewsFeed.get(groupPosition).getStrTitle()
								.equalsIgnoreCase("null")) {
					holder.txt_eventsblackIm.setVisibility(View.VISIBLE);
					holder.txt_eventsblackIm.setText(arrNewsFeed.get(
							groupPosition).getStrTitle());
				} else {
					holder.txt_eventsblackIm.setVisibility(View.GONE);
				}
				// For Website rows, getStrValues holds the preview image URL. Video rows read the
				// same getter as the play link in frameImage's click.
				if (!arrNewsFeed.get(groupPosition).getStrValues()
						.equalsIgnoreCase("")
						&& !arrNewsFeed.get(groupPosition).getStrValues()
								.equalsIgnoreCase("null")) {
					holder.imgUploadImage.setVisibility(View.VISIBLE);

					CommonUtilities.getDisplayImageWith(_context, arrNewsFeed
							.get(groupPosition).getStrValues(),
							holder.imgUploadImage);
				} else {
					holder.imgUploadImage.setVisibility(View.GONE);
				}

				CommonUtilities.getDisplayImage(_context, arrNewsFeed
						.get(groupPosition).getStrimgUrl(), holder.imgUpload);
			}
		} catch (Exception e){
			// Any failure across the label branches, such as a null label or field, is only
			// logged, and the remaining views of this row stay as they were.
			e.printStackTrace();
		}

		// Routing depends on the label. Post opens a profile directly. Friend, Birthday and
		// User_join first check for an empty uid. Event opens Event_Info. Any other label does
		// nothing.
		holder.imgPerson.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (arrNewsFeed.get(groupPosition).getStrLabel()
						.equals("Post")) {
					Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
							.getStrUid();
					if (Globals.strOtherUserID.equals(GeneralValues
							.get_user_id((Activity) _context))) {
						Globals.intent = new Intent(_context,
								MyProfileDetails_Frag.class);
						_context.startActivity(Globals.intent);

					} else {
						Globals.intent = new Intent(_context,
								OtherProfileDetails_Frag.class);
						_context.startActivity(Globals.intent);
					}

				}

				else if (arrNewsFeed.get(groupPosition).getStrLabel()
						.equals("Friend")
						|| arrNewsFeed.get(groupPosition).getStrLabel()
								.equals("Birthday")
						|| arrNewsFeed.get(groupPosition).getStrLabel()
								.equals("User_join")) {

					Log.e("ID", arrNewsFeed.get(groupPosition).getStrUid());
					// An empty uid, or the literal text "null", shows a message instead of opening
					// a profile.
					if (arrNewsFeed.get(groupPosition).getStrUid().equals("")
							|| arrNewsFeed.get(groupPosition).getStrUid() == null
							|| arrNewsFeed.get(groupPosition).getStrUid()
									.equals("null")) {
						CommonUtilities.showMessage("User Not Exists",
								_context);
					} else {
						Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
								.getStrUid();
						if (Globals.strOtherUserID.equals(GeneralValues
								.get_user_id((Activity) _context))) {
							Globals.intent = new Intent(_context,
									MyProfileDetails_Frag.class);
							_context.startActivity(Globals.intent);

						} else {
							Globals.intent = new Intent(_context,
									OtherProfileDetails_Frag.class);
							_context.startActivity(Globals.intent);
						}
					}
				}

				else if (arrNewsFeed.get(groupPosition).getStrLabel()
						.equals("Event")) {

					// The event id goes into Globals.strOtherUserID, the same shared field used
					// for user ids. flag false is sent whoever posted, unlike the txt_events
					// listener, which compares uids.
					Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
							.getStrEid();

					Globals.intent = new Intent(_context, Event_Info.class);
					Globals.intent.putExtra("flag", false);
					_context.startActivity(Globals.intent);

				}

			}
		});

		// Unlike imgPerson, this opens a profile for every label without checking for an empty
		// uid.
		holder.imgUpload.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
						.getStrUid();

				if (Globals.strOtherUserID.equals(GeneralValues
						.get_user_id((Activity) _context))) {
					Globals.intent = new Intent(_context,
							MyProfileDetails_Frag.class);
					_context.startActivity(Globals.intent);

				} else {
					Globals.intent = new Intent(_context,
							OtherProfileDetails_Frag.class);
					_context.startActivity(Globals.intent);
				}

			}
		});

		holder.imgUploadImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Video rows do nothing here, because playback starts from frameImage. Website
				// rows open the link from getStrAge in PlayVideoActivity. All other labels load
				// getStrTitle into the shared full-image dialog and show it.
				if (!arrNewsFeed.get(groupPosition).getStrLabel()
						.equalsIgnoreCase("video")) {
					if (arrNewsFeed.get(groupPosition).getStrLabel()
							.equalsIgnoreCase("Website")) {
						Intent i = new Intent(_context, PlayVideoActivity.class);
						i.putExtra("link",
								arrNewsFeed.get(groupPosition).getStrAge());
						_context.startActivity(i);
						// startActivity returns at once, so this flag is set before
						// PlayVideoActivity starts running.
						Globals.videoback_flag = true;
					} else {
						holder.popUpImage.setVisibility(View.VISIBLE);

						CommonUtilities.getDisplayImageWith(
								_context,
								arrNewsFeed.get(groupPosition).getStrTitle(),
								holder.popUpImage);
						dialogItem.show();
					}
				}
			}
		});

		// Every bound row sets this listener on the same close image in the shared dialog. Any
		// exception from dismiss is swallowed.
		holder.closeimage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					dialogItem.dismiss();
				} catch (Exception e) {
				}
			}
		});

		holder.txt_events.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrNewsFeed.get(groupPosition).getStrLabel()
						.equals("Event")) {

					Globals.strOtherUserID = arrNewsFeed.get(groupPosition)
							.getStrEid();

					Globals.intent = new Intent(_context, Event_Info.class);

					// flag true is passed only when the event row's uid equals the signed-in
					// user's id.
					if (arrNewsFeed
							.get(groupPosition)
							.getStrUid()
							.equals(GeneralValues
									.get_user_id((Activity) _context))) {

						Globals.intent.putExtra("flag", true);
					} else {
						Globals.intent.putExtra("flag", false);
					}

					_context.startActivity(Globals.intent);

				}

			}
		});

		// Only Website rows react; they open the link held in getStrAge, the same one the preview
		// image opens.
		holder.txt_eventsIm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrNewsFeed.get(groupPosition).getStrLabel()
						.equalsIgnoreCase("Website")) {
					Intent i = new Intent(_context, PlayVideoActivity.class);
					i.putExtra("link",
							arrNewsFeed.get(groupPosition).getStrAge());
					_context.startActivity(i);
					Globals.videoback_flag = true;
				}

			}

		});

		// frameImage is visible only on video rows, so the link read here from getStrValues is the
		// video link.
		holder.frameImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(_context, PlayVideoActivity.class);
				i.putExtra("link", arrNewsFeed.get(groupPosition).getStrValues());
				_context.startActivity(i);
				Globals.videoback_flag = true;

			}
		});

		// like and comment buttons

		holder.iv_like_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked here before setLike checks it again. When offline, this
				// check fails first, so setLike's internet dialog is not reached from this button.
				try {
					if (CommonUtilities.getConnectivityStatus(_context)) {
						setLike(groupPosition);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Both comment buttons only record the row and open the shared dialog. The text is sent
		// later from btn_comment_post.
		holder.iv_comment_btn_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog(groupPosition);

			}
		});

		holder.iv_like_btn_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The image-layout like button follows the same path as iv_like_btn, without the
				// try block.
				if (CommonUtilities.getConnectivityStatus(_context)) {
					setLike(groupPosition);
				}
			}
		});

		holder.iv_comment_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog(groupPosition);
			}
		});

		// This button is in the shared dialog, so each bind replaces its listener. It sends
		// comment_post_pos rather than the captured groupPosition.
		holder.btn_comment_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the raw length is checked, so text made of spaces is still sent.
				if (holder.ed_comment_post.getText().toString().length() != 0) {
					setcommnt(comment_post_pos, holder.ed_comment_post
							.getText().toString());
				} else {
					Toast.makeText(_context, "Please enter the comment.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		holder.iv_comment_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogComment.dismiss();
			}
		});

		holder.tv_liketext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog opens with whatever adapter it last had and is refreshed when the
				// reply arrives. The image-layout listener below first attaches an empty list, so
				// no earlier item's likers appear while loading.
				dialogLikeUSers.show();
				GetLikeListFromWeb(groupPosition);

			}
		});

		holder.tv_liketext_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogLikeUSers.show();
				adpter = null;
				like_list = new ArrayList<LikeUserModel>();
				// like_list is replaced with an empty list before loading, so taps on the list
				// during the request hit no stale entries.
				adpter = new UserLikeListAdapter((Activity) _context, like_list);
				holder.lv_userlikelist.setAdapter(adpter);
				GetLikeListFromWeb(groupPosition);

			}
		});

		holder.lv_userlikelist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reads the like_list field, which onPostSuccess replaces with each loaded
						// list. The tapped user's id decides between the own-profile and
						// other-profile screens.
						Globals.strOtherUserID = like_list.get(position).getLike_user_id();
						
						if (Globals.strOtherUserID.equals(GeneralValues
								.get_user_id((Activity) _context))) 
						{
							Globals.intent = new Intent(_context,
									MyProfileDetails_Frag.class);
							_context.startActivity(Globals.intent);

						}
						else
						{
							Globals.intent = new Intent(_context,
									OtherProfileDetails_Frag.class);
							_context.startActivity(Globals.intent);
						}
					}
				});

		holder.lv_userlikeclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogLikeUSers.dismiss();
			}
		});

		// Reattaches an adapter over the current like_list, showing the most recently loaded
		// result again.
		holder.ll_see_list
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						adpter = new UserLikeListAdapter((Activity) _context,
								like_list);
						holder.lv_userlikelist.setAdapter(adpter);
					}
				});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// request of the last call: 1 like/unlike, 2 comment, 3 like list
	int flag;

	/**
	 * Builds the form for addNewsfeedComment in Globals.nameValuePairs, a shared static list
	 * replaced on each request. It then sets flag 2 and runs MainAsyncTask with the group position
	 * and this adapter as listener. When offline, it opens the internet dialog instead and the
	 * comment dialog stays open.
	 */
	private void setcommnt(int position, String comment) {
		if (CommonUtilities.getConnectivityStatus(_context)) {
			Globals.nameValuePairs = new ArrayList<NameValuePair>();

			Globals.nameValuePairs.add(new BasicNameValuePair("cUserId",
					GeneralValues.get_user_id((Activity) _context)));

			// The secure key pair takes both its name and its value from Globals.
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			Globals.nameValuePairs
					.add(new BasicNameValuePair("entityId", arrNewsFeed.get(
							position).getStrentityKey()));
			Globals.nameValuePairs.add(new BasicNameValuePair("pUserId",
					arrNewsFeed.get(position).getStrUid()));
			Globals.nameValuePairs.add(new BasicNameValuePair("entityType",
					arrNewsFeed.get(position).getStrEntitytype()));
			Globals.nameValuePairs.add(new BasicNameValuePair("pluginKey",
					arrNewsFeed.get(position).getStrpluginkey()));
			Globals.nameValuePairs.add(new BasicNameValuePair("commentText",
					comment));

			// flag must be set before execute so the later onPostSuccess parses a comment reply.
			// Starting another request before this reply arrives overwrites flag.
			flag = 2;
			new MainAsyncTask(_context, Globals.URL + "addNewsfeedComment",
					position, this, true, Globals.nameValuePairs, null)
					.execute();
		} else {
			CommonUtilities.openInternetDialog(_context);

		}
	}

	/**
	 * Sends likeoRUnlike without saying which one is wanted. onPostSuccess learns what happened
	 * from the reply's action field and updates the item to match.
	 */
	private void setLike(int position) {
		if (CommonUtilities.getConnectivityStatus(_context)) {
			Globals.nameValuePairs = new ArrayList<NameValuePair>();

			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id((Activity) _context)));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			Globals.nameValuePairs
					.add(new BasicNameValuePair("entityId", arrNewsFeed.get(
							position).getStrentityKey()));
			Globals.nameValuePairs.add(new BasicNameValuePair("partnerId",
					arrNewsFeed.get(position).getStrUid()));
			Globals.nameValuePairs.add(new BasicNameValuePair("entityType",
					arrNewsFeed.get(position).getStrEntitytype()));

			flag = 1;
			new MainAsyncTask(_context, Globals.URL + "likeoRUnlike", position,
					this, true, Globals.nameValuePairs, null).execute();
		} else {
			CommonUtilities.openInternetDialog(_context);

		}
	}

	/**
	 * Requests the likers of one item. The reply, parsed under flag 3, replaces like_list and the
	 * like dialog's adapter.
	 */
	private void GetLikeListFromWeb(int position) {
		if (CommonUtilities.getConnectivityStatus(_context)) {
			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id((Activity) _context)));

			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));
			Globals.nameValuePairs
					.add(new BasicNameValuePair("entityId", arrNewsFeed.get(
							position).getStrentityKey()));
			Globals.nameValuePairs.add(new BasicNameValuePair("entityType",
					arrNewsFeed.get(position).getStrEntitytype()));
			flag = 3;
			new MainAsyncTask(_context, Globals.URL + "getLikedUserList",
					position, this, true, Globals.nameValuePairs, null)
					.execute();
		} else {
			CommonUtilities.openInternetDialog(_context);

		}
	}

	/**
	 * Null until a like list loads or tv_liketext_img is tapped. Each load builds a new list
	 * rather than appending to the old one.
	 */
	ArrayList<LikeUserModel> like_list;

	/**
	 * Dispatches on the flag of the last request started. Nothing happens when isSucess is false
	 * or result is null. position is used as an index into arrNewsFeed. Only JSONException is
	 * caught, so other exceptions from parsing reach the caller.
	 */
	@Override
	public void onPostSuccess(String result, int position, boolean isSucess) {
		try {
			if (isSucess) {
				if (result != null) {
					if (flag == 1) {
						Globals.jsonObj = new JSONObject(result);
						// Any action other than "liked" is treated as an unlike.
						if (Globals.jsonObj.getString("action")
								.equalsIgnoreCase("liked")) {
							Toast.makeText(
									_context,
									Globals.jsonObj.getString("markup"),
									Toast.LENGTH_LONG).show();

							arrNewsFeed.get(position).setStrUserlike("1");
							// The count is stored as a string and adjusted by one. For example,
							// "4" becomes "5" with markup "5 people like this" on like, or "3" on
							// unlike. A non-numeric count throws NumberFormatException, which the
							// JSONException catch below does not handle.
							int like_count = Integer.parseInt(arrNewsFeed.get(
									position).getStrLikescount()) + 1;
							arrNewsFeed.get(position).setStrLikescount(
									String.valueOf(like_count));
							arrNewsFeed
									.get(position)
									.setStrLikemarkup(
											(arrNewsFeed.get(position)
													.getStrLikescount() + " people like this"));

							// Redraws the rows so the Like/Unlike text, the icon and the summary
							// reflect the changed fields.
							notifyDataSetChanged();

						} else {
							Toast.makeText(_context, "Unlike the post",
									Toast.LENGTH_LONG).show();
							arrNewsFeed.get(position).setStrUserlike("0");
							int like_count = Integer.parseInt(arrNewsFeed.get(
									position).getStrLikescount()) - 1;
							arrNewsFeed.get(position).setStrLikescount(
									String.valueOf(like_count));
							arrNewsFeed
									.get(position)
									.setStrLikemarkup(
											(arrNewsFeed.get(position)
													.getStrLikescount() + " people like this"));

							notifyDataSetChanged();
						}

					} else if (flag == 2) {
						Globals.jsonObj = new JSONObject(result);
						if (Globals.jsonObj.getString("status")
								.equalsIgnoreCase("true")) {
							// The dialog is dismissed only on success, so after a failed reply the
							// typed text is still there.
							dialogComment.dismiss();
							Toast.makeText(_context,
									"Comment added successfully",
									Toast.LENGTH_SHORT).show();

							// The new comment is built from the reply's data and user_info
							// objects. It is stamped "now" so getChildView shows that word instead
							// of parsing a number.
							GetterSetter getsetC = new GetterSetter();
							// Read as the commenter's user id, as the feed's comments carry it.
							getsetC.setStrCommentID(GeneralValues
									.get_user_id((Activity) _context));
							getsetC.setStrCName(Globals.jsonObj.getJSONObject(
									"data").getJSONObject("user_info")
									.getString("name"));
							getsetC.setStrCImage(Globals.jsonObj
									.getJSONObject("data")
									.getJSONObject("user_info")
									.getString("avatarUrl"));
							getsetC.setStrCMessage(Globals.jsonObj
									.getJSONObject("data").getString(
											"commentText"));
							getsetC.setStrTimeStamp("now");

							// The old comments are copied into a new list with the new one
							// appended. A null list therefore becomes a one-item list, and the
							// "view comments" labels become visible on the next bind.
							ArrayList<GetterSetter> arrCGetSet = new ArrayList<GetterSetter>();
							if (arrNewsFeed.get(position).getArrGetset() != null) {
								arrCGetSet.addAll(arrNewsFeed.get(position)
										.getArrGetset());
							}
							arrCGetSet.add(getsetC);
							arrNewsFeed.get(position).setArrGetset(arrCGetSet);
							notifyDataSetChanged();

						} else {
							// On a false status the server's message is shown, and the feed and
							// dialog are left unchanged.
							Toast.makeText(_context,
									Globals.jsonObj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					} else if (flag == 3) {
						Globals.jsonObj = new JSONObject(result);
						if (Globals.jsonObj.getString("status")
								.equalsIgnoreCase("true")) {
							// A status other than "true" leaves like_list and the dialog's adapter
							// unchanged.
							like_list = new ArrayList<LikeUserModel>();
							JSONArray jarrLikes = Globals.jsonObj.getJSONArray("data");
							for (int i = 0; i < jarrLikes.length(); i++) {
								JSONObject job = jarrLikes.getJSONObject(i);
								LikeUserModel list_model = new LikeUserModel();
								list_model.setLike_user_avatar_url(job
										.getString("avatarUrl"));
								list_model.setLike_user_id(job.getString("id"));
								list_model.setLike_user_url(job
										.getString("url"));
								list_model.setLike_user_name(job
										.getString("name"));

								like_list.add(list_model);
								Log.d("NAME : ", job.getString("name"));
							}

							if (like_list != null) {
								Log.d("NOTIFY", "NOTIFY");

								adpter = new UserLikeListAdapter(
										(Activity) _context, like_list);
								// The ListView is looked up from the dialog because this callback
								// has no row holder. It is the same view every holder references.
								ListView lv_userlikelist = (ListView) dialogLikeUSers
										.findViewById(R.id.lv_userlist);
								lv_userlikelist.setAdapter(adpter);
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are ignored, so flag, the dialogs and the feed stay as they were.
	 */
	@Override
	public void onPostError(int id, int error) {

	}

	/**
	 * Only records which group the comment is for and shows the dialog. The request is built later
	 * by setcommnt when the post button is pressed.
	 */
	private void showdialog(int position) {
		comment_post_pos = position;
		dialogComment.show();

	}

}

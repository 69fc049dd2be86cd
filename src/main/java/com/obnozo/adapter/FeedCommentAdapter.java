/*
 * Binds each GetterSetter comment in the caller's list to a row showing the commenter's name, the
 * comment text, a relative time and an image. The stored timestamp is in seconds and goes to
 * CommonUtilities.getTWTimeString only after scaling to milliseconds. Tapping the image stores an
 * ID in Globals.strOtherUserID and opens either the user's own profile or another user's profile,
 * depending on whether that ID matches the signed-in user. The context must be an Activity for
 * that check.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

public class FeedCommentAdapter extends BaseAdapter
{

    ArrayList<GetterSetter> arrchat;

    Context mContext;
    LayoutInflater inflator;

    public FeedCommentAdapter(Context mContext, ArrayList<GetterSetter> arrchat)
    {

        this.mContext = mContext;
        this.inflator = LayoutInflater.from(this.mContext);

        this.arrchat = arrchat;

    }

    @Override
    public int getCount()
    {
        return arrchat.size();
    }


    @Override
    public Object getItem(int position)
    {
        // Returns the row's own record.
        return arrchat.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    /**
     * One view type per position, so recycled rows only return to the row that built them; this
     * pairs with getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PlaceHolder holder;
        if (convertView == null)
        {
            // Lookups run once per inflated row, and the PlaceHolder tag carries them to later
            // binds.
            convertView = inflator.inflate(R.layout.feedcomments_adapter, null);

            holder = new PlaceHolder();
            holder.relFR = (RelativeLayout) convertView.findViewById(R.id.relFR);
            holder.imgFR = (ImageView) convertView.findViewById(R.id.imgFR);
            holder.txt_FRName = (TextView) convertView.findViewById(R.id.txt_FRName);
            holder.txt_FRTitle = (TextView) convertView.findViewById(R.id.txt_FRTitle);
            holder.txt_FRtime = (TextView) convertView.findViewById(R.id.txt_FRtime);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PlaceHolder) convertView.getTag();
        }
        holder.txt_FRName.setText(arrchat.get(position).getStrCName());


        // timestamp is in seconds; convert to milliseconds for display
        String timestamp = arrchat.get(position).getStrTimeStamp();
        // For example "1500" becomes 1500000 ms. A value that is not a whole number makes
        // Long.valueOf throw NumberFormatException, which nothing here catches.
        long milis = Long.valueOf(timestamp) * 1000L;
        holder.txt_FRtime.setText(CommonUtilities.getTWTimeString(milis));


        holder.txt_FRTitle.setText(arrchat.get(position).getStrCMessage());
        CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrCImage(), holder.imgFR);


        holder.imgFR.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The ID compared and passed on is the record's getStrCommentID value, checked
                // against the signed-in user's ID.
                Globals.strOtherUserID = arrchat.get(position).getStrCommentID();
                if (Globals.strOtherUserID.equals(GeneralValues.get_user_id((Activity) mContext)))
                {
                    Globals.intent = new Intent(mContext, MyProfileDetails_Frag.class);
                    mContext.startActivity(Globals.intent);
                }
                else
                {
                    Globals.intent = new Intent(mContext, OtherProfileDetails_Frag.class);
                    mContext.startActivity(Globals.intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        // A floor of 1 keeps the count valid for an empty list.
        return Math.max(1, getCount());
    }

    public class PlaceHolder
    {
        RelativeLayout relFR;
        TextView txt_FRName, txt_FRTitle, txt_FRtime;
        ImageView imgFR;
    }
}

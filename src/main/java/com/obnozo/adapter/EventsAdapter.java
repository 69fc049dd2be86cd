/*
 * Feeds a list view from the caller's list of GetterSetter records in one of two modes, picked by
 * the strAttend string given to the constructor. With "Event" in any letter case, each row shows
 * the creator, title, location, formatted start date and image, plus a share icon that only the
 * event's owner sees; any other value shows the attendee layout with a title and an image. Taps on
 * the share icon and the creator name put an ID into Globals.strOtherUserID and then start another
 * screen with a bare Intent, so the ID reaches that screen only through the static field. The
 * context must be an Activity, because the owner checks cast it to one.
 */
package com.obnozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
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
import com.cymelia.afrocentricsoulmate_new.SendInvitation;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventsAdapter extends BaseAdapter
{

    /**
     * The caller's own list, assigned without copying, so each row reads whatever that list holds
     * when it is bound.
     */
    ArrayList<GetterSetter> arrEvents;

    Context mContext;
    LayoutInflater inflator;

    /**
     * Mode switch for getView: "Event" in any letter case selects the event layout, and anything
     * else selects the attendee layout. It must not be null, since equalsIgnoreCase is called on
     * it.
     */
    String strAttend;

    /**
     * Output formatter, replaced with a new instance on every getDateFormat call.
     */
    DateFormat sdf;

    public EventsAdapter(Context mContext, String strAttend, ArrayList<GetterSetter> arrevent)
    {

        this.mContext = mContext;
        this.inflator = LayoutInflater.from(this.mContext);

        this.strAttend = strAttend;
        this.arrEvents = arrevent;

    }

    @Override
    public int getCount()
    {
        return arrEvents.size();
    }


    /**
     * Returns the position boxed as an Integer, not the GetterSetter stored at that position.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    /**
     * Each position is its own view type, so the list only hands a recycled row back to the
     * position that built it; getViewTypeCount below supplies one type per row to match.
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
        // Inflates the row once and caches its child views in a PlaceHolder stored as the view's
        // tag, so a reused row skips the findViewById lookups.
        if (convertView == null)
        {
            convertView = inflator.inflate(R.layout.event_adapter, null);

            holder = new PlaceHolder();
            holder.relMain = (RelativeLayout) convertView.findViewById(R.id.relMain);
            holder.holder_event = (ImageView) convertView.findViewById(R.id.holder_event);
            holder.img_cal = (ImageView) convertView.findViewById(R.id.img_cal);
            holder.img_share = (ImageView) convertView.findViewById(R.id.img_share);
            holder.txtEventTitle = (TextView) convertView.findViewById(R.id.txtEventTitle);
            holder.txt_city_name = (TextView) convertView.findViewById(R.id.txt_city_name);
            holder.txt_day_time = (TextView) convertView.findViewById(R.id.txt_day_time);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txtCreaterName = (TextView) convertView.findViewById(R.id.txtCreaterName);
            // attendies
            holder.rlAttendies = (RelativeLayout) convertView.findViewById(R.id.rlAttendies);
            holder.txtAtendName = (TextView) convertView.findViewById(R.id.txtAttendies);
            holder.imgAttend = (ImageView) convertView.findViewById(R.id.imgAttendies);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PlaceHolder) convertView.getTag();
        }

        if (strAttend.equalsIgnoreCase("Event"))
        {
            holder.relMain.setVisibility(View.VISIBLE);
            holder.txtCreaterName.setText(arrEvents.get(position).getStrUsername());
            holder.txtEventTitle.setText(Html.fromHtml(arrEvents.get(position).getStrTitle()));
            holder.txt_city_name.setText(Html.fromHtml(arrEvents.get(position).getStrLocation()));
            // getDateFormat returns an empty string when the start time does not parse, which
            // leaves this line blank.
            holder.txt_day_time.setText(getDateFormat(arrEvents.get(position).getStrStartTime()));

            CommonUtilities.getDisplayImage(mContext, arrEvents.get(position).getStrimgUrl(), holder.holder_event);

            // The share icon shows only when the event's user ID equals the signed-in user's ID
            // from GeneralValues; the click handler repeats the same check before acting.
            if (!arrEvents.get(position).getStrUid().equals(GeneralValues.get_user_id((Activity) mContext)))
            {
                holder.img_share.setVisibility(View.GONE);
            }
            else
            {
                holder.img_share.setVisibility(View.VISIBLE);
            }
            holder.img_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (arrEvents.get(position).getStrUid().equals(GeneralValues.get_user_id((Activity) mContext)))
                    {
                        // Passes the getStrEid value, not a user ID, through the shared global to
                        // the invitation screen.
                        Globals.strOtherUserID = arrEvents.get(position).getStrEid();
                        Globals.intent = new Intent(mContext, SendInvitation.class);
                        mContext.startActivity(Globals.intent);
                    }
                }
            });
            holder.txtCreaterName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The creator's own ID opens the user's own profile and any other ID opens the
                    // other-profile screen, with the ID left in the global for either one.
                    Globals.strOtherUserID = arrEvents.get(position).getStrUid();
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
        }
        // attendies details
        else
        {
            holder.rlAttendies.setVisibility(View.VISIBLE);
            holder.txtAtendName.setText(arrEvents.get(position).getStrTitle());

            CommonUtilities.getDisplayImage(mContext, arrEvents.get(position).getStrimgUrl(), holder.imgAttend);
        }

        return convertView;
    }

    /**
     * At least 1, because the list requires a view type count of one or more even when there are
     * no rows.
     */
    @Override
    public int getViewTypeCount()
    {
        return Math.max(1, getCount());
    }

    public class PlaceHolder
    {
        RelativeLayout relMain, rlAttendies;
        ImageView holder_event;
        ImageView img_cal;
        ImageView img_share;
        TextView txtEventTitle;
        TextView txt_city_name;
        TextView txt_day_time;
        TextView txt_time;
        TextView txtCreaterName, txtAtendName;
        ImageView imgAttend;

    }

    /**
     * Turns a start time shaped like yyyy/MM/dd HH:mm:ss into weekday name, two-digit day, short
     * month name and four-digit year, dropping the time of day. Locale.ENGLISH keeps the weekday
     * and month names in English on any device. On a ParseException it prints the stack trace and
     * returns an empty string.
     */
    public String getDateFormat(String strNewDateTime)
    {
        String newDate = "";
        try
        {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
            // parsing above String as simple date format
            Date d = df.parse(strNewDateTime);
            // formatting to "EEEE, dd MMM yyyy"
            sdf = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.ENGLISH);
            // getting date
            newDate = sdf.format(d);

            Log.e("New Date", "Date==  " + newDate);

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return newDate;

    }
}

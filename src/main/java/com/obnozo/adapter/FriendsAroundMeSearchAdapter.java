/*
 * Shows a list of GetterSetter people, one row each, with the name, location, age field and a
 * photo loaded through CommonUtilities.getDisplayImage. It has no click handling and touches no
 * shared state. Rows only read from the list passed to the constructor, which is kept without
 * copying.
 */
package com.obnozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GetterSetter;

import java.util.ArrayList;

public class FriendsAroundMeSearchAdapter extends BaseAdapter
{

    ArrayList<GetterSetter> arrGetFriends;

    Context mContext;
    LayoutInflater inflator;


    public FriendsAroundMeSearchAdapter(Context mContext, ArrayList<GetterSetter> arrGetFriends)
    {

        this.mContext = mContext;
        this.inflator = LayoutInflater.from(this.mContext);

        this.arrGetFriends = arrGetFriends;


    }

    @Override
    public int getCount()
    {
        return arrGetFriends.size();
    }


    @Override
    public Object getItem(int position)
    {
        return arrGetFriends.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public int getItemViewType(int position)
    {
        // Each position gets its own view type, matching the count from getViewTypeCount, so a row
        // view is only reused for the position that inflated it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PlaceHolder holder;
        if (convertView == null)
        {
            // Child lookups happen once per inflated row and are kept in the PlaceHolder tag;
            // later binds read them back through getTag.
            convertView = inflator.inflate(R.layout.friends_adapter, null);

            holder = new PlaceHolder();
            holder.relMain = (RelativeLayout) convertView.findViewById(R.id.relMain);
            holder.holder_userphoto = (ImageView) convertView.findViewById(R.id.holder_userphoto);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_city_name = (TextView) convertView.findViewById(R.id.txt_city_name);
            holder.txt_friends = (TextView) convertView.findViewById(R.id.txt_friends);


            convertView.setTag(holder);
        }
        else
        {
            holder = (PlaceHolder) convertView.getTag();
        }
        holder.txtUserName.setText(arrGetFriends.get(position).getStrUsername());
        holder.txt_city_name.setText(arrGetFriends.get(position).getStrLocation());
        // The txt_friends view shows the record's age value.
        holder.txt_friends.setText(arrGetFriends.get(position).getStrAge());

        CommonUtilities.getDisplayImage(mContext, arrGetFriends.get(position).getStrimgUrl(), holder.holder_userphoto);


        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        // Never below 1, as the list needs at least one view type even with no rows.
        return Math.max(1, getCount());
    }

    public class PlaceHolder
    {
        RelativeLayout relMain;
        TextView txtUserName;
        ImageView holder_userphoto;
        TextView txt_city_name;
        TextView txt_friends;
        TextView txt_time;

    }
}

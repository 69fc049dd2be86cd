/*
 * Lists GetterSetter entries with a name, an image and a checkbox, and keeps the static list
 * Globals.arrInvitedFriends in step with the boxes: checking a box adds that entry's getStrEid
 * value and unchecking removes it. The selection lives in the global list rather than in the
 * adapter, so any code reading Globals.arrInvitedFriends sees the ticks made here. Because each
 * position has its own view type, a row view and its checkbox state are only reused for the same
 * position.
 */
package com.obnozo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

public class InvitesAdapter extends BaseAdapter
{

    ArrayList<GetterSetter> arrchat;

    Context mContext;
    LayoutInflater inflator;

    public InvitesAdapter(Context mContext, ArrayList<GetterSetter> arrchat)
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
        return arrchat.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public int getItemViewType(int position)
    {
        // Giving each position its own type keeps a checkbox's ticked state tied to its row, since
        // the box is never reset from the global list when a row is bound.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PlaceHolder holder;
        if (convertView == null)
        {
            convertView = inflator.inflate(R.layout.adapter_list, null);

            holder = new PlaceHolder();

            holder.llRecieve = (LinearLayout) convertView.findViewById(R.id.llrecieve);
            holder.imgRecieve = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.txtRecieve = (TextView) convertView.findViewById(R.id.textView1);
            holder.chkbox1 = (CheckBox) convertView.findViewById(R.id.chkbox1);

            // The holder is also set on the checkbox, so the click listener can recover it from
            // the clicked view alone.
            holder.chkbox1.setTag(holder);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PlaceHolder) convertView.getTag();
        }
        // for other friends list send invitation to anyone


        holder.txtRecieve.setText(arrchat.get(position).getStrUsername());


        CommonUtilities.getDisplayImage(mContext, arrchat.get(position).getStrimgUrl(), holder.imgRecieve);

        holder.chkbox1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PlaceHolder holder = (PlaceHolder) v.getTag();
                // isChecked already holds the new state when onClick runs, so true here means the
                // user just ticked the box.
                if (holder.chkbox1.isChecked())
                {
                    // The add does not check for an existing copy; alternating ticks and unticks
                    // keep one entry per ticked row.
                    Globals.arrInvitedFriends.add(arrchat.get(position).getStrEid());
                    if (Globals.arrInvitedFriends.size() > 0)
                    {
                        for (int i = 0; i < Globals.arrInvitedFriends.size(); i++)
                        {
                            // Logs the whole selection after each change.
                            Log.e("After", Globals.arrInvitedFriends.get(i));
                        }
                    }
                }
                else
                {
                    // remove(Object) drops only the first equal string, so one untick undoes one
                    // earlier add.
                    Globals.arrInvitedFriends.remove(arrchat.get(position).getStrEid());
                    if (Globals.arrInvitedFriends.size() > 0)
                    {
                        for (int i = 0; i < Globals.arrInvitedFriends.size(); i++)
                        {
                            Log.e("UNCHECkED After", Globals.arrInvitedFriends.get(i));
                        }
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        // At least 1, so an empty list still reports a valid view type count.
        return Math.max(1, getCount());
    }

    public class PlaceHolder
    {
        LinearLayout llRecieve;
        CheckBox chkbox1;
        TextView txtRecieve;
        ImageView imgRecieve;
    }




}

/*
 * Lists subscription plans in the adap_plans layout, showing each item's title, value and
 * start-time fields as the plan name, price and billing text. Calling setSelectedIndex highlights
 * one row and redraws the list, while isEnabled makes fixed groups of rows unclickable depending
 * on the static Globals.strNotSubscribed string. Binding a row also sets that item's label to "N".
 */
package com.obnozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

public class PlansAdapter extends BaseAdapter{

	LayoutInflater inflator;
	Context mContext;
	ArrayList<GetterSetter> arrchat;
	/**
	 * -1 means no row is highlighted; any other value is matched against the position in getView.
	 */
	private int selectedIndex;

	public PlansAdapter(Context mContext, ArrayList<GetterSetter> arrchat) {
		this.mContext = mContext;
		inflator = LayoutInflater.from(mContext);
		this.arrchat = arrchat;
		selectedIndex = -1;		
	}

	public void setSelectedIndex(int ind)
	{
		selectedIndex = ind;
		// Makes the ListView rebind its rows, so the old highlight is replaced by the new one.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.arrchat.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.arrchat.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, this.getCount());
	}

	@Override
	public boolean isEnabled(int position) {
		// With "NOCALL" rows 0 to 2 are disabled, with "NOCHAT" rows 3 to 5, and any other value
		// leaves every row enabled; for example "NOCHAT" with six plans leaves only rows 0 to 2
		// tappable.
		if ((Globals.strNotSubscribed.equals("NOCALL") && (position == 0 || position == 1 || position == 2)) ||
				(Globals.strNotSubscribed.equals("NOCHAT") && (position == 3 || position == 4 || position == 5))	) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlaceHolder holder = null;
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.adap_plans, null);
			holder = new PlaceHolder();
			holder.txtMostpopular = (TextView) convertView.findViewById(R.id.txtMostpopular);
			holder.txtPopularPrice = (TextView) convertView.findViewById(R.id.txtPopularPrice);
			holder.txtbillmonthly = (TextView) convertView.findViewById(R.id.txtbillmonthly);
			holder.llMonthly = (LinearLayout) convertView.findViewById(R.id.llMonthly);

			convertView.setTag(holder);
		}else{
			holder = (PlaceHolder) convertView.getTag();
		}

		holder.txtMostpopular.setText(arrchat.get(position).getStrTitle());
		holder.txtPopularPrice.setText(arrchat.get(position).getStrValues());
		holder.txtbillmonthly.setText(arrchat.get(position).getStrStartTime());

		// Both branches set a colour, so a row that loses the selection returns to plan_weekly
		// when rebound.
		if(selectedIndex != -1 && position == selectedIndex)
		{
			holder.llMonthly.setBackgroundColor(mContext.getResources().getColor(R.color.plan_month));
		}
		else
		{
			holder.llMonthly.setBackgroundColor(mContext.getResources().getColor(R.color.plan_weekly));
		}

		// Each bound item has its label overwritten with "N" in the caller's list, which is also
		// what getItem returns.
		arrchat.get(position).setStrLabel("N");

		return convertView;
	}

	public class PlaceHolder {
		TextView txtMostpopular, txtPopularPrice, txtbillmonthly;
		LinearLayout llMonthly;
	}

}

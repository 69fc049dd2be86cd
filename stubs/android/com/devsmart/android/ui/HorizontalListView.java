// Replacement for devsmart's HorizontalListView (com.devsmart.android.ui), which no registry serves:
// a small working horizontal list that shows the adapter's views in a row and reports item clicks.
// Built on HorizontalScrollView, so the AdapterView given to the click listener is null.
package com.devsmart.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listener = l;
	}

	public void setAdapter(final ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View v = adapter.getView(i, null, row);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
			row.addView(v);
		}
	}
}

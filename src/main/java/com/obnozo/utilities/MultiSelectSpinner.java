package com.obnozo.utilities;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A Spinner that picks several items: a tap opens a dialog with a check box per item label, and
 * the spinner shows the chosen labels joined by commas.
 */
public class MultiSelectSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	List<GetterSetter> arrItems;
	boolean[] arrSelection;
	ArrayAdapter<String> adapter;

	public MultiSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(adapter);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		arrSelection[which] = isChecked;
		setAdaper(buildSelectedItemStringGet());
	}

	@Override
	public boolean performClick() {
		if (arrItems != null) {
			String[] arrLabels = new String[arrItems.size()];
			for (int i = 0; i < arrLabels.length; i++) {
				arrLabels[i] = arrItems.get(i).getStrLabel();
			}
			new AlertDialog.Builder(getContext()).setMultiChoiceItems(arrLabels, arrSelection, this)
					.setPositiveButton("OK", null).show();
		}
		return true;
	}

	/** The items to choose from (shown by label); nothing is chosen yet. */
	public void setItemsGet1(List<GetterSetter> items) {
		arrItems = items;
		arrSelection = new boolean[items.size()];
		setAdaper("");
	}

	/** Chooses exactly the items whose labels the given items carry. */
	public void setSelectionGet(List<GetterSetter> selection) {
		for (int i = 0; i < arrSelection.length; i++) {
			arrSelection[i] = false;
			for (GetterSetter getset : selection) {
				if (arrItems.get(i).getStrLabel().equalsIgnoreCase(getset.getStrLabel())) {
					arrSelection[i] = true;
				}
			}
		}
	}

	/** Sets the text the spinner shows. */
	public void setAdaper(String strText) {
		adapter.clear();
		adapter.add(strText);
	}

	/** Indices of the chosen items, in item order; null before any items are set. */
	public List<Integer> getSelectedIndiciesGet() {
		if (arrSelection == null) {
			return null;
		}
		List<Integer> arrIndices = new ArrayList<Integer>();
		for (int i = 0; i < arrSelection.length; i++) {
			if (arrSelection[i]) {
				arrIndices.add(i);
			}
		}
		return arrIndices;
	}

	/** Labels of the chosen items joined by ", ". */
	public String buildSelectedItemStringGet() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arrSelection.length; i++) {
			if (arrSelection[i]) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(arrItems.get(i).getStrLabel());
			}
		}
		return sb.toString();
	}
}

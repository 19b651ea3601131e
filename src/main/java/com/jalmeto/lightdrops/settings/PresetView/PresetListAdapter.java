/*
 * Binds a list of PresetListObject items to rows of a given layout, showing each preset's name as
 * text and its selected flag as a checkbox. getView reuses recycled rows and keeps their two child
 * views in a ListAdapterObjectHolder stored as the row's tag, so views are looked up by id only
 * when a row is first inflated.
 */
package com.jalmeto.lightdrops.settings.PresetView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmeto.lightdrops.R;

import java.util.ArrayList;

public class PresetListAdapter extends ArrayAdapter<PresetListObject> {

	private Context context;
	private int layoutResourceId;
	/**
	 * The same list handed to the superclass; getView reads each row's item from it by position.
	 */
	private ArrayList<PresetListObject> data;

	public PresetListAdapter(Context context, int layoutResourceId,
			ArrayList<PresetListObject> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		data = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListAdapterObjectHolder holder = null;

		if (row == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListAdapterObjectHolder();
			holder.txtPrime = (TextView) row
					.findViewById(R.id.presetoverview_row_field);
			holder.rowBtn = (CheckBox) row
					.findViewById(R.id.presetoverview_row_Btn);

			row.setTag(holder);
		} else {
			holder = (ListAdapterObjectHolder) row.getTag();
		}

		PresetListObject listObject = data.get(position);

		holder.txtPrime.setText(listObject.presetName);

		// The checkbox is set in both branches so a recycled row never keeps the previous item's
		// check state.
		if (listObject.selected) {
			holder.rowBtn.setChecked(true);
		} else {
			holder.rowBtn.setChecked(false);
		}

		return row;
	}

	static class ListAdapterObjectHolder {
		TextView txtPrime;
		CheckBox rowBtn;
	}
}

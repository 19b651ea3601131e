/*
 * Lists the names of saved presets with a check box per row. Tapping a row toggles it, and the
 * delete button removes every checked preset except the default one. onCreate builds
 * PresetListObject entries from SettingsManager.getAllPresetNames, wraps them in a
 * PresetListAdapter, and wires a row-click listener and a delete-button listener. Both listeners
 * read the presets field, which is replaced after a delete by a fresh, unselected list read back
 * from SettingsManager.
 */
package com.jalmeto.lightdrops.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.jalmeto.lightdrops.R;
import com.jalmeto.lightdrops.settings.PresetView.PresetListAdapter;
import com.jalmeto.lightdrops.settings.PresetView.PresetListObject;

import java.util.ArrayList;

/**
 * Shows all saved presets to user and lets the user choose which presets ought
 * to be deleted
 * 
 */
public class PresetOverviewActivity extends Activity {
	/**
	 * Replaced, not cleared, after each delete. The click listener reads the field at click time,
	 * so positions map onto the current rows.
	 */
	private ArrayList<PresetListObject> presets;
	private ListView listView1;
	private PresetListAdapter adapter;
	private SettingsManager sM;
	private Button delBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.presetoverview_layout);
		this.sM = new SettingsManager(this);
		final ArrayList<String> presetNames = sM.getAllPresetNames();

		presets = new ArrayList<PresetListObject>();
		for (String name : presetNames) {
			presets.add(new PresetListObject(name, false));
		}
		this.adapter = new PresetListAdapter(this,
				R.layout.presetoverview_row, presets);
		listView1 = (ListView) findViewById(R.id.preset_List);
		this.listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {
				CheckBox rowBtn = (CheckBox) v
						.findViewById(R.id.presetoverview_row_Btn);

				// Flips the flag that the delete button reads and mirrors it on the row's check
				// box.
				if (presets.get(position).selected) {
					presets.get(position).selected = false;
					rowBtn.setChecked(false);
				} else {
					presets.get(position).selected = true;
					rowBtn.setChecked(true);
				}

				PresetOverviewActivity.this.adapter.notifyDataSetChanged();
			}
		});
		this.delBtn = (Button) findViewById(R.id.PresetDeltButton);
		this.delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (PresetListObject pSet : presets) {
					boolean selected = pSet.selected;
					// - - - - !! the default preset is never deleted
					if (!sM.getdefaultPresetName().equals(pSet.presetName)
							& selected) {
						sM.deletePreset(pSet.presetName);
					}
					// A checked default preset is skipped by the delete above and shows a toast
					// instead, once for each such entry.
					if (pSet.selected
							& sM.getdefaultPresetName().equals(pSet.presetName)) {
						Toast.makeText(getBaseContext(),
								R.string.presetoverview_cannot_delete_msg,
								Toast.LENGTH_SHORT).show();
					}
				}
				ArrayList<String> presetNames = sM.getAllPresetNames();
				presets = new ArrayList<PresetListObject>();
				for (String name : presetNames) {
					presets.add(new PresetListObject(name, false));
				}
				loadData();
				// loadData builds a new adapter over the new list, so it must be attached here or
				// the view keeps the old adapter.
				listView1.setAdapter(adapter);
			}
		});
	}

	private void loadData() {
		ArrayList<String> presetNames = sM.getAllPresetNames();

		presets = new ArrayList<PresetListObject>();
		for (String name : presetNames) {
			presets.add(new PresetListObject(name, false));
		}
		adapter = new PresetListAdapter(this, R.layout.presetoverview_row,
				presets);

	}

	@Override
	public void onPause() {
		super.onPause();
	}
}

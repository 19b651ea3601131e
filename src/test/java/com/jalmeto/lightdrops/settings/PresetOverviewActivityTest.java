/*
 * Runs PresetOverviewActivity under Robolectric and checks its preset list. Rows come sorted by
 * name with every box unchecked, a row tap toggles its box, and the delete button removes checked
 * presets from the list and from storage while refusing the active one with a toast. Rows are
 * built straight from the adapter, so the checks read what the adapter would draw at each
 * position.
 */
package com.jalmeto.lightdrops.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeto.lightdrops.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresetOverviewActivityTest {

	private static View row(ListView list, int position) {
		// Passing null as convertView asks for a fresh row, so any state it shows comes from the
		// adapter's own data.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// names() also checks that every row is unchecked, so it fails if a checked state
			// leaks into a freshly loaded list.
			assertFalse(((CheckBox) row.findViewById(R.id.presetoverview_row_Btn)).isChecked());
			names.add(((TextView) row.findViewById(R.id.presetoverview_row_field)).getText().toString());
		}
		return names;
	}

	@Test
	public void listsPresetsSortedAndUnchecked() {
		PresetOverviewActivity activity = Robolectric.setupActivity(PresetOverviewActivity.class);

		// The names come in alphabetical order, not in stored id order.
		assertEquals(Arrays.asList("Blush", "Bubblegum", "City Lights", "Cobalt", "Golden",
				"Kaleidoscope", "Lemonade", "Raspberry Swirl", "Seven"),
				names((ListView) activity.findViewById(R.id.preset_List)));
	}

	@Test
	public void rowTapTogglesItsBox() {
		PresetOverviewActivity activity = Robolectric.setupActivity(PresetOverviewActivity.class);
		ListView list = activity.findViewById(R.id.preset_List);
		// Cobalt sits at position 3 of the sorted list.
		View cobalt = row(list, 3);
		CheckBox box = cobalt.findViewById(R.id.presetoverview_row_Btn);

		list.performItemClick(cobalt, 3, 3);
		assertTrue(box.isChecked());
		// A row rebuilt after the tap still shows the tick, so the checked state is kept per
		// position in the adapter and not only in the view.
		assertTrue(((CheckBox) row(list, 3).findViewById(R.id.presetoverview_row_Btn)).isChecked());
		list.performItemClick(cobalt, 3, 3);
		assertFalse(box.isChecked());
	}

	@Test
	public void deleteRemovesCheckedPresetsButNotTheActiveOne() {
		// Golden is made the active preset before the activity opens; it is then ticked at
		// position 4 along with Blush at position 0.
		new SettingsManager(RuntimeEnvironment.getApplication()).loadPreset("Golden");
		PresetOverviewActivity activity = Robolectric.setupActivity(PresetOverviewActivity.class);
		ListView list = activity.findViewById(R.id.preset_List);
		list.performItemClick(row(list, 0), 0, 0);
		list.performItemClick(row(list, 4), 4, 4);

		activity.findViewById(R.id.PresetDeltButton).performClick();

		// Deleting the active preset is refused with this toast, while the other ticked preset is
		// still removed.
		assertEquals(activity.getString(R.string.presetoverview_cannot_delete_msg), ShadowToast.getTextOfLatestToast());
		ListView reloaded = activity.findViewById(R.id.preset_List);
		assertEquals(Arrays.asList("Bubblegum", "City Lights", "Cobalt", "Golden", "Kaleidoscope",
				"Lemonade", "Raspberry Swirl", "Seven"), names(reloaded));
		// A new SettingsManager reads from storage, so this proves Blush was deleted there and not
		// only from the list.
		assertFalse(new SettingsManager(activity).getAllPresetNames().contains("Blush"));
	}
}

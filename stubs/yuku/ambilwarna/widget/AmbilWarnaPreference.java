// Stand-in for the AmbilWarna colour picker library (yuku.ambilwarna), which no registry serves.
package yuku.ambilwarna.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** A colour preference; the project's only subclass replaces its click, so no picker is built. */
public class AmbilWarnaPreference extends Preference {

	public AmbilWarnaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

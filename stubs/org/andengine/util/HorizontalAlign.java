// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT
}

// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.engine.options;

/** Type only: the project's value is always null. */
public enum ScreenOrientation {
}

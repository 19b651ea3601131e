// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.engine.handler;

/** What Entity runs first on each update; the project only ever clears them. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}

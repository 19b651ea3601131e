// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

public class Scene extends Entity {
	private volatile Background mBackground;
	private volatile IOnSceneTouchListener mOnSceneTouchListener;

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public Background getBackground() {
		return this.mBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** Read by Engine.onTouch. */
	public IOnSceneTouchListener getOnSceneTouchListener() {
		return this.mOnSceneTouchListener;
	}

	/** No child scenes exist in the stand-in, so there is nothing to clear. */
	public void clearChildScene() {
	}
}

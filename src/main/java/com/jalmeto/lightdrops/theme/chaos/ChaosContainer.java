/*
 * Sets up the chaos theme with one ChaosSubSystemOne that gets the full settings.maxParticle
 * budget and is added to the inherited subSystems list; no blur system is built.
 */
package com.jalmeto.lightdrops.theme.chaos;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ChaosContainer extends ThemeContainer {

	public ChaosContainer(int cameraWidth, int cameraHeight,
			TextureSet mTextureSet, VertexBufferObjectManager vbom,
			LightDropsSettings settings) {
		super(cameraWidth, cameraHeight, mTextureSet, vbom, settings);
	}

	@Override
	protected void addSubystems(int cameraW, int cameraH,
			TextureSet mTextureSet, VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings) 
	{
		// Unlike the fireworks theme, which splits its budget, this one subsystem gets the whole
		// settings.maxParticle.
		SubSystem subSystemOneChaos = new ChaosSubSystemOne(cameraW, cameraH, mTextureSet, vertexBufferObjectManager, settings, settings.maxParticle);

		this.subSystems.add(subSystemOneChaos);
	}

	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH,
			TextureSet textureSet, VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		// Returns null, so no blur system is created for this theme.
		return null;
	}
}

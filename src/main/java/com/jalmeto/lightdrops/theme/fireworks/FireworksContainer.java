/*
 * Builds the fireworks theme from four subsystem classes. All four share the same camera size,
 * texture set, buffer manager and settings, and each gets one twelfth of settings.maxParticle as
 * its particle cap. They are added in a fixed order to the inherited subSystems list, and no blur
 * system is created.
 */
package com.jalmeto.lightdrops.theme.fireworks;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FireworksContainer extends ThemeContainer {

	public FireworksContainer(int cameraWidth, int cameraHeight,
			TextureSet mTextureSet, VertexBufferObjectManager vbom,
			LightDropsSettings settings) {
		super(cameraWidth, cameraHeight, mTextureSet, vbom, settings);
	}

	@Override
	protected void addSubystems(int cameraW, int cameraH,
			TextureSet mTextureSet, VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings) 
	{
		// Integer division: with maxParticle 60 each subsystem gets 5, so the four use 20 of the
		// 60. With maxParticle below 12, each cap becomes 0.
		SubSystem subSystemOneFireworks = new FireworksSubSystemOne(cameraW, cameraH, mTextureSet, vertexBufferObjectManager, settings, settings.maxParticle / 12);
		SubSystem subSystemTwoFireworks = new FireworksSubSystemTwo(cameraW, cameraH, mTextureSet, vertexBufferObjectManager, settings, settings.maxParticle / 12);
		SubSystem subSystemThreeFireworks = new FireworksSubSystemThree(cameraW, cameraH, mTextureSet, vertexBufferObjectManager, settings, settings.maxParticle / 12);
		SubSystem subSystemFourFireworks = new FireworksSubSystemFour(cameraW, cameraH, mTextureSet, vertexBufferObjectManager, settings, settings.maxParticle / 12);

		// Added in order one to four. The same settings object is passed to every subsystem.
		this.subSystems.add(subSystemOneFireworks);
		this.subSystems.add(subSystemTwoFireworks);
		this.subSystems.add(subSystemThreeFireworks);
		this.subSystems.add(subSystemFourFireworks);
	}

	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH,
			TextureSet textureSet, VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		// Returns null, so fireworks has no blur system.
		return null;
	}
}

/*
 * Rain-theme ThemeContainer that forwards its constructor arguments to the base class and fills
 * the inherited subSystems list with a single falling-drop layer. Its blur hook returns null, so
 * this theme supplies no BlurSystem.
 */
package com.jalmeto.lightdrops.theme.rain;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RainContainer extends ThemeContainer{
	
	
	public RainContainer(int cameraWidth, int cameraHeight, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings) {
		super(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, settings);
	}

	@Override
	protected void addSubystems(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		// The single layer gets the whole settings.maxParticle budget as its particle cap, whereas
		// the space theme splits that budget across two layers.
		SubSystem subSystemOneRain = new RainSubSystemOne(cameraW,cameraH,textureSet,vertexBufferObjectManager,bokehsettings, bokehsettings.maxParticle);
		subSystems.add(subSystemOneRain);
	}
	
	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		
		return null;
	}
	
	
}

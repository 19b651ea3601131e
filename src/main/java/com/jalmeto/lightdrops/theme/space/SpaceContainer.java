/*
 * Space-theme ThemeContainer that forwards its arguments to the base class and fills the inherited
 * subSystems list with two particle layers. The two layers share one particle budget taken from
 * the settings. Its blur hook returns null, so this theme supplies no BlurSystem.
 */
package com.jalmeto.lightdrops.theme.space;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpaceContainer extends ThemeContainer{
	
	
	public SpaceContainer(int cameraWidth, int cameraHeight, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings) {
		super(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, settings);
	}

	@Override
	protected void addSubystems(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		// The budget is split with integer division. maxParticle 30 gives caps of 15 and 10, and
		// 31 gives the same caps, so together the layers use about two thirds of maxParticle plus
		// 5.
		SubSystem subSystemOneSpace = new SpaceSubSystemOne(cameraW,cameraH,textureSet,vertexBufferObjectManager,bokehsettings, (bokehsettings.maxParticle/3) + 5);
		SubSystem subSystemTwoSpace = new SpaceSubSystemTwo(cameraW,cameraH,textureSet,vertexBufferObjectManager,bokehsettings, (bokehsettings.maxParticle/3));
		subSystems.add(subSystemOneSpace);
		subSystems.add(subSystemTwoSpace);
	}
	
	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		
		return null;
	}
	
	
}

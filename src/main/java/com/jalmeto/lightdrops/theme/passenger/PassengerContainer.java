/*
 * Builds the passenger theme from three particle layers. The constructor hands all arguments to
 * ThemeContainer. addSubystems creates PassengerSubSystemOne, Two and Three, gives each an equal
 * share of the configured particle budget, and appends them to the inherited subSystems list.
 * addBlurSubystems returns null, so this theme supplies no BlurSystem.
 */
package com.jalmeto.lightdrops.theme.passenger;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PassengerContainer extends ThemeContainer{	
	
	public PassengerContainer(int cameraWidth, int cameraHeight,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings settings) {
		super(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, settings);

	}
	
	@Override
	protected void addSubystems(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings bokehsettings) {
		
		// Each layer gets round(maxParticle × 0.33). A setting of 100 gives 33 per layer and 99 in
		// total, while a setting of 2 gives 1 per layer and 3 in total, so the sum can differ a
		// little from the setting.
		SubSystem subSystemOnePassenger = new PassengerSubSystemOne(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings, Math.round(bokehsettings.maxParticle*0.33f));
		SubSystem subSystemTwoPassenger = new PassengerSubSystemTwo(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings, Math.round(bokehsettings.maxParticle*0.33f));
		SubSystem subSystemThreePassenger = new PassengerSubSystemThree(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings, Math.round(bokehsettings.maxParticle*0.33f));
		
		subSystems.add(subSystemOnePassenger);
		subSystems.add(subSystemTwoPassenger);
		subSystems.add(subSystemThreePassenger);
		
	
	}
	
	
	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings bokehsettings) {

		return null;
	}

	

}

/*
 * Builds the vortex theme on top of ThemeContainer. It registers a single spiral subsystem, whose
 * particle cap is scaled by camera area, and supplies no blur subsystem.
 */
package com.jalmeto.lightdrops.theme.vortex;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;
import com.jalmeto.lightdrops.theme.SubSystem;
import com.jalmeto.lightdrops.theme.ThemeContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class VortexContainer extends ThemeContainer {

	public VortexContainer(int cameraWidth, int cameraHeight, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings bokehsettings) {
		super(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, bokehsettings);
		
	}
	@Override
	protected void addSubystems(int cameraW, int cameraH, TextureSet textureSet,VertexBufferObjectManager vertexBufferObjectManager,LightDropsSettings bokehsettings) {
		// The cap is maxParticle times cameraAreaFactor, rounded; for example, 100 particles with
		// a factor of 1.5 gives 150.
		SubSystem subSystemOneSpiral = new VortexSubSystemOne(cameraW, cameraH, textureSet,vertexBufferObjectManager, bokehsettings,Math.round(bokehsettings.maxParticle*bokehsettings.cameraAreaFactor));
		subSystems.add(subSystemOneSpiral);
	
	}
	@Override
	protected BlurSystem addBlurSubystems(int cameraW, int cameraH, TextureSet textureSet,VertexBufferObjectManager vertexBufferObjectManager,LightDropsSettings bokehsettings) {
		// Returning null instead of a BlurSystem means this hook gives the vortex theme no blur
		// layer.
		return null;	
		}



}

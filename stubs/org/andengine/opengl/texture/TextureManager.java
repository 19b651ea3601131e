// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture;

/** Handed to atlases; textures are bookkeeping only. */
public class TextureManager {
}

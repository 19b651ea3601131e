// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

/** Marks the gradient as filling the whole rectangle; carries nothing. */
public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}

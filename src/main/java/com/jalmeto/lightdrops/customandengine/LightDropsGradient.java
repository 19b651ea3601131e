/*
 * Builds a full-size background sprite filled with a linear or radial two-color gradient. The
 * constructor creates a texture atlas of the given size, wraps an empty bitmap source in a
 * gradient decorator chosen by the type and direction codes, places it at the atlas origin, loads
 * the atlas, and wraps the region in a sprite that turns on dithering each time it is drawn.
 * getGradient hands out that sprite. release unloads the atlas and drops every reference, after
 * which getGradient returns null.
 */
package com.jalmeto.lightdrops.customandengine;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LightDropsGradient {

/**
 * Direction codes for linear mode, mapped in the constructor's switch to the engine's
 * LinearGradientDirection values.
 */
public static final int GRADIENT_LINEAR_DRAWMODUS_TOP_TO_BOTTOM = 0;
public static final int GRADIENT_LINEAR_DRAWMODUS_RIGHT_TO_LEFT = 1;
public static final int GRADIENT_LINEAR_DRAWMODUS_BOTTOM_TO_TOP = 2;
public static final int GRADIENT_LINEAR_DRAWMODUS_LEFT_TO_RIGHT = 3;
public static final int GRADIENT_LINEAR_DRAWMODUS_TOPLEFT_TO_BOTTOMRIGHT = 4;
public static final int GRADIENT_LINEAR_DRAWMODUS_BOTTOMRIGHT_TO_TOPLEFT = 5;
public static final int GRADIENT_LINEAR_DRAWMODUS_TOPRIGHT_TO_BOTTOMLEFT = 6;
public static final int GRADIENT_LINEAR_DRAWMODUS_BOTTOMLEFT_TO_TOPRIGHT = 7;

/**
 * Direction codes for radial mode reuse 0 and 1, so the same drawRadientModus number means a
 * different direction depending on gradientType.
 */
public static final int GRADIENT_RADIAL_DRAWMODUS_INSIDE_OUT = 0;
public static final int GRADIENT_RADIAL_DRAWMODUS_OUTSIDE_IN = 1;

/**
 * Any gradientType other than GRADIENT_MODUS_LINEAR takes the radial branch.
 */
public static final int GRADIENT_MODUS_LINEAR = 0;
public static final int GRADIENT_MODUS_RADIAL = 1;


/**
 * Only one of these decorators is set, depending on the gradient type.
 */
private RadialGradientFillBitmapTextureAtlasSourceDecorator gradientSourceRadial = null;
private LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSourceLinear = null; 

private BitmapTextureAtlas backgroundGradientTexture;
private EmptyBitmapTextureAtlasSource bitmap;
private TextureRegion backgroundGradientTextureRegion;
private Sprite brightBackgroundSprite;


public LightDropsGradient(TextureManager texturManager , VertexBufferObjectManager vbm, int width, int height, int gradientType, int drawRadientModus ,int colorOne, int colorTwo)
{
	// The atlas is exactly the sprite's size, so one source at the origin fills it.
	backgroundGradientTexture =  new BitmapTextureAtlas(texturManager,width,height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	bitmap = new EmptyBitmapTextureAtlasSource(width,height);

if (gradientType == GRADIENT_MODUS_LINEAR)
{	LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection lgd = null;
	switch(drawRadientModus)
	{   case(GRADIENT_LINEAR_DRAWMODUS_TOP_TO_BOTTOM):
			lgd = LinearGradientDirection.TOP_TO_BOTTOM;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_RIGHT_TO_LEFT):
			lgd = LinearGradientDirection.RIGHT_TO_LEFT;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_BOTTOM_TO_TOP):
			lgd = LinearGradientDirection.BOTTOM_TO_TOP;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_LEFT_TO_RIGHT):
			lgd = LinearGradientDirection.LEFT_TO_RIGHT;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_TOPLEFT_TO_BOTTOMRIGHT):
			lgd = LinearGradientDirection.TOPLEFT_TO_BOTTOMRIGHT;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_BOTTOMRIGHT_TO_TOPLEFT):
			lgd = LinearGradientDirection.BOTTOMRIGHT_TO_TOPLEFT;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_TOPRIGHT_TO_BOTTOMLEFT):
			lgd = LinearGradientDirection.TOPRIGHT_TO_BOTTOMLEFT;
			break;
		case(GRADIENT_LINEAR_DRAWMODUS_BOTTOMLEFT_TO_TOPRIGHT):
			lgd = LinearGradientDirection.BOTTOMLEFT_TO_TOPRIGHT;
			break;
	}
	gradientSourceLinear = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
			bitmap , new RectangleBitmapTextureAtlasSourceDecoratorShape(),
			colorOne, colorTwo, lgd );
	
	// Placing the source at 0,0 in an atlas of the same width and height makes the region cover
	// the whole texture.
	backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(backgroundGradientTexture, gradientSourceLinear, 0, 0);
}
else
{   RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection rgd = null;
	switch(drawRadientModus)
	{
	case(GRADIENT_RADIAL_DRAWMODUS_INSIDE_OUT):
		rgd = RadialGradientDirection.INSIDE_OUT;
		break;
	case(GRADIENT_RADIAL_DRAWMODUS_OUTSIDE_IN):
		rgd = RadialGradientDirection.OUTSIDE_IN;
		break;
	
	}
	  gradientSourceRadial = new RadialGradientFillBitmapTextureAtlasSourceDecorator(
			bitmap , new RectangleBitmapTextureAtlasSourceDecoratorShape(),
			colorOne, colorTwo, rgd );
	  
	  backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(backgroundGradientTexture, gradientSourceRadial, 0, 0);
}


// The atlas is loaded through the texture manager passed in, and it must be loaded before the
// sprite can show the gradient.
backgroundGradientTexture.load();

// Anchored at 0,0 with the texture's own size, so the sprite covers width by height in scene
// units.
brightBackgroundSprite = new Sprite(0f, 0f, width, height, backgroundGradientTextureRegion, vbm)
{
	 protected void preDraw(GLState pGLState, Camera pCamera)
     {         
             super.preDraw(pGLState, pCamera);
 
             // Dithering is switched on after the superclass sets up GL state, which softens
             // visible banding between the two colors.
             pGLState.enableDither();
     }
};

}

public Sprite getGradient()
{
	return brightBackgroundSprite;
}

/**
 * Fields are used before being nulled, so the order of these steps matters, and a second call
 * fails on the null atlas.
 */
public void release()
{
	gradientSourceRadial = null;
	gradientSourceLinear = null; 
	
	backgroundGradientTexture.removeTextureAtlasSource(bitmap,bitmap.getTextureWidth(),bitmap.getTextureHeight());
	
	backgroundGradientTexture.unload();
	backgroundGradientTexture.clearTextureAtlasSources();

	brightBackgroundSprite = null;
	backgroundGradientTextureRegion = null;
	bitmap = null;
	backgroundGradientTexture = null;
}


}

/*
 * Loads one named set of seven textures, six numbered images plus a shared blur image, from the
 * gfx/ assets into a single bitmap atlas and uploads it. The quality constant chooses the file
 * suffix and the atlas width. The constructor does all of the loading, after which the getters
 * hand out the regions. free clears the atlas sources and drops the atlas reference.
 */
package com.jalmeto.lightdrops.texture;

import android.content.Context;

import com.jalmeto.lightdrops.util.LightDropsConstants;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TextureSet {
	/**
	 * Regions inside textureAtlas, placed there when the constructor builds the atlas.
	 */
	ITextureRegion textureOne;
	ITextureRegion textureTwo;
	ITextureRegion textureThree;
	ITextureRegion textureFour;
	ITextureRegion textureFive;
	ITextureRegion textureSix;
	
	ITextureRegion textureBlur;
	
	BuildableBitmapTextureAtlas textureAtlas;
	
	public BuildableBitmapTextureAtlas getTextureAtlas() {
		return textureAtlas;
	}

	public void setTextureAtlas(BuildableBitmapTextureAtlas textureAtlas) {
		this.textureAtlas = textureAtlas;
	}

	public TextureSet(	TextureManager pTextureManager,
						Context myContext,
						String textureName,
						int quality)
	{
		// The blur file has no name prefix and no quality suffix, so every set and quality loads
		// the same image.
		final String TEXTURE_NAME_BLUR = "blur.png";
		
		// For example, textureName "rain" gives "rain01.png" through "rain06.png" here, or
		// "rain01_low.png" and so on in the low quality case.
		String TEXTURE_NAME_ONE = textureName + "01.png";
		String TEXTURE_NAME_TWO = textureName + "02.png";
		String TEXTURE_NAME_THREE = textureName + "03.png";
		String TEXTURE_NAME_FOUR = textureName + "04.png";
		String TEXTURE_NAME_FIVE = textureName + "05.png";
		String TEXTURE_NAME_SIX = textureName + "06.png";
		
		// Any quality other than low or high uses the plain file names and an 830-wide atlas; low
		// uses "_low" files at 530 and high uses "_high" files at 1130. The height is 210 in every case.
		// Each atlas must fit all seven images plus spacing.
		int atlasHeight = 210;
		int atlasWidth = 830;
		
		// A quality that matches neither case keeps the plain names and the 830 width set above.
		switch(quality)
		{
			case LightDropsConstants.TEXTURE_QUALITY_LOW:
				TEXTURE_NAME_ONE = textureName + "01_low.png";
				TEXTURE_NAME_TWO = textureName + "02_low.png";
				TEXTURE_NAME_THREE = textureName + "03_low.png";
				TEXTURE_NAME_FOUR = textureName + "04_low.png";
				TEXTURE_NAME_FIVE = textureName + "05_low.png";
				TEXTURE_NAME_SIX = textureName + "06_low.png";
				
				atlasHeight = 210;
				atlasWidth = 530;

				break;
				
			case LightDropsConstants.TEXTURE_QUALITY_HIGH:
				TEXTURE_NAME_ONE = textureName + "01_high.png";
				TEXTURE_NAME_TWO = textureName + "02_high.png";
				TEXTURE_NAME_THREE = textureName + "03_high.png";
				TEXTURE_NAME_FOUR = textureName + "04_high.png";
				TEXTURE_NAME_FIVE = textureName + "05_high.png";
				TEXTURE_NAME_SIX = textureName + "06_high.png";
				
				atlasHeight = 210;
				atlasWidth = 1130;

				break;
		}
		
		// Global factory setting, so every createFromAsset call below resolves its name under gfx/
		// in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Bilinear filtering with premultiplied alpha, sized by the quality chosen above.
		this.textureAtlas = new BuildableBitmapTextureAtlas(pTextureManager,
				atlasWidth,
				atlasHeight,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Only registers each source with the atlas; its position inside the atlas is decided when
		// build packs the sources.
		this.textureOne = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_ONE);
		this.textureTwo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_TWO);
		this.textureThree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_THREE);		
		this.textureFour = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_FOUR);
		this.textureFive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_FIVE);
		this.textureSix = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_SIX);
		
		this.textureBlur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureAtlas, myContext, TEXTURE_NAME_BLUR);
		
		try
	    {
	        // Black-pawn packing with no border spacing, 1 pixel between sources and 1 pixel of
	        // padding around each source.
	        textureAtlas.build( new BlackPawnTextureAtlasBuilder<>( 0, 1, 1 ) );
	    }
	    catch ( final ITextureAtlasBuilder.TextureAtlasBuilderException e )
	    {
	    }
		
		// Uploads the built atlas through the TextureManager passed to the constructor.
		textureAtlas.load();
	}
	
	public ITextureRegion getTexture_One()
	{
		return this.textureOne;
	}
	
	public ITextureRegion getTexture_Two()
	{
		return this.textureTwo;
	}
	
	public ITextureRegion getTexture_Three()
	{
		return this.textureThree;
	}
	
	public ITextureRegion getTexture_Four()
	{
		return this.textureFour;
	}
	
	public ITextureRegion getTexture_Five()
	{
		return this.textureFive;
	}
	
	public ITextureRegion getTexture_Six()
	{
		return this.textureSix;
	}

	/**
	 * Clears the atlas sources and nulls the reference, so getTextureAtlas returns null afterward;
	 * the region fields are left as they are.
	 */
	public void free()
	{
		textureAtlas.clearTextureAtlasSources();
		textureAtlas = null;
	}

	/**
	 * Region for the shared blur image, packed into the same atlas as the six numbered textures.
	 */
	public ITextureRegion getTexture_Blur()
	{
		return this.textureBlur;
	}
}

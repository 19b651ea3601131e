/*
 * Builds PreSet objects for the particle settings. One static method per fixed preset creates a
 * new PreSet, fills every colour, background, particle and theme field with literal values and
 * returns it. generateRandomPreset fills the same fields from a Random instead. generateAllPresets
 * and generatePresets_Version2 call the fixed builders in a set order and gather the results in
 * new lists. No builder reads another's result, and the only shared state is the public prefix
 * field, which each fixed builder reads when it forms the preset name. Colours are kept as packed
 * ARGB ints, while the plain background is converted into an AndEngine colour with float channels
 * from 0 to 1.
 */
package com.jalmeto.lightdrops.settings;

import android.graphics.Color;

import com.jalmeto.lightdrops.util.LightDropsConstants;

import java.util.ArrayList;
import java.util.Random;

/**
 * Creates different preconfigured presets
 */
public class PreSetFactory {
    /**
     * Prepended to the name of every fixed preset at the moment its builder runs. Because the
     * field is public and not final, changing it affects only presets built afterwards, and names
     * already formed keep the prefix they were built with. generateRandomPreset does not read it.
     */
    public static String LIGTH_DROPS_PREFIX = "";

    // - -------------------------------------------------------------------
    // - PRESET 1: Kaleidoscope
    // - -------------------------------------------------------------------
    public static PreSet PresSet_1() {
        // Each call returns a fresh PreSet, so a caller may change the result without touching any
        // other preset. All four colour slots get a colour and a variation even when their use
        // flag is false, so every slot field holds a defined number whichever slots are switched
        // on later.
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Kaleidoscope";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = false;
        newSet.color3_use = false;
        newSet.color4_use = false;
        // Variation 50 on the only active slot is the largest colour variation among the fixed
        // presets.
        newSet.color1_colorVariation = 50;
        newSet.color1_rgbHex = -13374479;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = -1;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = -1;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = -1;
        // - - - - @SETTING::BACKGROUND --- bgSetting
        {
            // - background colour split into its components
            int bgColour = Color.parseColor("#082324");
            // Color.red, green and blue each extract one 0–255 channel from the packed int. For
            // #082324 that gives r = 8, g = 35 and b = 36, and the alpha byte is not passed on.
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            // Dividing by 255f, a float, maps each channel into the 0–1 range the AndEngine colour
            // takes. Integer division would round 8/255 down to 0, while 8 / 255f gives about
            // 0.031.
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        newSet.intensity = 3;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 5;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 30;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 20;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 10;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_CHAOS);
        // - SETTING::particle_texture_set
        newSet.textureSet = "orestes";
        // Fields not assigned above, such as the gradient fields that Blush and Seven set, keep
        // whatever value PreSet gives them on construction.
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 3: Raspberry Swirl
    // - -------------------------------------------------------------------
    public static PreSet PresSet_3() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Raspberry Swirl";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = false;
        newSet.color3_use = false;
        newSet.color4_use = false;
        // Held in a local only to name the value, which is written to slot one alone. The
        // variation of 1 below is the smallest colour variation among the fixed presets.
        final int colour_swirl_1 = -7010553;
        newSet.color1_colorVariation = 1;
        newSet.color1_rgbHex = colour_swirl_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = -1;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = -1;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = -1;
        // - - - - @SETTING::BACKGROUND --- bgSetting
        {
            // The background goes through the same split-and-scale path as in the other presets,
            // but it starts from a literal packed int rather than a parsed hex string.
            final int colour_swirl_2 = -1;
            // - background colour split into its components
            final int r = Color.red(colour_swirl_2);
            final int g = Color.green(colour_swirl_2);
            final int b = Color.blue(colour_swirl_2);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        newSet.intensity = 8;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 2;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 55;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 35;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 12;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = false;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_VORTEX);
        // - SETTING::particle_texture_set
        newSet.textureSet = "nox";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 4: City Lights
    // - -------------------------------------------------------------------
    public static PreSet PresSet_4() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "City Lights";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        // All four colour slots are switched on here, so none of the four colour literals below is
        // left inactive.
        newSet.color2_use = true;
        newSet.color3_use = true;
        newSet.color4_use = true;
        final int colour_1 = -3397;
        final int colour_2 = -3507678;
        final int colour_3 = -1558987;
        final int colour_4 = -8662547;
        newSet.color1_colorVariation = 10;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = colour_2;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = colour_3;
        newSet.color4_colorVariation = 30;
        newSet.color4_rgbHex = colour_4;

        {
            // - background colour split into its components
            final int bgColour = -15330560;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        newSet.intensity = 2;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 7;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 20;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 60;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 5;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = true;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 1;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 60;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_PASSENGER);
        // - SETTING::particle_texture_set
        newSet.textureSet = "xenon";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 5: Lemonade
    // - -------------------------------------------------------------------
    public static PreSet PresSet_5() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Lemonade";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = true;
        newSet.color3_use = true;
        // Slot four is off, yet colour_4 and its variation are still assigned below so that the
        // PreSet carries complete values for every slot.
        newSet.color4_use = false;
        final int colour_1 = -1846703;
        final int colour_2 = -6769042;
        final int colour_3 = -7275;
        final int colour_4 = -1;
        newSet.color1_colorVariation = 25;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 20;
        newSet.color2_rgbHex = colour_2;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = colour_3;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = colour_4;
        // - - - - @SETTING::BACKGROUND --- bgSetting
        {
            final int bgColour = -2386127;
            // - background colour split into its components
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        newSet.intensity = 3;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 2;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 50;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 30;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 5;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;

        // Theme is stored as a decimal string, so the space theme gives "2".
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_SPACE);
        // The texture name is one of the four names that generateRandomPreset also picks from:
        // orestes, luna, xenon or nox.
        newSet.textureSet = "luna";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 6: Bubblegum
    // - -------------------------------------------------------------------
    public static PreSet PresSet_6() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Bubblegum";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        // Single-colour preset: only slot one is enabled, and its colour reuses the same literal
        // that fills the unused slots.
        newSet.color2_use = false;
        newSet.color3_use = false;
        newSet.color4_use = false;
        final int colour_1 = -1;
        newSet.color1_colorVariation = 20;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = -1;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = -1;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = -1;
        // - - - - @SETTING::BACKGROUND --- bgSetting
        {
            // - background colour split into its components
            final int bgColour = -2279015;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        // Rotation is switched off a few lines below, yet rotationSpeed and rotationCounterClock
        // are still assigned, so turning rotation on later finds defined values.
        newSet.intensity = 1;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 7;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 30;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 35;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = false;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 10;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = false;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_CHAOS);
        newSet.textureSet = "luna";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 9: Blush
    // - -------------------------------------------------------------------
    public static PreSet PresSet_9() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Blush";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = true;
        newSet.color3_use = true;
        newSet.color4_use = true;
        final int colour_1 = -286;
        final int colour_2 = -38316;
        final int colour_3 = -2228152;
        final int colour_4 = -3070832;
        newSet.color1_colorVariation = 10;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = colour_2;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = colour_3;
        newSet.color4_colorVariation = 15;
        newSet.color4_rgbHex = colour_4;

        {
            // - background colour split into its components
            final int bgColour = -14679001;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }

        { // - - - - @SETTING::BACKGROUND --- bgSetting
            // Besides the plain backgroundColor set above, this preset turns on a gradient. The
            // gradient colours stay as packed ints and are not split into float channels like the
            // plain background.
            newSet.useGradient = true;
            // This is the same literal as bgColour above, so the first gradient colour and the
            // plain background hold the same value.
            newSet.gradientcolorOne = -14679001;
            newSet.gradientcolorTwo = -13235895;
            newSet.gradientDrawModus = 5;
            newSet.gradientType = 0;
        }
        newSet.intensity = 2;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 7;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 15;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 20;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 5;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = true;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 1;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 60;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_RAIN);
        // - SETTING::particle_texture_set
        newSet.textureSet = "nox";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 12: Golden
    // - -------------------------------------------------------------------
    public static PreSet PresSet_12() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Golden";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = true;
        newSet.color3_use = true;
        newSet.color4_use = false;

        // colour_1, colour_2 and the background literal repeat the values used in City Lights. The
        // third colour, slot four, and the particle, theme and texture settings differ.
        final int colour_1 = -3397;
        final int colour_2 = -3507678;
        final int colour_3 = -13204;
        final int colour_4 = -1;
        newSet.color1_colorVariation = 10;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = colour_2;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = colour_3;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = colour_4;

        {
            // - background colour split into its components
            final int bgColour = -15330560;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }
        newSet.intensity = 8;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 2;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 50;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 5;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 10;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = false;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_CHAOS);

        newSet.textureSet = "luna";
        return newSet;
    }

    // - -------------------------------------------------------------------
    // - PRESET 15: Cobalt
    // - -------------------------------------------------------------------
    public static PreSet PresSet_15() {
        PreSet newSet = new PreSet();
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Cobalt";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = false;
        newSet.color3_use = false;
        newSet.color4_use = false;
        // Like Kaleidoscope, Raspberry Swirl and Bubblegum, Cobalt enables only slot one, so only
        // this colour literal is active.
        final int colour_1 = -11233066;
        newSet.color1_colorVariation = 30;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = -1;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = -1;
        newSet.color4_colorVariation = 10;
        newSet.color4_rgbHex = -1;

        {
            // - background colour split into its components
            final int bgColour = -16773601;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }

        newSet.intensity = 2;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 10;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 15;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 65;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 10;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;

        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_FIREWORKS);
        newSet.textureSet = "luna";
        return newSet;
    }

    // - _ __ __ __PRESET Version 2.1_ _ __ __ _
    public static PreSet PresSet_2_1() {
        PreSet newSet = new PreSet();
        // generateAllPresets does not include this preset; it is returned by
        // generatePresets_Version2.
        newSet.preSetName = PreSetFactory.LIGTH_DROPS_PREFIX + "Seven";
        // - - - - @SETTING::COLOR_ONE --- colorSetting
        newSet.color1_use = true;
        newSet.color2_use = true;
        newSet.color3_use = true;
        newSet.color4_use = true;
        final int colour_1 = -5526547;
        final int colour_2 = -4938016;
        final int colour_3 = -8853780;
        final int colour_4 = -4348207;
        newSet.color1_colorVariation = 10;
        newSet.color1_rgbHex = colour_1;
        newSet.color2_colorVariation = 10;
        newSet.color2_rgbHex = colour_2;
        newSet.color3_colorVariation = 10;
        newSet.color3_rgbHex = colour_3;
        newSet.color4_colorVariation = 5;
        newSet.color4_rgbHex = colour_4;

        {
            // - background colour split into its components
            final int bgColour = -16777216;
            final int r = Color.red(bgColour);
            final int g = Color.green(bgColour);
            final int b = Color.blue(bgColour);
            newSet.backgroundColor = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f);
        }

        { // - - - - @SETTING::BACKGROUND --- bgSetting
            // As in Blush, a gradient is enabled on top of the plain background, here with draw
            // mode 2 instead of 5. Unlike Blush, neither gradient colour equals the background
            // literal.
            newSet.useGradient = true;
            newSet.gradientcolorOne = -11380828;
            newSet.gradientcolorTwo = -8475196;
            newSet.gradientDrawModus = 2;
            newSet.gradientType = 0;
        }
        newSet.intensity = 4;
        // - @SETTING::PARTICE_SIZE --- sizeSetting
        newSet.size = 6;
        // - @SETTING::PARTICLE_AMOUNT
        newSet.amount = 20;
        // - @SETTING::PARTICLE_SPEED --- speedSetting
        newSet.speed = 40;
        // - @SETTING::PARTICLE_ROTATIION_BOOLEAN --- rotationSetting
        newSet.rotation = true;
        // - SETTING::PARTICLE_ROTATION_SPEED --- rotationspeed
        newSet.rotationSpeed = 5;
        // - SETTING::PARTICLE_ROTATION_CLOCK --- rotationcknspeed
        newSet.rotationCounterClock = true;
        // - @SETTING::PARTICLE_FLICKER --- flickerSetting
        newSet.flicker = false;
        // - SETTING::PARTICLE_FLICKER_SPEED --- flickerDelay
        newSet.flickerSpeed = 5;
        // - @SETTING::PARTICLE_FLICKER_RATIO
        newSet.flickerAmount = 50;
        // - SETTING::theme_show_setting
        newSet.theme = Integer.toString(LightDropsConstants.VINTAGEBOKEH_THEMES_CHAOS);
        newSet.textureSet = "luna";
        return newSet;
    }

    /**
     * generates all setting-presets and returns them in an {@link ArrayList}
     *
     * @return {@link ArrayList}< {@link PreSet}>
     */
    public static ArrayList<PreSet> generateAllPresets() {
        // Each builder call creates a new PreSet, so the list never shares objects with earlier
        // calls. The add sequence fixes its order as presets 1, 3, 4, 5, 6, 9, 12 and 15, and it
        // always holds eight entries.
        ArrayList<PreSet> presetList = new ArrayList<PreSet>();
        presetList.add(PresSet_1());
        presetList.add(PresSet_3());
        presetList.add(PresSet_4());
        presetList.add(PresSet_5());
        presetList.add(PresSet_6());
        presetList.add(PresSet_9());
        presetList.add(PresSet_12());
        presetList.add(PresSet_15());

        return presetList;
    }

    /**
     * generates the version 2 theme presets and returns them in an ArrayList.
     *
     * @return {@link ArrayList}< {@link PreSet}>
     */
    public static ArrayList<PreSet> generatePresets_Version2() {
        // Returns a new list holding only the Seven preset, which does not overlap with the eight
        // that generateAllPresets returns.
        ArrayList<PreSet> presetList = new ArrayList<PreSet>();
        presetList.add(PresSet_2_1());
        return presetList;
    }

    // - -------------------------------------------------------------------
    // - @Main_GENERATE: One random Theme
    // - -------------------------------------------------------------------
    public static PreSet generateRandomPreset() {
        PreSet newSet = new PreSet();
        // A new Random is created on each call without a fixed seed, so successive calls give
        // unrelated presets.
        Random rand = new Random();
        // - - - - ...Set Colors
        // - - - - ..@SETTING::COLOR_ONE --- colorSetting
        // set range colours to random and use TRUE
        newSet.color1_use = true;
        // Slot one is always on, so every random preset has at least one active colour. Slots two
        // to four are each on with even odds, which gives one to four active slots.
        newSet.color2_use = rand.nextBoolean();
        newSet.color3_use = rand.nextBoolean();
        newSet.color4_use = rand.nextBoolean();
        // set random variation
        newSet.color1_colorVariation = rand.nextInt(100);
        // set the random color for color picker
        int r = rand.nextInt(255);
        // nextInt(255) yields 0 to 254, so each channel divided by 255f lies between 0 and about
        // 0.996 and never reaches a full 1.0. For example, a draw of 254 gives 254 / 255f ≈ 0.996.
        int g = rand.nextInt(255);
        int b = rand.nextInt(255);
        // Alpha is fixed at 1.0f, so the packed int built next is fully opaque whatever the random
        // channels are.
        org.andengine.util.color.Color randColor1 = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f, 1.0f);
        // Stored as the Android ARGB int of the random colour, like the fixed presets' colours.
        newSet.color1_rgbHex = randColor1.getARGBPackedInt();
        // - repeat setting for color 2-4
        newSet.color2_colorVariation = rand.nextInt(100);
        // set the random color for color picker
        r = rand.nextInt(255);
        g = rand.nextInt(255);
        b = rand.nextInt(255);
        // Colours two to four repeat the same steps with fresh draws. Their values are therefore
        // independent of each other and are drawn even when a slot's use flag came out false.
        org.andengine.util.color.Color randColor2 = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f, 1.0f);
        newSet.color2_rgbHex = randColor2.getARGBPackedInt();
        newSet.color3_colorVariation = rand.nextInt(100);
        // set the random color for color picker
        r = rand.nextInt(255);
        g = rand.nextInt(255);
        b = rand.nextInt(255);
        org.andengine.util.color.Color randColor3 = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f, 1.0f);
        newSet.color3_rgbHex = randColor3.getARGBPackedInt();
        // - color4
        newSet.color4_colorVariation = rand.nextInt(100);
        // set the random color for color picker
        r = rand.nextInt(255);
        g = rand.nextInt(255);
        b = rand.nextInt(255);
        org.andengine.util.color.Color randColor4 = new org.andengine.util.color.Color(r / 255f, g / 255f, b / 255f, 1.0f);
        newSet.color4_rgbHex = randColor4.getARGBPackedInt();
        // The background is built directly as an AndEngine colour from three more draws with the
        // same 0–254 channel range. Unlike the colour slots, it is not given an alpha argument.
        newSet.backgroundColor = new org.andengine.util.color.Color(rand.nextInt(255) / 255f, rand.nextInt(255) / 255f, rand.nextInt(255) / 255f);
        // Each nextInt(n) yields 0 to n − 1. Intensity and size therefore fall in 0–9, so a size
        // of 0 can occur, and amount and speed fall in 0–99.
        newSet.intensity = rand.nextInt(10);
        newSet.size = rand.nextInt(10);
        newSet.amount = rand.nextInt(100);
        newSet.speed = rand.nextInt(100);
        newSet.rotation = rand.nextBoolean();
        // rotationSpeed ranges over 0–49 and flickerSpeed over 0–9, and both are drawn even when
        // the matching rotation or flicker flag comes out false.
        newSet.rotationSpeed = rand.nextInt(50);
        newSet.rotationCounterClock = rand.nextBoolean();
        newSet.flicker = rand.nextBoolean();
        newSet.flickerSpeed = rand.nextInt(10);
        newSet.flickerAmount = rand.nextInt(100);
        // The theme becomes one of the strings "0" to "5", the same decimal-string form the fixed
        // presets store from their theme constants.
        newSet.theme = Integer.toString(rand.nextInt(6));

        // - - - - ..@SETTING::particle_texture_set
        int textureSelection = rand.nextInt(4);
        String textSet = "orestes";
        // nextInt(4) returns 0 to 3, and each of these values has a case, so each of the four
        // texture names is chosen with equal odds.
        switch (textureSelection) {
            case 0:
                textSet = "orestes";
                break;
            case 1:
                textSet = "luna";
                break;
            case 2:
                textSet = "xenon";
                break;
            case 3:
                textSet = "nox";
                break;
        }
        newSet.textureSet = textSet;
        return newSet;
    }

}

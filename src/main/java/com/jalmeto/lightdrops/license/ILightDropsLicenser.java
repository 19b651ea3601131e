/*
 * Callback the licence checker uses to rebuild the wallpaper after each result.
 */
package com.jalmeto.lightdrops.license;

public interface ILightDropsLicenser {
	void rebuildWallpaper();
}

/*
 * Holds a preset's name and selected flag; ordering compares names only and is case-sensitive, so
 * "B" sorts before "a".
 */
package com.jalmeto.lightdrops.settings.PresetView;

public class PresetListObject implements Comparable<PresetListObject>{
	
	public String presetName;
	public boolean selected ;
	
	public PresetListObject (String _presetName, boolean _selected)
	{
		presetName = _presetName;
		selected = _selected;
	}
	
	

	@Override
	public int compareTo(PresetListObject another) {
		
		return presetName.compareTo(another.presetName);
		
	}

}

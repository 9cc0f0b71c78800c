/*
 * Holds the player's sound, music and gold settings plus named int arrays in one shared instance,
 * and writes each change at once to libGDX Preferences under prefsName. load must run first, since
 * it sets prefsName, which registerArray and every setter use to reopen the preferences. Sound and
 * music flags are copied into SoundManager's static switches whenever they are loaded or changed.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

///////////////////////////////////////////////////////////////////////////
///				Desc: Players state, options, game state					///
///////////////////////////////////////////////////////////////////////////
public final class SaveData {

	private static SaveData instance = null;
	public String prefsName;
	public boolean soundOn = true;
	public boolean musicOn = true;
	private int gold = 0;
	
	private Map<String, int[]> intArrays = new HashMap<String, int[]>();
	
	private SaveData()
	{
	}
	
	public static SaveData getInstance() 
	{
		if (instance == null)
			instance = new SaveData();

		return instance;
	}
	
	public final void registerArray(String key, int numElements)
	{
		// Unsaved slots default to -1, except slot 0, which starts at 0.
		int[] array = new int[numElements];
		
		for(int i=0;i<array.length;i++)
			array[i] = -1;

		array[0] = 0;
		intArrays.put(key, array);
		
		String arrayStr = Gdx.app.getPreferences(prefsName).getString(key);
		
		if(arrayStr == null || arrayStr.length() <= 0)
			return;
			
		// Stored values fill slots from the start; empty fields keep the default and extra values
		// are ignored. With 4 slots and "3,,7,1,9," the array becomes 3, -1, 7, 1.
		String[] values = arrayStr.split(",");
		int val = 0;
		
		if(values.length > 0)
		{	
			// populate the array we created earlier
			for(String s : values)
			{
				if(val < array.length)
				{
					if(s.length() > 0)
					{
						array[val] = Integer.valueOf(s);
					}
				}
				
				val++;
			}
		}
	}
	
	public final void load(String prefsName)
	{
		this.prefsName = prefsName;
		Preferences prefs = Gdx.app.getPreferences(this.prefsName);
		// The current field values serve as defaults when a key is absent, and gold falls back to
		// 0.
		soundOn = prefs.getBoolean("sound", soundOn);
		musicOn = prefs.getBoolean("music", musicOn);
		gold = prefs.getInteger("gold");
		
		SoundManager.musicEnabled = musicOn;
		SoundManager.soundEnabled = soundOn;
		
		prefs = Gdx.app.getPreferences(this.prefsName);
	}
	
	public final void addGold(int inc)
	{
		// Non-positive amounts are ignored, so gold is never lowered here.
		if(inc <= 0)
			return;
	
		gold += inc;
		// persist the value immediately
		Preferences prefs = Gdx.app.getPreferences(prefsName);
		prefs.putInteger("gold",gold);
		prefs.flush();
	}
	
	public final void setSoundOn(boolean soundOn)
	{
		// Preferences are written only when the value actually changes.
		if(soundOn != this.soundOn)
		{
			this.soundOn = soundOn;
			// persist the value immediately
			Preferences prefs = Gdx.app.getPreferences(prefsName);
			prefs.putBoolean("sound", this.soundOn);
			prefs.flush();
			
			SoundManager.musicEnabled = musicOn;
			SoundManager.soundEnabled = this.soundOn;
		}
	}
	
	public final void setMusicOn(boolean musicOn)
	{
		if(musicOn != this.musicOn)
		{
			this.musicOn = musicOn;
			// persist the value immediately
			Preferences prefs = Gdx.app.getPreferences(prefsName);
			prefs.putBoolean("music", this.musicOn);
			prefs.flush();
			
			SoundManager.musicEnabled = this.musicOn;
			SoundManager.soundEnabled = soundOn;
		}
	}
	
	public final int[] getArray(String key)
	{
		return intArrays.get(key);
	}
	
	public final void setArrayValue(String key, int pos, int value)
	{
		int[] array = intArrays.get(key);
		
		if(pos >= array.length || pos < 0)
		{
			return;
		}
		
		if(array[pos] != value)
		{
			array[pos] = value;
			
			Preferences prefs = Gdx.app.getPreferences(prefsName);
			StringBuffer sb = new StringBuffer();
		
			// The whole array is saved with a comma after each value, so 0 and -1 become "0,-1,";
			// the split in registerArray drops the trailing empty field.
			for(int i : array)
			{
				sb.append(i);
				sb.append(',');
			}
			
			prefs.putString(key, sb.toString());
			prefs.flush();
		}
	}
	
	public final int getGold()
	{
		return gold;
	}
	
	public final boolean spendGold(int cost)
	{
		// When gold is short, nothing changes and false is returned.
		if(gold >= cost)
		{
			gold -= cost;
			
			// persist the value immediately
			Preferences prefs = Gdx.app.getPreferences(prefsName);
			prefs.putInteger("gold",gold);
			prefs.flush();
			return true;
		}
		
		return false;
	}
			
}

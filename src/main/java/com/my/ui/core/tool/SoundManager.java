/*
 * Loads and plays sounds listed in a manifest of index,type,path lines. The constructor queues
 * each path with the inherited load, as Music when the type is music and as Sound otherwise.
 * loadAssets reads the manifest again and stores each asset in the slot its index names: sounds
 * are fetched through get, and music is created directly through Gdx.audio.newMusic. Playback
 * checks the static soundEnabled and musicEnabled switches, which SaveData sets.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class SoundManager extends FontAssetManager {
	
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	
	private final int maxSounds = 30;
	private final int maxMusic = 2;
	private Sound[] sounds = new Sound[maxSounds];
	private Music[] musics = new Music[maxMusic];
	private String path;
	
	public SoundManager(String path)
	{
		// register the asssets
		int i = 0;
		this.path = path;
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(this.path).read()), 64);
		String line;
		
		try 
		{
			while((line= reader.readLine())!=null)
			{
				line = line.substring(i).trim();
				String[] parts;
				parts = line.split(",");
				
				if(parts[1].equals("music"))
				{
					load(parts[2], Music.class);
				}
				else
				{
					load(parts[2], Sound.class);
				}
			}
		} 
		catch (IOException e)
		{
			throw new GdxRuntimeException("Error reading polygon shape file: " + this.path);
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e) { }
		}
	}
	
	@Override
	public final void loadAssets() {
		int i = 0;
		// register the asssets
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(path).read()), 64);
		String line;
		
		try 
		{
			while((line= reader.readLine())!=null)
			{
				line = line.substring(i).trim();
				String[] parts;
				String soundLocation;
				String type;
				int ident;
				
				parts = line.split(",");
				// The index is the slot playSound uses, so it must be below 30 for sounds and
				// below 2 for music.
				ident = Integer.parseInt(parts[0]);
				type = parts[1];				
				soundLocation = parts[2];
				
				if(type.equals("music"))
				{
					musics[ident] = Gdx.audio.newMusic(Gdx.files.internal(soundLocation));
				}
				else
				{
					sounds[ident] = get(soundLocation, Sound.class);
				}
			}
		} 
		catch (IOException e)
		{
			throw new GdxRuntimeException("Error reading polygon shape file: " + path);
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e) { }
		}
	}
	
	public final void playSound(int code)
	{
		// code is the manifest index of the sound.
		if(soundEnabled)
			sounds[code].play();
	}
	
	public final void playMusic()
	{
		if(musicEnabled)
		{
			// Stopping first makes a track that is already playing restart from its beginning;
			// only slot 0 is ever played.
			musics[0].stop();
			musics[0].play();
		}
	}
	
	public final void stopMusic()
	{
		musics[0].stop();
	}
	
	

	/**
	 * Disposes the sound and music slots.
	 */
	@Override
	public final synchronized void dispose()
	{
		super.dispose();
				
		// Slots with no manifest entry stay null and are skipped.
		for(int i=0;i<maxSounds;i++)
		{
			if(sounds[i] != null)
				sounds[i].dispose();
		}
		for(int i=0;i<maxMusic;i++)
		{
			if(musics[i] != null)
				musics[i].dispose();
		}
	}
	
}

/*
 * Loads game graphics from a comma-separated manifest whose lines start with a kind, a name and a
 * path. The constructor reads it once and queues each TextureAtlas, Texture and BitmapFont path
 * with the inherited load. loadAssets reads it again, fetches those files back by path through
 * get, and fills name-keyed maps of atlases, texture sprites, fonts, animation frame lists and
 * sprite fonts. Once it succeeds, later calls do nothing, and the getters look up these maps by
 * name.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class AssetCatalog extends FontAssetManager{
	
	
	private Map<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
	private Map<String, Sprite> sprites  = new HashMap<String,Sprite>(); 
	private Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private Map<String, SpriteFont> spriteFonts = new HashMap<String, SpriteFont>();
	private Map<String, SpriteCharFont> spriteCharFonts = new HashMap<String, SpriteCharFont>();
	private Map<String, AnimationFrames> animations = new HashMap<String, AnimationFrames>();
	private boolean loaded = false;
	TextureAtlas defaultAtlas = new TextureAtlas();
	private String path;
	private FileHandle handle;
	
	public final Sprite getSprite(String atlasName, String spriteName)
	{
		TextureAtlas ta = atlases.get(atlasName);
		// The name "sprite" selects sprites cut from Texture lines, and the same object is
		// returned each time; any other name asks that atlas for a new Sprite of the region.
		return atlasName.equals("sprite") ? sprites.get(spriteName) : ta.createSprite(spriteName);
	}
	
	public AssetCatalog(String path)
	{
		this.path = path;
		// An empty atlas is registered under "default" before the manifest is read, and dispose
		// later releases it along with the loaded ones.
		atlases.put("default", defaultAtlas);
		
		handle = Gdx.files.internal(this.path);
		// queue the assets listed in the file for loading
		this.registerAssets(handle);
	}
	

	private void registerAssets(FileHandle file)
	{
		int i = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(file.read()), 64);
		String line;
		
		try 
		{
			while((line= reader.readLine())!=null)
			{
				line = line.substring(i).trim();
				String[] parts;
				String ident;
				parts = line.split(",");
				ident = parts[0];
				
				if(ident.equals("TextureAtlas"))
				{
					this.load(parts[2], TextureAtlas.class);
				}	
				else if(ident.equals("Texture"))
				{
					this.load(parts[2], Texture.class);
				}	
				else if(ident.equals("BitmapFont"))
				{
					this.load(parts[2], BitmapFont.class);
				}	
				else if(parts[0].equals("Animation"))
				{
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
	
	@Override
	public final synchronized void dispose()
	{
		for(TextureAtlas ta : atlases.values())
		{
			ta.dispose();
		}
		
		for(BitmapFont bf : fonts.values())
		{
			bf.dispose();
		}
		
		super.dispose();
	}

	@Override
	public final void loadAssets()
	{
		if(!loaded)
		{
			int i = 0;
			BufferedReader reader = new BufferedReader(new InputStreamReader(handle.read()), 64);
			String line;
			
			try 
			{
				while((line= reader.readLine())!=null)
				{
					line = line.substring(i).trim();
					String[] parts;
					String ident;
					String name;
					String path;
					parts = line.split(",");
					ident = parts[0];
					name = parts[1];
					// Every line must have at least three fields, since these are read before the
					// kind is checked.
					path = parts[2];
					
					if(ident.equals("TextureAtlas"))
					{
						atlases.put(name, this.get(path, TextureAtlas.class));
					}	
					else if(ident.equals("Texture"))
					{
						// Texture lines are Texture,name,path,x,y,width,height, and the sprite
						// covers that rectangle of the texture.
						int x = Integer.parseInt(parts[3]);	
						int y = Integer.parseInt(parts[4]);	
						int width = Integer.parseInt(parts[5]);	
						int height = Integer.parseInt(parts[6]);
						
						Texture t = this.get(path, Texture.class);
						sprites.put(name, new Sprite(t, x, y, width, height));
					}	
					else if(ident.equals("BitmapFont"))
					{
						fonts.put(name, this.get(path, BitmapFont.class));
					}
					else if(parts[0].equals("Animation"))
					{
						// Animation lines are
						// Animation,name,atlas,frameCount,frameDuration,region; the atlas must
						// appear on an earlier line, because atlases is filled as lines are read.
						TextureAtlas ta = atlases.get(parts[2]);
						int numFrames = Integer.parseInt(parts[3]);
						Sprite[] frames = new Sprite[numFrames];
						
						if(numFrames == 1)
						{
							frames[0] = ta.createSprite(parts[5]);	
						}
						else
						{
							// Several frames take numbered regions: region run with 3 frames loads
							// run1, run2 and run3, while a single frame uses the region name
							// unchanged.
							for(int j=1;j<=numFrames;j++)
							{
								frames[j-1] = ta.createSprite(parts[5]+j);	
							}
						}
						
						AnimationFrames af = new AnimationFrames();
						af.frameDuration = Float.parseFloat(parts[4]);
						af.frames = frames;
						animations.put(parts[1], af);
					}	
					else if(parts[0].equals("SpriteFont"))
					{
						TextureAtlas at = atlases.get(parts[2]);
						TextureRegion tr = at.findRegion(parts[3]);
						// The linear filter is set on the whole texture behind the region, so it
						// also applies to everything else drawn from that texture.
						tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
						
						// get number offsets
						int[] numOffsets = new int[10];
						int offset = 0;
						
						// Offsets come from field 6 onward, and a missing field repeats the last
						// value read, or 0 if none was read. With fields 6 and 7 present as 4 and
						// 9, the ten offsets are 4, 9, 9, 9 and so on.
						for(int k=0;k<numOffsets.length;k++)
						{
							if(parts.length > k+6)
								offset = Integer.parseInt(parts[k+6]);
								
							numOffsets[k] = offset;
						}
						
						SpriteFont font = new SpriteFont(tr, numOffsets, Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
						
						// get character offsets
						
						int[] charOffsets = new int[11];
						offset = 0;
						
						for(int l=0;l<charOffsets.length;l++)
						{
							if(parts.length > l+6)
								offset = Integer.parseInt(parts[l+6]);
								
							charOffsets[l] = offset;
						}
						
						SpriteCharFont charFont = new SpriteCharFont(tr, charOffsets, 
								Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
						
						spriteFonts.put(parts[1], font);
						spriteCharFonts.put(parts[1], charFont);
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
			
			// An exception partway through leaves loaded false, so a later call reads the whole
			// manifest into the maps again.
			loaded = true;
		}
		
	}

	/**
	 * Frames and per-frame duration from one Animation line; createAnimation builds each Animation
	 * from these.
	 */
	private final class AnimationFrames
	{
		 Sprite[] frames;
		 float frameDuration = 0; 
	}
	
	public final Animation createAnimation(String name)
	{
		AnimationFrames af = animations.get(name);
		Sprite[] other = new Sprite[af.frames.length];
		
		for(int i=0;i<af.frames.length;i++)
		{
			// Each frame is copied so every Animation has its own Sprites, since AnimatedSprite
			// moves the key frame it draws; shared frames would move for every user.
			other[i] = new Sprite(af.frames[i]); 
		}
		
		return new Animation(af.frameDuration, other);
	}

	public final Sprite[] getSprites(String name)
	{
		AnimationFrames af = animations.get(name);
		// Returns the stored frames themselves, not copies, so changing them alters every
		// animation created afterwards.
		return af.frames;
	}
	
	public final Sprite findSprite(String atlas,String name)
	{
		if(atlas.equals("sprite"))
		{
			return sprites.get(name);
		}
		else
		{
			TextureAtlas at = atlases.get(atlas);
			// Unlike getSprite, an unknown atlas name gives null here.
			return at == null ? null : at.createSprite(name);
		}
	}
	
	public final SpriteFont getSpriteFont(String name)
	{
		return new SpriteFont(spriteFonts.get(name));
	}
	
	public final BitmapFont getFont(String s)
	{
		return fonts.get(s);
	}

	
}

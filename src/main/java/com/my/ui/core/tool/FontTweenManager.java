/*
 * Keeps eight fixed slots, each pairing a list of pooled font items with its own tween engine.
 * Callers pick a slot, add items to it, and attach tweens or timelines that move them. The static
 * update advances every slot's tweens first, then removes each item whose update reports done,
 * notifies its listener and frees it to that slot's pool if one is set. The static draw renders
 * the remaining items slot by slot, in list order.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;
import java.util.LinkedList;

public final class FontTweenManager {
	private LinkedList<PooledFontItem> items;
	private TweenManager manager;
	/**
	 * Eight instances are created here; update, draw, resetAll and clearPools visit all of them.
	 */
	private static FontTweenManager[] instances = new FontTweenManager[]{
									    				new FontTweenManager(),new FontTweenManager(),
									    				new FontTweenManager(),new FontTweenManager(),
									    				new FontTweenManager(),new FontTweenManager(),
									    				new FontTweenManager(),new FontTweenManager(),								
									   };	
	private Pool<PooledFontItem> pool;

	private FontTweenManager(){
		items = new LinkedList<PooledFontItem>();
		manager = new TweenManager();
		// Every constructor runs this, so all eight slots register the same accessor for the
		// class.
		Tween.registerAccessor(PooledFontItem.class, new FontItemAccessor());
	}
	
	public final void setPool(Pool<PooledFontItem> p){
		this.pool = p;
	}

	/**
	 * Valid indices are 0 to 7; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static FontTweenManager getInstance(int index){
		if (instances[index] != null)
			return instances[index];
		instances[index] = new FontTweenManager();
		return instances[index];
	}

	public static FontTweenManager getDefaultInstance(){
		return getInstance(0);
	}
	
	/**
	 * An item must be added here to be updated and drawn; moveTo and addTimeline only animate it.
	 */
	public final FontTweenManager add(PooledFontItem item){
		items.add(item);
		return this;
	}
	
	public final void addTimeline(Timeline line){
		manager.add(line);
		// The timeline is built after being handed to the manager. Its user data must be a
		// PooledFontItem, which the callback marks finished so that a later update removes it.
		line.build().setCallback(new TweenCallback(){
			@Override
			public final void onEvent(int type, BaseTween<?> source) {
				PooledFontItem item = (PooledFontItem) source.getUserData();
				item.onStart();
				item.finish();
			}
		});
	}
	
	/**
	 * Items are dropped from the list without being freed to the pool.
	 */
	public final void clear(){
		items.clear();
		manager.killAll();
	}

	public final LinkedList<PooledFontItem> getItems() {
		return items;
	}
	
	public final static void update(float dt){
		for (int i=0;i<instances.length;i++){
			FontTweenManager instance = instances[i];
			instance.manager.update(dt);
			if (!instance.items.isEmpty()){
				Iterator<PooledFontItem> itr = instance.items.iterator();
				while (itr.hasNext()){
					PooledFontItem item = itr.next();
					// Removal goes through the iterator so the list can shrink while being walked;
					// the listener runs before pool.free resets the item's fields.
					if (item.update(dt)){
						itr.remove();
						if (item.listener != null)
							item.listener.onEvent(item.eventCode);
						// finished items go back to the pool
						if (instance.pool != null)
							instance.pool.free(item);
					}
				}
			}
		}
	}
	
	public final static void draw(SpriteBatch batch){
		for (int i=0;i<instances.length;i++){
			FontTweenManager instance = instances[i];
			for (int j=0;j<instance.items.size();j++){
				instance.items.get(j).draw(batch);
			}
		}
	}
	
	/**
	 * Tweens the item to (x, y) over 2.0 seconds with a circular ease-in. Because update advances
	 * tweens before scanning items, the update call in which the 2 seconds run out both completes
	 * the tween and removes and frees the item.
	 */
	public final void moveTo(PooledFontItem item, float x, float y){
		item.setInUse(true);
		Tween tween = Tween.to(item, FontItemAccessor.XY, 2.0f)
				.target(x, y)
				.ease(Circ.IN);
		manager.add(tween);
		tween.setCallback(new TweenCallback(){
			@Override
			public final void onEvent(int type, BaseTween<?> source) {
				if (type == COMPLETE){
					PooledFontItem item = (PooledFontItem) ((Tween)source).getTarget();
					item.onStart();
					item.finish();
				}
			}
		});
	}
	
	public static void resetAll(){
		for (int i=0;i<instances.length;i++){
			FontTweenManager instance = instances[i];
			instance.clear();
		}
	}
	
	/**
	 * Empties each slot's pool where one is set; items still on the lists are untouched.
	 */
	public static void clearPools(){
		for (int i=0;i<instances.length;i++){
			FontTweenManager instance = instances[i];
			if (instance.pool != null)
				instance.pool.clear();
		}
	}

}

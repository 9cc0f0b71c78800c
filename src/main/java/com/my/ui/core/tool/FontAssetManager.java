/*
 * An asset manager whose subclasses queue their assets in loadAssets.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.assets.AssetManager;

public abstract class FontAssetManager extends AssetManager {
	public abstract void loadAssets();
}

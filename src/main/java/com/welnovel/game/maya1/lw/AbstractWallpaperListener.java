/*
 * Gives libgdx listeners empty lifecycle bodies. Resume, pause and dispose are final, so
 * subclasses can override only create and render.
 */
package com.welnovel.game.maya1.lw;

import com.badlogic.gdx.ApplicationListener;

public abstract class AbstractWallpaperListener implements ApplicationListener, com.eightbitmage.gdxlw.a {

    @Override
    public void create() {}

    @Override
    public final void resume() {}

    @Override
    public void render() {}

    @Override
    public final void pause() {}
    
    @Override
    public final void dispose() {}
}

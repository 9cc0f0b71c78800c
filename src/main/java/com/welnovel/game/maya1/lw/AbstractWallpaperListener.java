package com.welnovel.game.maya1.lw;

import com.badlogic.gdx.ApplicationListener;

/**
 * Empty hooks let subclasses override only the callbacks they need. The final ones cannot be
 * overridden.
 */
public abstract class AbstractWallpaperListener implements ApplicationListener, com.eightbitmage.gdxlw.a {

    @Override
    public void a() {}

    @Override
    public final void d() {}

    @Override
    public void b() {}

    @Override
    public final void c() {}
    
    @Override
    public final void e() {}
}

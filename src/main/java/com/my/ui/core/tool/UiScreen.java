package com.my.ui.core.tool;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A screen layout read from a .lt file: its widgets, drawn with its own batch through the given
 * camera, tweened by its own manager, and touched as an InputProcessor.
 *
 * The .lt file has one widget per line, fields split on ',', blank lines skipped:
 *   name,layer,atlas,region,x,y,displayX,displayY[,parentAtlas,parentRegion]
 * - name: what findWidget and the visitor see; layer: the number getLayer groups by (in file
 *   order); widgets are drawn in file order.
 * - atlas,region: the sprite, AssetCatalog.findSprite(atlas, region) (atlas "ui" for layout art,
 *   "sprite" for Texture lines); atlas "font" makes a text widget drawn with the catalog's
 *   BitmapFont named by region.
 * - x,y: the base position, where the widget is drawn at first; displayX,displayY: the position
 *   it slides from or to (Widget.getDisplayX/Y), the same as x,y for widgets that stay.
 * - parentAtlas,parentRegion: a second image at the same place, the widget's parent. For a
 *   linked widget (Widget.link, e.g. music on) it is the other state (music off) and a tap
 *   toggles between the two; otherwise it is the pressed image shown while the widget is held.
 *   Widgets without one are tinted while held.
 */
public final class UiScreen extends InputAdapter {
	private String path;
	private Camera camera;
	private AssetCatalog catalog;
	private SpriteBatch batch = new SpriteBatch();
	private TweenManager tweenManager = new TweenManager();
	private ArrayList<Widget> widgets = new ArrayList<Widget>();
	private HashMap<Integer, ArrayList<Widget>> layers = new HashMap<Integer, ArrayList<Widget>>();
	private WidgetVisitor visitor;
	private FontEventListener eventListener;
	private LayoutListener layoutListener;
	private Widget pressed;
	private Vector3 touchPoint = new Vector3();

	public UiScreen(String ltPath, Camera camera, AssetCatalog catalog)
	{
		this.path = ltPath;
		this.camera = camera;
		this.catalog = catalog;
		// Static registration, so it applies to every Widget tween, not only this screen's
		// manager.
		Tween.registerAccessor(Widget.class, new WidgetTweenAccessor());
	}
	
	public void load()
	{
		// Reads an internal file; the reader is closed in finally, even when a line fails to
		// parse.
		BufferedReader reader = new BufferedReader(Gdx.files.internal(path).reader("UTF-8"));
		String line;
		
		try
		{
			while((line = reader.readLine()) != null)
			{
				line = line.trim();
				if(line.length() == 0)
					continue;
				
				// There is no quoting, so a ',' inside a field shifts the columns. Fewer than 8
				// fields throws ArrayIndexOutOfBoundsException, and a bad number throws
				// NumberFormatException; neither is caught here.
				String[] parts = line.split(",");
				Widget widget = createWidget(parts[2], parts[3]);
				float x = Float.parseFloat(parts[4]);
				float y = Float.parseFloat(parts[5]);
				widget.setName(parts[0]);
				widget.setPosition(x, y);
				// The origin is the offset from the display position to the base. For example, x
				// 100 and displayX 900 give an origin of -800.
				widget.setOriginX(x - Float.parseFloat(parts[6]));
				widget.setOriginY(y - Float.parseFloat(parts[7]));
				// The widget is first drawn at its base position.
				widget.setCurrentX(x);
				widget.setCurrentY(y);
				
				// Needs both parent columns; a line with only parentAtlas (9 fields) gets no
				// parent.
				if(parts.length > 9)
				{
					// The parent shares the base position, so it appears exactly where the widget
					// was.
					widget.parent = createWidget(parts[8], parts[9]);
					widget.parent.setCurrentX(x);
					widget.parent.setCurrentY(y);
				}
				
				// A layer only groups widgets for getLayer; drawing follows file order whatever
				// the layer number.
				int layer = Integer.parseInt(parts[1]);
				if(!layers.containsKey(layer))
					layers.put(layer, new ArrayList<Widget>());
				layers.get(layer).add(widget);
				widgets.add(widget);
			}
		}
		catch (IOException e)
		{
			throw new GdxRuntimeException("Error reading layout file: " + path);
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
	
	private Widget createWidget(String atlas, String region)
	{
		// A font widget has no sprite, and widgetAt never returns one, so text never takes
		// touches.
		if(atlas.equals("font"))
		{
			Widget widget = new Widget();
			widget.setFont(catalog.getFont(region));
			return widget;
		}
		return new Widget(catalog.findSprite(atlas, region));
	}
	
	public void setVisitor(WidgetVisitor visitor)
	{
		this.visitor = visitor;
	}
	
	public void setLayoutListener(LayoutListener listener)
	{
		this.layoutListener = listener;
	}
	
	/**
	 * The listener is fired once, on the next update.
	 */
	public void setEventListener(FontEventListener listener)
	{
		this.eventListener = listener;
	}
	
	/**
	 * Takes the input for this layout.
	 */
	public void enter()
	{
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Runs the tweens, then draws every widget.
	 */
	public void update(float dt)
	{
		// Tweens first, then the listener, so both act before this frame is drawn.
		tweenManager.update(dt);
		
		if(layoutListener != null)
			layoutListener.onUpdate();
		
		// Updated every frame so begin picks up the camera's current combined matrix.
		camera.update();
		begin();
		for(Widget widget : widgets)
		{
			widget.draw(batch);
		}
		end();
		
		if(eventListener != null)
		{
			FontEventListener listener = eventListener;
			eventListener = null;
			// Cleared before the call, so a listener that sets a new one keeps it for the next
			// update.
			listener.onEvent(0);
		}
	}
	
	public void begin()
	{
		// Set on every begin, because the camera may have moved since the last one.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}
	
	public void end()
	{
		batch.end();
	}
	
	public SpriteBatch getBatch()
	{
		return batch;
	}
	
	public Widget findWidget(String name)
	{
		for(Widget widget : widgets)
		{
			// First match in file order; null when no widget has this name.
			if(widget.getName().equals(name))
				return widget;
		}
		return null;
	}
	
	public ArrayList<Widget> getLayer(int layer)
	{
		ArrayList<Widget> list = layers.get(layer);
		// An unknown layer gives a fresh empty list; adding to it does not create the layer.
		return list == null ? new ArrayList<Widget>() : list;
	}
	
	public ArrayList<Widget> getWidgets()
	{
		// The live list: changing it changes both drawing and hit tests.
		return widgets;
	}
	
	public TweenManager getTweenManager()
	{
		return tweenManager;
	}
	
	public void dispose()
	{
		// Only the batch is disposed here; the catalog passed in is not.
		batch.dispose();
	}
	
	/**
	 * The topmost enabled widget that draws something under the touch: itself when visible, its
	 * parent when hidden.
	 */
	private Widget widgetAt(int screenX, int screenY)
	{
		// Maps screen pixels to layout units, in place in the reused vector.
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		// Walks backwards because later lines draw on top, so they win the touch.
		for(int i=widgets.size()-1;i>=0;i--)
		{
			Widget widget = widgets.get(i);
			Widget shown = widget.isVisible() ? widget : widget.parent;
			// A hidden widget is hit through its visible parent, for example a linked toggle in
			// its other state.
			if(widget.isEnabled() && !widget.hasFont() && shown != null && shown.isVisible()
					&& shown.contains(touchPoint.x, touchPoint.y))
				return widget;
		}
		return null;
	}
	
	private void release()
	{
		// Undoes what touchDown did; the same test picks the pressed image or the tint.
		if(pressed.parent != null && !pressed.linked)
		{
			pressed.revealParent();
		}
		else if(pressed.resolve().highlighted)
		{
			// Only when highlighted, so a release never resets a colour that was not changed.
			pressed.resolve().setColor(pressed.resolve().tint);
			pressed.resolve().highlighted = false;
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// One press at a time: a later touchDown overwrites the stored press.
		pressed = widgetAt(screenX, screenY);
		if(pressed == null)
			return false;
		
		if(pressed.parent != null && !pressed.linked)
			pressed.activate();
		else
			pressed.resolve().highlight();
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if(pressed == null)
			return false;
		
		Widget widget = pressed;
		// Released before the visitor runs, so nothing stays highlighted if the visitor leaves the
		// screen.
		release();
		pressed = null;
		
		// Counts as a tap only if lifted over the same widget; sliding off cancels it.
		if(widgetAt(screenX, screenY) == widget)
		{
			// Linked widgets switch on release, not on press, and before the visitor is told.
			if(widget.linked)
				widget.activate();
			if(visitor != null)
				visitor.visit(widget);
		}
		return true;
	}
}

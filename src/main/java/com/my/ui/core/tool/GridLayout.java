package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Paged grid of items, pages side by side one screen width apart, seen through its own camera.
 * A drag moves the camera and on release it settles on a page; a tap selects the unlocked or
 * enabled item under it; the back button, page dots and page number stay fixed on screen.
 */
public final class GridLayout extends InputAdapter {
	public OrthographicCamera camera;
	/**
	 * When set the camera glides to the chosen page, otherwise it jumps there.
	 */
	public boolean autoScroll = true;
	
	private int pages, rows, cols;
	private GridListener listener;
	private ArrayList<GridItem> items = new ArrayList<GridItem>();
	private Sprite background;
	private Sprite backSprite, backPressedSprite;
	private TextureRegion pageSprite, otherPageSprite;
	private SpriteFont countFont;
	/**
	 * One page is 800 x 480 world units. Page p spans x from p * 800 to (p + 1) * 800.
	 */
	private float pageWidth = 800, pageHeight = 480;
	private int page = 0;
	
	private Vector3 touchPoint = new Vector3();
	private boolean touched = false, dragging = false, backPressed = false;
	private int downX;
	private float cameraStartX;

	public GridLayout(int pages, int rows, int cols, GridListener listener)
	{
		this.pages = pages;
		this.rows = rows;
		this.cols = cols;
		this.listener = listener;
		// The viewport is exactly one page, and it starts centred on page 0.
		camera = new OrthographicCamera(pageWidth, pageHeight);
		camera.position.set(pageWidth/2, pageHeight/2, 0);
		camera.update();
	}
	
	public void setBackground(Sprite background)
	{
		this.background = background;
	}
	
	/**
	 * The back button's normal and pressed images.
	 */
	public void setBackgrounds(Sprite back, Sprite pressed)
	{
		this.backSprite = back;
		this.backPressedSprite = pressed;
	}
	
	/**
	 * The dot of the page shown and the dot of the other pages.
	 */
	public void setPageTextures(TextureRegion current, TextureRegion other)
	{
		this.pageSprite = current;
		this.otherPageSprite = other;
	}
	
	public void setCountFont(SpriteFont font)
	{
		this.countFont = font;
	}
	
	/**
	 * Places the item in its cell: the cells of a page are centred on it with the given gaps,
	 * row 0 at the top.
	 */
	public void addItem(GridItem item, int page, int row, int col, int padX, int padY)
	{
		float width = item.getBounds().width;
		float height = item.getBounds().height;
		// Item size is read before positioning, so getBounds must not depend on position. For
		// example, 4 columns of width 150 with padX 20 make a grid 660 wide, so left = page * 800
		// + 70.
		float left = page * pageWidth + (pageWidth - cols * width - (cols - 1) * padX)/2;
		// For example, 2 rows of height 150 with padY 20 make a grid 320 tall, so top = 400. Row 0
		// sits at y 250 and row 1 at y 80.
		float top = pageHeight - (pageHeight - rows * height - (rows - 1) * padY)/2;
		item.setPosition(left + col * (width + padX), top - (row + 1) * height - row * padY);
		items.add(item);
	}
	
	public ArrayList<GridItem> getItems()
	{
		return items;
	}
	
	public void update(float dt)
	{
		// While a finger is down, the drag alone moves the camera.
		if(!touched)
		{
			float target = page * pageWidth + pageWidth/2;
			// Closes a share of the gap that grows with dt, capped at 1, so a long frame lands on
			// the page at once. Within 1 unit it snaps, so the approach ends.
			if(autoScroll && Math.abs(target - camera.position.x) > 1)
				camera.position.x += (target - camera.position.x) * Math.min(1f, dt * 10);
			else
				camera.position.x = target;
		}
		camera.update();
	}
	
	public void draw(SpriteBatch batch)
	{
		// Left edge of the visible page. The back button, dots and count are offset from it so
		// they move with the camera.
		float left = camera.position.x - pageWidth/2;
		
		if(background != null)
		{
			background.setPosition(left + (pageWidth - background.getWidth())/2, (pageHeight - background.getHeight())/2);
			background.draw(batch);
		}
		
		for(GridItem item : items)
		{
			// Only items overlapping the visible page are drawn.
			if(item.hitTest(camera.position.x, pageWidth))
				item.draw(batch);
		}
		
		if(backSprite != null)
		{
			Sprite back = backPressed ? backPressedSprite : backSprite;
			back.setPosition(left + 10, pageHeight - back.getHeight() - 10);
			back.draw(batch);
		}
		
		if(pageSprite != null)
		{
			// Dots are 6 units apart and centred. For example, 3 dots of width 16 give a step of
			// 22 and a row 66 wide starting at left + 367.
			float step = pageSprite.getRegionWidth() + 6;
			float x = left + (pageWidth - pages * step)/2;
			for(int i=0;i<pages;i++)
			{
				batch.draw(i == page ? pageSprite : otherPageSprite, x + i * step, 10);
			}
		}
		
		if(countFont != null)
		{
			countFont.setValueImmediate(page + 1);
			countFont.setPosition(left + pageWidth - 60, 10);
			countFont.draw(batch);
		}
	}
	
	private boolean onBack(int screenX, int screenY)
	{
		if(backSprite == null)
			return false;
		// Tests against the back sprite's position from the last draw, so draw must have run at
		// least once.
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		return backSprite.getBoundingRectangle().contains(touchPoint.x, touchPoint.y);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// A press on the back button neither starts a drag nor leads to a tap.
		if(onBack(screenX, screenY))
		{
			backPressed = true;
			return true;
		}
		touched = true;
		dragging = false;
		downX = screenX;
		cameraStartX = camera.position.x;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		if(!touched)
			return false;
		// Converts screen pixels to world units. For example, a 100 px move on a 1600 px wide
		// screen is 50 units.
		float dx = (screenX - downX) * camera.viewportWidth / Gdx.graphics.getWidth();
		// Past 10 units the gesture counts as a drag for the rest of the touch, so the release
		// will not select an item.
		if(Math.abs(dx) > 10)
			dragging = true;
		float x = cameraStartX - dx;
		// Kept between the centres of the first and last pages.
		camera.position.x = Math.max(pageWidth/2, Math.min(x, (pages - 1) * pageWidth + pageWidth/2));
		camera.update();
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if(backPressed)
		{
			backPressed = false;
			// The back button only closes if the finger is still on it at release. The release is
			// consumed either way.
			if(onBack(screenX, screenY))
				listener.onClose();
			return true;
		}
		if(!touched)
			return false;
		touched = false;
		
		if(dragging)
		{
			// A drag of a fifth of the page turns to the next page that way.
			float offset = camera.position.x - (page * pageWidth + pageWidth/2);
			if(offset > pageWidth/5 && page < pages - 1)
				page++;
			else if(offset < -pageWidth/5 && page > 0)
				page--;
			return true;
		}
		
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		// The first matching item, in order of adding, wins.
		for(GridItem item : items)
		{
			if((item.unlocked || item.enabled) && item.hitTest(camera.position.x, pageWidth)
					&& item.getTouchBounds().contains(touchPoint.x, touchPoint.y))
			{
				listener.onItemSelected(item);
				break;
			}
		}
		return true;
	}
}

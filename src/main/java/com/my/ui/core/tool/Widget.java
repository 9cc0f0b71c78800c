/*
 * A Sprite used as a pressable UI element that draws either its own text in a font or its sprite
 * image. It keeps a base position in x and y, with origin offsets for display, apart from the
 * Sprite position where it is drawn and hit-tested, which getCurrentX and setCurrentX reach.
 * Visibility is paired with parent: activate swaps which of the two is shown, hiding a linked
 * widget shows its parent, and both drawing and resolve fall back to the parent of a hidden
 * widget.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

///////////////////////////////////////////////////////////////////////////
///				Desc: Represents an object that can be pressed 			///
///////////////////////////////////////////////////////////////////////////
public class Widget extends Sprite
{	
	public Widget parent;
	Color tint;
	
	private String name;
	private String hint;
	private String description;
	private String title;
	private BitmapFont font;
	private boolean visible = true;
	private int state = 0;
	private float originX = 0, originY = 0;
	private float x = 0, y = 0;
	// when linked, hiding this widget shows its parent
	boolean linked = false;
	private String text = "test";
	private boolean hasFont = false;
	private boolean enabled = true;	
	
	boolean highlighted = false;
	
	public Widget(){}
	
	public Widget(Sprite other) 
	{
		super(other);		
	}
	
	public final void setFont(BitmapFont font)
	{
		this.font = font;
		hasFont = true;
	}

	
	public final void setOriginX(float originX)
	{
		this.originX = originX;
	}
	
	public final float getDisplayX()
	{
		return x - originX;
	}
	
	/**
	 * This replaces the Sprite setPosition, so it moves only the base position, not where the
	 * sprite is drawn.
	 */
	public final void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public final float getY()
	{
		return y;
	}
	
	public final float getX()
	{
		return x;
	}
	
	public final void setOriginY(float originY)
	{
		this.originY = originY;
	}
	
	public final float getDisplayY()
	{
		return y - originY;
	}
	
	/**
	 * The drawn position is the Sprite's own; getX()/getY() above are the base position.
	 */
	public final float getCurrentX()
	{
		return super.getX();
	}
	
	public final float getCurrentY()
	{
		return super.getY();
	}
	
	public final void setCurrentX(float x)
	{
		super.setX(x);
	}
	
	public final void setCurrentY(float y)
	{
		super.setY(y);
	}
	
	public final Rectangle getBounds()
	{
		return getBoundingRectangle();
	}
	
	public final void setState(int state)
	{
		this.state = state;
	}
	
	public final int getState()
	{
		return state;
	}
	
	public final void show()
	{	
		visible = true;
	}
	
	public final void hide()
	{
		visible = false;
		
		// A linked widget must have a parent, which becomes visible as this one hides.
		if(linked)
		{
			parent.visible = true;
		}
	}
	
	public final boolean isVisible()
	{
		return visible;
	}
	
	public final boolean contains(float x, float y)
	{
		// Uses the drawn position and the unscaled size; the left, right and top edges count as
		// inside, but the bottom edge does not. At (10,20) with size 30x40, point (10,20) is
		// outside and (40,60) is inside.
		return(x >= getCurrentX() && 
			   y > getCurrentY() && 
			   x <= getCurrentX() + getWidth() &&
			   y <= getCurrentY() + getHeight());
	}
	
	// toggle visibility between this widget and its parent
	public final void activate()
	{
		if(parent != null)
		{
			if(visible)
			{
				// hide already shows the parent when linked; the next line shows it in every case.
				hide();
				parent.visible = true;
			}
			else
			{
				visible = true;
				// Hiding the parent can in turn show the parent's own parent if that one is
				// linked.
				parent.hide();
			}
		}
	}
	
	public final void revealParent()
	{
		if(!linked && parent != null)
		{
			visible = true;
			parent.hide();
		}
	}
	
	@Override
	public final void draw(Batch batch)
	{
		Widget widget = this;
		
		// Walks up the parent chain while the current widget has no usable font. A hidden widget
		// hands over to its parent, or nothing is drawn once the chain runs out, and a visible one
		// draws its sprite. The first widget reached that has a font draws its text at its Sprite
		// position.
		while(!widget.hasFont || widget.font == null)
		{
			if(!widget.visible)
			{
				if(widget.parent != null && !widget.visible )
				{	
					// hidden widgets fall back to drawing their parent
					widget = widget.parent;
					continue;
				}
					
				return;
			}
			
			widget.drawSprite(batch);	
			return;
		}
		
		widget.font.draw(batch, widget.text, widget.getCurrentX(), widget.getCurrentY());
	}

	
	public final boolean hasState(int state)
	{
		return this.state == state ? true : false;
	}

	public final void setName(String name) 
	{
		this.name = name;		
	}

	public final String getName() 
	{
		return name;		
	}
	
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setText(String text) 
	{
		this.text = text;	
	}

	public final void highlight()
	{
		highlighted = true;
		// getColor gives the Sprite's own color object, which setColor overwrites, so a copy is
		// kept in tint.
		tint = getColor().cpy();
		setColor(Color.DARK_GRAY);
	}

	public final String getTitle() 
	{
		return title;
	}

	public final void setTitle(String title) 
	{
		this.title = title;
	}
	
	public final String getHint()
	{
		return hint;
	}
	
	public final String getDescription()
	{
		return description;
	}
	
	public final void setHint(String hint)
	{
		this.hint = hint;
	}
	
	public final void setDescription(String description)
	{
		this.description = description;
	}
	
	public final void link()
	{
		this.linked = true;
	}
	
	public final Widget resolve()
	{
		// A hidden linked widget stands for its parent, the one that hide made visible.
		if(linked && !visible && !visible && parent != null)
		{
			return parent;
		}
		else
		{
			return this;
		}
	}
		
	public final boolean hasFont()
	{
		return hasFont;
	}

	private void drawSprite(Batch batch)
	{
		super.draw(batch);
	}
}

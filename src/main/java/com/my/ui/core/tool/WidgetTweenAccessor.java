/*
 * Lets the Universal Tween Engine read and write a Widget's Sprite position and scale by type
 * code, with getValues returning how many values it filled.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class WidgetTweenAccessor implements TweenAccessor  {
	
	@Override
	public final int getValues(Object widget, int type, float[] returnValues)
	{
		// Type codes: 1 and 2 one value each, 3 two values (x, y), 4 three (x, y, scale).
		Widget w = (Widget)widget;
		int size = 1;
		
		switch(type)
		{
			case 1:
			
				returnValues[0] = w.getCurrentX();
				break;
			
			case 2:
				returnValues[0] = w.getCurrentY();
				break;
			
			case 3:
				returnValues[0] = w.getCurrentX();				
				returnValues[1] = w.getCurrentY();
				size = 2;
				break;
				
			case 4:
				returnValues[0] = w.getCurrentX();				
				returnValues[1] = w.getCurrentY();
				// Only the Y scale is read, while setValues writes the value back to both axes.
				returnValues[2] = w.getScaleY();
				size = 3;
				break;
				
			default: 
				assert false; 
				// An unknown code returns -1; with assertions enabled, the assert fails first.
				size = -1;
		}
		
		return size;
	}
	
	

	@Override
	public final void setValues(Object widget, int type, float[] values) 
	{
		Widget w = (Widget)widget;
		
		switch(type)
		{
			case 1:
				w.setX(values[0]);
				break;
			
			case 2:
				w.setY(values[0]);
				break;
			
			case 3:
				float x = values[0];
				float y = values[1];
				
				w.setX(x);
				w.setY(y);
				
				// The parent is moved to the same Sprite position, so whichever of the two is
				// visible appears in the same place.
				if(w.parent != null)
				{
					w.parent.setX(x);
					w.parent.setY(y);
				}
				
				break;
			
			case 4:
				w.setX(values[0]);
				w.setY(values[1]);
				w.setScale(values[2]);
				break;
				
			default: assert false; break;
		}	
	}


}

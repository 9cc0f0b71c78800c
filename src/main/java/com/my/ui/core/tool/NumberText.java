/*
 * Formats an int as the prefix followed by its digits and caches the resulting string, so getText
 * builds nothing. animateTo moves the shown value one step toward a target per call.
 */
package com.my.ui.core.tool;

public final class NumberText {
	private int value = 0;
	private int step = 1;
	private StringBuffer buffer = new StringBuffer();
	private String prefix;
	private String text = "";
	private boolean visible = true;
	private boolean zeroPadded = false;
	private ChangeListener listener;
	
	public NumberText(String prefix){
		this.prefix = prefix;
		updateText();
	}
	
	public final String getText(){
		return text;
	}
	
	public final void setValue(int v){
		value = v;
		updateText();
	}
	
	/**
	 * Rising values advance by an eighth of the remaining gap, at least 1; falling values jump at
	 * once. From 0 toward 100 the steps are 12 then 11, giving 12 then 23; near the end 98 becomes
	 * 99 and then 100.
	 */
	public final void animateTo(int value){		
		if (this.value ==  value) return;
		
		if (this.value < value){
			step = (value - this.value)/8;
			if (step <= 0) step = 1;
			if (this.value + step < value){
				this.value +=step;
				if (listener != null) {
				}
			}
			else{
				this.value = value;
			}
		}else{
			this.value = value;
		}
		updateText();
	}
		
	private void updateText(){
		// Clears and reuses one buffer, so repeated updates do not allocate a new one.
		buffer.delete(0, buffer.length());
		buffer.append(prefix);
		if (zeroPadded && this.value < 10)
			buffer.append("0");
		buffer.append(this.value);
		text = buffer.toString();
	}
	
	public final void hide(){
		visible = false;
	}
	
	public interface ChangeListener{
	}
}

/*
 * Draws a number as digit sprites cut from one texture strip, optionally with a suffix sprite, in
 * one of three layouts. The text comes from a NumberText. Characters outside 0-9 are skipped,
 * except in TOP_BOTTOM, where '-' and '%' both use the eleventh sprite. reset restores the layout
 * flags so the item can be reused from the pool.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SpriteCharFont extends PooledFontItem {
	protected Sprite[] digitSprites;
	protected Sprite suffixSprite;
	
	public enum FontShowType{
		LEFT,
		LEFT_RIGHT,
		TOP_BOTTOM
	}
	
	private boolean hasSuffix;
	protected boolean textVisible;
	
	private int counter;
	protected NumberText numberText;
	private boolean dirty;
	
	/**
	 * widths must hold at least eleven entries. Sprites are cut left to right from row 0, starting
	 * at start; for example, widths of 20 each and start 5 put sprite 3 at x 65 and sprite 10 at x
	 * 205.
	 */
	public SpriteCharFont(TextureRegion texture, int widths[], int height, int start){
		digitSprites = new Sprite[11];
		counter = 0;
		width = 0;
		dirty = false;
		showType = FontShowType.LEFT;
		hasSuffix = false;
		numberText = new NumberText("");
		textVisible = true;
		int offset = 0;
		for (int i=0;i<11;i++){
			digitSprites[i] = new Sprite(texture, offset + start, 0, widths[i], height);
			offset+=widths[i];
		}
		
	}
	
	protected FontShowType showType;
	private float width;
	@Override
	public final void reset() {
		super.reset();
		hasSuffix = false;
		dirty = false;
		counter = 0;
		width = 0;
		textVisible = true;
	}
	
	@Override
	public final void setColor(Color tint) {
		for (int i=0;i<11;i++){
			digitSprites[i].setColor(tint);
		}
		// The suffix sprite is tinted only when hasSuffix is set.
		if (hasSuffix)
			suffixSprite.setColor(tint);
	}
	
	/**
	 * Each character advances by its own sprite's region width, so digits of different widths pack
	 * tightly; the return value is the total width drawn.
	 */
	private float drawDigits(SpriteBatch batch, String text, float x, float y){
		float offsetWith = 0;
		for (int i=0;i<text.length();i++){
			int charId = text.charAt(i);
			if (charId >= 48 && charId <= 57){
				float charWidth = digitSprites[charId - 48].getRegionWidth();
				digitSprites[charId - 48].setPosition(x + offsetWith, y);
				digitSprites[charId - 48].draw(batch);
				offsetWith += charWidth;
			}
		}
		return offsetWith;
	}
	
	@Override
	public final void draw(SpriteBatch batch) {
		float offsetWidth = 0;
		float offsetHeight = 0;
		// The suffix sits at (x, y) and the digits start 2 units to its right, raised by half the
		// height difference to center them on it; a 40-high suffix with 30-high digits raises them
		// by 5.
		if (showType == FontShowType.LEFT){
			if (hasSuffix){
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
				offsetWidth += suffixSprite.getWidth() + 2;
				offsetHeight = (suffixSprite.getHeight() - digitSprites[0].getHeight())/2;
			}
			if (textVisible)
				drawDigits(batch, numberText.getText(), offsetWidth + x, offsetHeight + y);
		}else if (showType == FontShowType.LEFT_RIGHT){
			if (hasSuffix){
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
			}
			// Right-aligns the text inside width, counting each character as digit 0's width. The
			// suffix height is read even when hasSuffix is false, so suffixSprite must be set for
			// this layout.
			offsetWidth = width - (numberText.getText().length() * digitSprites[0].getWidth());
			offsetHeight = (suffixSprite.getHeight() - digitSprites[0].getHeight())/2;
			drawDigits(batch, numberText.getText(), offsetWidth + x, offsetHeight + y);
		}else if (showType == FontShowType.TOP_BOTTOM){
			if (hasSuffix){
				String text = numberText.getText();
				float startx = x;
				float starty = y;
				// Centers the text on x using digit 0's width per character. The suffix below is
				// read and drawn even without hasSuffix, centered on x, with a 2-unit gap when
				// text was drawn.
				float offset = -(text.length()*digitSprites[0].getWidth()/2);
				for (int i=0;i<text.length();i++){
					int charId = text.charAt(i);
					if (charId >= 48 && charId <= 57){
						float charWidth = digitSprites[charId - 48].getRegionWidth();
						digitSprites[charId - 48].setPosition(startx + offset, starty);
						digitSprites[charId - 48].draw(batch);
						offset += charWidth;
					}else if (charId == '-'){
						float markWidth = digitSprites[10].getRegionWidth();
						digitSprites[10].setPosition(startx + offset, starty);
						digitSprites[10].draw(batch);
						offset += markWidth;
					}else if (charId == '%'){
						float markWidth = digitSprites[10].getRegionWidth();
						digitSprites[10].setPosition(startx + offset, starty);
						digitSprites[10].draw(batch);
						offset += markWidth;
					}
				}
				offsetHeight += 2;
			}
			offsetWidth = suffixSprite.getWidth();
			suffixSprite.setPosition(x - offsetWidth/2, y - offsetHeight - suffixSprite.getHeight());
			suffixSprite.draw(batch);
		}
	}
}

/*
 * Draws an integer as digit sprites cut from one texture strip, optionally beside, above or below
 * a suffix sprite. setValue feeds a NumberText that moves one step per call toward the target, so
 * calling it each frame animates the count, while setValueImmediate jumps. draw picks the layout
 * from showType; the horizontal and vertical helpers advance by digit 0's width times scale, so
 * they lay the number out as fixed-width. reset restores flags and value for pool reuse but keeps
 * the sprites, suffix and show type.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteFont extends PooledFontItem {
	public enum FontShowType{
		LEFT,
		LEFT_RIGHT,
		CENTER,
		TOP_BOTTOM,
		V_SHOW,
		V_SHOW_LEFT,
		V_SHOW_LEFT_RIGHT
	}
	
	protected Sprite[] digitSprites;
	protected Sprite suffixSprite;
	
	private int value;
	private float maxWidth;
	
	protected FontShowType showType;
	protected boolean suffixVisible;
	private boolean hasSuffix;
	
	protected NumberText numberText;
	protected boolean textVisible;
	
	/**
	 * Cuts the ten digit sprites side by side out of the texture region.
	 */
	public SpriteFont(TextureRegion texture, int widths[], int height, int offset){
		// widths must hold at least ten entries; the digits are cut side by side from row 0,
		// starting at offset, each height pixels tall.
		digitSprites = new Sprite[10];
		value = 0;
		maxWidth = 0;
		showType = FontShowType.LEFT;
		suffixVisible = false;
		hasSuffix = false;
		numberText = new NumberText("");
		textVisible = true;
		int xoffset = 0;
		for (int i=0;i<10;i++){
			digitSprites[i] = new Sprite(texture, xoffset + offset, 0, widths[i], height);
			xoffset+=widths[i];
		}
	}
	
	/**
	 * Only the digit regions are copied into new sprites; the suffix and show type start from
	 * their defaults.
	 */
	public SpriteFont(SpriteFont font){
		digitSprites = new Sprite[10];
		value = 0;
		maxWidth = 0;
		showType = FontShowType.LEFT;
		suffixVisible = false;
		hasSuffix = false;
		numberText = new NumberText("");
		textVisible = true;
		for (int i=0;i<10;i++){
			digitSprites[i] = new Sprite((TextureRegion) font.digitSprites[i]);
		}
	}
	
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		if (this.suffixSprite != null)
			suffixSprite.setScale(scale);
		for (int i=0;i<10;i++){
			digitSprites[i].setScale(scale);
		}
	}
	
	public final void setShowTypeWide(FontShowType showType){
		// maxWidth is the box that CENTER centers in and that LEFT_RIGHT right-aligns in;
		// setShowType leaves it unchanged, and it is 0 after construction or reset.
		this.maxWidth = 260;
		this.showType = showType;
	}
	
	public final void setShowType(FontShowType showType){
		this.showType = showType;
	}
	
	public final void showSuffix(){
		suffixVisible = true;
	}
	
	@Override
	public void reset() {
		super.reset();
		suffixVisible = false;
		hasSuffix = false;
		value = 0;
		maxWidth = 0;
		textVisible = true;
	}

	@Override
	public void setColor(Color tint) {
		for (int i=0;i<10;i++){
			digitSprites[i].setColor(tint);
		}
		if (this.suffixVisible && suffixSprite != null)
			suffixSprite.setColor(tint);
	}
	
	/**
	 * Each call moves the shown text only one step toward value, so it must be repeated, for
	 * example once per frame, to reach it.
	 */
	public final void setValue(int value){
		this.value = value;
		numberText.animateTo(this.value);
	}
	
	public final float drawDigitsCentered(SpriteBatch batch, String text, float x, float y){
		// Starts half the estimated text width left of x, estimating with digit 0's width; for
		// example, "42" with 20-wide digits starts at x - 20. The return value is the end offset
		// from x, 20 here, not the drawn width.
		float offsetWith = -(text.length()* digitSprites[0].getWidth() /2/*令文字居中*/);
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
	
	private float drawDigitsVertical(SpriteBatch batch, String text, float x, float y){
		// 步长，即单个字符的高度
		float height = 0;
		// Each digit sits one step below the previous one, the step being digit 0's region width
		// times scale; the first digit sits at y, and the return value is the total drop.
		float offsetHeight = digitSprites[0].getRegionWidth() * scale;
		for (int i=0;i<text.length();i++){
			int charId = text.charAt(i);
			if (charId >= 48 && charId <= 57){
				digitSprites[charId - 48].setPosition(x, y - height);
				digitSprites[charId - 48].draw(batch);
				height += offsetHeight;
			}
		}
		return height;
	}
	
	protected final float drawDigitsHorizontal(SpriteBatch batch, String text, float x, float y){
		// 叠加的字符宽度
		float offsetWith = 0;
		// 步长，即单个字符的宽度
		float width = digitSprites[0].getRegionWidth() * scale;
		// Every digit advances by the same step, so narrow digits keep digit 0's slot; width 16 at
		// scale 1.5 puts the third digit at x + 48.
		for (int i=0;i<text.length();i++){
			int charId = text.charAt(i);
			if (charId >= 48 && charId <= 57){
				digitSprites[charId - 48].setPosition(x + offsetWith, y);
				digitSprites[charId - 48].draw(batch);
				offsetWith += width;
			}
		}
		return offsetWith;
	}
	
	/**显示的文字水平、竖直的左下角基准点依次为最左上角数字、后缀图片的左下角*/
	@Override
	public void draw(SpriteBatch batch) {
		float offsetWidth = 0;
		float offsetHeight = 0;
		if (showType == FontShowType.LEFT){
			if (suffixVisible){
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
				offsetWidth += suffixSprite.getWidth() + 2;
				offsetHeight = (suffixSprite.getHeight() - digitSprites[0].getHeight())/2;
			}
			if (textVisible) {
				drawDigitsHorizontal(batch, numberText.getText(), offsetWidth + x, offsetHeight + y);
			}
		}else if (showType == FontShowType.V_SHOW_LEFT){
			if (suffixVisible) {
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
			}
			if (textVisible) {
				// The column starts at x, digit 0's width plus 2 units below y, under the suffix
				// drawn at (x, y).
				drawDigitsVertical(batch, numberText.getText(), this.x, this.y - digitSprites[0].getWidth() - 2f);
			}
		}else if (showType == FontShowType.CENTER){
			// With maxWidth 260, text "123" and 20-wide digits, the offset is (260 - 60) / 2 =
			// 100, so the digits span x + 100 to x + 160.
			offsetWidth = ((maxWidth - (numberText.getText().length() * digitSprites[0].getWidth()))/2);
			offsetHeight = 0;
			drawDigitsHorizontal(batch, numberText.getText(), offsetWidth + x, offsetHeight + y);
		}else if (showType == FontShowType.LEFT_RIGHT){
			if (suffixVisible){
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
			}
			offsetWidth = maxWidth - (numberText.getText().length() * digitSprites[0].getWidth());
			// suffixSprite's height is read whether or not the suffix is visible, so this layout
			// needs a suffix set.
			offsetHeight = (suffixSprite.getHeight() - digitSprites[0].getHeight())/2;
			drawDigitsHorizontal(batch, numberText.getText(), offsetWidth + x, offsetHeight + y);
		}else if (showType == FontShowType.TOP_BOTTOM){
			if (suffixVisible){
				drawDigitsCentered(batch, numberText.getText(), x, y);
				offsetHeight += 2;
			}
			// Digits are drawn only when suffixVisible is set, but the suffix is always drawn and
			// must be set; it is centered on x, with its top 2 units below y when digits are shown
			// and at y otherwise.
			offsetWidth = suffixSprite.getWidth();
			suffixSprite.setPosition(x - offsetWidth/2, y - offsetHeight - suffixSprite.getHeight());
			suffixSprite.draw(batch);
		}else if (showType == FontShowType.V_SHOW){
			if (suffixSprite != null){
				suffixSprite.setPosition(x, y);
				suffixSprite.draw(batch);
				// Centers the digit column horizontally on the suffix; without a suffix the column
				// starts at x.
				offsetWidth = (suffixSprite.getWidth() - digitSprites[0].getWidth())/2;
				offsetHeight = 0;
			}
			drawDigitsVertical(batch, numberText.getText(), offsetWidth + x, this.y - digitSprites[0].getWidth() - 2f);
		}
	}
	
	/**
	 * Jumps straight to value instead of stepping toward it as setValue does.
	 */
	public final void setValueImmediate(int value){
		this.value = value;
		numberText.hide();
		numberText.setValue(this.value);
	}

	/**
	 * Sets the suffix, makes it visible and switches the layout in one call.
	 */
	public final void setSuffix(Sprite suffix, FontShowType type){
		suffixSprite = suffix;
		suffixVisible = true;;
		showType = type;
	}
	
	public final void setHasSuffix(){
		hasSuffix = true;
	}
}

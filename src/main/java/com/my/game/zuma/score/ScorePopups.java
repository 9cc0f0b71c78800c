/*
 * Keeps short-lived texts in one shared, lazily created instance. add queues a text at a point.
 * update ages each text and moves it up. draw writes what is left with the font given by setFont,
 * which also drops any texts still showing.
 */
package com.my.game.zuma.score;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Texts ("+30", "Combo 2", "Chain 2") that rise from where they were earned and go after one
 * second.
 */
public final class ScorePopups {

	private static final float LIFE = 1.0f;
	private static ScorePopups instance;

	private BitmapFont font;
	private ArrayList<Popup> popups = new ArrayList<Popup>();

	private static class Popup {
		String text;
		float x, y, time;
	}

	public static ScorePopups getInstance() {
		if (instance == null) {
			instance = new ScorePopups();
		}
		return instance;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
		popups.clear();
	}

	public void add(String text, float x, float y) {
		Popup p = new Popup();
		p.text = text;
		p.x = x;
		p.y = y;
		popups.add(p);
	}

	public void update(float deltaTime) {
		// Walks backwards so that removing index i leaves the lower, unvisited indices in place.
		// At 40 units a second, a text rises 40 units over its one-second life.
		for (int i = popups.size() - 1; i >= 0; i--) {
			Popup p = popups.get(i);
			p.time += deltaTime;
			p.y += 40 * deltaTime;
			if (p.time >= LIFE) {
				popups.remove(i);
			}
		}
	}

	public boolean isFinished() {
		return popups.isEmpty();
	}

	public void draw(SpriteBatch batch) {
		for (Popup p : popups) {
			font.draw(batch, p.text, p.x, p.y);
		}
	}
}

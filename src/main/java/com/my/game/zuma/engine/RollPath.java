package com.my.game.zuma.engine;

import com.badlogic.gdx.math.MathUtils;

/**
 * A path through control points, smoothed as a Catmull-Rom curve and kept as points every STEP
 * units of its length, so a distance along it gives a pose (x, y, angle).
 */
public final class RollPath {
	/**
	 * Spacing in length units between the resampled points, so point i lies about i * STEP along
	 * the curve.
	 */
	private static final float STEP = 2;

	private float[] xs, ys;
	private int count;

	/** @param points x0, y0, x1, y1, ... */
	public RollPath(float[] points) {
		int n = points.length / 2;
		// Twenty samples for each span between neighbouring control points, plus the last point.
		// For example, 4 control points give 3 * 20 points + 1 = 61 points, or 122 floats.
		float[] dense = new float[(n - 1) * 2 * 20 + 2];
		int d = 0;
		for (int i = 0; i < n - 1; i++) {
			// At the two ends the first or last control point stands in for the missing neighbour.
			// That way the curve still passes through every control point.
			int p0 = Math.max(i - 1, 0), p2 = i + 1, p3 = Math.min(i + 2, n - 1);
			for (int k = 0; k < 20; k++) {
				float t = k / 20f;
				dense[d++] = spline(points[p0 * 2], points[i * 2], points[p2 * 2], points[p3 * 2], t);
				dense[d++] = spline(points[p0 * 2 + 1], points[i * 2 + 1], points[p2 * 2 + 1], points[p3 * 2 + 1], t);
			}
		}
		dense[d++] = points[(n - 1) * 2];
		dense[d++] = points[(n - 1) * 2 + 1];

		// resample by length
		float total = 0;
		for (int i = 2; i < d; i += 2) {
			total += len(dense[i] - dense[i - 2], dense[i + 1] - dense[i - 1]);
		}
		// For example, a total of 101 units gives 51 points, the last one at 100 units.
		count = (int) (total / STEP) + 1;
		xs = new float[count];
		ys = new float[count];
		xs[0] = dense[0];
		ys[0] = dense[1];
		int j = 1;
		float segStart = 0;
		for (int i = 2; i < d && j < count; i += 2) {
			float seg = len(dense[i] - dense[i - 2], dense[i + 1] - dense[i - 1]);
			// One dense segment can hold several STEP marks, or none at all. A zero-length segment
			// gets t = 0 so it never divides by zero.
			while (j < count && j * STEP <= segStart + seg) {
				float t = seg == 0 ? 0 : (j * STEP - segStart) / seg;
				xs[j] = dense[i - 2] + (dense[i] - dense[i - 2]) * t;
				ys[j] = dense[i - 1] + (dense[i + 1] - dense[i - 1]) * t;
				j++;
			}
			segStart += seg;
		}
		// Float rounding can leave fewer points than planned, so count becomes the number actually
		// placed.
		count = j;
	}

	private static float len(float dx, float dy) {
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private static float spline(float p0, float p1, float p2, float p3, float t) {
		return 0.5f * (2 * p1 + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
				+ (-p0 + 3 * p1 - 3 * p2 + p3) * t * t * t);
	}

	public float getLength() {
		return (count - 1) * STEP;
	}

	/** Pose at a distance along the path; before its start the path goes on straight back. */
	public void getPose(float dist, float[] pose) {
		int i = (int) (dist / STEP);
		if (i < 0) {
			i = 0;
		}
		// Requires count >= 2. Clamping to the last segment lets t go past 1, so a distance beyond
		// the end carries on along the last direction.
		if (i > count - 2) {
			i = count - 2;
		}
		// A negative distance gives t < 0 on the first segment, which extends the path straight
		// back.
		float t = dist / STEP - i;
		float dx = xs[i + 1] - xs[i], dy = ys[i + 1] - ys[i];
		pose[0] = xs[i] + dx * t;
		pose[1] = ys[i] + dy * t;
		pose[2] = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
	}

	public float getStartX() {
		return xs[0];
	}

	public float getStartY() {
		return ys[0];
	}

	public float getEndX() {
		return xs[count - 1];
	}

	public float getEndY() {
		return ys[count - 1];
	}
}

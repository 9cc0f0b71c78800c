/*
 * Decodes an image file downsampled by a power of two, reading only its size first so the
 * full-size pixels are not loaded.
 */
package com.bramerel.commsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 读取图片文件，按2的倍数缩小到不小于 width x height 的大小
	 */
	public static Bitmap getBitmapByPath(String path, int width, int height) throws FileNotFoundException {
		File file = new File(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the scale while halving again still leaves both sides at least the target. A
		// 1000x800 file with target 200x200 gets scale 4 and decodes near 250x200.
		while (opts.outWidth / (scale * 2) >= width && opts.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		FileInputStream in = new FileInputStream(file);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}

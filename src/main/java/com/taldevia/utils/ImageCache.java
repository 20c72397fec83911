/*
 * Holds one shared memory cache of bitmaps, limited by size in KB rather than by number of
 * entries.
 */
package com.taldevia.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存图片缓存（LRU），大小为可用内存的1/8
 */
public class ImageCache {

	private static ImageCache instance;

	private final LruCache<String, Bitmap> memCache;

	private ImageCache() {
		// With a maxMemory of 64 MB, maxKb is 65536 and the cache limit is 8192 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
		memCache = new LruCache<String, Bitmap>(maxKb / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Adding 1 means even a very small bitmap counts as at least 1 KB, so no entry has
				// size 0.
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return key == null ? null : memCache.get(key);
	}
}

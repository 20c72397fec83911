/*
 * Reads image paths from the MediaStore and groups them by folder name into ImageBucket objects.
 * One shared instance keeps the last grouping in a map. init must set the ContentResolver before
 * the first build. getImagesBucketList builds the grouping once, and again only when refresh is
 * true.
 */
package com.taldevia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取媒体库中的图片，按所在文件夹分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	/**
	 * The single instance is created on the first call.
	 */
	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 图片按文件夹分组；refresh为false时沿用上次读取的结果
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The list returned is a new copy of the buckets in insertion order, but it holds the same
		// bucket objects that are kept in the map.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		// The map is cleared first so that a refresh does not add every image a second time.
		bucketList.clear();
		String[] columns = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// If the query returns null, the map stays empty and the built flag stays false, so the
		// next call queries again.
		if (cur == null) {
			return;
		}
		try {
			while (cur.moveToNext()) {
				String bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// LinkedHashMap accepts a null key, so images with no folder name all end up in
				// one bucket.
				ImageBucket bucket = bucketList.get(bucketName);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				bucket.imageList.add(item);
				bucket.count++;
			}
		} finally {
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}

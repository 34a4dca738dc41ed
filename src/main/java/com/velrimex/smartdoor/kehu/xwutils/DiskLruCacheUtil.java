/*
 * Stores bitmaps as PNG files in a bitmap folder under the app cache directory, each named by
 * CodeUtil.hexSHA1(key). The folder is held in a static field, and reads return null until
 * buildDiskCacheDir or lruCacheImg has set it.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrimex.library.utils.CodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的磁盘缓存：放在应用缓存目录下，文件名为 key 的摘要
 */
public class DiskLruCacheUtil {

	private static File cacheDir;

	/**
	 * 建立缓存目录，读写前需调用
	 */
	public static void buildDiskCacheDir(Context context) {
		if (cacheDir == null) {
			File dir = new File(context.getApplicationContext().getCacheDir(), "bitmap");
			dir.mkdirs();
			cacheDir = dir;
		}
	}

	/**
	 * 读取缓存的图片，没有时返回 null
	 */
	public static Bitmap readFormDiskLruCache(String key) throws IOException {
		if (cacheDir == null) {
			return null;
		}
		File file = new File(cacheDir, CodeUtil.hexSHA1(key));
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// A file that exists but cannot be decoded is reported as an exception, so callers can
			// tell a corrupt entry from a plain miss.
			throw new IOException("缓存图片无法解码: " + file);
		}
		return bitmap;
	}

	/**
	 * 把图片写入缓存，失败只打印错误
	 */
	public static void lruCacheImg(Context context, String key, Bitmap bitmap) {
		try {
			buildDiskCacheDir(context);
			// The PNG is written to a .tmp file and renamed only after it is closed, so the final
			// name never points at a half-written image.
			File tmp = new File(cacheDir, CodeUtil.hexSHA1(key) + ".tmp");
			FileOutputStream out = new FileOutputStream(tmp);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (!tmp.renameTo(new File(cacheDir, CodeUtil.hexSHA1(key)))) {
				throw new IOException("缓存图片保存失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

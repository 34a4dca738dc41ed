/*
 * Helpers that read single values out of JSON text with fastjson, turn objects into JSON text,
 * write a Bitmap to a JPEG file and read a file back as Base64 text. The file methods catch their
 * own errors and return null instead of throwing, so callers test the result.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * JSON 解析与图片文件处理
 */
public class AnalysisUtil {

	/**
	 * 取 JSON 对象中 key 的值：字符串原样返回，数字、布尔为文字，对象、数组为 JSON 文本。
	 * json 为 null、不是 JSON 对象或没有该 key 时返回 null，所以可以嵌套调用。
	 */
	public static String GetStringData(String json, String key) {
		if (json == null || key == null) {
			return null;
		}
		try {
			// Text that is valid JSON but not an object, such as an array, makes parseObject
			// throw, and the catch turns that into null.
			JSONObject obj = JSON.parseObject(json);
			return obj == null ? null : obj.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 对象转 JSON 文本
	 */
	public static String pastObjetStr(Object obj) {
		return JSON.toJSONString(obj);
	}

	/**
	 * 把图片存成 JPEG 文件。path 以 "/" 结尾时当作目录，文件名按时间生成。
	 * @return 保存的文件，失败返回 null
	 */
	public static File saveBitmapFile(Bitmap bitmap, String path) {
		File file;
		// A trailing slash selects directory mode, e.g. "/sdcard/pics/" gives
		// "/sdcard/pics/<current millis>.jpg".
		if (path.endsWith("/")) {
			File dir = new File(path);
			dir.mkdirs();
			file = new File(dir, System.currentTimeMillis() + ".jpg");
		} else {
			file = new File(path);
			// A bare file name has no parent, so no directories are created in that case.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
		}
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取图片文件转为 Base64 文本
	 * @param noWrap true 时不换行
	 * @return 失败返回 null
	 */
	public static String getImgBase64Str(String path, boolean noWrap) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			in.close();
			// Base64.DEFAULT inserts line breaks into the output, while NO_WRAP gives one unbroken
			// line.
			return Base64.encodeToString(bos.toByteArray(), noWrap ? Base64.NO_WRAP : Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

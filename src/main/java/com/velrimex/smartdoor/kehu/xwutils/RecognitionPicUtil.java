/*
 * Uploads photos to a recognition service through RequestManager.upLoadFile and turns the JSON
 * reply into a Message for the caller's Handler. sendBegin reads the first ID card found in one
 * image, and sendCompare sends two images and returns their confidence score. Both callbacks run
 * on the main thread, and each outcome is reported as a SUCCEED or FAILED message.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.velrimex.smartdoor.kehu.xwutils.okhttp.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 人脸识别服务（Face++）：身份证识别和人脸比对。
 * 结果发给 Handler：成功 what=2020，失败 what=4040（SFZFAILED 为提示文字）。
 */
public class RecognitionPicUtil {
	// 拍摄身份证照片的存放地址
	public static final String SFZ_IMGPATH = Environment.getExternalStorageDirectory() + "/sfz_imgpath.jpg";
	public static final int SUCCEED = 2020;
	public static final int FAILED = 4040;
	private static final String API_KEY = "YOUR_FACEPP_API_KEY";
	private static final String API_SECRET = "YOUR_FACEPP_API_SECRET";

	/**
	 * 识别身份证正面：SFZNAME、SFZNUMBER、SFZBIRTHDAY、SFZGENDER、SFZADDRESS、SFZRACE 和照片文件 SFZ_IMGFILE
	 */
	public static void sendBegin(Context context, final File file, String url, final Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", API_KEY);
		params.put("api_secret", API_SECRET);
		// A File value makes upLoadFile send this part as a file, while the key and secret go as
		// text parts.
		params.put("image_file", file);
		RequestManager.getInstance(context).upLoadFile(url, params, new RequestManager.ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				try {
					JSONArray cards = new JSONObject(result).optJSONArray("cards");
					// A missing or empty cards array means no card was found, and this is reported
					// as a failure rather than an empty success.
					if (cards == null || cards.length() == 0) {
						sendFailed(handler, "未识别到身份证，请重新拍摄");
						return;
					}
					// Only the first card is read, and optString gives "" for any field the reply
					// lacks.
					JSONObject card = cards.getJSONObject(0);
					Bundle bundle = new Bundle();
					bundle.putString("SFZNAME", card.optString("name"));
					bundle.putString("SFZNUMBER", card.optString("id_card_number"));
					bundle.putString("SFZBIRTHDAY", card.optString("birthday"));
					bundle.putString("SFZGENDER", card.optString("gender"));
					bundle.putString("SFZADDRESS", card.optString("address"));
					bundle.putString("SFZRACE", card.optString("race"));
					// The uploaded File itself is returned under SFZ_IMGFILE along with the text
					// fields.
					bundle.putSerializable("SFZ_IMGFILE", file);
					send(handler, SUCCEED, bundle);
				} catch (Exception e) {
					sendFailed(handler, "身份证识别失败");
				}
			}

			@Override
			public void onReqFailed(String errorMsg) {
				// The text shown to the user is fixed; the service's error body, or
				// RequestManager's own message, is only logged.
				sendFailed(handler, "身份证识别失败");
				LogUtil.d("RecognitionPicUtil", errorMsg);
			}
		});
	}

	/**
	 * 比对身份证照片和头像：confidence 为相似度（0～100）
	 */
	public static void sendCompare(Context context, File idCard, File face, String url, final Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("api_key", API_KEY);
		params.put("api_secret", API_SECRET);
		params.put("image_file1", idCard);
		params.put("image_file2", face);
		RequestManager.getInstance(context).upLoadFile(url, params, new RequestManager.ReqCallBack<String>() {
			@Override
			public void onReqSuccess(String result) {
				try {
					Bundle bundle = new Bundle();
					// getDouble throws when the reply has no confidence, and the catch reports
					// that as no face found. A value such as 87.5 is sent as the string "87.5".
					bundle.putString("confidence", String.valueOf(new JSONObject(result).getDouble("confidence")));
					send(handler, SUCCEED, bundle);
				} catch (Exception e) {
					sendFailed(handler, "未检测到人脸，请重新拍摄");
				}
			}

			@Override
			public void onReqFailed(String errorMsg) {
				sendFailed(handler, "头像对比失败");
				LogUtil.d("RecognitionPicUtil", errorMsg);
			}
		});
	}

	/**
	 * Every failure carries its text under the single key SFZFAILED.
	 */
	private static void sendFailed(Handler handler, String info) {
		Bundle bundle = new Bundle();
		bundle.putString("SFZFAILED", info);
		send(handler, FAILED, bundle);
	}

	private static void send(Handler handler, int what, Bundle bundle) {
		Message message = new Message();
		message.what = what;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}

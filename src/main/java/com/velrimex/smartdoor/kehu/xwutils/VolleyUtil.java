/*
 * Wraps Volley so callers can send GET and POST requests for strings, JSON objects and bitmaps,
 * and get the result back through small two-method callback interfaces. Each request method first
 * calls buildRequestQueue with the context from Application.getContext(null), which creates one
 * shared static RequestQueue if needed and reloads the device identifier from preferences. The
 * method then builds the request with headers from getHeaderMap, gives it a long-timeout retry
 * policy, and adds it to that queue. getImageLoader builds its own queue for a cached ImageLoader.
 * analyseRequestErrorCode turns a VolleyError from any failure callback into a numeric code and
 * can also show a toast.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velrimex.library.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyUtil {
	public static final String TAG = VolleyUtil.class.getSimpleName();

	// 保存当前用户信息
	static SharedPreferences sharedpreferences = null;

	/**
	 * Shared by every request method and null until the first buildRequestQueue call, which is why
	 * each of those methods calls buildRequestQueue before mQueue.add.
	 */
	static RequestQueue mQueue;// volley加载类

	/**
	 * Created on the first getImageLoader call and returned unchanged on every later call.
	 */
	static ImageLoader mImageLoader = null;// volley加载图片类

	/**
	 * Re-read on every buildRequestQueue call and set to "" when the key is absent.
	 */
	static  String solephoneid;// 设备唯一标识

	/**
	 * The preferences object is fetched only once, but solephoneid is refreshed on every call, and
	 * every request method makes this call.
	 */
	public static void buildRequestQueue(Context mContext) {// 获得volley
		if (sharedpreferences == null)
			sharedpreferences = SharedPreferencesUtil.getInstance(mContext);
		solephoneid = sharedpreferences.getString("SOLEPHONEID", "");

		// The outer check skips the lock once the queue exists. The inner check catches a queue
		// that another thread created while this thread waited for the lock, so concurrent first
		// calls still produce one queue.
		if (mQueue == null) {
			synchronized (RequestQueue.class) {
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(mContext);
				}
			}
		}
	}

	/**
	 * The disk cache directory is prepared on every call, but the loader and its RequestQueue are
	 * built only once. That queue is separate from mQueue and is backed by BitmapCache.
	 */
	public static ImageLoader getImageLoader(Context context) {// volley获得缓存区图片
		DiskLruCacheUtil.buildDiskCacheDir(context);
		if (mImageLoader == null) {
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(requestQueue, new BitmapCache(
					context));
		}
		return mImageLoader;
	}

	/**
	 * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". If
	 * UnsupportedEncodingException is thrown, the method returns the empty string it started with.
	 */
	public static String getUTF_8String(String name) {
		String urlName = "";
		try {
			urlName = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlName;
	}

	public static void GetStringListener(String url,
			final volleyGetStringInfo GSinfo) {
		buildRequestQueue(Application.getContext(null));
		UtfStringRequest UStringRequest = new UtfStringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						GSinfo.onSucceed(response);//此处回调成功信息
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						GSinfo.onFailed(error);//失败将错误信息回调
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getHeaderMap();
			}
		};
		// Timeout starts at 500000 ms with one retry. With a backoff multiplier of 1.0, Volley
		// grows the timeout by 500000 × 1.0, so the retry waits 1000000 ms.
		UStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		mQueue.add(UStringRequest);
	}

	/**
	 * GET with a null body; the response is parsed into a JSONObject before onSucceed runs, and a
	 * parse failure reaches onFailed.
	 */
	public static void GetJsonobjectListener(String url,
			final volleyGetJsonobjectInfo GGRinfo) {
		buildRequestQueue(Application.getContext(null));
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						GGRinfo.onSucceed(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						GGRinfo.onFailed(error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getHeaderMap();
			}
		};
		// Same retry policy as GetStringListener.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * Sends map as a form-encoded POST body through UtfStringRequest. Volley takes the form
	 * content type from the request itself, not from these headers.
	 */
	public static void PostStringListener(String url,
			final Map<String, String> map, final volleyPostStringInfo PSRinfo) {
		buildRequestQueue(Application.getContext(null));
		UtfStringRequest UStringRequest = new UtfStringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						PSRinfo.onSucceed(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						PSRinfo.onFailed(error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = getHeaderMap();
				headers.remove("Content-Type");// 正文是表单：用请求自己的表单类型
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return map;
			}
		};
		UStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		mQueue.add(UStringRequest);
	}

	/**
	 * Same as PostStringListener, but with Volley's plain StringRequest, so the response text is
	 * decoded with the charset named in the response headers.
	 */
	public static void PostSingStringListener(String url,
			final Map<String, String> map, final volleyPostStringInfo PSRinfo) {
		buildRequestQueue(Application.getContext(null));
		StringRequest UStringRequest = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						PSRinfo.onSucceed(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						PSRinfo.onFailed(error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = getHeaderMap();
				headers.remove("Content-Type");// 正文是表单：用请求自己的表单类型
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return map;
			}
		};
		UStringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		mQueue.add(UStringRequest);
	}

	/**
	 * Each map entry becomes a string-valued field of one JSON object, so {"id":"7"} is sent as
	 * the body {"id":"7"}. The application/json header from getHeaderMap is kept here.
	 */
	public static void PostJsonObjectListener(String url,
			Map<String, String> map, final volleyPostJsonObjectInfo PJinfo) {
		buildRequestQueue(Application.getContext(null));
		JSONObject jsonObject = new JSONObject(map);
		JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						PJinfo.onSucceed(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						PJinfo.onFailed(error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getHeaderMap();
			}
		};
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * Widths and heights of 0 tell ImageRequest not to scale the image down. RGB_565 uses 2 bytes
	 * per pixel, so a 1000×1000 image takes about 2,000,000 bytes, against 4,000,000 for
	 * ARGB_8888.
	 */
	public static void GetImgListener(String url,
			final volleyGetImgInfo getimginfo) {
		buildRequestQueue(Application.getContext(null));
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						getimginfo.onSucceed(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getimginfo.onFailed(error);
						
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				return getHeaderMap();
			}
		};
		imageRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		
		mQueue.add(imageRequest);
		
	}

	/**
	 * Returns a new map on every call, so the POST methods can remove Content-Type without
	 * changing the headers of other requests.
	 */
	public static HashMap<String, String> getHeaderMap() {
		sharedpreferences = SharedPreferencesUtil
				.getInstance(Application.getContext(null));
		HashMap<String, String> headers = new HashMap<String, String>();
		// "contentType" is a separate custom header name and does not take the place of
		// Content-Type below.
		headers.put("contentType", "UTF-8");
		headers.put("Connection", "Keep-Alive");
		headers.put("Content-Type", "application/json");
		return headers;
	}

	/**
	 * Returns 408 for a timeout, the HTTP status for the listed 4xx codes, and 101 for network
	 * failures. Any other case returns 0. Example: a ServerError with status 500 hits the default
	 * branch, so errorCode stays 0, the "未知错误" path runs and 0 is returned. Because it can show a
	 * toast, call it on a thread with a Looper, as Volley's error callbacks are by default.
	 */
	public static int analyseRequestErrorCode(VolleyError volleyError,
			boolean hastoast) {
		String TAG_notes = TAG + ": RequestErrorCode ---";
		int errorCode = 0;

		// A client-side timeout gets the same 408 as a server 408 response, so callers cannot tell
		// the two apart by the return value.
		if (volleyError instanceof TimeoutError) {
			errorCode = 408;
			if (hastoast)
				Toast.makeText(Application.getContext(null),
						"连接超时", Toast.LENGTH_SHORT)
						.show();
			Log.i(TAG_notes, "volleyError_timeout");

		} else if (volleyError instanceof ServerError
				|| volleyError instanceof AuthFailureError) {
			// When no response is attached, errorCode stays 0 and the unknown-error branch below
			// handles it.
			NetworkResponse response = volleyError.networkResponse;
			if (null != response) {
				switch (response.statusCode) {
				case 400: {
					errorCode = 400;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"400(错误请求 服务器不理解请求的语法)",
								Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_400");// 错误请求？
				}
					break;

				case 401: {
					errorCode = 401;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"401(未授权)", Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_401");// 未授权？
				}
					break;

				case 403: {
					errorCode = 403;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"403(禁止服务器拒绝请求)", Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_403");// 疾禁止服务器拒绝请求
				}
					break;

				case 404: {
					errorCode = 404;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"404(服务器找不到请求的网页)", Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_404");// 服务器找不到请求的网页
				}
					break;

				case 405: {
					errorCode = 405;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"405(方法禁用 禁用请求中指定的方法)", Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_405");// 方法禁用 禁用请求中指定的方法
				}
					break;

				case 406: {
					errorCode = 406;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"406(不接受 无法使用请求的内容特性响应请求)",
								Toast.LENGTH_SHORT).show();
					Log.i(TAG_notes, "volleyError_server_406");// 不接受 无法使用请求的内容特性响应请求
				}
					break;

				case 408: {
					errorCode = 408;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"408(请求超时)", Toast.LENGTH_SHORT)
								.show();
					Log.i(TAG_notes, "volleyError_server_408");// 请求超时
				}
					break;

				case 409: {
					errorCode = 409;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"409(服务器在完成请求时发生冲突)", Toast.LENGTH_SHORT)
								.show();
					Log.i(TAG_notes, "volleyError_server_409");// 疾服务器在完成请求时发生冲突
				}
					break;

				case 410: {
					errorCode = 410;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"410(请求的资源已永久删除)", Toast.LENGTH_SHORT)
								.show();
					Log.i(TAG_notes, "volleyError_server_410");// 疾请求的资源已永久删除
				}
					break;

				case 414: {
					errorCode = 414;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"414(请求的 URI过长)", Toast.LENGTH_SHORT)
								.show();
					Log.i(TAG_notes, "volleyError_server_414");// 请求的 URI 过长
				}
					break;

				case 422: {
					errorCode = 422;
					if (hastoast)
						Toast.makeText(Application.getContext(null),
								"422", Toast.LENGTH_SHORT)
								.show();
					Log.i(TAG_notes, "volleyError_server_422");
				}
					break;

				default: {
					break;
				}
				}

			}
		}

		else if (volleyError instanceof NetworkError
				|| volleyError instanceof NoConnectionError) {
			errorCode = 101;
			if (hastoast)
				Toast.makeText(Application.getContext(null),
						"NetworkError OR NoConnectionError", Toast.LENGTH_SHORT).show();
			Log.i(TAG_notes, "volleyerror_server_network");
		}

		// Reached with 0 for unmatched statuses, responses with no body, and any VolleyError type
		// not tested above.
		if (errorCode == 0) {
			if (hastoast)
				Toast.makeText(Application.getContext(null),
						"未知错误", Toast.LENGTH_SHORT).show();
			Log.i(TAG_notes, "volleyError_theOtherError");
		}

		return errorCode;

	}

	/**
	 * Receives the outcome of GetStringListener: the response text on success, or the VolleyError
	 * to pass to analyseRequestErrorCode.
	 */
	public interface volleyGetStringInfo {
		public void onSucceed(String s);

		public void onFailed(VolleyError volleyError);
	}

	/**
	 * Receives the outcome of GetJsonobjectListener.
	 */
	public interface volleyGetJsonobjectInfo {
		public void onSucceed(JSONObject jsonobject);

		public void onFailed(VolleyError volleyError);
	}

	/**
	 * Shared by PostStringListener and PostSingStringListener.
	 */
	public interface volleyPostStringInfo {
		public void onSucceed(String result);

		public void onFailed(VolleyError volleyError);
	}

	/**
	 * Receives the outcome of PostJsonObjectListener.
	 */
	public interface volleyPostJsonObjectInfo {
		public void onSucceed(JSONObject result);

		public void onFailed(VolleyError volleyError);
	}

	/**
	 * Receives the RGB_565 bitmap or the error from GetImgListener.
	 */
	public interface volleyGetImgInfo {
		public void onSucceed(Bitmap bitmap);
		public void onFailed(VolleyError volleyError);
	}

}

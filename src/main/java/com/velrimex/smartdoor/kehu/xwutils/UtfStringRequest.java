/*
 * A Volley StringRequest whose parseNetworkResponse always decodes the body as UTF-8, whatever
 * charset the response header names, while still building cache entries from the response headers.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 总按 UTF-8 解码回应的 StringRequest（不看回应头的字符集）
 */
public class UtfStringRequest extends StringRequest {

	public UtfStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	public UtfStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// UTF-8 is always present on the JVM, so the platform-default fallback is not expected
			// to run.
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}

/*
 * Sends HTTP POST requests with HttpURLConnection and routes their results back to callers.
 * sendPost writes a JSON body and returns the text of a 200 response, reporting any other status
 * or I/O exception through an httpPostErrorInfo callback. sendHttpPost runs it on a new thread.
 * Its Handler variant turns each outcome into a Message whose Bundle holds text under MESSAGENAME
 * and a code under MESSAGECODE, with what set to NETWORKESUCCEED or NETWORKEFAILED. A body whose
 * rspCd is 1302 instead triggers loginDissmis. The two multipart uploaders block the calling
 * thread, and the remaining helpers read those Bundles and turn status codes into toasts and logs.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velrimex.library.Application;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.activation.MimetypesFileTypeMap;

public class HttpUtil {
	
	/**
	 * Code stored under MESSAGECODE in every success Message built by the Handler variant of
	 * sendHttpPost.
	 */
	public static final int QURSESUCCEED = 200;
	/**
	 * Message.what values that let a Handler tell success from failure; MESSAGECODE then holds
	 * 200, an HTTP status, or 0.
	 */
	public static final int NETWORKESUCCEED = 2000;
	public static final int NETWORKEFAILED = 4000;
	public static final String MESSAGENAME  = "messageName";
	public static final String MESSAGECODE  = "messageCode";
	public static final int CONNECTTIMEOUT = 30000;
	public static final int READTIMEOUT = 30000;
	private final static String CHARSET = "utf-8"; //设置编码 
	/**
	 * The only rspCd that isAccessSucceed accepts, compared as an exact string, so "0" or " 0000"
	 * count as failure.
	 */
	public static final String ACCESSSUCCEED = "0000" ;
	public final static String TAG = "HttpUtil";
	

	/**
	 * isLongTimgNoMove("1302")<br/>
	 * @discription：判断返回数据的rspCd是否为1302（长时间不操作） <br/>
	 * @param response 返回的数据
	 */
	public static boolean isLongTimgNoMove(String response){
		// A response that fails StringUtils.notEmpty returns false without being parsed.
		if(StringUtils.notEmpty(response)){
			// rspCd is pulled out of the body by AnalysisUtil and matched exactly against "1302".
			String rspCd = AnalysisUtil.GetStringData(response, "rspCd");
			LogUtil.d("EERR","==isLongTimgNoMove==rspCd==="+rspCd);
			if(StringUtils.notEmpty(rspCd)&&("1302").equals(rspCd)){
				return true;
			}
		}
		return false;
	}
	/**
	 * 请求接口是否成功
	 */
	public static boolean isAccessSucceed(String rspCd){
			boolean bSuccess = false;
			if(StringUtils.notEmpty(rspCd)&&(ACCESSSUCCEED).equals(rspCd)){
				bSuccess = true;
			}
			return bSuccess;
	}
	
	/**
	 * Returns null both for an empty body and when fastjson throws JSONException, so callers must
	 * null-check the result.
	 */
	public static NetWorkBackInfo getNetWorkBackInfo(String body){
			NetWorkBackInfo info = null;
			if (StringUtils.notEmpty(body)) {
				try {
					info = JSON.parseObject(body,NetWorkBackInfo.class);
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		return info;
	}
	public interface httpPostSucceedInfo {
		public void onSucceed(String response);
	}
	
	public interface httpPostErrorInfo {
		public void onFailed(String message,int respoCode);
		
	}
	/**
	 * Blocks until the server replies or a 30 s timeout expires. It returns the body only on HTTP
	 * 200 and returns "" in every other case, after calling errorListener.onFailed.
	 */
	public static String sendPost(String url,String json,final httpPostErrorInfo errorListener){
		StringBuffer buffer=null;
		try {
			URL httpUrl = null;
			HttpURLConnection conn = null;
			// A null json throws NullPointerException here, and none of the catch blocks below
			// handle it.
			byte[] data = (json.toString()).getBytes(CHARSET);
			//获取URLConnection对象
			httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setConnectTimeout(CONNECTTIMEOUT);
			conn.setReadTimeout(READTIMEOUT);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// The length is the UTF-8 byte count, not the character count: two Chinese characters
			// give 6.
			conn.setRequestProperty("Content-length", ""+data.length);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("contentType", CHARSET);
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Content-Type","application/json");
			conn.connect();
			
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// getResponseCode completes the request and waits for the status line, so the body
			// must already be written and closed.
			int responseCode=conn.getResponseCode();               
			if(HttpURLConnection.HTTP_OK==responseCode){
				BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream(),CHARSET));
				String line=null;
				buffer=new StringBuffer();
				// readLine drops line terminators, so a multi-line body comes back joined into one
				// line without newlines.
				while((line=br.readLine())!=null){
					// Re-encodes with the platform default charset, which is UTF-8 on Android, so
					// the text is unchanged.
					String newline=new String(line.getBytes());
					buffer.append(newline);
				}
				br.close();
			}else {
				System.out.println("返回数据失败！"+responseCode);
				errorListener.onFailed("返回数据失败！", responseCode);
			}
			conn.disconnect();
		}catch (MalformedURLException e) {
			System.out.println("MalformedURLException:"+e.toString()); 
			e.printStackTrace();
			errorListener.onFailed("MalformedURLException:", 0);
		}catch (UnsupportedEncodingException e) {
			System.out.println("UnsupportedEncodingException:"+e.toString()); 
			e.printStackTrace();
			errorListener.onFailed("UnsupportedEncodingException:", 0);
		}catch (IOException e) {
			System.out.println("IOException:"+e.toString()); 
			e.printStackTrace();
			errorListener.onFailed("IOException:", 0);
		} 
		// buffer stays null when the status is not 200 or an exception happened before reading, so
		// "" is returned.
		return (null==buffer) ? "" :buffer.toString();
	}
	
	/**
	 * Starts one thread per call, and both listeners run on that worker thread, not the UI thread.
	 * onSucceed is called even after a failure, with "", which is what sendPost returns then.
	 */
	public static void sendHttpPost(final String address,final String json,final httpPostSucceedInfo succeedListener,final httpPostErrorInfo errorListener){
		new Thread(new Runnable() {  
			@Override  
			public void run() {  
				succeedListener.onSucceed(sendPost(address, json,errorListener));
				
			}  
		}).start();  
	}
	
	/**
	 * Wraps the callbacks so results reach handler as Messages. A failure therefore yields a
	 * NETWORKEFAILED message and then a NETWORKESUCCEED one carrying "".
	 */
	public static void sendHttpPost(String address,String json,Handler handler){
		HttpUtil.sendHttpPost(address, json, new HttpUtil.httpPostSucceedInfo() {
				@Override
				public void onSucceed(String response) {
					
					// For the 1302 case nothing is sent to handler; a receiver broadcast and a
					// logout happen instead.
					if(HttpUtil.isLongTimgNoMove(response)){
						ReceiverUtil.postReceiverLongTimeNoMove();
						HttpUtil.loginDissmis();
					}else{
						Message message = new Message();
						Bundle bundle=new Bundle();
						bundle.putString(MESSAGENAME, response);
						bundle.putInt(MESSAGECODE, QURSESUCCEED);
						message.setData(bundle);
						message.what = NETWORKESUCCEED;
						handler.sendMessage(message);
					}
				}
			
			}, new HttpUtil.httpPostErrorInfo() {
				@Override
				public void onFailed(String message,int respoCode){
					// The failure text goes under MESSAGENAME and the HTTP status, or 0 after an
					// exception, under MESSAGECODE.
					Message message_fail = new Message();
					Bundle bundle_fail=new Bundle();
					bundle_fail.putString(MESSAGENAME, message);
					bundle_fail.putInt(MESSAGECODE, respoCode);
					message_fail.setData(bundle_fail);
					message_fail.what = NETWORKEFAILED;
					handler.sendMessage(message_fail);
				}
		});
		
	}
	
	/**
	 * Calls Global.clear on the application context, then disconnects RongConnect, then stops
	 * JPush.
	 */
	public static void loginDissmis() {
		Global.clear(Application.getContext(null));
		RongConnect.getInstance().disconnect();
		JPushInterface.stopPush(Application.getContext(null));// 注销JPush
	}
	
	/**
	 * Bundle.getString returns null when tag is missing.
	 */
	public static String getBundleMessage(Message msg,String tag){
		Bundle b = msg.getData();
		return b.getString(tag);
	}
	
	/**
	 * Bundle.getInt returns 0 when tag is missing, the same value sendPost uses for exceptions.
	 */
	public static int getBundleIntMessage(Message msg,String tag){
		Bundle b = msg.getData();
		return b.getInt(tag);
	}
		/**
		 * Uploads one file as a single multipart part named "img". Returns the UTF-8 body on HTTP
		 * 200, and null on any other status, on an exception, or when file is null. With a null
		 * file it connects but writes nothing.
		 */
		public static String uploadFile(File file, String RequestURL) { 
			String result = null; 
			// A random UUID boundary makes a clash with the file's bytes unlikely.
			String  BOUNDARY =  UUID.randomUUID().toString();  //边界标识   随机生成 
			String PREFIX = "--" ;
			String LINE_END = "\r\n"; 
			String CONTENT_TYPE = "multipart/form-data"; //内容类型 
			
			try { 
				URL url = new URL(RequestURL); 
				HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
				conn.setReadTimeout(READTIMEOUT); //超时时间 
				conn.setConnectTimeout(CONNECTTIMEOUT); 
				conn.setDoInput(true);  //允许输入流 
				conn.setDoOutput(true); //允许输出流 
				conn.setUseCaches(false);  //不允许使用缓存 
				conn.setRequestMethod("POST");  //请求方式 
				conn.setRequestProperty("Charset",HttpUtil.CHARSET);  //设置编码 
				conn.setRequestProperty("connection", "keep-alive"); 
				conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="+BOUNDARY); 
				conn.connect(); 
			
			if(file!=null) { 
				/** 
				*当文件不为空，把文件包装并且上传  
				*/ 
				DataOutputStream dos = new DataOutputStream( conn.getOutputStream()); 
				// The part is laid out as "--" + boundary + CRLF, the two header lines, an empty
				// line, then the raw file bytes.
				StringBuffer sb = new StringBuffer(); 
				sb.append(PREFIX); 
				sb.append(BOUNDARY); 
				sb.append(LINE_END); 
				/** 
				*这里重点注意： name里面的值为服务器端需要key，只有这个key 才可以得到对应的文件  
				*Filename是文件的名字，包含后缀名的 比如:abc.png 
				*/ 
				 sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + LINE_END); 
				sb.append("Content-Type: application/octet-stream; charset="+HttpUtil.CHARSET+LINE_END); 
				sb.append(LINE_END); 
				// Header text is encoded with the platform default charset, so a non-ASCII file
				// name goes out as UTF-8 on Android.
				dos.write(sb.toString().getBytes()); 
				InputStream is = new FileInputStream(file); 
				byte[] bytes = new byte[1024]; 
				int len = 0; 
				while((len=is.read(bytes))!=-1) { 
					dos.write(bytes, 0, len); 
				} 
				is.close(); 
				// The CRLF ends the file data, and then "--" + boundary + "--" + CRLF closes the
				// multipart body.
				dos.write(LINE_END.getBytes()); 
				byte[] end_data = (PREFIX+BOUNDARY+PREFIX+LINE_END).getBytes();  
				dos.write(end_data); 
				dos.flush();
					/** 
				 * 获取响应码 200=成功 
				 * 当响应成功，获取响应的流  
				 */ 
				int res = conn.getResponseCode();
				if(HttpURLConnection.HTTP_OK==res) { 
					InputStream input =  conn.getInputStream(); 
					ByteArrayOutputStream body = new ByteArrayOutputStream(); 
					int ch; 
					// Collects the raw bytes first and decodes once at the end, so multibyte UTF-8
					// characters are never split across reads.
					while((ch = input.read()) != -1) { 
						body.write(ch); 
					} 
					result = body.toString(CHARSET); 
					} else{ 
					// A non-200 status returns null without reading the error body.
					return result;
				} 
			} 
		} catch (MalformedURLException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
			return result; 
		} 
		
		/**
		 * 发送一个请求到服务器.并返回服务器端响应信息。
		 * @param urlStr 处理上传文件的地址
	     * @param textMap 上传的文本信息集合
	     * @param fileMap 上传的文件集合
		 * @return String 服务器端返回的信息,若为"",表示失败,其他则为成功。
		 */
		public static String formUploadFile(String urlStr,Map<String, String> textMap,Map<String,File> fileMap){ 
			String res = ""; 
			HttpURLConnection conn = null; 
			// On the wire each delimiter is "--" plus this value, so 13 dashes, and the closing
			// one adds two more.
			String BOUNDARY = "-----------"; 
			LogUtil.d("FORMUPLOAD","formUploadFile==1=="+"res=="+res);
			try{ 
				URL url = new URL(urlStr); 
				LogUtil.d("FORMUPLOAD","formUploadFile==2=="+"res=="+res);
				conn = (HttpURLConnection) url.openConnection(); 
				// Connect timeout is 5 s here, against 30 s everywhere else.
				conn.setConnectTimeout(5000); 
				conn.setReadTimeout(READTIMEOUT); 
				conn.setDoOutput(true); 
				conn.setDoInput(true); 
				conn.setUseCaches(false); 
				conn.setRequestMethod("POST"); 
				conn.setRequestProperty("Charset", HttpUtil.CHARSET); 
				conn.setRequestProperty("Connection", "Keep-Alive"); 
				LogUtil.d("FORMUPLOAD","formUploadFile==3=="+"res=="+res);
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)"); 
				LogUtil.d("FORMUPLOAD","formUploadFile==4=="+"res=="+res);
				
				conn.setRequestProperty("Content-Type","multipart/form-data; boundary=" + BOUNDARY); 
				LogUtil.d("FORMUPLOAD","formUploadFile==5=="+"res=="+res);
				 
				conn.connect(); 

				OutputStream out = new DataOutputStream(conn.getOutputStream()); 
				LogUtil.d("FORMUPLOAD","formUploadFile==6=="+"res=="+res);
				// text
				if(textMap!=null){ 
					LogUtil.d("FORMUPLOAD","formUploadFile==7=="+"res=="+res);
					StringBuffer strBuf = new StringBuffer();
					LogUtil.d("FORMUPLOAD","formUploadFile==8=="+"res=="+res);
					Iterator<Map.Entry<String, String>> iter = textMap.entrySet().iterator(); 
					LogUtil.d("FORMUPLOAD","formUploadFile==9=="+"res=="+res);
					while(iter.hasNext()){ 
						LogUtil.d("FORMUPLOAD","formUploadFile==10=="+"res=="+res);
						Map.Entry<String, String> entry = iter.next(); 
						String inputName = entry.getKey(); 
						String inputValue = entry.getValue(); 
						// A null value is skipped entirely, so its field name is never sent.
						if(inputValue == null) continue; 
						LogUtil.d("FORMUPLOAD","formUploadFile==11=="+"res=="+res);
						// Each part starts with CRLF before its delimiter, so that CRLF also ends
						// the previous part. For the first part it is just preamble that servers
						// ignore.
						strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n"); 
						LogUtil.d("FORMUPLOAD","formUploadFile==12=="+"res=="+res);
						strBuf.append("Content-Disposition: form-data; name=\""+inputName+"\"\r\n\r\n"); 
						LogUtil.d("FORMUPLOAD","formUploadFile==13=="+"res=="+res);
						strBuf.append(inputValue); 
						LogUtil.d("FORMUPLOAD","formUploadFile==14=="+"res=="+res);
					} 
					LogUtil.d("FORMUPLOAD","formUploadFile==15=="+"res=="+res);
					// All text parts are buffered and written in one call, before any file part.
					out.write(strBuf.toString().getBytes());
					LogUtil.d("FORMUPLOAD","formUploadFile==16=="+"res=="+res);
				} 
				// file 
				if(fileMap!=null){ 
					LogUtil.d("FORMUPLOAD","formUploadFile==17=="+"res=="+res);
					Iterator<Map.Entry<String, File>> iter = fileMap.entrySet().iterator(); 
					while(iter.hasNext()){ 
						Map.Entry<String, File> entry = iter.next(); 
						String inputName = entry.getKey(); 
						File inputValue = entry.getValue(); 
						if(inputValue == null) continue; 

						LogUtil.d("FORMUPLOAD","formUploadFile==18=="+"res=="+res);
						String filename = inputValue.getName(); 
						LogUtil.d("FORMUPLOAD","formUploadFile==19=="+"res=="+res);
						// The MimetypesFileTypeMap guess is kept unless one of the extension
						// checks below overrides it. Those checks are case-sensitive, so "a.PNG"
						// keeps the guess.
						String contentType = new MimetypesFileTypeMap().getContentType(inputValue); 
						LogUtil.d("FORMUPLOAD","formUploadFile==20=="+"res=="+res);
						if(filename.endsWith(".png")){ 
						contentType = "image/png"; 
						}else if(filename.endsWith(".jpg")){ 
						contentType = "image/jpg"; 
						}else if(filename.endsWith(".jpeg")){ 
							contentType = "image/jpeg"; 
						}else if(filename.endsWith(".gif")){ 
							contentType = "image/gif"; 
						}else if(filename.endsWith(".raw")){ 
							contentType = "image/raw"; 
						} 
						// Falls back to a generic binary type when neither the map nor an
						// extension gave one.
						if(contentType == null || contentType.equals("")){ 
							contentType = "application/octet-stream"; 
						} 
						LogUtil.d("FORMUPLOAD","formUploadFile==21=="+"res=="+res);
						StringBuffer strBuf = new StringBuffer(); 
						strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n"); 
						LogUtil.d("FORMUPLOAD","formUploadFile==22=="+"res=="+res);
						strBuf.append("Content-Disposition: form-data; name=\""+inputName+"\"; filename=\""+filename+"\"\r\n"); 
						strBuf.append("Content-Type:"+contentType+"\r\n\r\n"); 
						LogUtil.d("FORMUPLOAD","formUploadFile==23=="+"res=="+res);
						out.write(strBuf.toString().getBytes()); 
						LogUtil.d("FORMUPLOAD","formUploadFile==24=="+"res=="+res);
						DataInputStream in = new DataInputStream(new FileInputStream(inputValue)); 
						LogUtil.d("FORMUPLOAD","formUploadFile==25=="+"res=="+res);
						int bytes = 0; 
						byte[] bufferOut = new byte[1024]; 
						LogUtil.d("FORMUPLOAD","formUploadFile==26=="+"res=="+res);
						while ((bytes = in.read(bufferOut)) != -1) { 
							out.write(bufferOut, 0, bytes); 
						} 
						LogUtil.d("FORMUPLOAD","formUploadFile==27=="+"res=="+res);
						in.close(); 
					} 
				} 
				LogUtil.d("FORMUPLOAD","formUploadFile==28=="+"res=="+res);
				// The closing delimiter "\r\n--" + BOUNDARY + "--\r\n" also ends the last part's
				// data.
				byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(); 
				 
				out.write(endData); 
				out.flush(); 
				out.close(); 
				LogUtil.d("FORMUPLOAD","formUploadFile==29=="+"res=="+res);
				// 读取返回数据 
				StringBuffer strBuf = new StringBuffer(); 
				// The reader uses the platform default charset, and each line gets "\n" appended,
				// so a non-empty result always ends with a newline.
				BufferedReader reader = new BufferedReader(new InputStreamReader( conn.getInputStream())); 
				LogUtil.d("FORMUPLOAD","formUploadFile==30=="+"res=="+res);
				String line = null; 
				while ((line = reader.readLine()) != null) { 
				strBuf.append(line).append("\n"); 
				} 
				LogUtil.d("FORMUPLOAD","formUploadFile==31=="+"res=="+res);
				res = strBuf.toString(); 
				reader.close();reader = null; 
				 
				} 
			catch(Exception e){ 
				 
				// Any exception, runtime ones included, lands here, and res keeps the "" it was
				// given at the start.
				LogUtil.d("FORMUPLOAD","formUploadFile==32=="+"res=="+res);
				e.printStackTrace(); 
				} 
			finally{ 
				 
				LogUtil.d("FORMUPLOAD","formUploadFile==33=="+"res=="+res);
				// Runs on every path, so the connection is released after both success and
				// failure.
				if(conn!=null){conn.disconnect();conn=null;} 
				 
				} 
			LogUtil.d("FORMUPLOAD","formUploadFile==34=="+"res=="+res);
			return res; 
		}
	
	/**
	 * Reads a failure Message built by sendHttpPost and logs, and optionally toasts, text and code
	 * as "text------code".
	 */
	public static void getErrorInfomation(Message msg,boolean haveToast){
		final String tag_note = TAG + "---" ;
		String err = HttpUtil.getBundleMessage(msg, MESSAGENAME);
		int errCode = HttpUtil.getBundleIntMessage(msg, MESSAGECODE);
		if(haveToast){
			ToastUtil.showToast(err+"------"+ errCode);
		}
		Log.i(tag_note, err+"------"+ errCode);
	}
	/**
	 * Codes without a case, for example 500 or 200, produce neither a toast nor a log.
	 */
	public static void analyseRequestErrorCode(int errorCode,boolean haveToast){
		final String tag_note = TAG + "---" ;
		switch (errorCode) {
			case 408:
				if(haveToast){
					ToastUtil.showToast("连接超时");
				}
				Log.i(tag_note, "timeout---"+ errorCode);
				break;
				
			case 0:
				if(haveToast){
					ToastUtil.showToast("未知错误");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 400:
				if(haveToast){
					ToastUtil.showToast("400(错误请求 服务器不理解请求的语法)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 401:
				if(haveToast){
					ToastUtil.showToast("401(未授权)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 403:
				if(haveToast){
					ToastUtil.showToast("403(禁止服务器拒绝请求)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 404:
				if(haveToast){
					ToastUtil.showToast("404(服务器找不到请求的网页)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 405:
				if(haveToast){
					ToastUtil.showToast("405(方法禁用 禁用请求中指定的方法)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 406:
				if(haveToast){
					ToastUtil.showToast("406(不接受 无法使用请求的内容特性响应请求)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 409:
				if(haveToast){
					ToastUtil.showToast("409(服务器在完成请求时发生冲突)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 410:
				if(haveToast){
					ToastUtil.showToast("410(请求的资源已永久删除)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 413:
				if(haveToast){
					ToastUtil.showToast("413(请求的Body内容数据太大了)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 414:
				if(haveToast){
					ToastUtil.showToast("414(请求的 URI过长)");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;
				
			case 422:
				if(haveToast){
					// 422 has no description, so the toast shows only the number.
					ToastUtil.showToast("422");
				}
				Log.i(tag_note, "server---"+ errorCode);
				break;

			default:
				break;
			}
		}
}

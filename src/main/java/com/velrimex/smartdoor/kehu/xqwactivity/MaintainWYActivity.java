/*
 * Collects a property repair request (a main item, an optional sub-item, a description, a
 * public-area flag and up to two cropped photos) and submits it to the server. Tapping confirm
 * reads the form, validates it and shows a wait dialog. When photos exist, a background thread
 * saves and uploads each bitmap, merges the returned address lists and passes them to the main
 * thread through the handler as STARTUPLODE; without photos the request is posted at once. The
 * same handler receives the post result, closes the dialog and finishes the activity on success.
 * Photos come from the camera or gallery, pass through a crop activity and land in img1 or img2
 * according to the image view tapped last.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ExchesListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.ExchesListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.WuYanClassUtil;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_maintainwy)
public class MaintainWYActivity extends BaseActivity implements View.OnClickListener{
	// 设置图片的输出
    private static int output_X = 200;
    private static int output_Y = 200;
	// 使用照相机拍照获取图片
    private static final int CODE_CAMERA_REQUEST = 2;
	// 使用相册中的图片
    private static final int CODE_GALLERY_REQUEST = 1;
	// 裁剪后的图片显示
    private static final int CODE_RESULT_REQUEST = 3;
	/**
	 * 物业报修界面
	 */
	@ViewInject(R.id.but_bxsx) Button but_bxsx;// 报修事项
	@ViewInject(R.id.but_bxsxchild) Button but_bxsxchild;// 报修子事项
	@ViewInject(R.id.bcms_edittext) EditText bcms_edittext;// 报修描述
	@ViewInject(R.id.no_but) Button no_but;// 公共－否
	@ViewInject(R.id.yes_but) Button yes_but;// 公共－是
	@ViewInject(R.id.img_baoxiu1) ImageView img_baoxiu1;// 图片1
	@ViewInject(R.id.img_baoxiu2) ImageView img_baoxiu2; // 图片2
	
	@ViewInject(R.id.titleBarView1) TitleBarView titlebarview;
	
	/**
	 * A new popup is built each time a selection list opens, and the item listeners dismiss
	 * whichever instance is current.
	 */
	MyPopupwindow mypopupwindow;// 窗口
	/**
	 * Filled from the crop result; null means no photo, and checkImgHaveOrNo reads both fields to
	 * choose the upload path.
	 */
	Bitmap img1 = null;// 图片1
	Bitmap img2 = null;// 图片2
	/**
	 * Merged photo address string handed over by the upload thread and sent as the photos field.
	 */
	String addressimgs_list;// 地址路径
	/**
	 * Set to 1 or 2 by the image view that opened the picker, then read when the crop result
	 * returns to pick the slot for the bitmap.
	 */
	int inDexImgUpLode = 0;// 判断到底是哪张图片
	String userDiscrible = "";// 用户描述
	String but_bxsx_str = "";// 事项父
	String but_bxsxchild_str = "";// 事项子
	/**
	 * Sent as the isPublic field in text form; it starts as "false", so "no" is the default
	 * answer.
	 */
	String isPublic_str = "false";// 是否公共
	int isPublic_sty = 2;
	/**
	 * Bundle key that carries the merged photo addresses from the upload thread to the handler.
	 */
	private static final String MAINTAINIMG_KEY = "maintainimgkey";
	/**
	 * Index into WuYanClassUtil.fathers of the chosen main item; it selects the sub-item array in
	 * showChildrensItemWindow.
	 */
	int fatherWindowIndex = 0;// 父报修事项下标
	
	/**
	 * Loaded from DataKeeper in initData; when empty, the handler skips posting after a photo
	 * upload.
	 */
	String tokenId = "";
	//-------------------------------标题栏点击-------------------------------------
    View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Either left icon closes the screen, and the right text opens the repair record list.
			switch(v.getId()){
			case R.id.imgLeft : case R.id.imgLeftmode:
				finish();
				break;
			case R.id.textRight:
				startingActivity(MaintainListActivity.class);
					break;
			}
		}};
	
	/**
	 * 1:报修详情包括文字和图片
	 * 2:expectCost：预计费用
	 * 3:photos：上传后的图片地址
	 * 4:isPublic：是否公共区域报修(false:不是，true:是)
	 */
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "物业报修", -1, 
				null, "报修记录",listener);
		
		tokenId = DataKeeper.getString(this, "tokenId", "");
		// 判断网络
    	if(!NetWorkUtil.checkNetworkAvailable(this)){
    		ToastUtil.showToast( "当前网络不可用");
    	}
	}
	
	@OnClick({R.id.but_bxsx,R.id.but_bxsxchild,R.id.yes_but,R.id.no_but,R.id.img_baoxiu1,R.id.img_baoxiu2,R.id.confirm_updata})
	public void onClicks(View v){
		switch(v.getId()){
    	case R.id.but_bxsx: showExchesItemWindow(); break;// 报修事项
    	case R.id.but_bxsxchild: showChildrensItemWindow(); break;// 报修子事项
    	case R.id.yes_but: yes_but.setBackgroundResource(R.drawable.crilc_have);no_but.setBackgroundResource(R.drawable.crilc_nom);
    		isPublic_sty = 1;
    		isPublic_str = "true";
    		break;// 公共－是
    	case R.id.no_but: no_but.setBackgroundResource(R.drawable.crilc_have);yes_but.setBackgroundResource(R.drawable.crilc_nom);
    		isPublic_sty = 2;
    		isPublic_str = "false";
    		break;// 公共－否
    	case R.id.img_baoxiu1: 
    		inDexImgUpLode = 1;
    		modifyImg();
    		break;// 图片1
		case R.id.img_baoxiu2: 
			inDexImgUpLode = 2;
			modifyImg();break;// 图片2
    	case R.id.confirm_updata:  
    		// Checked again on every submit because the network may have dropped since the screen
    		// opened.
    		if(!NetWorkUtil.checkNetworkAvailable(this)){
        		ToastUtil.showToast( "当前网络不可用");
        		return;
        	}
    		upLodeAllData();
    		break;
    	}
	}
	
	/**
	 * 校验并上传全部报修数据
	 */
	private void upLodeAllData() {
		// 第一步：获取用户信息
		getUserImfomation();
		// 第二步：判断用户是否都填着信息
		if(!StringUtils.notEmpty(but_bxsx_str) || "请选择".equals(but_bxsx_str)){
			ToastUtil.showToast( "请选择报修事项");
			return;
		}
		// Main item "A" with sub-item "B" is sent as "AB"; a sub-item that is empty or still the
		// placeholder leaves just "A".
		repairItem = but_bxsx_str;
		if(StringUtils.notEmpty(but_bxsxchild_str) && !"请选择".equals(but_bxsxchild_str)){
			repairItem += but_bxsxchild_str;// 一起上传到服务器
		}
		if(!StringUtils.notEmpty(userDiscrible)){
			ToastUtil.showToast( "请输入问题描述");
			return;
		}
		// The dialog stays up until the handler receives the NETWORKESUCCEED result of the post.
		showCircleDialog(this, "请稍候...");
		// 第三步：判断图片是否有或者没有
		if(checkImgHaveOrNo() != 0){
			// Saving and uploading run off the main thread, and the result comes back through the
			// handler instead of touching views here.
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Each bitmap is saved under its own directory in external storage, so the two
					// files do not overwrite each other.
					String path1 = Environment.getExternalStorageDirectory()+"/maintainimg1/";
					String path2 = Environment.getExternalStorageDirectory()+"/maintainimg2/";
					String liststr = "";
					if(checkImgHaveOrNo() == 1){// 说明只有1张
						String resute1 = HttpUtil.uploadFile(
								AnalysisUtil.saveBitmapFile(img1, path1),
								"https://repair-server.example:9099/common/file/upload");
						liststr = disposeImgData(resute1);
					}else if(checkImgHaveOrNo() == 2){// 说明只有第二张
						String resute2 = HttpUtil.uploadFile(
								AnalysisUtil.saveBitmapFile(img2, path2),
								"https://repair-server.example:9099/common/file/upload");
						liststr = disposeImgData(resute2);
					}else if(checkImgHaveOrNo() == 3){// 说明两张都有
						File file1 = AnalysisUtil.saveBitmapFile(img1, path1);
						File file2 = AnalysisUtil.saveBitmapFile(img2, path2);
						String resute1 = HttpUtil.uploadFile(
								file1,
								"https://repair-server.example:9099/common/file/upload");
						String resute2 = HttpUtil.uploadFile(
								file2,
								"https://repair-server.example:9099/common/file/upload");
						String ls1 = disposeImgData(resute1);
						String ls2 = disposeImgData(resute2);
						// Joins the two returned lists by dropping the last character of the first
						// and the first character of the second, so "[x]" and "[y]" become
						// "[x,y]".
						liststr = StringUtils.deleteCharAt(ls1, ls1.length()-1)+","
								+StringUtils.deleteCharAt(ls2, 0);
					}
					
					// Sent even when liststr is empty, which happens when an upload's response is
					// empty or not successful.
					Message message = new Message();
		    		Bundle bundle = new Bundle();
		    		bundle.putString(MAINTAINIMG_KEY, liststr );
		    		message.setData(bundle);
		    		message.what = STARTUPLODE;
		    		handler.sendMessage(message);
				}
			}).start();
		}else{
			// With no photos, the request is posted right away with photos empty; expectCost is
			// sent as "0" on both paths.
			postRepairList(tokenId, repairItem, userDiscrible, "0", 
					"", isPublic_str);
		}
	}

	/**
	 * 第三步：判断图片是否有或者没有
	 */
	private int checkImgHaveOrNo() {
		// Encodes the photo state as 0 for none, 1 for only the first, 2 for only the second and 3
		// for both.
		if(img1 != null && img2 == null){// 说明只有1张
			return 1;
		}else if(img1 == null && img2 != null){// 说明只有第二张
			return 2;
		}else if(img1 != null && img2 != null){// 说明两张都有
			return 3;
		}else{
			return 0;
		}
	}
	
	/**
     * 提交报修
     */
	private static final int STARTUPLODE = 100;
    String repairItem = "";
    /**
     * Builds a JSON body of six string fields and posts it; HttpUtil reports the response to the
     * handler as a NETWORKESUCCEED message.
     */
    private void postRepairList(String tokenId,String repairItem,String repairDetail,String expectCost,String photos,String isPublic){
		JSONObject obj=new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("repairItem", repairItem);
			obj.put("repairDetail", repairDetail);
			obj.put("expectCost", expectCost);
			obj.put("photos", photos);
			obj.put("isPublic", isPublic);
		} catch (JSONException e) {e.printStackTrace();}
		HttpUtil.sendHttpPost("https://repair-server.example:9099/app/repair/add", obj.toString(),handler);
	}
    
    /**
	 * 图片上传返回
	 * @param data
	 */
	private String disposeImgData(String data) {
		String liststr = "";
		if(StringUtils.notEmpty(data)){
			String rspCd = AnalysisUtil.GetStringData(data, "rspCd");
			if(HttpUtil.isAccessSucceed(rspCd)){
				liststr = AnalysisUtil.GetStringData(data, "list");
			}
		}
		return liststr;
	}
    
    @SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case STARTUPLODE:
    			// Stores the merged photo addresses before posting, using the form values captured
    			// when submit was tapped.
    			addressimgs_list = HttpUtil.getBundleMessage(msg,MAINTAINIMG_KEY);
    			if(StringUtils.notEmpty(tokenId)){
    				postRepairList(tokenId, repairItem, userDiscrible, "0", 
    						addressimgs_list, isPublic_str);
    			}
    			break;
    		// The response text arrives in the bundle under "messageName".
    		case HttpUtil.NETWORKESUCCEED:// 报修提交有了结果，才关掉等待框
    			DissmissCircleDialog();
    			disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
    			break;
    		}
    	}
    };
    
    /**
     * @param data
     */
    private void disposeData(String data) {
		// On success it shows the server's rspInfo and closes the screen; on failure it shows
		// rspInfo and stays open for another try. Empty or unparsed data does nothing more.
		if(StringUtils.notEmpty(data)){
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if(networkbackinfo != null){
				if( HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
					ToastUtil.showToast(networkbackinfo.getRspInfo());
					finish();
				}else{
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}
    
    /**
     * 获取用户信息
     */
	private void getUserImfomation() {
		// Trimmed, so a description of only spaces fails the empty check.
		userDiscrible = bcms_edittext.getText().toString().trim();
		but_bxsx_str = but_bxsx.getText().toString().trim();
		but_bxsxchild_str = but_bxsxchild.getText().toString().trim();
	}
	
	/**
     * 弹出选择报修图片窗
     */
	private void modifyImg() {
        // Item 0 starts the camera and item 1 the gallery picker.
        String[] items = { "拍照上传", "从相册选择" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 自定义取消按钮后面处理事件
            builder.setNegativeButton("取消", null);
            // 具体条目点击事件
            builder.setItems(items, new DialogInterface.OnClickListener() {   
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // The camera writes its full image to logo.jpg in the external storage
                            // root, and onActivityResult reads that same path back.
                            Intent intentCamera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                    .fromFile(new File(Environment
                                            .getExternalStorageDirectory(),
                                            "logo.jpg")));
                            startActivityForResult(
                                    intentCamera,
                                    CODE_CAMERA_REQUEST);
                            break;
                        case 1:
                            Intent intentGallery = new Intent(
                                    Intent.ACTION_PICK, null);
                            intentGallery.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(
                                    intentGallery,
                                    CODE_GALLERY_REQUEST);
                            break;
                    }
                }
            });
            builder.create().show();
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:// 第一单击上传照片实现
                // Cancelled picks are ignored, and the photo slot keeps its previous bitmap.
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case CODE_CAMERA_REQUEST:// 第一单击拍照实现
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment
                            .getExternalStorageDirectory() + "/logo.jpg");
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            case CODE_RESULT_REQUEST:
                // The crop result is checked only for a null intent, not for resultCode.
                if (data != null) {
                    setBaoXiuimgTo(data);
                }
                break;
        }
    }
    
    /**
     * @param data
     */
    private void setBaoXiuimgTo(Intent data) {
    	// The bitmap comes from the "data" extra, which the crop activity returns because
    	// return-data was set to true.
    	Bundle extras = data.getExtras();
    	if (extras == null) {// 裁剪没有交回图片
    		return;
    	}
        // inDexImgUpLode still holds the slot chosen before the picker opened, so the bitmap
        // replaces only that photo.
        if(inDexImgUpLode == 1){
        	img1 = extras.getParcelable("data");
            if (img1 != null) {
            	img_baoxiu1.setImageBitmap(img1);
            }
        }
        if(inDexImgUpLode == 2){
        	img2 = extras.getParcelable("data");
            if (img2 != null) {
            	img_baoxiu2.setImageBitmap(img2);
            }
        }
	}

	/**
     * 裁剪原始的图片
     */
    public void cropPhoto(Uri uri) {
        // Both camera and gallery images pass through this crop intent, so every stored photo is a
        // cropped bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // Asks for the cropped bitmap in the result extras, where setBaoXiuimgTo reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }
	
	/**
	 * Left empty; view clicks are handled by onClicks and the title bar listener.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 父报修事项
	 */
	String[] childrens = WuYanClassUtil.childrens1;
	private void showExchesItemWindow() {
		final String[] fathers = WuYanClassUtil.fathers;
		List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
		// Each list entry holds its array index and its text.
		for(int i=0;i<fathers.length;i++){
			ExchesListInfo info = new ExchesListInfo(i,fathers[i]);
			lists.add(info);
		}
		ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
		mypopupwindow = new MyPopupwindow<ExchesListInfo>(this, null, 100);
		// Makes the window 80 taller than its default height.
		mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight()+80);
		mypopupwindow.showHaveListViewWindow(adapter,new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is shifted down by one before indexing, so position 1
				// selects fathers[0].
				fatherWindowIndex = position-1;
				but_bxsx.setText(fathers[fatherWindowIndex]);
				// Indexes 0 and 12 hide the sub-item button; any other index shows it, reset to
				// the placeholder so a sub-item from the previous main item is not kept.
				if(fatherWindowIndex == 0 || fatherWindowIndex == 12){
					but_bxsxchild.setVisibility(View.INVISIBLE);
				}else{
					but_bxsxchild.setVisibility(View.VISIBLE);
					but_bxsxchild.setText("请选择");
				}
				mypopupwindow.dismiss();
			}
		});
	}
	
	/**
	 * 子报修事项
	 */
	private void showChildrensItemWindow() {
		// Maps main-item index n (1 to 11) to the array childrens(n+1).
		switch(fatherWindowIndex){
		case 1: childrens = WuYanClassUtil.childrens2;break;
		case 2: childrens = WuYanClassUtil.childrens3;break;
		case 3: childrens = WuYanClassUtil.childrens4;break;
		case 4: childrens = WuYanClassUtil.childrens5;break;
		case 5: childrens = WuYanClassUtil.childrens6;break;
		case 6: childrens = WuYanClassUtil.childrens7;break;
		case 7: childrens = WuYanClassUtil.childrens8;break;
		case 8: childrens = WuYanClassUtil.childrens9;break;
		case 9: childrens = WuYanClassUtil.childrens10;break;
		case 10:childrens = WuYanClassUtil.childrens11;break;
		case 11: childrens = WuYanClassUtil.childrens12;break;
		}
		List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
		for(int i=0;i<childrens.length;i++){
			ExchesListInfo info = new ExchesListInfo(i,childrens[i]);
			lists.add(info);
		}
		ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
		mypopupwindow = new MyPopupwindow<ExchesListInfo>(this, null, 100);
		mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight()+80);
		mypopupwindow.showHaveListViewWindow(adapter,new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same one-step shift as the main list: position 1 selects childrens[0].
				int ch = position-1;
				but_bxsxchild.setText(childrens[ch]);
				mypopupwindow.dismiss();
			}
		});
	}
	
}

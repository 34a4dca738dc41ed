/*
 * Collects a resident's identity details and photos, checks that a face photo matches an ID card
 * photo, then uploads the face photo and submits the profile. The title-bar action takes an ID
 * card photo and sends it to an OCR service through RecognitionPicUtil, and sfzHandler fills the
 * form from the result. Tapping either image takes a camera photo, crops it, and once both a face
 * and an ID bitmap exist, starts a face comparison whose result, in compareHandler, sets
 * is_comUser. Submitting requires valid fields and is_comUser; the face file is uploaded on a
 * worker thread, handler receives the image URL and posts the profile, and a successful reply is
 * saved locally, broadcast, and closes the screen.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ExchesListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.ExchesListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.RecognitionPicUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.okhttp.RequestManager;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The flags clike_heard, clike_sfz and isCheckSFZ are shared state between the click handlers and
 * onActivityResult: they must be set before a camera intent starts, because the single
 * CODE_CAMERA_REQUEST result is routed only by their values.
 */
@SuppressLint("SetTextI18n")
public class HostJoinActivity extends BaseActivity implements View.OnClickListener {
    /* 请求识别码 */
    private static final int CODE_CAMERA_REQUEST = 2;
    /**
     * Request code for the crop activity; its result carries the cropped bitmap in the "data"
     * extra read by setHeadimgTo.
     */
    private static final int CODE_RESULT_REQUEST = 3;
    /**
     * Bundle key under which sendImgData hands the uploaded image URL to handler; the STARTUPLODE
     * message reads it back with the same key.
     */
    private final static String MAINTAINIMG_KEY = "uplodeHeadimgkey";
    private final static int STARTUPLODE = 1010;
    //-- 裁剪后图片的宽(X)和高(Y)
    private static int output_X = 290;
    /**
     * Crop output size in pixels, 290 by 410, matching the 29:41 aspect ratio passed to the crop
     * intent, so the crop box and the output have the same shape.
     */
    private static int output_Y = 410;
    // 存放形象照片的地址
    public static final String HEARD_BDIMGPATH = Environment.getExternalStorageDirectory() + "/heard_bdimgpath.jpg";
    /**
     * Fixed camera output files for the face photo and the ID photo; each new photo overwrites the
     * previous one at the same path.
     */
    public static final String SFZ_BDIMGPATH = Environment.getExternalStorageDirectory() + "/sfz_bdimgpath.jpg";
    int havehuoseType = 1;//1有，2没有
    int havemeredesType = 1;//1有，2没有
    int sexType = 1; //1男，2女
    public File sfz_File = null;
    Bitmap heard_img = null;
    Bitmap sfz_img = null;
    // 当前点击的是头像还是身份证
    boolean clike_heard = false;
    /**
     * At most one of these is true after a tap on an image; the camera result crops the matching
     * file and setHeadimgTo stores the bitmap into the matching field.
     */
    boolean clike_sfz = false;
    /**
     * True while the camera photo is for ID card OCR (title-bar action), false when it is for one
     * of the two images; onActivityResult uses it to choose between OCR and cropping.
     */
    boolean isCheckSFZ = true;

    String tokenId = "";
    String pepoType = "";
    /**
     * Gate for submission: set true only when compareHandler receives a confidence above 80, and
     * reset to false on a lower score or a failed comparison.
     */
    boolean is_comUser = false;// 判断实名用户是否成功
    String user_id = "";
    String addr = "";
    String mobile = "";
    String seqNum = "";
    String citizenIdNo = "";//实名认证，身份证号
    String gender = "";
    String nickname = "";
    String ethnicity = "";
    EditText yourname, yousenfennumber, youphonenumber, msm_verify, youcansaddress,
            husebasename, nowmaiaddress, youcomptety, youpepornum, youyeasr, younikename, yousenfaddress, minz;

    CheckBox havehuose, nohuose, havemeredes, nomeredes, boys, gilrs;
    ImageView userheard_img, usershenfen_img;
    TextView youshuorupepo, youjiatjshe;// 选择框
    Button btn_postmsm;

    String yourname_str, yousenfennumber_str, youphonenumber_str, msm_verify_str, youcansaddress_str,
            husebasename_str, nowmaiaddress_str, youcomptety_str, youpepornum_str, youyeasr_str,
            younikename_str, youshuorupepo_str, youjiatjshe_str, yousenfaddress_str, minz_str;
    MyPopupwindow mypopupwindow;

    TitleBarView titleBarView1;

    /**
     * Title-bar listener: either back icon closes the screen, and the right text starts an ID card
     * photo for OCR.
     */
    View.OnClickListener listener = new View.OnClickListener() { // 标题栏按钮监听
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgLeftmode:
                case R.id.imgLeft:
                    finish();
                    break;
                case R.id.textRight:
                    // Set before launching the camera so the shared camera request code is routed
                    // to OCR rather than cropping.
                    isCheckSFZ = true;
                    checkCanmal();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostjoin);

        titleBarView1 = (TitleBarView) findViewById(R.id.titleBarView1);
        initTitleBar(titleBarView1, R.drawable.titlebar_back, -1, "信息完善", -1,
                null, "识别身份证", listener);

        // The intent extra assigned on the next line replaces the stored value, so the token
        // actually used is the one passed by the caller.
        tokenId = DataKeeper.getString(this, "tokenId", "");
        tokenId = getIntent().getStringExtra("tokenId");
        pepoType = getIntent().getStringExtra("pepoType");

        user_id = getIntent().getStringExtra("user_id");
        addr = getIntent().getStringExtra("addr");
        mobile = getIntent().getStringExtra("mobile");
        seqNum = getIntent().getStringExtra("seqNum");
        citizenIdNo = getIntent().getStringExtra("citizenIdNo");//实名认证，身份证号
        gender = getIntent().getStringExtra("gender");
        nickname = getIntent().getStringExtra("nickname");
        ethnicity = getIntent().getStringExtra("ethnicity");

        initViews();
        setViewStr();

        // Only warns; the screen still opens without a network, and the submit button checks
        // again.
        if (!NetWorkUtil.checkNetworkAvailable(this)) {
            ToastUtil.showToast("当前网络不可用");
        }

        // Runs last so the form is already filled when the permission dialog appears.
        checkPermission();//申请SD卡读写权限
    }

    @Override
    public void initData() {

    }

    /**
     * Prefills the form from the intent extras; each field is set only when its extra is
     * non-empty, so absent extras leave the layout defaults.
     */
    private void setViewStr() {
        if (StringUtils.notEmpty(nickname)) yourname.setText(nickname);
        // Any non-empty gender other than "女" checks the male box; sexType is left unchanged here.
        if (StringUtils.notEmpty(gender)) {
            if (gender.equals("女")) {
                boys.setChecked(false);
                gilrs.setChecked(true);
            } else {
                boys.setChecked(true);
                gilrs.setChecked(false);
            }
        }
        if (StringUtils.notEmpty(ethnicity)) minz.setText(ethnicity);
        // Besides the ID number itself, the birth field is filled from the part of the ID number
        // taken with offsets 6 and 14.
        if (StringUtils.notEmpty(citizenIdNo)) {
            yousenfennumber.setText(citizenIdNo);
            youyeasr.setText(StringUtils.substringByLengh(citizenIdNo, 6, 14));
        }
        if (StringUtils.notEmpty(addr)) yousenfaddress.setText(addr);
        if (StringUtils.notEmpty(mobile)) youphonenumber.setText(mobile);
    }

    /**
     * Handles the form's own views; the paired check boxes are kept mutually exclusive by checking
     * one and unchecking the other by hand.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boys:
                sexType = 1;
                boys.setChecked(true);
                gilrs.setChecked(false);
                break;
            case R.id.gilrs:
                sexType = 2;
                boys.setChecked(false);
                gilrs.setChecked(true);
                break;
            // Both choice fields open the same popup list; the chosen label becomes the TextView
            // text, which getEditsStr later reads.
            case R.id.youshuorupepo:
                String zhtype[] = {"业主家人", "租客"};
                showExchesItemWindow(zhtype, youshuorupepo);
                break;
            case R.id.youjiatjshe:
                String jtjs[] = {"男主人", "女主人", "儿子", "女儿", "爸爸", "妈妈", "爷爷", "奶奶"};
                showExchesItemWindow(jtjs, youjiatjshe);
                break;
            case R.id.havemeredes:
                havemeredesType = 1;
                havemeredes.setChecked(true);
                nomeredes.setChecked(false);
                break;
            case R.id.nomeredes:
                havemeredesType = 2;
                havemeredes.setChecked(false);
                nomeredes.setChecked(true);
                break;
            case R.id.havehuose:
                havehuoseType = 1;
                havehuose.setChecked(true);
                nohuose.setChecked(false);
                break;
            case R.id.nohuose:
                havehuoseType = 2;
                havehuose.setChecked(false);
                nohuose.setChecked(true);
                break;
            // Tapping an image clears isCheckSFZ so the camera result is cropped instead of sent
            // to OCR.
            case R.id.usershenfen_img:
                clike_heard = false;
                clike_sfz = true;
                isCheckSFZ = false;
                modifyImg();
                break;
            case R.id.userheard_img:
                clike_heard = true;
                clike_sfz = false;
                isCheckSFZ = false;
                modifyImg();
                break;
            // Checks run in order: network first, then field validation with its own toasts, then
            // the face match; only when all pass does the upload start.
            case R.id.btn_postmsm:
                if (NetWorkUtil.checkNetworkAvailable(this)) {
                    if (checkEditsStr()) {
                        if (is_comUser) {
                            upLodeAllData();
                        } else {
                            ToastUtil.showToast("请先匹配您的身份证头像");
                        }
                    }
                } else {
                    ToastUtil.showToast("当前网络不可用");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Uploads the full camera file at HEARD_BDIMGPATH, not the cropped bitmap; the returned URL
     * later becomes img_URL in the profile request.
     */
    public void upLodeAllData() {
        showCircleDialog(this, "请稍候...");

        final File fileOld = new File(HEARD_BDIMGPATH);
        // Files of 972800 bytes (950 KiB) or more are first compressed with Luban; a missing file
        // has length 0 and goes straight to upload.
        if (fileOld.length() >= 972800L) {
            Luban.with(this)
                    .load(fileOld)                                   // 传入要压缩的图片
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            LogUtil.d("WADERSON", "压缩开始(初始化)");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            final File f = file;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sendImgData(tokenId, f);
                                }
                            }).start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            LogUtil.d("WADERSON", "压缩错误" + e.toString());
                        }
                    }).launch();//启动压缩
        } else {
            // Small files skip compression and are uploaded from the original path on a worker
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendImgData(tokenId, fileOld);
                }
            }).start();
        }
    }

    // 下面属于上传图片
    private void sendImgData(String tokenId, File file) {
        // Multipart form: the token as a text field and the image under the part name "FILE".
        Map<String, String> textMap = new HashMap<String, String>();
        Map<String, File> fileMap = new HashMap<String, File>();

        textMap.put("tokenId", tokenId);
        fileMap.put("FILE", file);

        String resute = HttpUtil.formUploadFile("https://smartdoor.example:9099/app/image/upload", textMap, fileMap);
        LogUtil.d("WADERSON", "resute==5==" + resute);
        String ls = disposeImgData(resute);
        // The result is handed to handler, created on the main thread, so the UI work in
        // STARTUPLODE runs there; an empty string means the upload failed.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(MAINTAINIMG_KEY, ls);
        message.setData(bundle);
        message.what = STARTUPLODE;
        handler.sendMessage(message);
    }

    /**
     * Returns the "url" field of the response only when the body is non-empty and its rspCd counts
     * as success; otherwise returns "", which handler treats as failure.
     */
    private String disposeImgData(String data) {
        String liststr = "";
        if (StringUtils.notEmpty(data)) {
            String rspCd = AnalysisUtil.GetStringData(data, "rspCd");
            if (HttpUtil.isAccessSucceed(rspCd)) {
                liststr = AnalysisUtil.GetStringData(data, "url");
            }
        }
        return liststr;
    }

    /**
     * Holds the uploaded face image URL between the upload reply and disposeData, which saves and
     * broadcasts it.
     */
    String addressimgs_list = "";
    /**
     * Main-thread handler for both steps of submission: STARTUPLODE with the image URL, then the
     * HttpUtil success or failure messages for the profile POST.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTUPLODE:
                    addressimgs_list = HttpUtil.getBundleMessage(msg, MAINTAINIMG_KEY);
                    if (StringUtils.notEmpty(tokenId)) {//如果过用户登录了
                        LogUtil.d("WADERSON", "addressimgs_list==7==" + addressimgs_list);
                        if (StringUtils.notEmpty(addressimgs_list)) {//如果上传图片成功
                            // Gender sent to the server comes from the check boxes, defaulting to
                            // "男" when neither is checked.
                            String sexXb = "男";
                            if (boys.isChecked()) {
                                sexXb = "男";
                            } else if (gilrs.isChecked()) {
                                sexXb = "女";
                            }
                            // When the choice text is neither option, pepoType keeps the value
                            // from the intent.
                            if ("业主家人".equals(youshuorupepo_str)) {// 选了住户类型就按所选的身份提交
                                pepoType = "family";
                            } else if ("租客".equals(youshuorupepo_str)) {
                                pepoType = "tenant";
                            }
                            // Sends the mobile passed in the intent, not the phone number typed in
                            // the form.
                            postUpdateList(tokenId, yousenfennumber_str, yourname_str, mobile, sexXb,
                                    minz_str, youyeasr_str, yousenfaddress_str, pepoType,
                                    youjiatjshe_str, addressimgs_list);
                        } else {// 图片上传失败，抛出上传失败提示
                            ToastUtil.showToast("操作失败");
                            DissmissCircleDialog();
                        }
                    }
                    break;
                // Reply to the profile POST sent by postUpdateList, which passes this handler to
                // HttpUtil.sendHttpPost.
                case HttpUtil.NETWORKESUCCEED:
                    String backStr = HttpUtil.getBundleMessage(msg, "messageName");
                    disposeData(backStr);
                    break;
                case HttpUtil.NETWORKEFAILED:
                    DissmissCircleDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the profile JSON from the validated form strings; a JSONException only prints a stack
     * trace, and the partly built object is still sent.
     */
    private void postUpdateList(String tokenId, String citizenIdNo, String nickname, String mobile,
                                String gender, String ethnicity, String birthDate, String addr,
                                String role, String family, String img_URL) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("gender", gender);
            obj.put("ethnicity", ethnicity);
            obj.put("birthDate", birthDate);
            obj.put("addr", addr);
            obj.put("role", role);
            obj.put("family", family);
            obj.put("citizenIdNo", citizenIdNo);
            obj.put("nickname", nickname);
            obj.put("img_URL", img_URL);
            obj.put("tokenId", tokenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HttpUtil posts the reply back to handler, where NETWORKESUCCEED leads to disposeData.
        HttpUtil.sendHttpPost("https://smartdoor.example:9099/app/profile/update", obj.toString(), handler);
    }

    /**
     * The progress dialog is closed only when the reply body is non-empty; on success the saved
     * values come from the form strings read at submit time.
     */
    private void disposeData(String data) {
        if (StringUtils.notEmpty(data)) {
            DissmissCircleDialog();
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    // 保存的资料存到本地，不论哪个界面打开的资料页，isHost() 都能读到
                    SharedPreferencesUtil.getInstance(this);
                    SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
                    editor.putString("z_addr", yousenfaddress_str);
                    editor.putString("z_mobile", mobile);
                    editor.putString("z_citizenIdNo", yousenfennumber_str);
                    // Gender is saved from the female box: checked gives "女", anything else "男".
                    editor.putString("z_gender", gilrs.isChecked() ? "女" : "男");
                    editor.putString("z_nickname", yourname_str);
                    editor.putString("z_ethnicity", minz_str);
                    editor.putString("z_img_URL", addressimgs_list);
                    editor.putString("z_role", pepoType);
                    editor.commit();
                    // After the local save the image URL is broadcast on a fixed action, then the
                    // screen finishes.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("z_img_URL", addressimgs_list);
                    ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.INFORMATIONHAVE", mIntent);
                    finish();
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    /**
     * Routes camera and crop results; a camera result other than RESULT_OK is ignored.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // OCR reads the file at RecognitionPicUtil.SFZ_IMGPATH, where checkCanmal told
                    // the camera to write.
                    if (isCheckSFZ) {
                        File sfz = new File(RecognitionPicUtil.SFZ_IMGPATH);
                        showCircleDialog(this, "正在识别中...");
                        RecognitionPicUtil.sendBegin(this, sfz, "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard", sfzHandler);
                    } else {
                        // The file fields set here are kept so setHeadimgTo can tell which file
                        // belongs to the cropped bitmap.
                        if (clike_heard) {// 用户更新了头像
                            heard_file1 = new File(HEARD_BDIMGPATH);
                            cropPhoto(Uri.fromFile(heard_file1));
                        } else if (clike_sfz) {
                            sfz_file1 = new File(SFZ_BDIMGPATH);
                            cropPhoto(Uri.fromFile(sfz_file1));
                        }
                    }
                }
                break;
            // resultCode is not checked here; any crop result with a non-null intent is passed on.
            case CODE_RESULT_REQUEST:
                if (data != null) {
                    setHeadimgTo(data);
                }
                break;
            default:
                break;
        }
    }

    // 调用系统的摄像机拍照
    private void modifyImg() {
        // 指定调用相机拍照后照片的储存路径
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When neither flag is set, no output path is given and the camera result is still routed
        // by the flags.
        if (clike_heard) {// 用户更新了头像
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEARD_BDIMGPATH)));
        } else if (clike_sfz) {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SFZ_BDIMGPATH)));
        }
        startActivityForResult(intentCamera, CODE_CAMERA_REQUEST);
    }

    // 裁剪头像方法
    @SuppressWarnings("deprecation")
    public void cropPhoto(Uri uri) {
        // Uses the "com.android.camera.action.CROP" intent with a 29:41 box and output of output_X
        // by output_Y.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //-- aspectX aspectY 是裁剪框的宽高比
        intent.putExtra("aspectX", 29);
        intent.putExtra("aspectY", 41);
        //-- outputX outputY 裁剪后图片的宽(X)和高(Y)
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // With return-data the cropped bitmap comes back inside the result intent, not as a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    // 设置头像到按钮上面
    @SuppressWarnings("deprecation")
    private void setHeadimgTo(Intent data) {
        // Bitmaps come from the crop result's "data" extra; if it is null the previous bitmap and
        // files are kept and no comparison starts.
        Bundle extras = data.getExtras();
        if (clike_sfz) {
            sfz_img = extras.getParcelable("data");
            if (sfz_img != null) {
                // The cropped ID photo's source file becomes sfz_File, the file later sent for
                // comparison.
                sfz_File = sfz_file2 = sfz_file1;
                usershenfen_img.setImageBitmap(sfz_img);
                hToSFZdb();// 对比头像和身份证
            }
        }
        if (clike_heard) {
            heard_img = extras.getParcelable("data");
            if (heard_img != null) {
                // heard_file2 only changes after a successful crop, so a cancelled crop keeps the
                // older face file for comparison.
                heard_file2 = heard_file1;
                userheard_img.setImageBitmap(heard_img);// 显示用户头像
                hToSFZdb();// 对比头像和身份证
            }
        }
    }

    /**
     * 对用户的头像和身份证信息进行匹配
     */
    private void hToSFZdb() {
        // Starts a comparison only when both files are non-empty and both bitmaps exist, so it
        // fires after the second of the two crops and again whenever either one is replaced.
        if (sfz_File != null && sfz_File.length() > 0 && heard_file2 != null && heard_file2.length() > 0
                && heard_img != null && sfz_img != null) {
            showCircleDialog(this, "头像对比中，请稍候...", false);
            RecognitionPicUtil.sendCompare(this, sfz_File, heard_file2,
                    "https://api-cn.faceplusplus.com/facepp/v3/compare", compareHandler);
        }
    }

    /**
     * Suffix 1 marks the file handed to the crop; suffix 2 marks the file confirmed by a cropped
     * bitmap, which the comparison reads.
     */
    public File heard_file1 = null;
    public File sfz_file1 = null;
    public File heard_file2 = null;
    public File sfz_file2 = null;
    /**
     * Receives the face comparison result and sets is_comUser, the flag the submit button
     * requires.
     */
    @SuppressLint("HandlerLeak")
    Handler compareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RecognitionPicUtil.SUCCEED:
                    DissmissCircleDialog();
                    String confidenceStr = HttpUtil.getBundleMessage(msg, "confidence");
                    // Score must be strictly greater than 80: for example "85.1" gives a match,
                    // while "80" or "53.2" do not.
                    if (StringUtils.parseFloat(confidenceStr) > 80) {
                        is_comUser = true;
                        ToastUtil.showToast("匹配成功");
                    } else {
                        is_comUser = false;
                        ToastUtil.showToast("头像不匹配");
                    }
                    break;
                // A failed comparison clears any earlier match, so a user must rematch after
                // replacing a photo.
                case RecognitionPicUtil.FAILED:
                    is_comUser = false;
                    DissmissCircleDialog();
                    ToastUtil.showToast(HttpUtil.getBundleMessage(msg, "SFZFAILED"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index of the last item picked in the popup list.
     */
    public int fatherWindowIndex = 0;
    // 身份证识别结果，填入表单
    @SuppressLint("HandlerLeak")
    Handler sfzHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String name, number, birthday, gender, address, race;
            // OCR result handler: fills name, ID number, birth date, address and ethnicity from
            // the message, and replaces sfz_File with the file in "SFZ_IMGFILE".
            switch (msg.what) {
                case RecognitionPicUtil.SUCCEED:
                    DissmissCircleDialog();
                    name = HttpUtil.getBundleMessage(msg, "SFZNAME");
                    number = HttpUtil.getBundleMessage(msg, "SFZNUMBER");
                    birthday = HttpUtil.getBundleMessage(msg, "SFZBIRTHDAY");
                    gender = HttpUtil.getBundleMessage(msg, "SFZGENDER");
                    address = HttpUtil.getBundleMessage(msg, "SFZADDRESS");
                    race = HttpUtil.getBundleMessage(msg, "SFZRACE");
                    Bundle b = msg.getData();
                    // This file becomes the ID side of any later comparison, in place of a cropped
                    // ID photo.
                    sfz_File = (File) b.getSerializable("SFZ_IMGFILE");
                    LogUtil.d("RecognitionPicUtil", "文件的路径==" + sfz_File.toString());
                    LogUtil.d("RecognitionPicUtil", "文件的名称==" + sfz_File.getName());
                    LogUtil.d("RecognitionPicUtil", "文件的大小==" + sfz_File.length());
                    yourname.setText(name);
                    yousenfennumber.setText(number);
                    youyeasr.setText(birthday);
                    yousenfaddress.setText(address);
                    minz.setText(race);
                    // The gender boxes change only when the OCR value is exactly "男" or "女"; any
                    // other value leaves them as they are.
                    if ("男".equals(gender)) {
                        boys.setChecked(true);
                        gilrs.setChecked(false);
                    } else if ("女".equals(gender)) {
                        boys.setChecked(false);
                        gilrs.setChecked(true);
                    }
                    break;
                case RecognitionPicUtil.FAILED:
                    DissmissCircleDialog();
                    ToastUtil.showToast(HttpUtil.getBundleMessage(msg, "SFZFAILED"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 选择类似下拉菜单的功能
     */
    private void showExchesItemWindow(final String[] fathers, final TextView but_bxsx) {
        // Wraps each label with its index in ExchesListInfo and shows them in a popup list whose
        // height is 80 more than its default.
        List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
        for (int i = 0; i < fathers.length; i++) {
            ExchesListInfo info = new ExchesListInfo(i, fathers[i]);
            lists.add(info);
        }
        ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
        mypopupwindow = new MyPopupwindow(HostJoinActivity.this, null, 100);
        mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight() + 80);

        mypopupwindow.showHaveListViewWindow(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing: a click at position 1
                // sets the text to fathers[0].
                fatherWindowIndex = position - 1;
                but_bxsx.setText(fathers[fatherWindowIndex]);
                mypopupwindow.dismiss();
            }
        });
    }

    /**
     * Camera photo for OCR, written to RecognitionPicUtil.SFZ_IMGPATH, which onActivityResult
     * reads when isCheckSFZ is true.
     */
    private void checkCanmal() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(RecognitionPicUtil.SFZ_IMGPATH)));
        startActivityForResult(intentCamera, CODE_CAMERA_REQUEST);
    }

    /**
     * Reads all fields first, then stops at the first failing check with its toast; returns true
     * only when every check passes.
     */
    private boolean checkEditsStr() {
        getEditsStr();
        if (StringUtils.isEmpty(yourname_str)) {
            ToastUtil.showToast("姓名不能为空");
        } else if (StringUtils.isEmpty(yousenfennumber_str)) {
            ToastUtil.showToast("身份证号不能为空");
        } else if (!StringUtils.isIDCard(yousenfennumber_str)) {
            ToastUtil.showToast("请输入正确的身份证号");
        } else if (StringUtils.isEmpty(minz_str)) {
            ToastUtil.showToast("请填写民族");
        } else if (StringUtils.isEmpty(yousenfaddress_str)) {
            ToastUtil.showToast("请填写户籍地址");
        } else if (StringUtils.isEmpty(youyeasr_str)) {
            ToastUtil.showToast("请填写出生年月");
        } else if ("请选择".equals(youjiatjshe_str)) {
            ToastUtil.showToast("请选择家庭角色");
        } else if (heard_img == null) {
            ToastUtil.showToast("请上传您的头像照");
        } else if (sfz_img == null) {
            ToastUtil.showToast("请上传身份证头像照");
        } else {
            return true;
        }

        return false;
    }

    /**
     * Copies every field's trimmed text into the matching _str field; validation and submission
     * read these copies, not the views.
     */
    private void getEditsStr() {
        yourname_str = yourname.getText().toString().trim();
        yousenfennumber_str = yousenfennumber.getText().toString().trim();
        youphonenumber_str = youphonenumber.getText().toString().trim();
        msm_verify_str = msm_verify.getText().toString().trim();
        youcansaddress_str = youcansaddress.getText().toString().trim();
        husebasename_str = husebasename.getText().toString().trim();
        nowmaiaddress_str = nowmaiaddress.getText().toString().trim();
        youcomptety_str = youcomptety.getText().toString().trim();
        youpepornum_str = youpepornum.getText().toString().trim();
        youyeasr_str = youyeasr.getText().toString().trim();
        younikename_str = younikename.getText().toString().trim();
        youshuorupepo_str = youshuorupepo.getText().toString().trim();
        youjiatjshe_str = youjiatjshe.getText().toString().trim();
        yousenfaddress_str = yousenfaddress.getText().toString().trim();
        minz_str = minz.getText().toString().trim();
    }

    /**
     * Binds every view of the layout and makes this activity the click listener for the check
     * boxes, images, submit button and both choice fields.
     */
    private void initViews() {
        havehuose = (CheckBox) findViewById(R.id.havehuose);
        nohuose = (CheckBox) findViewById(R.id.nohuose);
        havemeredes = (CheckBox) findViewById(R.id.havemeredes);
        nomeredes = (CheckBox) findViewById(R.id.nomeredes);
        boys = (CheckBox) findViewById(R.id.boys);
        gilrs = (CheckBox) findViewById(R.id.gilrs);

        yourname = (EditText) findViewById(R.id.yourname);
        yousenfennumber = (EditText) findViewById(R.id.yousenfennumber);
        youphonenumber = (EditText) findViewById(R.id.youphonenumber);
        msm_verify = (EditText) findViewById(R.id.msm_verify);
        youcansaddress = (EditText) findViewById(R.id.youcansaddress);
        husebasename = (EditText) findViewById(R.id.husebasename);
        nowmaiaddress = (EditText) findViewById(R.id.nowmaiaddress);
        youcomptety = (EditText) findViewById(R.id.youcomptety);
        youpepornum = (EditText) findViewById(R.id.youpepornum);
        youyeasr = (EditText) findViewById(R.id.youyeasr);
        younikename = (EditText) findViewById(R.id.younikename);
        yousenfaddress = (EditText) findViewById(R.id.yousenfaddress);
        minz = (EditText) findViewById(R.id.minz);

        youshuorupepo = (TextView) findViewById(R.id.youshuorupepo);
        youjiatjshe = (TextView) findViewById(R.id.youjiatjshe);

        userheard_img = (ImageView) findViewById(R.id.userheard_img);
        usershenfen_img = (ImageView) findViewById(R.id.usershenfen_img);
        btn_postmsm = (Button) findViewById(R.id.btn_postmsm);

        // Each paired check box is routed through onClick, which keeps only one of the pair
        // checked.
        havehuose.setOnClickListener(this);
        nohuose.setOnClickListener(this);
        havemeredes.setOnClickListener(this);
        nomeredes.setOnClickListener(this);
        boys.setOnClickListener(this);
        gilrs.setOnClickListener(this);

        userheard_img.setOnClickListener(this);
        usershenfen_img.setOnClickListener(this);
        btn_postmsm.setOnClickListener(this);

        youshuorupepo.setOnClickListener(this);
        youjiatjshe.setOnClickListener(this);
    }

    /**
     * On API 23 and above, asks for both storage permissions at once as soon as either is missing;
     * earlier versions need no runtime request.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 300;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // One request covers both permissions, so the loop stops at the first missing one.
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
            }
        }
    }

    /**
     * 暂时停用
     */
    private void hToSFZdb_Other() {
        // Same precondition as hToSFZdb, but reads Base64 strings from the two fixed photo paths
        // and posts them through postImgCompress.
        if (sfz_File != null && sfz_File.length() > 0 && heard_file2 != null && heard_file2.length() > 0
                && heard_img != null && sfz_img != null) {
            // The ID image is read from SFZ_BDIMGPATH, not from sfz_File, which may instead be the
            // OCR photo.
            String imgBase641 = AnalysisUtil.getImgBase64Str(SFZ_BDIMGPATH, true);
            String imgBase642 = AnalysisUtil.getImgBase64Str(HEARD_BDIMGPATH, true);
            postImgCompress("yjt", imgBase641, imgBase642);
        }
    }

    /**
     * Posts the key and both Base64 images as a form through RequestManager; the progress dialog
     * closes on either callback.
     */
    private void postImgCompress(String csikey, String imgB641, String imgB642) {
        showCircleDialog(this, "请稍候...");
        RequestManager manager = RequestManager.getInstance(this);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("csikey", csikey);
        paramsMap.put("imgB641", imgB641);
        paramsMap.put("imgB642", imgB642);
        // The asynchronous callback hands a successful reply to disposeDataImgCompress before
        // closing the dialog.
        manager.requestAsyn("http://203.0.113.10/FaceSimilar/FaceAttr/compareTwoImage.do", RequestManager.TYPE_POST_FORM, paramsMap,
                new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        disposeDataImgCompress(result);
                        DissmissCircleDialog();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        DissmissCircleDialog();
                    }
                });
    }

    /**
     * A non-empty reply is only logged; no form or match state changes.
     */
    private void disposeDataImgCompress(String data) {
        if (StringUtils.notEmpty(data)) {
            LogUtil.d("EERR", "ImgCompressdata==" + data);
        }
    }
}

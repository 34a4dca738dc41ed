/*
 * Collects a tenant's personal details, a face photo and an ID-card photo, checks that the two
 * photos match, then submits everything to the server. The title-bar action photographs an ID card
 * for text recognition, and sfzHandler fills the name, number, birth date, address, ethnicity and
 * gender fields from the result. Tapping either image view takes a photo, crops it and shows it;
 * once both crops exist they go for face comparison, and compareHandler sets is_comUser from the
 * confidence. Submitting validates the fields and requires is_comUser, then uploads the face photo
 * on a worker thread; the returned image URL reaches handler, which posts the JSON record and
 * closes the screen on success. The flags isCheckSFZ, clike_heard and clike_sfz record which
 * capture is pending, because every camera launch returns under the same request code.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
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
 * 类的用途描述：租客信息填写
 */
public class PublicJoinActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView titleBarView1;
    EditText yourname;// 姓名
    EditText yousenfennumber;// 身份证号
    EditText youphonenumber;// 手机号
    EditText msm_verify;
    EditText youcansaddress;
    EditText husebasename;

    EditText nowmaiaddress;// 当前地址
    EditText youcomptety;// 我的业务 没用
    EditText youpepornum;// 同居人数 没用
    EditText youyeasr;// 出生年月
    EditText younikename;// 我的昵称 没用

    TextView youshuorupepo;// 住户类型
    TextView youjiatjshe;// 家庭角色
    TextView you_xqu;// 我的小区 没用
    EditText yousenfaddress;// 户籍地址
    EditText minz;// 我的民族
    CheckBox havehuose;
    CheckBox nohuose;
    CheckBox havemeredes;
    CheckBox nomeredes;
    CheckBox boys;
    CheckBox gilrs;

    Button btn_postmsm;
    ImageView userheard_img;
    ImageView usershenfen_img;

    /**
     * Choice codes set by the paired check boxes in onClick: 1 for the first box of a pair, 2 for
     * the second. Only sexType reaches the server, turned into 男 or 女 by the STARTUPLODE branch of
     * handler.
     */
    int havehuoseType = 1;
    int havemeredesType = 1;
    int sexType = 1;// 性别  1=男  2=女
    /**
     * Scale applied to half the screen width in setHeardImgHeight; at 1 each image is half the
     * screen width tall.
     */
    float pos = 1;

    /**
     * Camera output paths for the face and ID-card photos; the face file at HEARD_BDIMGPATH is
     * also the one upLodeAllData uploads.
     */
    public static final String HEARD_BDIMGPATH = Environment.getExternalStorageDirectory() + "/heard_bdimgpath.jpg";
    public static final String SFZ_BDIMGPATH = Environment.getExternalStorageDirectory() + "/sfz_bdimgpath.jpg";
    public File sfz_File = null;
    /**
     * Both camera launches share CODE_CAMERA_REQUEST, so onActivityResult tells them apart with
     * isCheckSFZ and the clike flags rather than by request code.
     */
    private static final int CODE_CAMERA_REQUEST = 2;
    private static final int CODE_RESULT_REQUEST = 3;
    /**
     * Crop output size in pixels; 290 by 410 keeps the same 29:41 ratio that cropPhoto requests as
     * its aspect.
     */
    private static int output_X = 290;
    private static int output_Y = 410;

    /**
     * Cropped thumbnails returned by the crop activity; checkEditsStr requires both, and hToSFZdb
     * only starts a comparison when both are present.
     */
    Bitmap heard_img = null;
    Bitmap sfz_img = null;
    /**
     * Which image view started the pending capture; set as a pair in onClick so that at most one
     * is true.
     */
    boolean clike_heard = false;
    boolean clike_sfz = false;
    /**
     * True when the pending capture is an ID-card scan for recognition, false when it is a photo
     * for an image view; the title-bar button sets it true and the image taps set it false.
     */
    boolean isCheckSFZ = true;

    String tokenId = "";
    MyPopupwindow mypopupwindow;
    /**
     * Set only by compareHandler; submission is refused until a face comparison has returned a
     * confidence above 80.
     */
    boolean is_comUser = false;

    /**
     * Message code posted by sendImgData from its worker thread to hand the uploaded image URL
     * back to handler under the MAINTAINIMG_KEY bundle key.
     */
    private static final int STARTUPLODE = 1010;
    private static final String MAINTAINIMG_KEY = "uplodeHeadimgkey";
    /**
     * Snapshot of the form taken by getEditsStr just before validation, so the values posted later
     * in handler are the ones that passed checkEditsStr.
     */
    String addressimgs_list;
    String yourname_str;
    String yousenfennumber_str;
    String youphonenumber_str;
    String msm_verify_str;
    String youcansaddress_str;
    String husebasename_str;
    String nowmaiaddress_str;
    String youcomptety_str;
    String youpepornum_str;
    String youyeasr_str;
    String younikename_str;
    String youshuorupepo_str;
    String youjiatjshe_str;
    String you_xqu_str;
    String yousenfaddress_str;
    String minz_str;

    /**
     * Title-bar click listener passed to initTitleBar; it is separate from the activity's own
     * onClick, which serves the form views.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both back ids fall through to the same finish call.
                case R.id.imgLeft:
                    //返回键
                case R.id.imgLeftmode:
                    //返回模式
                    PublicJoinActivity.this.finish();
                    break;
                case R.id.textRight:
                    //右侧按钮
                    isCheckSFZ = true;
                    checkCanmal();

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Created on the main thread with the default looper, so messages posted by worker threads,
     * such as STARTUPLODE from sendImgData, are handled on the thread that owns the views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpUtil.NETWORKESUCCEED:

                    // A network success carries the tenant post response, which disposeData
                    // parses.
                    disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
                    break;
                case HttpUtil.NETWORKEFAILED://请求网络失败/隐藏dialog
                    BaseActivity.DissmissCircleDialog();
                    break;
                case STARTUPLODE:
                    // An empty URL means the upload or its parsing failed, as disposeImgData
                    // returns an empty string in both cases; when tokenId is empty, this branch
                    // does nothing at all.
                    addressimgs_list = HttpUtil.getBundleMessage(msg, MAINTAINIMG_KEY);
                    if (StringUtils.notEmpty(tokenId)) {
                        LogUtil.d("WADERSON", "addressimgs_list==11==" + addressimgs_list);
                        if (StringUtils.notEmpty(addressimgs_list)) {
                            // Any sexType other than 2 is sent as 男, since the default stays in
                            // place unless sexType is 2.
                            String gender = "男";
                            if (sexType == 1) {
                                gender = "男";
                            } else if (sexType == 2) {
                                gender = "女";
                            }
                            // Second step of submission: the fields read by getEditsStr and the
                            // uploaded image URL are posted together as one tenant record.
                            postUpdateList(tokenId, yousenfennumber_str, yourname_str, youphonenumber_str, gender, minz_str, youyeasr_str, yousenfaddress_str, youshuorupepo_str, youjiatjshe_str, addressimgs_list);

                        } else {
                            ToastUtil.showToast("操作失败");
                            BaseActivity.DissmissCircleDialog();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        ;

    };

    public int fatherWindowIndex = 0;
    public File heard_file1 = null;
    public File sfz_file1 = null;
    public File heard_file2 = null;
    public File sfz_file2 = null;

    /**
     * Receives the face comparison result; a confidence of 80.5 sets is_comUser true, while
     * exactly 80 counts as a mismatch because the test is strictly greater.
     */
    Handler compareHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RecognitionPicUtil.SUCCEED:
                    BaseActivity.DissmissCircleDialog();
                    float confidences = StringUtils.parseFloat(HttpUtil.getBundleMessage(msg, "confidence"));
                    if (confidences > 80) {
                        is_comUser = true;
                        ToastUtil.showToast("匹配成功");
                    } else {
                        is_comUser = false;
                        ToastUtil.showToast("头像不匹配");
                    }
                    break;
                case RecognitionPicUtil.FAILED:
                    // A failed comparison also clears any earlier match, so a new photo pair must
                    // match again before submitting.
                    is_comUser = false;
                    BaseActivity.DissmissCircleDialog();
                    ToastUtil.showToast(HttpUtil.getBundleMessage(msg, "SFZFAILED"));
                    break;
                default:
                    break;
            }
        }

        ;

    };
    /**
     * Receives the ID-card recognition result and copies each recognised field into its form view,
     * overwriting whatever the user typed.
     */
    Handler sfzHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RecognitionPicUtil.SUCCEED:
                    BaseActivity.DissmissCircleDialog();
                    String name = HttpUtil.getBundleMessage(msg, "SFZNAME");
                    String number = HttpUtil.getBundleMessage(msg, "SFZNUMBER");
                    String birthday = HttpUtil.getBundleMessage(msg, "SFZBIRTHDAY");
                    String gender = HttpUtil.getBundleMessage(msg, "SFZGENDER");
                    String address = HttpUtil.getBundleMessage(msg, "SFZADDRESS");
                    String Race = HttpUtil.getBundleMessage(msg, "SFZRACE");
                    Bundle b = msg.getData();
                    // The recognised card image file replaces sfz_File, which hToSFZdb later uses
                    // as the ID side of a face comparison.
                    sfz_File = (File) b.getSerializable("SFZ_IMGFILE");
                    LogUtil.d("RecognitionPicUtil", "文件的路径==" + sfz_File.toString());
                    LogUtil.d("RecognitionPicUtil", "文件的名称==" + sfz_File.getName());
                    LogUtil.d("RecognitionPicUtil", "文件的大小==" + sfz_File.length());

                    yourname.setText(name);
                    yousenfennumber.setText(number);
                    youyeasr.setText(birthday);
                    yousenfaddress.setText(address);
                    minz.setText(Race);
                    // Gender is changed only when the recognised text is exactly 男 or 女; any other
                    // value leaves sexType and the check boxes as they were.
                    if ("男".equals(gender)) {
                        sexType = 1;
                        boys.setChecked(true);
                        gilrs.setChecked(false);
                    } else if ("女".equals(gender)) {
                        sexType = 2;
                        boys.setChecked(false);
                        gilrs.setChecked(true);
                    }
                    break;
                case RecognitionPicUtil.FAILED:
                    BaseActivity.DissmissCircleDialog();
                    ToastUtil.showToast(HttpUtil.getBundleMessage(msg, "SFZFAILED"));
                    break;
                default:
                    break;
            }
        }

        ;

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicjoin);

        titleBarView1 = (TitleBarView) findViewById(R.id.titleBarView1);

        // The right-hand title text 识别身份证 is wired to listener, which starts the ID-card scan.
        initTitleBar(titleBarView1, R.drawable.titlebar_back, -1,
                "信息采集", -1, null, "识别身份证", listener);
        // Session token read from stored preferences, with an empty string if none is stored; the
        // upload and the tenant post both send it.
        tokenId = DataKeeper.getString(
                PublicJoinActivity.this, "tokenId", "");

        initViews();

        // Only warns; the form still opens when offline, and submission checks the network again.
        if (!NetWorkUtil.checkNetworkAvailable(this)) {
            ToastUtil.showToast("当前网络不可用");
        }
        checkPermission();
    }

    /**
     * On Android 6.0 and later, storage access is a runtime permission, so both storage
     * permissions are requested together under request code 300 if either one is missing; the
     * camera output files are written to external storage.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission =
                    checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            int readPermission =
                    checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 300);

            }
        }


    }

    @Override
    public void initData() {

    }

    /**
     * Sets both image views to the same height: half the screen width, using integer division,
     * times pos; for a width of 1081 pixels that is 540 * 1.0, or 540.
     */
    public void setHeardImgHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int imgHeight = (int) (((screenWidth + 0) / 2) * pos);
        ViewGroup.LayoutParams para = userheard_img.getLayoutParams();
        para.height = imgHeight;
        userheard_img.setLayoutParams(para);

        ViewGroup.LayoutParams para2 = usershenfen_img.getLayoutParams();
        para2.height = imgHeight;
        usershenfen_img.setLayoutParams(para2);
    }

    /**
     * Handles the form views registered in initViews. Each pair of check boxes acts as a single
     * choice by setting one box, clearing the other and storing the matching code.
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
            case R.id.youshuorupepo:
                // Choices shown in a popup; the chosen text is written into the tapped TextView,
                // which checkEditsStr then compares with the 请选择 placeholder.
                String[] zhtype = {"业主家人", "租客"};
                showExchesItemWindow(zhtype, youshuorupepo);
                break;

            case R.id.youjiatjshe:
                String[] jtjs = {"男主人", "女主人", "儿子", "女儿", "爸爸", "妈妈", "爷爷", "奶奶"};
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

            // Remembers which image view was tapped so that the camera output path, the crop and
            // the shown bitmap all go to the same side.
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
            // Submission gate in this order: network available, all fields valid, then a
            // successful face match. Each failure shows its own toast and nothing is sent.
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

            case R.id.you_xqu:
                String[] xq = {"小区1", "小区2", "小区3"};
                showExchesItemWindow(xq, you_xqu);
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片和填写数据；先上传图片，上传图片完成后回调上传文本数据接口
     */
    public void upLodeAllData() {
        // The dialog stays up across both network steps and is dismissed by disposeData or by a
        // failure branch of handler.
        showCircleDialog(PublicJoinActivity.this, "请稍候...");
        // Only the face photo is uploaded; the ID-card photo is used for recognition and
        // comparison but not sent here. File.length returns 0 for a missing file, so that case
        // goes down the direct-upload branch.
        final File fileOld = new File(HEARD_BDIMGPATH);
        // 较大的图片先压缩再上传
        if (fileOld.length() >= 950 * 1024) {
            // Files of 950 * 1024 = 972800 bytes or more are compressed first, and the compressed
            // file is uploaded in place of the original.
            Luban.with(this).load(fileOld).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    LogUtil.d("WADERSON", "压缩开始(初始化)");
                }

                @Override
                public void onSuccess(File file) {
                    final File f = file;
                    // The upload runs on its own thread because sendImgData waits for the whole
                    // HTTP exchange before it returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendImgData(tokenId, f);
                        }
                    }).start();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("WADERSON", "压缩错误" + e.toString());
                }
            }).launch();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendImgData(tokenId, fileOld);
                }
            }).start();
        }


    }

    /**
     * Runs on a worker thread: uploads the file as a multipart form with the token as a text field
     * and the file under the FILE part name, then posts the parsed URL to handler, which goes on
     * to the tenant post.
     */
    private void sendImgData(String tokenId, File file) {
        Map<String, String> textMap = new HashMap<String, String>();
        Map<String, File> fileMap = new HashMap<String, File>();
        textMap.put("tokenId", tokenId);
        fileMap.put("FILE", file);
        String resute = HttpUtil.formUploadFile("https://api.example:9099/app/image/upload", textMap, fileMap);

        LogUtil.d("WADERSON", "resute==5==" + resute);
        // Gives an empty string on an empty response or a non-success code, and the STARTUPLODE
        // branch reports that as 操作失败.
        String ls = disposeImgData(resute);
        // The URL is carried in the message bundle rather than written to a field here, so it is
        // read on the handler's thread.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(MAINTAINIMG_KEY, ls);
        message.setData(bundle);
        message.what = STARTUPLODE;
        handler.sendMessage(message);
    }

    /**
     * 解析图片返回的地址
     *
     * @param data
     * @return
     */
    private String disposeImgData(String data) {
        // Reads the response code first and returns the url value only when that code counts as
        // success; otherwise the empty default is returned.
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
     * 上传租客信息数据
     *
     * @param tokenId
     * @param citizenIdNo
     * @param nickname
     * @param mobile
     * @param gender
     * @param ethnicity
     * @param birthDate
     * @param addr
     * @param role
     * @param family
     * @param img_URL
     */
    private void postUpdateList(String tokenId, String citizenIdNo, String nickname, String mobile, String gender, String ethnicity,
                                String birthDate, String addr, String role, String family, String img_URL) {
        // Builds the tenant record as JSON; the response comes back to handler as NETWORKESUCCEED
        // or NETWORKEFAILED.
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);// 手机号
            obj.put("gender", gender);// 性别
            obj.put("ethnicity", ethnicity);// 民族
            obj.put("birthDate", birthDate);// 出生年月
            obj.put("addr", addr);// 户籍地址
            obj.put("role", role);// 租客角色
            obj.put("family", family);// 家庭成员
            obj.put("citizenIdNo", citizenIdNo);// 身份证号
            obj.put("nickname", nickname);// 姓名
            obj.put("img_URL", img_URL);// 图片地址
            obj.put("tokenId", tokenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.sendHttpPost("https://api.example:9099/app/tenant/add", obj.toString(), handler);
    }

    /**
     * Handles the tenant post response. On success it shows a toast, broadcasts the
     * tenant-information action so that other screens can react, and closes the activity;
     * otherwise it shows the server's message. An empty response leaves the dialog showing.
     */
    private void disposeData(String data) {
        if (StringUtils.notEmpty(data)) {
            DissmissCircleDialog();
            NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
            if (networkbackinfo != null) {
                if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
                    ToastUtil.showToast("上传成功");
                    ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.TENTINFORMATIONHAVE");
                    finish();
                } else {
                    ToastUtil.showToast(networkbackinfo.getRspInfo());
                }
            }
        }
    }

    /**
     * Shows a list popup built from fathers, with each entry tagged by its array index, and writes
     * the chosen text into but_bxsx.
     */
    private void showExchesItemWindow(final String[] fathers, final TextView but_bxsx) {
        List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
        for (int i = 0; i < fathers.length; i++) {
            ExchesListInfo info = new ExchesListInfo(i, fathers[i]);
            lists.add(info);
        }

        final ExchesListAdapter adapter = new ExchesListAdapter(PublicJoinActivity.this, lists);
        mypopupwindow = new MyPopupwindow<Object>(PublicJoinActivity.this, null, 100);
        // Widens and heightens the popup past its default size: 80 added to the height and 50 to
        // the width.
        mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight() + 80);
        mypopupwindow.setWindowWidth(mypopupwindow.getWindowWidth() + 50);

        mypopupwindow.showHaveListViewWindow(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index used is the clicked position minus one, so position 1 selects
                // fathers[0]; the index is also kept in fatherWindowIndex.
                fatherWindowIndex = position - 1;
                but_bxsx.setText(fathers[fatherWindowIndex]);
                mypopupwindow.dismiss();
            }
        });
    }

    /**
     * Routes camera and crop results. A camera result is either an ID-card scan for recognition or
     * a photo to crop, chosen by isCheckSFZ; a crop result sets the bitmap on the side chosen by
     * the clike flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:// 拍照完成回调
                if (resultCode == RESULT_OK) {
                    // An ID-card scan goes to the recognition service with sfzHandler as callback;
                    // the dialog is dismissed there on success or failure.
                    if (isCheckSFZ) {
                        File sfz = new File(RecognitionPicUtil.SFZ_IMGPATH);
                        showCircleDialog(PublicJoinActivity.this, "正在识别中...");
                        RecognitionPicUtil.sendBegin(
                                PublicJoinActivity.this, sfz,
                                "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard", sfzHandler);
                    } else {
                        if (clike_heard) {
                            // The file object is kept in heard_file1 or sfz_file1 so that
                            // setHeadimgTo can promote it once the crop actually returns a bitmap.
                            heard_file1 = new File(HEARD_BDIMGPATH);
                            cropPhoto(Uri.fromFile(heard_file1));// 裁剪图片
                        } else if (clike_sfz) {
                            sfz_file1 = new File(SFZ_BDIMGPATH);
                            cropPhoto(Uri.fromFile(sfz_file1));// 裁剪图片
                        }
                    }

                }
                break;
            case CODE_RESULT_REQUEST:// 裁剪完成回调
                // A cancelled crop can return no Intent; in that case nothing changes and the
                // earlier image stays.
                if (data != null) {
                    setHeadimgTo(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Launches the camera with the output path chosen by the clike flags; if neither flag is set,
     * no output path is given.
     */
    private void modifyImg() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (clike_heard) {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEARD_BDIMGPATH)));
        } else if (clike_sfz) {
            intentCamera.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(SFZ_BDIMGPATH)));
        }
        startActivityForResult(intentCamera, CODE_CAMERA_REQUEST);
    }

    /**
     * Asks a crop activity for a 29:41 crop scaled to output_X by output_Y, with the result
     * returned as a bitmap in the Intent's data extra rather than written to a file.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 设置剪切
        intent.putExtra("aspectX", 29);// X方向上的比例
        intent.putExtra("aspectY", 41);// Y方向上的比例
        intent.putExtra("outputX", output_X);// 图片宽高
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);// 设置是否返回数据
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Takes the cropped bitmap for the pending side, shows it and tries a comparison; the file is
     * promoted to its second field only when a bitmap came back.
     */
    private void setHeadimgTo(Intent data) {

        Bundle extras = data.getExtras();
        if (clike_sfz) {
            sfz_img = extras.getParcelable("data");
            if (sfz_img != null) {
                // The ID-card crop also becomes sfz_File, replacing any file set earlier by
                // recognition, so a comparison always uses the latest ID-card photo.
                sfz_file2 = sfz_file1;
                sfz_File = sfz_file2;
                usershenfen_img.setImageBitmap(sfz_img);
                hToSFZdb();
            }
        }

        if (clike_heard) {
            heard_img = extras.getParcelable("data");
            if (heard_img != null) {
                heard_file2 = heard_file1;
                userheard_img.setImageBitmap(heard_img);
                hToSFZdb();
            }
        }

    }

    /**
     * Starts a face comparison only when both photo files exist with nonzero length and both
     * cropped bitmaps are present; otherwise it returns silently and waits for the other side.
     */
    private void hToSFZdb() {
        if ((sfz_File != null) && (sfz_File.length() > 0)) {
            if ((heard_file2 != null) && (heard_file2.length() > 0)) {
                if ((heard_img != null) && (sfz_img != null)) {
                    // This dialog is shown with an extra false argument, unlike the others, and
                    // compareHandler dismisses it.
                    showCircleDialog(PublicJoinActivity.this, "头像对比中，请稍候...", false);
                    RecognitionPicUtil.sendCompare(
                            PublicJoinActivity.this, sfz_File, heard_file2,
                            "https://api-cn.faceplusplus.com/facepp/v3/compare", compareHandler);
                }

            }
        }

    }

    /**
     * Reads the form, then checks the fields in a fixed order and stops at the first failure with
     * its own toast; a valid ID number and mobile number are also required in format.
     */
    private boolean checkEditsStr() {
        getEditsStr();

        if (StringUtils.isEmpty(yourname_str)) {
            ToastUtil.showToast("姓名不能为空");
            return false;
        } else if (StringUtils.isEmpty(yousenfennumber_str)) {
            ToastUtil.showToast("身份证号不能为空");
            return false;
        } else if (!StringUtils.isIDCard(yousenfennumber_str)) {
            ToastUtil.showToast("请输入正确的身份证号");
            return false;
        } else if (StringUtils.isEmpty(youphonenumber_str)) {
            ToastUtil.showToast("请填写手机号码");
            return false;
        } else if (!StringUtils.isMobileNo(youphonenumber_str)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return false;
        } else if (StringUtils.isEmpty(minz_str)) {
            ToastUtil.showToast("请填写民族");
            return false;
        } else if (StringUtils.isEmpty(yousenfaddress_str)) {
            ToastUtil.showToast("请填写户籍地址");
            return false;
        } else if (StringUtils.isEmpty(youyeasr_str)) {
            ToastUtil.showToast("请填写出生年月");
            return false;
        } else if ("请选择".equals(youshuorupepo_str)) {
            ToastUtil.showToast("请选择住户类型");
            return false;
        } else if ("请选择".equals(youjiatjshe_str)) {
            ToastUtil.showToast("请选择家庭角色");
            return false;
        } else if (heard_img == null) {
            ToastUtil.showToast("请上传您的头像照");
            return false;
        } else if (sfz_img == null) {
            ToastUtil.showToast("请上传身份证头像照");
            return false;
        } else {

            return true;
        }

    }

    /**
     * Photographs the ID card to the recognition helper's own path, not to SFZ_BDIMGPATH, so the
     * scan does not overwrite the photo used for comparison.
     */
    private void checkCanmal() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(RecognitionPicUtil.SFZ_IMGPATH)));
        startActivityForResult(intentCamera, CODE_CAMERA_REQUEST);

    }

    /**
     * Copies every form view into its string field, trimmed; all fields are read, including those
     * not posted.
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
        you_xqu_str = you_xqu.getText().toString().trim();
        yousenfaddress_str = yousenfaddress.getText().toString().trim();
        minz_str = minz.getText().toString().trim();

    }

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
        you_xqu = (TextView) findViewById(R.id.you_xqu);
        userheard_img = (ImageView) findViewById(R.id.userheard_img);
        usershenfen_img = (ImageView) findViewById(R.id.usershenfen_img);

        btn_postmsm = (Button) findViewById(R.id.btn_postmsm);

        // Every form control uses the activity's onClick; the title bar uses listener instead.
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
        you_xqu.setOnClickListener(this);

    }

}

/*
 * Shows the signed-in user's profile in a form and lets them edit and save it. onCreate fills the
 * views and the sex code and province/city/county fields from the cached User, and the pickers
 * opened in onClick change those fields. The save branch builds formBody from them, then
 * postFormSubmit sends it. A new avatar comes from the camera or the gallery through
 * PictureSelector, returns to onActivityResult under code 188, and is uploaded by post_file. Both
 * OkHttp callbacks pass the response text to handler, which runs what 1 (upload) or what 2 (save)
 * on the main thread.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.NumberPicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.widgets.PopBottomDialog;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles clicks in onClick by switching on the view id and keeps the edited values in fields
 * until save sends them.
 */
public class ChangeMsgActivity extends AppCompatActivity{

    SimpleDraweeView iv_avatar;
    Intent intent;
    EditText et_nickname;
    /**
     * Current avatar path, either a full URL or a path relative to the site host. onCreate sets it
     * from headurl, the upload reply in handler case 1 replaces it, and save prefixes the host
     * when it lacks "http".
     */
    String imagepath;

    TextView et_age;
    TextView et_data;
    TextView rg_sex;
    TextView btn_birthdaydate;
    TextView btn_address;
    EditText mEWeibo;
    EditText mEPhone;
    EditText mEQQ;
    EditText mEmail;

    Uri photoUri;
    String fileName;
    int requestCode;
    private String path = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    String state = Environment.getExternalStorageState();
    /**
     * With maxSelectNum at 1, a pick returns one item, and onActivityResult reads only index 0;
     * aspect ratio 1 by 1 keeps the crop square.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 1;
    private int compressMode = 2;
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId = R.style.picture_default_style;
    private int aspect_ratio_x = 1, aspect_ratio_y = 1;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread creating the
     * activity, the main thread; this lets OkHttp background callbacks hand results to UI code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            JSONObject result;
            try {
                // Every message body is parsed as a JSON object first; text that is not JSON
                // throws, the outer catch prints it and the message changes nothing.
                result = new JSONObject(msg.obj.toString());
                JSONObject data;

                switch (msg.what) {
                    case 1:
                        // getString on an object value returns its JSON text, so "data" is parsed
                        // a second time to read its "image" field.
                        data = new JSONObject(result.getString("data"));
                        imagepath = data.getString("image");
                        if (!TextUtils.isEmpty(imagepath)) {
                            // A path with "http" anywhere in it is used as a full URL; any other
                            // path gets the site host put in front, so "a/b.jpg" becomes host plus
                            // "a/b.jpg".
                            if(imagepath.contains("http")) {
                                Uri uri = Uri.parse(imagepath);
                                iv_avatar.setImageURI(uri);
                            }else {
                                Uri uri = Uri.parse("http://www.musicapp.example/" + imagepath);
                                iv_avatar.setImageURI((uri));
                            }
                        } else {
                            Uri uri = Uri.parse("res://mipmap/2131558405");
                            iv_avatar.setImageURI((uri));
                        }
                        break;
                    case 2:
                        String message = null;
                        try {
                            // Only result 0 and 2 are acted on: 0 shows the server message and
                            // closes the screen, 2 shows it and stays; any other code leaves the
                            // screen silent.
                            switch (result.getInt("result")) {
                                case 0:
                                    Toast.makeText(ChangeMsgActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                case 2:
                                    message = result.getString("message");
                                    Toast.makeText(ChangeMsgActivity.this,message,Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every branch, including the ones that ended in a caught exception.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_msg);
        iv_avatar = findViewById(R.id.iv_avatar);
        et_nickname = findViewById(R.id.et_nickname);
        et_age = findViewById(R.id.et_age);
        et_data = findViewById(R.id.et_data);
        rg_sex = findViewById(R.id.rg_sex);
        mEWeibo = findViewById(R.id.weibo);
        mEPhone = findViewById(R.id.phoneNumber);
        mEQQ = findViewById(R.id.editQQ);
        mEmail = findViewById(R.id.email);
        btn_birthdaydate = findViewById(R.id.btn_birthdaydate);
        btn_address = findViewById(R.id.btn_address);
        // The cached user supplies every initial value below; these are the values a save sends
        // back unless a picker changes them.
        User user = AppCache.get().getUser(this);
        // These four fields turn an empty or null value into ""; the fields after them take the
        // user's value as given.
        mEWeibo.setText(TextUtils.isEmpty(user.getWeibo()) ? "" : user.getWeibo());
        mEPhone.setText(TextUtils.isEmpty(user.getPhone()) ? "" : user.getPhone());
        mEQQ.setText(TextUtils.isEmpty(user.getQq()) ? "" : user.getQq());
        mEmail.setText(TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        et_age.setText(user.getYueling());
        btn_birthdaydate.setText(user.getBirthday());
        // The placeholder "暂无地区" is shown only when all three names are empty; otherwise they are
        // joined with spaces, so names "A", "B", "" show as "A B ".
        if (TextUtils.isEmpty(user.getSheng_name())&&TextUtils.isEmpty(user.getShi_name())
                &&TextUtils.isEmpty(user.getQu_name())){
            btn_address.setText("暂无地区");
        }else {
            btn_address.setText(user.getSheng_name()+" "+user.getShi_name()+" "+user.getQu_name());
        }
        et_data.setText(user.getShuoming());
        et_nickname.setText(user.getNickname());
        imagepath = user.getHeadurl();
        // Seeding the ids here lets a save that never opens the address picker resend the stored
        // sheng, shi and qu values.
        provinceId=user.getSheng();
        cityId=user.getShi();
        countyId=user.getQu();
        provinceName=user.getSheng_name();
        cityName=user.getShi_name();
        countyName=user.getQu_name();
        if (!TextUtils.isEmpty(user.getHeadurl())) {
            if(user.getHeadurl().contains("http")){
                Uri uri = Uri.parse(user.getHeadurl());
                iv_avatar.setImageURI(uri);
            }else {
                Uri uri = Uri.parse("http://www.musicapp.example/"+user.getHeadurl());
                iv_avatar.setImageURI(uri);
            }
        } else {
            Uri uri = Uri.parse("res://mipmap/2131558405");
            iv_avatar.setImageURI((uri));

        }
        // Sets the field; the birthday branch of onClick declares its own local Calendar with the
        // same name, which hides this one there.
        calendar=Calendar.getInstance();
        // setSex and the sex picker both switch on this string, so it must be non-null before
        // setSex runs.
        sex = user.getSex();
        setSex();
    }

    /**
     * Maps code "0" to 女, "1" to 男 and "2" to 保密; any other code leaves the label's text as it
     * was.
     */
    private void setSex(){
        switch (sex) {
            case "0":
                rg_sex.setText("女");
                break;
            case "1":
                rg_sex.setText("男");
                break;
            case "2":
                rg_sex.setText("保密");
                break;
        }
    }

    /**
     * Set by the save branch just before postFormSubmit reads it, so that order must be kept; each
     * save builds a fresh one.
     */
    FormBody formBody;

    public void onClick(View v) {
        DatePicker datePicker;
        switch (v.getId()) {
            case R.id.btn_save:
                // A relative path gets the host prepended before sending, so "x.jpg" is sent as
                // host plus "x.jpg"; a full URL is sent unchanged.
                if(!imagepath.contains("http")){
                    imagepath="http://www.musicapp.example/"+imagepath;
                }
                // Region is sent as the ids held in fields, not the address text shown, and sex as
                // its code, not its label.
                formBody = new FormBody.Builder()
                        .add("headurl",imagepath)
                        .add("nickname",et_nickname.getText().toString())
                        .add("sex",sex)
                        .add("yueling",et_age.getText().toString())
                        .add("birthday",btn_birthdaydate.getText().toString())
                        .add("sheng",provinceId)
                        .add("shi",cityId)
                        .add("qu",countyId)
                        .add("shuoming",et_data.getText().toString())
                        .add("weibo", mEWeibo.getText().toString())
                        .add("phone", mEPhone.getText().toString())
                        .add("qq", mEQQ.getText().toString())
                        .add("email", mEmail.getText().toString())
                        .build();
                // The reply comes back through handler with what 2, which closes the screen on
                // result 0.
                postFormSubmit("https://www.musicapp.example/api/profile/detail");
                break;
            case R.id.btn_birthdaydate:
                datePicker = new DatePicker(this);
                datePicker.setCanLoop(true);
                datePicker.setWheelModeEnable(true);
                datePicker.setTopPadding(15);
                // Pre-selects the wheel from the shown text parsed as yyyy-MM-dd; empty text, or
                // text that fails to parse, leaves today's date.
                String birth_date = btn_birthdaydate.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(birth_date)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date =sdf.parse(birth_date);
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePicker.setRangeStart(1900, 1, 1);//开始范围，最小日期
                datePicker.setRangeEnd(2100, 12, 31);//结束范围，最大日期
                // Calendar.MONTH counts from 0 while the picker takes 1 to 12, so a parsed
                // "1990-05-20" gives month 4 and selects 5.
                datePicker.setSelectedItem(year, month + 1, day);
                datePicker.setWeightEnable(true);
                datePicker.setLineColor(0xff000000);
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Joins the picked parts with "-" so the text matches the yyyy-MM-dd
                        // pattern parsed the next time this picker opens.
                        btn_birthdaydate.setText(year+"-"+month+"-"+day);
                    }
                });
                // Keeps the title showing the date being scrolled to, mixing the wheel that moved
                // with the current selection of the other two.
                datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        datePicker.setTitleText(year + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        datePicker.setTitleText(datePicker.getSelectedYear() + "-" + month + "-" + datePicker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + day);
                    }
                });
                datePicker.show();
                break;
            case R.id.btn_modifiy:
                showReTakeDialog();
                break;
            // Despite the field's name, this picker offers whole numbers from 1900 to 2100 in
            // steps of 1.
            case R.id.et_age:
                NumberPicker numberPicker = new NumberPicker(this);
                numberPicker.setCanLoop(true);//不禁用循环
                numberPicker.setLineVisible(false);
                numberPicker.setWheelModeEnable(true);
                numberPicker.setOffset(2);//偏移量
                numberPicker.setRange(1900, 2100, 1);//数字范围
                String age = et_age.getText().toString();
                // Empty text or "0" pre-selects 2018; Integer.parseInt throws on text that is not
                // a whole number.
                int ageInt = TextUtils.isEmpty(age) ? 2018 : Integer.parseInt(age);
                numberPicker.setSelectedItem(ageInt == 0 ? 2018 : ageInt);
                numberPicker.setLabel("");
                numberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        et_age.setText(item.intValue() + "");
                    }
                });
                numberPicker.show();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.rg_sex:
                // The label order matches the codes, so the picked index converts straight to "0",
                // "1" or "2".
                SinglePicker<String> picker = new SinglePicker<>(this, new String[]{"女", "男","保密"});
                picker.setCanLoop(false);
                picker.setTopLineHeight(1);
                picker.setWheelModeEnable(true);
                // A code outside "0" to "2" leaves the wheel on index 0.
                int sexInt = 0;
                switch (sex){
                    case "0":
                        sexInt = 0;
                        break;
                    case "1":
                        sexInt = 1;
                        break;
                    case "2":
                        sexInt = 2;
                        break;
                }
                picker.setSelectedIndex(sexInt);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        switch (index) {
                            case 0:
                                sex = "0";
                                break;
                            case 1:
                                sex = "1";
                                break;
                            case 2:
                                sex = "2";
                                break;
                        }
                        // Refreshes the label from the new code; the code itself is sent only when
                        // save builds the form.
                        setSex();
                    }
                });
                picker.show();
                break;
            case R.id.btn_address:
                // Province and county wheels are both shown, so a pick normally returns all three
                // levels.
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {

                    @Override
                    public void onAddressInitFailed() {
                        Toast.makeText(ChangeMsgActivity.this, "数据初始化失败,请重试!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // A pick with no county clears the county id and name to "", so the next
                        // save sends an empty qu and the next picker opens on the default county.
                        if (county == null) {
                            btn_address.setText(province.getAreaName()+" "+city.getAreaName());
                            provinceId = province.getAreaId();
                            cityId = city.getAreaId();
                            provinceName = province.getAreaName();
                            cityName = city.getAreaName();
                            countyId = "";
                            countyName = "";
                        } else {
                            btn_address.setText(province.getAreaName()+" "+city.getAreaName()+" "+ county.getAreaName());
                            provinceId = province.getAreaId();
                            cityId = city.getAreaId();
                            countyId = county.getAreaId();
                            provinceName = province.getAreaName();
                            cityName = city.getAreaName();
                            countyName = county.getAreaName();
                        }

                    }
                });
                // Opens on the stored names, each falling back to a fixed default name when empty.
                task.execute(TextUtils.isEmpty(provinceName)?"北京":provinceName, TextUtils.isEmpty(cityName)?"北京":cityName, TextUtils.isEmpty(countyName)?"东城":countyName);
                break;

        }
    }

    /**
     * Ids go into the save form; the names only seed the next address picker. onCreate sets both
     * sets of fields, and the address callback overwrites them.
     */
    String provinceId;
    String cityId;
    String countyId;
    String provinceName;
    String cityName;
    String countyName;

    String sex;

    Calendar calendar;

    /**
     * Bottom sheet with camera, album and cancel actions; both pickers use request code 188 so
     * their result arrives at the same onActivityResult branch.
     */
    private void showReTakeDialog() {
        final PopBottomDialog reTakeDialog = new PopBottomDialog(this);
        final View retakePhotoView = LayoutInflater.from(this).
                inflate(R.layout.dialog_retake_photo, null, false);
        ((TextView) retakePhotoView.findViewById(R.id.tv_confirm)).setText("拍照");
        retakePhotoView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单独拍照
                PictureSelector.create(ChangeMsgActivity.this)
                        .openCamera(chooseMode)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .theme(themeId)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(true)//  裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .forResult(188);//结果回调onActivityResult code
                // Closes the sheet once the camera is launched; the photo result comes later
                // through onActivityResult.
                reTakeDialog.cancel();
            }
        });
        retakePhotoView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reTakeDialog.cancel();
            }
        });
        retakePhotoView.findViewById(R.id.tv_open_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入相册
                PictureSelector.create(ChangeMsgActivity.this)
                        .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(themeId)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(true)//  裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);//结果回调onActivityResult code
                // The album also allows one item, and cropping and compression are on, so the
                // result carries a compressed path.
                reTakeDialog.cancel();
            }
        });
        reTakeDialog.setContentView(retakePhotoView);
        reTakeDialog.show();

    }

    /**
     * Posts formBody with the token header from Config.Token. Only an HTTP 200 reply reaches
     * handler; a failed call is only logged, and any other status is dropped.
     */
    private void postFormSubmit(String Url) {
        Request request = new Request.Builder().header("token", Config.Token).url(Url).post(formBody).build();
        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("!!!!!", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    // The body is read on OkHttp's background thread, and handler passes it on so
                    // the Toast and finish run on the main thread.
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds "IMG_" followed by the current time in yyyyMMdd_HHmmss form, so names from different
     * seconds differ.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with code 188 uploads; a cancelled picker returns a different
        // result code and nothing happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Code 1 sends the upload reply to handler case 1, which stores the returned
                    // image path in imagepath and shows it, so a later save sends the new avatar.
                    post_file("https://www.musicapp.example/api/general/upload", new File(selectList.get(0).getCompressPath()), 1);
                    break;
            }
        }
    }

    /**
     * Sends a multipart form with an "image" part when a file is given plus image_type "headurl";
     * a successful reply reaches handler with msg.what set to requestCode, and a failed call is
     * dropped.
     */
    protected void post_file(final String url, File file, int requestCode) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            file.getName();
            requestBody.addFormDataPart("image", file.getName(), body);
        }
        requestBody.addFormDataPart("image_type", "headurl");
        Request request = new Request.Builder().url(url).post(requestBody.build()).tag(this).build();
        // newBuilder keeps the shared client's connection pool and dispatcher and only changes the
        // read timeout here, to 5000 milliseconds.
        OkHttpClient mOkHttpClient = HelperApi.getApi().newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful accepts any 2xx status, unlike the exact 200 check in
                // postFormSubmit.
                if (response.isSuccessful()) {
                    Message msg = Message.obtain();
                    msg.what = requestCode;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Forwards resume and pause to the Umeng analytics agent so it can track time spent on this
     * screen.
     */
    @Override
    protected void onResume(){
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause(){
        MobclickAgent.onPause(this);
        super.onPause();
    }
}

/*
 * Shows a prefilled form for a musician application and posts it with two uploaded images, a
 * region and a role. onClick dispatches each click by view id to the address picker, the role
 * picker, the photo dialog or save. For a photo, the requestCode field records which slot was
 * tapped (1 or 2) before PictureSelector returns with code 188. onActivityResult then uploads the
 * file, and handleMessage stores the returned path. Network callbacks never touch views; they post
 * the body to handler, where what 1 and 2 are upload replies and what 3 is the submit reply.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alverex.alverex.R;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.com.alverex.model.RoleBean;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.PopBottomDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class MusicianDataActivity extends AppCompatActivity {
    /**
     * Each of the two image views shows its uploaded image and also opens the photo dialog for its
     * slot when clicked.
     */
    SimpleDraweeView btn_positive;
    SimpleDraweeView btn_negative;
    TextView btn_address;
    EditText et_realname;
    EditText et_idcard;
    TextView sp_identity;
    Button btn_reg;
    Button btn_back;
    CheckBox cb_psw;
    /**
     * Built by save and then read by postFormSubmit, so it always holds the last form that was
     * submitted.
     */
    FormBody formBody;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The maximum selection count is 1, so onActivityResult reads only the first selected item.
     */
    private int maxSelectNum = 1;
    private int compressMode = 2;
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId = R.style.picture_default_style;
    private int aspect_ratio_x = 1, aspect_ratio_y = 1;
    /**
     * This field is set to 1 for btn_positive or 2 for btn_negative just before the dialog opens.
     * It is separate from the 188 code that onActivityResult receives, and it later becomes the
     * message what that handleMessage uses to pick the slot.
     */
    int requestCode;
    private ArrayAdapter<String> adapter;
    /**
     * These ids may first come from intent extras. provinceId must be non-empty before save will
     * submit.
     */
    String provinceId,cityId,countyId;
    /**
     * The names are set only by the address picker. They seed the next pick, and while they are
     * empty, fixed default names are used instead.
     */
    String provinceName,cityName,countyName;
    /**
     * roleBeanList and roleNames are parallel lists, so a picker index into roleNames selects the
     * matching bean at the same index.
     */
    List<RoleBean> roleBeanList = new ArrayList<> ();
    List<String> roleNames = new ArrayList<> ();
    /**
     * Holds the role value that is sent with the form, taken from the bean rather than from the
     * name shown in sp_identity.
     */
    String yinyueshenfen;
    /**
     * Each of these holds a server-relative image path, either from the intent or from an upload
     * reply, and save requires both to be non-empty.
     */
    String shenfenzhengzheng;
    String shenfenzhengfan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_data);
        btn_positive = findViewById(R.id.btn_positive);
        btn_negative = findViewById(R.id.btn_negative);
        btn_address = findViewById(R.id.btn_address);
        et_realname = findViewById(R.id.et_realname);
        et_idcard = findViewById(R.id.et_idcard);
        sp_identity = findViewById(R.id.sp_identity);
        cb_psw = findViewById(R.id.cb_psw);
        Intent intent = getIntent();
        String realName = intent.getStringExtra("realname");
        String shenfenzheng = intent.getStringExtra("shenfenzheng");
        yinyueshenfen = intent.getStringExtra("yinyueshenfen");
        provinceId = intent.getStringExtra("sheng");
        cityId = intent.getStringExtra("shi");
        countyId = intent.getStringExtra("qu");
        shenfenzhengzheng = intent.getStringExtra("shenfenzhengzheng");
        shenfenzhengfan = intent.getStringExtra("shenfenzhengfan");
        // A preview is loaded only when a path is present, by appending the relative path to the
        // site root.
        if (!TextUtils.isEmpty(shenfenzhengzheng)){
            btn_positive.setImageURI(Uri.parse("http://www.music.example/"+shenfenzhengzheng));
        }
        if (!TextUtils.isEmpty(shenfenzhengfan)){
            btn_negative.setImageURI(Uri.parse("http://www.music.example/"+shenfenzhengfan));
        }
        // A missing extra is passed as null, which leaves the field empty.
        et_realname.setText(realName);
        et_idcard.setText(shenfenzheng);
        sp_identity.setText(yinyueshenfen);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_reg:
                save();
                break;
            // Opens the agreement page in WebViewActivity, passing a title and a URL as extras.
            case R.id.apply_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "音乐人申请协议");
                intent.putExtra("url", "http://www.music.example/applyAgreement.html");
                startActivity(intent);
                break;
            case R.id.btn_address:
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        Toast.makeText(MusicianDataActivity.this, "数据初始化失败,请重试!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county, countyId and countyName become empty strings, so the
                        // next save sends an empty qu and the next pick falls back to the default
                        // county.
                        if (county==null){
                            btn_address.setText(province.getAreaName()+" "+city.getAreaName());
                            provinceId = province.getAreaId();
                            cityId = city.getAreaId();
                            provinceName = province.getAreaName();
                            cityName = city.getAreaName();
                            countyId = "";
                            countyName = "";
                        }else {
                            btn_address.setText(province.getAreaName()+" "+city.getAreaName()+" "+county.getAreaName());
                            provinceId = province.getAreaId();
                            cityId = city.getAreaId();
                            countyId = county.getAreaId();
                            provinceName = province.getAreaName();
                            cityName = city.getAreaName();
                            countyName = county.getAreaName();
                        }

                    }
                });
                // On the first pick, provinceName is still empty even if provinceId came from the
                // intent, so the picker starts at the default names.
                task.execute(TextUtils.isEmpty(provinceName)?"北京":provinceName, TextUtils.isEmpty(cityName)?"北京":cityName,TextUtils.isEmpty(countyName)?"东城":countyName);
                break;
            case R.id.btn_positive:
                requestCode=1;
                showReTakeDialog();
                break;
            case R.id.btn_negative:
                requestCode=2;
                showReTakeDialog();
                break;
            case R.id.sp_identity:
                // The options are read from the app cache each time. Both lists are cleared first,
                // so opening the picker again never duplicates entries.
                List<RoleBean> roleBeans = AppCache.get().getOptions().getOptions().getYinyueshenfen();
                roleNames.clear();
                roleBeanList.clear();
                for (RoleBean roleBean:roleBeans){
                    // The entry named "全部" is skipped, which shifts indexes. For example, options
                    // [全部, A, B] become names [A, B], and picking index 1 maps to bean B.
                    if (!"全部".equals(roleBean.getYinyueshenfen_name())){
                        roleNames.add(roleBean.getYinyueshenfen_name());
                        roleBeanList.add(roleBean);
                    }

                }
                SinglePicker<String> picker = new SinglePicker<>(this, roleNames);
                picker.setCanLoop(false);
                picker.setTopLineHeight(1);
                picker.setWheelModeEnable(true);
                // The wheel always starts at the first role, whatever was chosen before.
                picker.setSelectedIndex(0);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        sp_identity.setText(item);
                        yinyueshenfen = roleBeanList.get(index).getYinyueshenfen();
                    }
                });
                picker.show();

                break;

        }
    }
    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * OkHttp background callbacks are handled there. Any JSON error is only printed and the screen
     * stays unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try
            {
                JSONObject result = new JSONObject(msg.obj.toString());
                JSONObject jsonData ;
                switch (msg.what)
                {
                    case 3:
                        // A result of "0" is treated as success: the activity returns result code
                        // 100 to its caller and closes. Any other value only shows the server
                        // message.
                        if (result.optString("result").equals("0")) {
                            Toast.makeText(MusicianDataActivity.this,result.optString("message"),Toast.LENGTH_SHORT).show();
                            setResult(100);
                            finish();
                        }
                        else {
                            Toast.makeText(MusicianDataActivity.this,result.optString("message"),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // The data field is itself parsed as a JSON string, and its image value
                        // becomes both the stored path and the preview source.
                        jsonData = new JSONObject(result.getString("data"));
                        Uri uri = Uri.parse("http://www.music.example/"+jsonData.getString("image"));
                        shenfenzhengzheng  = jsonData.getString("image");
                        btn_positive.setImageURI(uri);
                        break;
                    case 2:
                        jsonData = new JSONObject(result.getString("data"));
                        Uri uri2 = Uri.parse("http://www.music.example/"+jsonData.getString("image"));
                        shenfenzhengfan = jsonData.getString("image");
                        btn_negative.setImageURI(uri2);
                        break;
                }


            }catch (Exception e)
            {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The checks run in a fixed order, and only the first failing one shows its message. For
     * example, with an empty name and no photos, only the name prompt appears. The request is sent
     * only once every check passes.
     */
    private void save() {
        if (TextUtils.isEmpty(et_realname.getText().toString())) {
            ToastUtils.show("请填写真实姓名");
        } else if (TextUtils.isEmpty(et_idcard.getText().toString())) {
            ToastUtils.show("请填写身份证号");
        } else if (TextUtils.isEmpty(shenfenzhengzheng)) {
            ToastUtils.show("请拍摄身份证正面");
        } else if (TextUtils.isEmpty(shenfenzhengfan)) {
            ToastUtils.show("请拍摄身份证反面");
        } else if (TextUtils.isEmpty(provinceId)) {
            ToastUtils.show("请选择联系人地址");
        } else if (TextUtils.isEmpty(yinyueshenfen)) {
            ToastUtils.show("请选择音乐人身份");
        } else if (!cb_psw.isChecked()) {
            ToastUtils.show("请先阅读音乐人申请协议");
        } else {
            // The loading dialog opened here is dismissed by either postFormSubmit callback.
            DialogHelper.showLoadingDialog(this,"");
            formBody = new FormBody.Builder()
                    .add("realname",et_realname.getText().toString())
                    .add("shenfenzheng",et_idcard.getText().toString())
                    .add("sheng",provinceId)
                    .add("shi",cityId)
                    .add("qu",countyId == null ? "" : countyId)
                    .add("shenfenzhengzheng",shenfenzhengzheng)
                    .add("shenfenzhengfan",shenfenzhengfan)
                    .add("yinyueshenfen",yinyueshenfen)
                    .build();
            postFormSubmit("https://www.music.example/api/profile/applyYinyueren");
        }
    }
    /**
     * Sends formBody with the token header through the shared client. formBody must already be
     * built, which save does just before calling this.
     */
    private void postFormSubmit(String Url)
    {
        Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .addHeader("token", Config.Token)
                .build();
        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback()
        {

            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("!", String.valueOf(e.getMessage()));
                DialogHelper.dismissLoadingDialog();
                ToastUtils.show("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Every reply, whatever its HTTP status, is forwarded as what 3. The body string
                // is read exactly once here.
                DialogHelper.dismissLoadingDialog();
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                handler.sendMessage(msg);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 188 is handled, and the slot comes from the requestCode field rather than from
        // the parameter, which is always 188 here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    //图片选择结果回调
                    post_file("https://www.music.example/api/general/upload",new File(selectList.get(0).getCompressPath()),this.requestCode);
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 命名
     */
    private String getPhotoFileName() {
        // Builds "IMG_" followed by the current time in the pattern yyyyMMdd_HHmmss, so two calls
        // within the same second return the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }
    /**
     * Uploads one image as multipart form data. The caller's requestCode is captured as final, so
     * tapping another slot before the reply arrives does not change where this upload's path is
     * stored.
     */
    protected void post_file(String url, File file,final int requestCode)
    {
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The "image" part is added only for a non-null file. The "image_type" field is always
        // sent.
        if (file != null)
        {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart("image", file.getName(), body);
        }
        requestBody.addFormDataPart("image_type","shenfenzheng");
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(this)
                .build();

        // A derived client shares the base client's pool and settings, but it uses a 5 second read
        // timeout for this upload.
        OkHttpClient okHttpClient = HelperApi.getApi().newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS).build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Only successful replies reach the handler. A failed or non-2xx upload leaves the
                // slot's previous path and preview unchanged.
                if (response.isSuccessful()){
                    Message msg = Message.obtain();
                    msg.what = requestCode;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }
            }
        });

    }

    //重新上传图片
    private void showReTakeDialog() {
        // Offers camera, gallery or cancel in a bottom dialog. Both picker actions use request
        // code 188 and close the dialog immediately after launching.
        final PopBottomDialog reTakeDialog = new PopBottomDialog(this);
        View retakePhotoView = LayoutInflater.from(this).inflate(R.layout.dialog_retake_photo, null, false);
        //重新获取图片
        TextView tv_confirm = retakePhotoView.findViewById(R.id.tv_confirm);
        // The confirm label is overwritten here, so this button always opens the camera.
        tv_confirm.setText("拍照");
        retakePhotoView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(MusicianDataActivity.this)
                        .openCamera (chooseMode)//媒体类型 同PictureMimeType
                        .theme(themeId)//主题样式
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(2)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)// 系统自带 or 鲁班压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(aspect_ratio_x,aspect_ratio_y)// int 裁剪比例
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                        .forResult(188);//结果回调onActivityResult code
                reTakeDialog.cancel();
            }
        });
        //返回当前页面
        retakePhotoView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reTakeDialog.cancel();
            }
        });
        //从相册里获取图片
        retakePhotoView.findViewById(R.id.tv_open_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(MusicianDataActivity.this)
                        .openGallery(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .compressGrade(3)// luban压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(compressMode)// 系统自带 or 鲁班压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(aspect_ratio_x,aspect_ratio_y)// int 裁剪比例
                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);//结果回调onActivityResult code
                reTakeDialog.cancel();
            }
        });
        // The inflated view and its three listeners are attached before show, so every action is
        // ready when the dialog appears.
        reTakeDialog.setContentView(retakePhotoView);
        reTakeDialog.show();
    }

}

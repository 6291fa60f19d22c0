/*
 * Configures image loading, the database, push, analytics, HTTP and file downloads once per
 * process, then starts the playback service. It also holds process-wide statics: the application
 * context, a lazily created Gson and the WeChat API handle. The static sync path sends song ids to
 * a server and parses the list that comes back. It updates the matching stored songs and posts the
 * list on the event bus, restarting playback when the current song has just become playable. Push
 * alias requests go through a Handler, so an attempt that times out can be sent again after a
 * delay.
 */
package com.alverex.alverex.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.Utils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.BuildConfig;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.AudioPlayer;
import com.alverex.alverex.service.PlayService;
import com.alverex.alverex.storage.db.DBManager;
import com.alverex.alverex.storage.db.greendao.MusicDao;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.widgets.BusProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

public class MusicApplication extends Application {
    public static final String TAG = "MusicApplication";
    /**
     * Set in onCreate; getContext() returns null before that.
     */
    private static Context context;
    /**
     * A quarter of the VM's maximum heap in bytes, used for both Fresco memory-cache byte limits;
     * for example, a 256 MB heap gives 64 MB.
     */
    private static int MAX_MEM = (int) Runtime.getRuntime().maxMemory() / 4;
    private static Gson gson;

    /**
     * Creates the shared Gson on the first call and reuses it after that.
     */
    public static Gson gsonInstance() {
        if(gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate() and before every other initializer.
        frescoInit();
        super.onCreate();
        // Stored ahead of the other initializers, because MobSDK.init below receives this static
        // field.
        context = this;
        AppCache.get().init(this);
        ForegroundObserver.init(this);
        DBManager.get().init(this);
        MobSDK.init(context);
        initJPushConfig();
        initOkHttpClient();
        registerWeChat();
        Utils.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置日志模式
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        initFileDownloader();
        // Started last, after the database, HTTP client and downloader are set up.
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    /**
     * Sends the ids as one query parameter along with the token from Config; the response is
     * handled in handlerResponse.
     */
    public static void syn(String ids) {
        RequestCall call = OkHttpUtils
                .get()
                .url("https://www.musicsync.example/api/music/sync/")
                .addHeader("token", Config.Token)
                .addParams("ids", ids)
                .build();
        call.execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only printed, and nothing is synced.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        org.wlf.filedownloader.base.Log.e("------", "response" + response);
                        handlerResponse(response);
                    }
                }
        );
    }

    private static void handlerResponse(String response) {
        try {
            // Any parse failure, including a missing result or data key, is caught below and ends
            // the whole sync.
            JSONObject result = new JSONObject(response);

            // Only a result of 0 counts as success; any other code is dropped without a log.
            if (result.getInt("result") == 0) {
                JSONArray JulebujsonArray = result.getJSONArray("data");
                List<Musics> musicsList = new ArrayList<>();
                for (int i = 0; i < JulebujsonArray.length(); i++) {
                    Musics bangDan = new Musics();
                    JSONObject jsonObject = JulebujsonArray.getJSONObject(i);
                    // The opt getters give defaults for missing fields instead of throwing, so one
                    // incomplete entry does not abort the list.
                    bangDan.setID(jsonObject.optString("ID"));
                    bangDan.setPrice(jsonObject.optString("price"));
                    bangDan.setTotalsale(jsonObject.optString("totalsale"));
                    bangDan.setCreate_at(jsonObject.optString("create_at"));
                    bangDan.setSavetime(jsonObject.optString("savetime"));
                    bangDan.setTitle(jsonObject.optString("title"));
                    bangDan.setUrlfile(jsonObject.optString("urlfile"));
                    bangDan.setGeciurl(jsonObject.optString("geciurl"));
                    bangDan.setGeci(jsonObject.optString("geci"));
                    bangDan.setYueduiid(jsonObject.optString("yueduiid"));
                    bangDan.setYueduiname(jsonObject.optString("yueduiname"));
                    bangDan.setShare_number(jsonObject.optInt("share_number"));
                    bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                    bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                    // The picture comes from the object returned by ParseUtils.parseYuedui rather
                    // than directly from the entry.
                    bangDan.setPic(ParseUtils.parseYuedui(jsonObject).optString("pic"));
                    musicsList.add(bangDan);
                }
                // An empty data array leaves the database untouched and posts no event.
                if (musicsList != null && musicsList.size() > 0) {
                    // The database is updated before the event is posted, so subscribers that read
                    // it see the new values.
                    updateMusicDao(musicsList);
                    BusProvider.getInstance().post(new SyncMusicEvent(musicsList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateMusicDao(List<Musics> musicsList) {
        if (musicsList != null && musicsList.size() > 0) {
            for (Musics musics : musicsList) {
                // Finds the stored song with this id and type 1; in greenDAO, unique() throws if
                // several rows match, and the catch in handlerResponse absorbs that.
                Music music = DBManager.get().getMusicDao().queryBuilder()
                        .where(MusicDao.Properties.Music_id.eq(musics.getID()), MusicDao.Properties.Type.eq(1))
                        .build().unique();
                // Songs not already stored are skipped, so sync only updates rows and never
                // inserts them.
                if (music != null) {
                    // isCanClick() is read before and after the updates to catch a change caused
                    // by the new price or purchase flag.
                    boolean oldIsCanClick = music.isCanClick();
                    music.setPrice(musics.getPrice());
                    music.setIs_favourite(musics.getIs_favourite());
                    music.setShare_number(musics.getShare_number());
                    music.setIs_purchase(musics.getIs_purchase());
                    boolean newIsCanClick = music.isCanClick();
                    DBManager.get().getMusicDao().update(music);
                    // The player's list is refreshed after each stored row changes.
                    AudioPlayer.get().updateMusicList();
                    Music music1 = AudioPlayer.get().getPlayMusic();
                    // Restarts the current song only when it goes from not clickable to clickable,
                    // such as a song that was just purchased; a song that was already playable
                    // keeps playing.
                    if (music1 != null && music1.getMusic_id().equals(musics.getID())
                             && !oldIsCanClick && newIsCanClick) {
                        AudioPlayer.get().play(AudioPlayer.get().getPlayPosition());
                    }
                }
            }
        }
    }


    private void frescoInit() {
        Fresco.initialize(this, getConfigureCaches(this));
    }

    /**
     * Builds the pipeline config with a bitmap memory cache limited by MAX_MEM and downsampling
     * enabled.
     */
    private ImagePipelineConfig getConfigureCaches(Context context) {

        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEM,//缓存的MemoryCache的总大小,以byte为单位。这个缓存的最大大小是跟设备有关的。
                Integer.MAX_VALUE,//内存缓存中图片的最大数量。
                MAX_MEM,//内存缓存中准备清除但尚未被删除的总大小,以byte为单位。
                Integer.MAX_VALUE,//内存缓存中准备清除的总图片的最大数量。
                214748364); //内存缓存中单个图片的最大大小。
        // The supplier returns the same params object on every call, so the cache limits stay
        // fixed at runtime.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true);
        builder.setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams);

        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext()
                        .getCacheDir())
                .build();

        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory()
                        .getAbsoluteFile()) // 缓存图片基路径
                .build();


        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.
                newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig);
        return builder.build();

    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        releaseFileDownloader();
    }

    /**
     * 初始化FileDownloader
     */
    private void initFileDownloader() {
        // 1.create FileDownloadConfiguration.Builder
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.
                Builder(this);
        // 2.config FileDownloadConfiguration.Builder
        builder.configFileDownloadDir(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "FileDownloader2");

        // Runs at most three downloads at once, and a failed download is retried up to five times.
        builder.configDownloadTaskSize(3);
        builder.configRetryDownloadTimes(5);
        // 3. build FileDownloadConfiguration with FileDownloadConfiguration.Builder
        FileDownloadConfiguration configuration = builder.build();
        // 4.init FileDownloader with the configuration
        FileDownloader.init(configuration);
    }

    /**
     * 释放FileDownloader，在这里是Application结束的时候
     */
    private void releaseFileDownloader() {
        FileDownloader.release();
    }

    /**
     * 获取全局context
     *
     * @return 全局的上下文
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient() {
        // OkHttpUtils uses the client built by HelperApi, so sync requests share its settings.
        OkHttpUtils.initClient(HelperApi.getApi());
    }

    /**
     * 极光配置信息
     */
    private void initJPushConfig() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI mWxApi;

    public void registerWeChat() {
        // The third argument asks the WeChat SDK to check the app signature.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void setAlias() {
        // Reads the stored registration id under the key regId and uses it as the push alias.
        AppSharePreferenceMgr mgr = new AppSharePreferenceMgr(this, "yuerang");
        String device_id = mgr.getSharedPreference("regId", "").toString();
        setAlias(device_id);
    }

    public void setAlias(String userid) {
        // Alias requests always go through the handler, so the timeout branch of mAliasCallback
        // can resend the same message later.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userid));
    }

    /**
     * Result of a JPush alias request: code 0 logs success, 6002 is logged as a timeout and
     * schedules another attempt, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created during field initialization on the main thread, so its messages are handled there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}

/*
 * Builds and shows a bottom sheet of actions for one song, and keeps subclass lists in step with
 * the shared player. ShowPowerMenu inflates the sheet and fills in the title, yueduiname and share
 * count. It sets up the buy and shoucang buttons from the song's price, purchase, share and
 * favourite flags, then wires each button. Every button dismisses the sheet, and most send a user
 * with no stored token to LoginActivity instead of acting. The activity registers with AudioPlayer
 * from onResume until onStop, and it turns track change, start and pause events into calls to the
 * subclass's updateAdapter.
 */
package com.alverex.alverex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.adapter.OnMoreClickListener;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.AudioPlayer;
import com.alverex.alverex.service.OnPlayerEventListener;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ShareUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.CommandDialog;

import org.wlf.filedownloader.FileDownloader;

/**
 * 歌曲更多菜单
 *
 * 购买、收藏、分享、组歌团、下载。
 */
public abstract class BaseMusicListActivity extends BasePlayBarActivity implements OnMoreClickListener, View.OnClickListener, OnPlayerEventListener {

    /**
     * Holds the sheet most recently built by ShowPowerMenu. Each call replaces it, and the click
     * handlers dismiss whatever it holds when they run.
     */
    Dialog bottomDialog;

    /**
     * Assigned from the newly inflated sheet each time ShowPowerMenu runs, so they always point at
     * the newest sheet's buttons.
     */
    Button btn_buy, btn_shoucang;
    public static final int HANDLER_FAVOURITE = 2;
    public static final int HANDLER_BUY = 3;

    /**
     * Resource id for the shoucang button's left icon. It is overwritten on every ShowPowerMenu
     * call from the song's is_favourite flag.
     */
    int drawableLeft = 0;

    /**
     * Expects musics to be filled from the server. getPrice must be empty or parse as a float, and
     * getID, getTitle and getYueduiname feed the buttons and the share link. Buttons are wired
     * after show() but within this same call, so no click can arrive before its handler is set.
     */
    public void ShowPowerMenu(final Musics musics) {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_normal, null);

        bottomDialog.setContentView(contentView);
        TextView tv_songname = contentView.findViewById(R.id.tv_songname);
        TextView tv_yuedui = contentView.findViewById(R.id.tv_yuedui);
        Button btn_quxiao = contentView.findViewById(R.id.btn_quxiao);
        Button btn_checkzugetuan = contentView.findViewById(R.id.btn_checkzugetuan);
        btn_buy = contentView.findViewById(R.id.btn_buy);
        Button btn_share = contentView.findViewById(R.id.btn_share);
        btn_shoucang = contentView.findViewById(R.id.btn_shoucang);
        Button btn_download = contentView.findViewById(R.id.btn_download);
        btn_share.setText("分享（已分享" + musics.getShare_number() + "次）");

        tv_songname.setText(musics.getTitle());
        tv_yuedui.setText(musics.getYueduiname());
        // The params are read after setContentView, which attaches the view to the dialog window
        // and gives it layout params. The width is then widened to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        // Becomes true only for a paid song that the user has neither bought nor unlocked by
        // sharing. Only then does the buy button get a click handler.
        boolean isShowClick = false;

        // 付费歌曲才显示购买按钮
        if (!TextUtils.isEmpty(musics.getPrice()) && Float.parseFloat(musics.getPrice()) > 0) {
            // Example: price "2.5" with is_purchase 0 and share_number 1 gives 购买 and a clickable
            // button. Either share_number 3 or is_purchase 1 gives 已购买 with no handler. An empty
            // price or "0" hides the button.
            if (musics.getIs_purchase() == 1) {
                btn_buy.setText("已购买");
            } else if (musics.getShare_number() >= 3) {
                btn_buy.setText("已购买");
            } else {
                btn_buy.setText("购买");
                isShowClick = true;
            }
        } else {
            btn_buy.setVisibility(View.GONE);
        }
        if (isShowClick) {
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(BaseMusicListActivity.this, "yuerang");


                    // The sheet closes before the token check, so it is gone whether the user is
                    // sent to login, confirms a purchase, or nothing happens.
                    bottomDialog.dismiss();
                    if (sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                        startActivity(new Intent(BaseMusicListActivity.this, LoginActivity.class));
                    } else {
                        // Purchase is offered only when isCanClick is false. When it is true, the
                        // click only closes the sheet.
                        if (musics.isCanClick() == false) {
                            // hasYueB decides whether the balance covers the price. If it does
                            // not, only a toast is shown and no request is sent.
                            if (musics.hasYueB(BaseMusicListActivity.this)) {
                                String message = String.format("是否花费%s悦让币购买此歌曲", musics.getPrice());
                                CommandDialog.showDialog(BaseMusicListActivity.this, message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Runs only after the user confirms the CommandDialog. The
                                        // loading dialog opened here is not closed anywhere in
                                        // this class.
                                        DialogHelper.showLoadingDialog(BaseMusicListActivity.this);
                                        HelperApi.purchase(BaseMusicListActivity.this, musics.getID());

                                    }
                                });
                            } else {

                                ToastUtils.show("悦币不足，请充值");
                            }
                        }
                    }
                }
            });
        }


        // Label and icon follow is_favourite: 1 gives 已收藏 with yishoucang, and any other value
        // gives 未收藏 with weishoucang.
        if (musics.getIs_favourite() == 1) {
            btn_shoucang.setText("已收藏");
            drawableLeft = R.mipmap.yishoucang;


        } else {
            btn_shoucang.setText("未收藏");
            drawableLeft = R.mipmap.weishoucang;
        }

        // Zero in the other three positions leaves no top, right or bottom drawable.
        btn_shoucang.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);

        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // When logged in, opens CooperationDetailActivity for this song's ID with false as its
        // third argument.
        btn_checkzugetuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(BaseMusicListActivity.this, "yuerang");
                if (!sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    CooperationDetailActivity.start(BaseMusicListActivity.this, musics.getID(), false);
                } else {
                    startActivity(new Intent(BaseMusicListActivity.this, LoginActivity.class));
                }

                bottomDialog.dismiss();

            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(BaseMusicListActivity.this, "yuerang");


                if (sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    startActivity(new Intent(BaseMusicListActivity.this, LoginActivity.class));
                } else {
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inPreferredConfig= Bitmap.Config.RGB_565;
                    // The share is built from the title, yueduiname, a picture address from getPic
                    // and a page address from the song ID. The ID is also passed separately.
                    ShareUtils.shareFile(BaseMusicListActivity.this, musics.getTitle(), musics.getYueduiname(), "http://www.rockshare.example/" + musics.getPic(),
                            "http://www.rockshare.example/share.php?id=" + musics.getID(), musics.getID());
                }
                bottomDialog.dismiss();
            }
        });

        // Sends the favourite request for the song. The label is not changed here, so a new state
        // shows only when ShowPowerMenu is called again.
        btn_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(BaseMusicListActivity.this, "yuerang");

                if (sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    startActivity(new Intent(BaseMusicListActivity.this, LoginActivity.class));
                } else {
                    HelperApi.favourite(BaseMusicListActivity.this, musics.getID());
                }
                bottomDialog.dismiss();
            }
        });
        btn_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(BaseMusicListActivity.this, "yuerang");

                if (sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    startActivity(new Intent(BaseMusicListActivity.this, LoginActivity.class));
                } else {
                    // A song with isCanClick false is treated as locked: a toast explains buying
                    // or sharing with 3 friends, and nothing downloads.
                    if (musics.isCanClick() == false) {

                        Toast.makeText(BaseMusicListActivity.this, "本歌曲是付费歌曲。您可以直接购买，或者分享给3个好友获取免费收听。", Toast.LENGTH_SHORT).show();
                    } else {
                        // MusicPreviewInfo is built from the song and the app-wide MusicDbHelper
                        // instance. Its getUrlfile value is the address handed to FileDownloader.
                        MusicPreviewInfo musicPreviewInfo = new MusicPreviewInfo(musics, MusicDbHelper.getInstance(MusicApplication.getContext()));

                        FileDownloader.start(musicPreviewInfo.getUrlfile());
                    }
                }
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        // Registers before super.onResume. Together with the removal in onStop, this means player
        // events reach updateAdapter only between these two callbacks.
        AudioPlayer.get().addOnPlayEventListener(this);

        super.onResume();
    }

    @Override
    public void onStop() {
        AudioPlayer.get().removeOnPlayEventListener(this);

        super.onStop();
    }


    /**
     * Subclasses redraw their song list here. It is called on track change, start and pause, so
     * any per-song play state the list shows is refreshed.
     */
    public abstract void updateAdapter();

    @Override
    public void onChange(Music music) {
        updateAdapter();
    }

    @Override
    public void onPlayerStart() {
        updateAdapter();
    }

    @Override
    public void onPlayerPause() {
        updateAdapter();
    }

    /**
     * Progress and buffering events are ignored, so the list is not redrawn while a track plays.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }




}

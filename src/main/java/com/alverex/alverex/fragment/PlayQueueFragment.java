/*
 * Shows the player's current queue in a dialog anchored to the bottom of the screen. It highlights
 * the playing track and lets the user change play mode, play a tapped track, delete one track or
 * clear the whole queue. onCreateView places the window and wires the buttons, then an AsyncTask
 * reads AudioPlayer's music list and builds the adapter on the UI thread. The fragment listens to
 * the player between onStart and onStop, so onChange moves the highlight only while the dialog is
 * showing. Play mode is kept in Preferences: switchPlayMode cycles it, and initPlayMode redraws
 * the icon and the "mode(count)" label after every list change.
 */
package com.alverex.alverex.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.activity.DividerItemDecoration;
import com.alverex.alverex.enums.PlayModeEnum;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.service.AudioPlayer;
import com.alverex.alverex.service.OnPlayerEventListener;
import com.alverex.alverex.storage.preference.Preferences;
import com.alverex.alverex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayQueueFragment extends AttachDialogFragment implements OnPlayerEventListener {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private PlaylistAdapter adapter;
    private List<Music> playlist;
    private Music musicInfo;
    private TextView playlistNumber,addToPlaylist,clearAll;
    private RecyclerView.ItemDecoration  itemDecoration;
    private ImageView playingMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, because the frame and theme are
        // fixed when the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);//注意设置style
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with addOnPlayEventListener in onStart, so no player callbacks reach this
        // fragment once the dialog has stopped.
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the content view is inflated, and the window
        // gravity puts the dialog at the bottom centre of the screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params=getDialog().getWindow().getAttributes();
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);

        View view = inflater.inflate(R.layout.fragment_queue, container);

        playlistNumber = view.findViewById(R.id.play_list_number);
        addToPlaylist = view.findViewById(R.id.playlist_addto);
        clearAll = view.findViewById(R.id.playlist_clear_all);
        playingMode = view.findViewById(R.id.playing_mode);
        // The playlist field is still null on the first call, so the label shows only the mode
        // name until loadSongs finishes.
        initPlayMode();

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue is cleared only when the adapter exists and has rows, but the dialog
                // is dismissed in every case.
                if(adapter !=null && adapter.getItemCount() >0) {
                    if (adapter != null) {
                        AudioPlayer.get().deleteAll();
                        // The adapter is pointed at whatever list the player returns after
                        // deleteAll, and then the whole list is redrawn.
                        adapter.updateDataSet(AudioPlayer.get().getMusicList());
                        adapter.notifyDataSetChanged();
                        initPlayMode();
                    }
                }
                dismiss();
            }
        });

        // Tapping the count label and tapping the mode icon both cycle the play mode.
        playlistNumber.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                switchPlayMode();

            }
        });

        playingMode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                switchPlayMode();

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView = view.findViewById(R.id.play_list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Telling the RecyclerView that its size does not depend on its items lets it skip a full
        // relayout when the items change.
        recyclerView.setHasFixedSize(true);

        // The queue is read off the main thread. All view work waits for onPostExecute.
        new loadSongs().execute();

        return view;
    }


    private class loadSongs extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params){
            // This writes the shared playlist field that setPlayModeList and onPostExecute read
            // later.
            playlist = AudioPlayer.get().getMusicList();
            return null;
        }
        protected void onPostExecute(Void result){
            // On a null or empty queue no adapter is attached, so adapter stays null.
            if(playlist !=null && playlist.size() >0) {
                adapter = new PlaylistAdapter(playlist);
                recyclerView.setAdapter(adapter);
                itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
                recyclerView.addItemDecoration(itemDecoration);
                // The label is refreshed now that playlist is set, so it gains the count, for
                // example "<mode>(12)" for twelve songs.
                initPlayMode();
                // The playing row is highlighted, and the list scrolls so that row is in view.
                adapter.setPosition(AudioPlayer.get().getPlayPosition());
                recyclerView.scrollToPosition(AudioPlayer.get().getPlayPosition());
            }

        }
    }

    private void switchPlayMode() {
        // The stored int is turned into the enum, and the mode steps LOOP to SHUFFLE to SINGLE and
        // back to LOOP, with a toast naming each new mode.
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE;
                ToastUtils.show(R.string.mode_shuffle);
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE;
                ToastUtils.show(R.string.mode_one);
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP;
                ToastUtils.show(R.string.mode_loop);
                break;
        }
        // The new mode is saved first, so that initPlayMode reads it back when it redraws the icon
        // and label.
        Preferences.savePlayMode(mode.value());
        initPlayMode();
    }


    /**
     * The count comes from the fragment's playlist, not from the adapter, so a queue with 12 songs
     * gives "<mode>(12)".
     */
    private void setPlayModeList(String playMode) {
        if(playlist !=null)
            playlistNumber.setText( playMode+"(" + playlist.size() + ")");
        else
            playlistNumber.setText( playMode);
    }

    private void initPlayMode() {
        int mode = Preferences.getPlayMode();
        // The stored int is used directly as the drawable level: 0 is loop, 1 is shuffle and 2 is
        // single, as the switch below shows. Any other value leaves the label text empty.
        playingMode.setImageLevel(mode);
        String playMode = "";
        switch (mode) {
            case 1:
                playMode = getString(R.string.mode_shuffle);
                break;
            case 2:
                playMode = getString(R.string.mode_one);
                break;
            case 0:
                playMode = getString(R.string.mode_loop);
                break;
        }
        setPlayModeList(playMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is full width and 60% of the screen height, so a 1920 px display gives a 1152
        // px dialog.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().setCanceledOnTouchOutside(true);
        // Registering here means onChange is called only while the dialog is visible.
        AudioPlayer.get().addOnPlayEventListener(this);
    }

    @Override
    public void onChange(Music music) {
        // The music argument is ignored. The highlight follows the player's current index instead.
        adapter.setPosition(AudioPlayer.get().getPlayPosition());
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }


    /**
     * Binds the queue rows. It keeps the list it is given, and the delete and play buttons act on
     * the player by row position.
     */
    class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
       
        private List<Music> playlist = new ArrayList<>();
        /**
         * -1 means no row is highlighted.
         */
        private int currentlyPlayingPosition = -1;

        public PlaylistAdapter(List<Music> list) {
            playlist = list;
        }

        public void updateDataSet(List<Music> list){
            playlist=list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_playqueue_item, viewGroup, false));
        }

        public void setPosition(int position) {
            currentlyPlayingPosition = position;
            // A full redraw is needed so that both the previously highlighted row and the new one
            // are rebound.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The shared musicInfo field is overwritten on every bind.
            musicInfo= playlist.get(position);

            ((ItemViewHolder) holder).MusicName.setText(musicInfo.getTitle());
            ((ItemViewHolder) holder).Artist.setText("-"+musicInfo.getArtist());

            // Rows are recycled, so both branches set the icon visibility and the text colour.
            // Without the else branch, a reused row would keep the highlight.
            if (position == currentlyPlayingPosition ) {
                ((ItemViewHolder) holder).playstate.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).playstate.setImageResource(R.mipmap.icon_current_play);

                int color = Color.parseColor("#FFDF00");
                ((ItemViewHolder) holder).MusicName.setTextColor(color);
                ((ItemViewHolder) holder).Artist.setTextColor(color);
            } else {
                int color = Color.parseColor("#ffffff");
                ((ItemViewHolder) holder).playstate.setVisibility(View.GONE);
                ((ItemViewHolder) holder).MusicName.setTextColor(color);
                ((ItemViewHolder) holder).Artist.setTextColor(color);
            }

            ((ItemViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A playing track is stopped before it is removed. After its delete the player
                    // moves on to the next track.
                    boolean playing = AudioPlayer.get().getPlayPosition() == position;
                    // The position is captured at bind time and compared with the player's current
                    // index.
                    if(playing){
                        AudioPlayer.get().stopPlayer();
                    }
                    // The player removes the track first, and only then is the list redrawn.
                    AudioPlayer.get().delete(position);
                    adapter.notifyDataSetChanged();
                    if (playing) {
                        AudioPlayer.get().next();
                    }

                    // The adapter is pointed at the player's list after the delete, and the label
                    // is refreshed so its count drops by one.
                    updateDataSet(AudioPlayer.get().getMusicList());
                    initPlayMode();
                }
            });

            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player is asked to play this row, and the highlight then follows the
                    // index the player reports back.
                    AudioPlayer.get().play(position);
                    adapter.setPosition(AudioPlayer.get().getPlayPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return playlist == null ? 0 : playlist.size();
        }



        /**
         * Caches the four child views of a row, so binding avoids repeated findViewById calls.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView playstate;
            ImageView delete;
            TextView  MusicName;
            TextView  Artist;

            public ItemViewHolder(View itemView) {
                super(itemView);
                playstate = itemView.findViewById(R.id.play_state);
                delete = itemView.findViewById(R.id.play_list_delete);
                MusicName = itemView.findViewById(R.id.play_list_musicname);
                Artist  = itemView.findViewById(R.id.play_list_artist);

            }
        }


    }
}

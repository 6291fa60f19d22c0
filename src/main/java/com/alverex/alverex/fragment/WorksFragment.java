/*
 * Shows a list of songs passed in through the fragment arguments and lets the user play them all,
 * switch into a selection mode to check songs and queue downloads, or open a per-song menu in the
 * hosting MusicianActivity. All actions read and mutate the Musics objects held in albumDetails,
 * then call notifyDataSetChanged so the BangdanAdapter redraws from those objects. The two header
 * views swap visibility together with the adapter's edit flag, so the header and list rows stay in
 * the same mode. Bus events of type SyncMusicEvent copy favourite, share, purchase and price
 * values onto matching songs already in the list.
 */
package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.adapter.OnMoreClickListener;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

/**
 * 作品Fragment
 */
public class WorksFragment extends BaseFragment implements OnMoreClickListener,View.OnClickListener{
    private ListView listView;
    /**
     * Replaced in onCreateView by the list read from the arguments, which may be null; the
     * listeners below read this field when they fire, so they see the replaced list.
     */
    ArrayList<Musics> albumDetails = new ArrayList<>();
    public BangdanAdapter bangdanAdapter;
    CheckBox cb_checkall;
    /**
     * rel_head is shown while in selection mode and rel_hearh otherwise; onClick always sets them
     * to opposite visibilities.
     */
    View rel_head, rel_hearh, emptyView;

    public WorksFragment() {
    }

    /**
     * Stores the list under the key "list", which onCreateView reads back with the same key, so
     * the two keys must stay identical.
     */
    public static WorksFragment newInstance(ArrayList<Musics> listarray) {
        WorksFragment fragment = new WorksFragment();
        Bundle data = new Bundle();
        data.putParcelableArrayList("list", listarray);
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        listView = view.findViewById(R.id.lv_songs);
        TextView tv_songcount = view.findViewById(R.id.tv_songcount);

        rel_hearh = view.findViewById(R.id.rel_hearh);
        rel_head = view.findViewById(R.id.rel_head);
        cb_checkall = view.findViewById(R.id.cb_checkall);
        emptyView = view.findViewById(R.id.emptyView);
        // All five buttons share this fragment's onClick; each id must exist in fragment_work,
        // otherwise findViewById returns null and setOnClickListener throws.
        for (int id : new int[]{R.id.btn_playall, R.id.btn_more_menu, R.id.btn_more_choose, R.id.btn_download, R.id.btn_done}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Check-all copies the box state onto every song's check flag and redraws; it reads
        // albumDetails and bangdanAdapter when toggled, after this method has assigned both.
        cb_checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < albumDetails.size(); i++) {
                    albumDetails.get(i).setIscheck(isChecked);
                }
                bangdanAdapter.notifyDataSetChanged();

            }
        });
        albumDetails = getArguments().getParcelableArrayList("list");
        // A list of 12 songs shows "12 首"; a null list is counted as 0.
        tv_songcount.setText((albumDetails != null ? albumDetails.size() : 0) + " 首");
        if(albumDetails!=null&&albumDetails.size()>0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter is built from the arguments list, and this fragment becomes its callback for
        // the per-row more button.
        bangdanAdapter = new BangdanAdapter(albumDetails);
        bangdanAdapter.setOnMoreClickListener(this);
        listView.setAdapter(bangdanAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        MusicianActivity activity = (MusicianActivity) getActivity();
        switch (v.getId()) {
            case R.id.btn_playall:
                PlayMusic.gotoPlayListAndPlay(getContext(), albumDetails);
                break;
            case R.id.btn_more_menu:
            case R.id.btn_more_choose:
                // Both "more" buttons enter selection mode: the selection header appears, the
                // normal header hides, and the adapter is told to draw rows in edit form.
                rel_head.setVisibility(View.VISIBLE);
                rel_hearh.setVisibility(View.GONE);
                bangdanAdapter.setIsEdit(true);
                bangdanAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_download:
                // The toast is shown before the loop, whatever the number of songs that qualify.
                Toast.makeText(getContext(), "已添加到下载列表", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < albumDetails.size(); i++) {
                    Musics musics = albumDetails.get(i);
                    // Only songs that are both checked and marked clickable are downloaded; each
                    // gets a MusicPreviewInfo built with the shared MusicDbHelper, and its URL is
                    // handed to FileDownloader.
                    if (musics.isIscheck()&&musics.isCanClick()) {
                        MusicPreviewInfo musicPreviewInfo = new MusicPreviewInfo(musics, MusicDbHelper.getInstance(MusicApplication.getContext()));
                        FileDownloader.start(musicPreviewInfo.getUrlfile());
                    }
                }
                break;
            case R.id.btn_done:
                // Leaving selection mode does not clear the songs' check flags, so earlier choices
                // are still checked if the mode is opened again.
                rel_head.setVisibility(View.GONE);
                rel_hearh.setVisibility(View.VISIBLE);
                bangdanAdapter.setIsEdit(false);
                bangdanAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * p is the row position reported by the adapter and is used directly as an index into
     * albumDetails; the cast requires the host activity to be a MusicianActivity.
     */
    @Override
    public void onMoreClick(int p) {
        MusicianActivity activity = (MusicianActivity) getActivity();
        activity.ShowPowerMenu(albumDetails.get(p));
    }

    /**
     * Called by the Otto bus for each posted SyncMusicEvent while this object is registered;
     * nothing happens if either list is null or empty.
     */
    @Subscribe
    public void onSyncMusicEvent(SyncMusicEvent syncMusicEvent) {
        List<Musics> musicsList = syncMusicEvent.musicsList;
        if (albumDetails != null && albumDetails.size() > 0 && musicsList != null && musicsList.size() > 0) {
            for (Musics musics : musicsList) {
                // indexOf relies on Musics.equals and returns the first match, so if a song
                // appears twice only its first entry is updated.
                int index = albumDetails.indexOf(musics);
                // skip songs that are not in this list
                if (index < 0) {
                    continue;
                }
                Musics musicsInl = albumDetails.get(index);
                musicsInl.setIs_favourite(musics.getIs_favourite());
                musicsInl.setShare_number(musics.getShare_number());
                musicsInl.setIs_purchase(musics.getIs_purchase());
                musicsInl.setPrice(musics.getPrice());
            }
            // One redraw after all songs are updated rather than one per song.
            updateAdapter();
        }

    }
    /**
     * The null check lets this run before onCreateView has created the adapter.
     */
    public void updateAdapter() {
        if (bangdanAdapter != null) {
            bangdanAdapter.notifyDataSetChanged();
        }
    }
}

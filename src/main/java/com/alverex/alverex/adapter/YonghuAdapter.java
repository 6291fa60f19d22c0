/*
 * Lists users for an ImageTextAdapter and adds a follow button to each row, labelled from the
 * row's is_follow field. A tap checks Config.Token. With no token the listener gets -1 at once.
 * With a token, a POST goes out carrying the token header and the user's ID, and on result 0 the
 * listener gets the status under data. A network error shows a toast and a refusal shows the
 * server's message. The adapter never writes is_follow itself, so the row keeps its old value
 * until the list is updated elsewhere.
 */
package com.alverex.alverex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Yonghu;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Users with their follow button. Following asks to log in first (the listener hears -1), else
 * the listener hears the new follow state of the row.
 */
public class YonghuAdapter extends ImageTextAdapter<Yonghu> {
    /**
     * Set through OnSetChangeListener; follow calls it with no null check, so it must be set
     * before any button can be tapped.
     */
    private OnSetChangeListener listener;

    /**
     * The context is not kept; only the list goes to the superclass.
     */
    public YonghuAdapter(List<Yonghu> list, Context context) {
        super(list);
    }

    public void OnSetChangeListener(OnSetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected String[] texts(Yonghu item) {
        // Three texts in this order: the avatar address (headurl appended to the site's base
        // address), the nickname, and a counts line built from guanzhuwo and then woguanzhu, each
        // with its label.
        return new String[]{"http://www.musicsite.example/" + item.getHeadurl(), item.getNickname(),
                item.getGuanzhuwo() + " 粉丝  " + item.getWoguanzhu() + " 关注"};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row may be recycled, so the button's visibility, label and click listener are set
        // again for this position on every call.
        View view = super.getView(position, convertView, parent);
        TextView follow = view.findViewById(R.id.btn_follow);
        follow.setVisibility(View.VISIBLE);
        follow.setText("1".equals(list.get(position).getIs_follow()) ? "已关注" : "关注");
        follow.setOnClickListener(v -> follow(position));
        return view;
    }

    private void follow(final int position) {
        // An empty token counts as logged out; -1 tells the listener to ask for a login rather
        // than report a follow state.
        if (Config.Token.equals("")) {
            listener.onSetChange(position, -1);
            return;
        }
        // The ID is read at tap time, and the reply reuses the same captured position, so the
        // listener gets the index as it was when the button was tapped.
        OkHttpUtils.post()
                .url("https://www.bandsite.example/api/site/follow")
                .addHeader("token", Config.Token)
                .addParams("id", list.get(position).getID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show("网络错误，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only result 0 counts as success. A missing field or a malformed body
                            // throws, and the exception is only printed.
                            if (jsonObject.getInt("result") == 0) {
                                listener.onSetChange(position, jsonObject.getJSONObject("data").getInt("status"));
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

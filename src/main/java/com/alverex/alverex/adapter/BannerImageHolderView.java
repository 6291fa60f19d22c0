/*
 * createView makes one center-cropped Fresco image view and keeps it. UpdateUI then loads the
 * banner's image string into that same view, so createView must run first. The image string is
 * parsed as a full URI, with no site root added.
 */
package com.alverex.alverex.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.model.Banner;

/**
 * A banner page: its picture.
 */
public class BannerImageHolderView implements Holder<Banner> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        imageView.setImageURI(Uri.parse(data.getImage()));
    }
}

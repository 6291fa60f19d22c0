/*
 * Stand-in for PictureSelector (not served here): picks an image through the system picker
 * (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE into a file in the cache folder), and
 * hands back the picked file's path as a LocalMedia. Looks-only options are
 * accepted.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static String cameraPath;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored in this stub; the system picker is always asked for images.
     */
    public Model openGallery(int mimeType) {
        return new Model(activity, false);
    }

    public Model openCamera(int mimeType) {
        return new Model(activity, true);
    }

    /** The image of a result: the picked file, or the camera's. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null && data.getData() != null) {
            result.add(new LocalMedia(data.getData().getPath()));
        } else if (cameraPath != null && new File(cameraPath).isFile()) {
            result.add(new LocalMedia(cameraPath));
        }
        return result;
    }

    public static class Model {
        private final Activity activity;
        private final boolean camera;

        Model(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        public Model theme(int v) { return this; }
        /**
         * maxSelectNum and selectionMode are ignored, so obtainMultipleResult gives at most one
         * image, where PictureSelector lets several be picked.
         */
        public Model maxSelectNum(int v) { return this; }
        public Model minSelectNum(int v) { return this; }
        public Model imageSpanCount(int v) { return this; }
        public Model selectionMode(int v) { return this; }
        public Model previewImage(boolean v) { return this; }
        public Model previewVideo(boolean v) { return this; }
        public Model enablePreviewAudio(boolean v) { return this; }
        public Model compressGrade(int v) { return this; }
        public Model isCamera(boolean v) { return this; }
        public Model isZoomAnim(boolean v) { return this; }
        /**
         * enableCrop and compress are ignored, so the image comes back uncropped and uncompressed,
         * unlike PictureSelector, which can crop and compress it before returning.
         */
        public Model enableCrop(boolean v) { return this; }
        public Model compress(boolean v) { return this; }
        public Model compressMode(int v) { return this; }
        public Model glideOverride(int w, int h) { return this; }
        public Model withAspectRatio(int x, int y) { return this; }
        public Model hideBottomControls(boolean v) { return this; }
        public Model isGif(boolean v) { return this; }
        public Model freeStyleCropEnabled(boolean v) { return this; }
        public Model circleDimmedLayer(boolean v) { return this; }
        public Model showCropFrame(boolean v) { return this; }
        public Model showCropGrid(boolean v) { return this; }
        public Model openClickSound(boolean v) { return this; }
        public Model previewEggs(boolean v) { return this; }

        public void forResult(int requestCode) {
            Intent intent;
            if (camera) {
                File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                cameraPath = file.getAbsolutePath();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

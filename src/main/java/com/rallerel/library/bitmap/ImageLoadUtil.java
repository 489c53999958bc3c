package com.rallerel.library.bitmap;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    public static void loadHttpImage(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    /** 圆角/圆形控件（RoundedImageView）不能使用动画 */
    public static void loadRoundImageView(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).dontAnimate().into(iv);
    }

    public static void loadImageView(String url, ImageView iv, int placeholder) {
        Glide.with(iv.getContext()).load(url).placeholder(placeholder).error(placeholder).into(iv);
    }
}

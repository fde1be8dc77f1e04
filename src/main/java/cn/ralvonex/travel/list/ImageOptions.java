/*
 * Shared Universal Image Loader display settings. Both sets stretch images exactly to the target
 * view and decode as RGB_565, which has two bytes per pixel and no alpha. Each set uses one
 * placeholder drawable for loading, empty URIs and failures.
 */
package cn.ralvonex.travel.list;

import android.graphics.Bitmap;

import cn.ralvonex.travel.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片显示选项
 */
public class ImageOptions {
    /**
     * Cached on disc only, not in memory.
     */
    public static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_gallery).imageScaleType(
            ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.empty_gallery).showImageOnFail(R.drawable.empty_gallery).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(
            Bitmap.Config.RGB_565).build();
    /**
     * Uses the second placeholder and also caches decoded bitmaps in memory.
     */
    public static final DisplayImageOptions cornerImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_gallery2).imageScaleType(
            ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.empty_gallery2).showImageOnFail(R.drawable.empty_gallery2).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(
            Bitmap.Config.RGB_565).build();
}

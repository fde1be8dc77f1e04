package cn.ralvonex.travel.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

/**
 * 城市详情的图片
 */
public class CityImageAdapter extends ImageGridAdapter {

    public CityImageAdapter(Context context, List urls, ImageClickCallback listener,
            ImageSize imageSize) {
        super(context, urls, listener, imageSize);
    }
}

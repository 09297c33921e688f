/*
 * Loads banner slides through Glide with full disk caching, and uses the banner drawable as both
 * placeholder and error image.
 */
package com.valrelia.tv.entity.connector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {

        // A path that is not a String is cast to int and loaded as a resource id.
        Glide.with(context).load((path instanceof String) ? (String) path : (int) path).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.banner).placeholder(R.mipmap.banner).into(imageView);
    }

}

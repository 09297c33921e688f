/*
 * Holds an inline picture until Glide delivers the real drawable, then passes drawing, alpha,
 * color filter and opacity on to it. Through the Callback methods, the wrapped drawable's
 * invalidate and schedule requests go out through this drawable's own callback, so animated
 * pictures keep redrawing their host.
 */
package com.valrelia.tv.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Placeholder drawable of an HTML picture: draws the picture Glide loads into it, once it is set.
 */
public class UrlDrawable_Glide extends Drawable implements Drawable.Callback {
    private GlideDrawable mDrawable;

    /**
     * The old drawable's callback is detached so it stops invalidating this wrapper once replaced;
     * drawable must be non-null, since its callback is set before it is stored.
     */
    public void setDrawable(GlideDrawable drawable) {
        if (mDrawable != null) {
            mDrawable.setCallback(null);
        }
        drawable.setCallback(this);
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Until a drawable is set the wrapper reports TRANSPARENT, matching draw, which paints
        // nothing then.
        return mDrawable == null ? PixelFormat.TRANSPARENT : mDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

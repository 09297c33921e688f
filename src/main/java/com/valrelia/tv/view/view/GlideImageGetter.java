/*
 * Loads the images named by HTML img sources through Glide and puts them into a TextView's text.
 * getDrawable hands back an empty UrlDrawable_Glide at once and starts an async load into an
 * ImageGetterViewTarget. When the load ends, the target sizes the image, places it inside that
 * wrapper and re-sets the text so the view lays it out again. The getter stores itself on the text
 * view under a keyed tag, which lets get() and animated images reach it. It also acts as the
 * Drawable.Callback that redraws the view for each animation frame.
 */
package com.valrelia.tv.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.valrelia.tv.R;

import java.util.HashSet;
import java.util.Set;

final class GlideImageGetter implements Html.ImageGetter, Drawable.Callback {
    private final TextView mTextView;
    private final Context mContext;
    private final Set<ImageGetterViewTarget> mTargets;
    private Drawable placeHolder, errorImage;

    public GlideImageGetter(Context context, TextView textView) {

        mContext = context;
        mTextView = textView;
        mTargets = new HashSet<>();
        // Creating another getter for the same view replaces this tag, so get() returns the getter
        // attached most recently.
        mTextView.setTag(R.id.drawable_callback_tag, this);
    }
    private int d_w = 200, d_h = 200;

    /**
     * Get the GlideImageGetter for a given text view.
     *
     * @param textView The text view to which the image getter is attached.
     * @return The attached image getter, if one exists. Otherwise null.
     */
    @SuppressWarnings("WeakerAccess")
    public static GlideImageGetter get(View textView) {
        // Returns null when no getter has set the tag on this view.
        return (GlideImageGetter) textView.getTag(R.id.drawable_callback_tag);
    }

    /**
     * Clear all image loads of the getter attached to this getter's text view.
     */
    @SuppressWarnings("WeakerAccess")
    public void clear() {
        // The getter is looked up through the view tag rather than taken as this, so the loads
        // cleared are those of the getter last attached to the text view.
        GlideImageGetter imageGetter = get(mTextView);

        if (imageGetter == null) {
            return;
        }

        for (ImageGetterViewTarget target : imageGetter.mTargets) {
            Glide.clear(target);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        // The wrapper is returned before the load finishes; the target fills it in later, so Html
        // can insert it straight away.
        UrlDrawable_Glide urlDrawable = new UrlDrawable_Glide();

            // DiskCacheStrategy.ALL keeps both the source data and the transformed result in the
            // disk cache.
            Glide.with(mContext)
                    .load(source)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new ImageGetterViewTarget(mTextView, urlDrawable));


        return urlDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Each invalidation from an animated drawable redraws the whole text view, which is how
        // animation frames become visible.
        mTextView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Do nothing
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Do nothing
    }

    /**
     * Customized view target.
     */
    private class ImageGetterViewTarget extends ViewTarget<TextView, GlideDrawable> {
        private Request request;
        private final UrlDrawable_Glide mDrawable;

        private ImageGetterViewTarget(TextView view, UrlDrawable_Glide drawable) {
            super(view);

            // Registering in the outer set is what lets clear() cancel this load later.
            mTargets.add(this);
            mDrawable = drawable;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            Rect rect;

            // Images narrower than d_w keep their own size; wider ones are scaled to width d_w
            // with the same aspect ratio. For example, 150x100 stays 150x100 and 400x300 gives a
            // rate of 0.75 and becomes 200x150. 1000x2 gives a height of 0, so it falls back to
            // its own size.
            if (resource.getIntrinsicWidth() < d_w) {
                rect = new Rect(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            } else {
                // Scale wide images down to d_w, keeping the aspect ratio
                double rate = (double) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                int d_h = (int) (d_w * rate);
                if (d_h == 0 || d_w == 0) {
                    rect = new Rect(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                } else {
                    rect = new Rect(0, 0, d_w, d_h);
                }
            }
            resource.setBounds(rect);
            mDrawable.setBounds(rect);
            mDrawable.setDrawable(resource);

            if (resource.isAnimated()) {
                // The callback is the getter found on the view, so frames invalidate the TextView.
                mDrawable.setCallback(get(getView()));
                resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                resource.start();
            }

            // Setting the same text again makes the TextView re-measure with the image's new
            // bounds.
            getView().setText(getView().getText());
            getView().invalidate();

        }

        /**
         * The request is kept in a field rather than in a view tag, because many targets share one
         * TextView and each needs its own slot.
         */
        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }

}

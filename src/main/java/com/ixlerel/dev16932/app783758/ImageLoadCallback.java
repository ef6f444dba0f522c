package com.ixlerel.dev16932.app783758;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Delivers a decoded image to the view that asked for it. The view's tag holds the URI it waits
 * for; a view recycled for another image in the meantime is left alone.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String uri;

    public ImageLoadCallback(ImageView view, String uri) {
        this.view = view;
        this.uri = uri;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // Clearing the tag after the image is set marks the view as served, so a later delivery
        // for the same URI is ignored.
        if (uri.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}

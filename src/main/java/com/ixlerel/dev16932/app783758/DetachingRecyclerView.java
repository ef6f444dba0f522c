/*
 * RecyclerView that swaps in a null adapter whenever it is detached from a window; the
 * constructors just forward to RecyclerView.
 */
package com.ixlerel.dev16932.app783758;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // RecyclerView's own detach handling runs before the adapter is removed.
        super.onDetachedFromWindow();
        // Drop the adapter so it no longer holds on to this view
        swapAdapter(null, true);
    }
}

package com.ixlerel.dev16932.app783758;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewers' pager of photos.
 */
public class PhotoViewPager extends ViewPager {
    /** The page view in use; the viewers clear it when another page is selected. */
    public View activeView;

    /**
     * Both constructors are kept: one for creation in code, one for inflation from a layout with
     * attributes.
     */
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

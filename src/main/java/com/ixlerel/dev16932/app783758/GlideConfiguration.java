package com.ixlerel.dev16932.app783758;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide setup hook that sets the default bitmap decode format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(GlideBuilder builder) {
        // Decode bitmaps as ARGB_8888 for full quality
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}

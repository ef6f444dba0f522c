/*
 * Glide module whose only option is the bitmap decode format; registerComponents adds nothing, so
 * Glide keeps its default loaders.
 */
package com.ixlerel.dev16932.app783758;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    /**
     * Declared final so subclasses cannot change the decode setting.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Decode bitmaps as ARGB_8888 for full quality
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}

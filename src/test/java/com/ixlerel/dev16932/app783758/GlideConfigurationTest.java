/*
 * Loads a bundled JPEG through Glide into a 64 by 48 target and checks that the decoded bitmap is
 * ARGB_8888. The target's callback writes the bitmap into a one-slot array, and the test runs the
 * main looper until that slot is filled before reading its config.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertEquals;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The Glide module named in the manifest applies when Glide starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideConfigurationTest {

    @Test
    public void glideDecodesJpegsAsArgb8888() throws Exception {
        // A one-element array lets the anonymous target, which can only capture effectively final
        // locals, hand the bitmap back to the test.
        final Bitmap[] decoded = new Bitmap[1];
        // Glide delivers the result asynchronously through the main thread, so nothing has been
        // decoded yet when into returns.
        Glide.with(RuntimeEnvironment.getApplication())
                .load("file:///android_asset/Photogallery_1591909288_a2d7db6c68/gallery_2/photo1.jpg")
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(64, 48) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        decoded[0] = resource;
                    }
                });
        // Reading decoded[0] before this wait ends would give null and fail on getConfig.
        Gallery.idleMainLooperUntil(() -> decoded[0] != null);
        assertEquals(Bitmap.Config.ARGB_8888, decoded[0].getConfig());
    }
}

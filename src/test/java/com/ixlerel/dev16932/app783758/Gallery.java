/*
 * Test fixture for the six generated galleries, from which grid and viewer class names, resource
 * names and asset paths are built. Helpers open a grid through the dashboard or a viewer directly,
 * and reach its cells and pages. They also wait on the main looper for background image decoding,
 * compare shown images with freshly decoded assets, and build context menus.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** One of the six galleries, each with its own grid and viewer classes, and ways to drive them. */
final class Gallery {
    /**
     * id builds class, resource and asset names, folder is the asset subfolder number, and
     * dashboardPosition is the dashboard list row.
     */
    final String id;
    final int folder;
    final int dashboardPosition;

    private Gallery(String id, int folder, int dashboardPosition) {
        this.id = id;
        this.folder = folder;
        this.dashboardPosition = dashboardPosition;
    }

    /**
     * Each row wraps one Gallery in an Object[] as the parameterized runner expects; folders run
     * 1, 2, 3, 5, 6, 7 while dashboard rows run 0 to 5.
     */
    static List<Object[]> all() {
        return Arrays.asList(new Object[][]{
                {new Gallery("1591908425_bac6b1ea66", 1, 0)}, {new Gallery("1591909288_a2d7db6c68", 2, 1)},
                {new Gallery("1591909312_4aa7cba6cf", 3, 2)}, {new Gallery("1599525513_42534d4d51", 5, 3)},
                {new Gallery("1599530076_36e22fc4ed", 6, 4)}, {new Gallery("1599712582_2c7f6e3e64", 7, 5)}});
    }

    @Override
    public String toString() {
        // Serves as the parameterized test name, such as gallery_2.
        return "gallery_" + folder;
    }

    Class<? extends Activity> gridClass() throws ClassNotFoundException {
        return Class.forName("com.ixlerel.dev16932.app783758.Photogallery_" + id).asSubclass(Activity.class);
    }

    Class<? extends Activity> viewerClass() throws ClassNotFoundException {
        return Class.forName("com.ixlerel.dev16932.app783758.Photogallery_" + id + "_Content").asSubclass(Activity.class);
    }

    String[] array(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, which makes getStringArray throw
        // Resources.NotFoundException.
        return context.getResources().getStringArray(context.getResources()
                .getIdentifier("Photogallery_" + id + "_" + name, "array", context.getPackageName()));
    }

    String assetPath(String arrayName, int index) {
        // For gallery 2, photo_files and index 1 this gives
        // Photogallery_1591909288_a2d7db6c68/gallery_2/ followed by the second entry of that
        // array.
        return "Photogallery_" + id + "/gallery_" + folder + "/" + array(arrayName)[index];
    }

    /** Opens the grid as the dashboard does. */
    Activity openGrid() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        // The click only records the intent the dashboard starts; the grid is then built from that
        // intent, so it gets the dashboard's extras.
        list.performItemClick(null, dashboardPosition, dashboardPosition);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(gridClass(), intent).setup().get();
    }

    Activity openViewer(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewerClass()).putExtra("index_position", index);
        return Robolectric.buildActivity(viewerClass(), intent).setup().get();
    }

    static View cell(Activity grid, int position) {
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Works only for positions with a bound view holder, since the lookup returns null
        // otherwise.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of a live page of a viewer. */
    static View page(Activity viewer, int position) {
        PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.pager);
        // The cast assumes the pager's adapter yields support Fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Lets background work finish and runs the main looper until done, for five seconds at most. */
    static void idleMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // 500 passes with a 10 ms sleep make the five-second cap; on timeout it returns without
        // failing, leaving the check to the caller.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after each sleep runs whatever background work has posted back to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the background decode until the view has its image. */
    static Bitmap loadedImage(final ImageView view) throws InterruptedException {
        idleMainLooperUntil(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static byte[] read(InputStream in) throws Exception {
        // The buffer is sized from available(), and the loop repeats because one read call may
        // fill only part of it.
        byte[] bytes = new byte[in.available()];
        int read = 0;
        while (read < bytes.length) {
            read += in.read(bytes, read, bytes.length - read);
        }
        in.close();
        return bytes;
    }

    static byte[] asset(String path) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static void assertShows(String assetPath, ImageView view) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(assetPath);
        // Decodes the asset independently and compares pixels with sameAs, using the asset path as
        // the failure message.
        Bitmap expected = BitmapFactory.decodeStream(in);
        in.close();
        assertTrue(assetPath, expected.sameAs(loadedImage(view)));
    }

    /** Builds the context menu of a view, as a long press does. */
    static Menu contextMenu(View view) {
        // createContextMenu lets the view and its listeners fill the builder, so the menu holds
        // what a long press would show.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    static MenuItem itemInGroup(Menu menu, int group) {
        // Returns the first item of the group in menu order, or null when no item has it.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}

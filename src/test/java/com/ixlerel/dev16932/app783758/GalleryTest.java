/*
 * Runs every test once per gallery from Gallery.all(), with native graphics so that decoded
 * bitmaps carry real pixels for sameAs. Tests open the grid through the dashboard or the viewer
 * directly. They check that thumbnails and pages show the right asset with the title and caption
 * from the same index. A tapped cell must start the viewer on that photo, the captions item must
 * toggle live pages and keep its state across recreation, and Up must finish the screen and return
 * to the dashboard.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Each gallery's grid and viewer: open, tap, page, captions, Up. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private final Gallery gallery;

    public GalleryTest(Gallery gallery) {
        this.gallery = gallery;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.all();
    }

    /**
     * photo_files, photo_titles and photo_captions are parallel arrays read at the same index.
     */
    private void assertPageShows(Activity viewer, int index) throws Exception {
        View page = Gallery.page(viewer, index);
        Gallery.assertShows(gallery.assetPath("photo_files", index), (ImageView) page.findViewById(R.id.photo));
        assertEquals(gallery.array("photo_titles")[index], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(gallery.array("photo_captions")[index], ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void gridShowsEveryThumbnail() throws Exception {
        Activity grid = gallery.openGrid();
        int count = gallery.array("photo_index_files").length;
        assertEquals(count, ((android.support.v7.widget.RecyclerView) grid.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Gallery.cell needs every position bound, so this relies on the whole grid being laid
        // out.
        for (int i = 0; i < count; i++) {
            Gallery.assertShows(gallery.assetPath("photo_index_files", i), (ImageView) Gallery.cell(grid, i).findViewById(R.id.thumbnail));
        }
    }

    @Test
    public void tapOnSecondThumbnailOpensViewerOnThatPhoto() throws Exception {
        Activity grid = gallery.openGrid();
        Gallery.cell(grid, 1).performClick();

        // The tap is recorded, not performed; the same intent then builds the viewer, so the index
        // extra and CLEAR_TOP flag are what the viewer really receives.
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(gallery.viewerClass().getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity viewer = Robolectric.buildActivity(gallery.viewerClass(), intent).setup().get();
        assertEquals(1, ((PhotoViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        assertPageShows(viewer, 1);
    }

    @Test
    public void viewerWithoutIndexOpensOnFirstPhoto() throws Exception {
        // With no intent extras the pager starts at position 0.
        Activity viewer = Robolectric.buildActivity(gallery.viewerClass()).setup().get();
        assertEquals(0, ((PhotoViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        assertPageShows(viewer, 0);
    }

    @Test
    public void pagingShowsTheSelectedPhoto() throws Exception {
        Activity viewer = gallery.openViewer(0);
        int last = gallery.array("photo_files").length - 1;
        ((PhotoViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(last);
        // Idling lets the pager build the page for the new item before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertPageShows(viewer, last);
    }

    private static int captionVisibility(Activity viewer, int index) {
        return Gallery.page(viewer, index).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void captionsItemHidesAndShowsLivePagesAndSurvivesRecreation() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gallery.viewerClass(),
                new Intent().putExtra("index_position", 0)).setup();
        Activity viewer = controller.get();
        MenuBuilder menu = new MenuBuilder(viewer);
        viewer.onCreateOptionsMenu(menu);
        MenuItem captions = menu.findItem(R.id.captions);

        // Toggles three times: hidden, shown, hidden again. Pages 0 and 1 are both checked, so the
        // change must reach the neighbouring page too, not only the current one.
        viewer.onOptionsItemSelected(captions);
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 1));

        viewer.onOptionsItemSelected(captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

        viewer.onOptionsItemSelected(captions);
        // Recreation rebuilds the viewer from saved state; idling lets its pages come back before
        // checking that captions stay hidden.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 1));
    }

    private static void assertUpOpensDashboard(Activity activity) {
        // Up must start the dashboard with CLEAR_TOP and finish the current screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upFromGridAndViewerReturnsToDashboard() throws Exception {
        // Covers both screens: the grid reached via the dashboard and the viewer opened on photo
        // 1.
        assertUpOpensDashboard(gallery.openGrid());
        assertUpOpensDashboard(gallery.openViewer(1));
    }
}

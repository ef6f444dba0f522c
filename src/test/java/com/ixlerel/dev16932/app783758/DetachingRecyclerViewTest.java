/*
 * Checks under Robolectric that the grid's RecyclerView drops its adapter once it is taken out of
 * the view tree, using the first gallery's grid opened through the dashboard.
 */
package com.ixlerel.dev16932.app783758;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grids' RecyclerView lets go of its adapter when it leaves the window. */
@RunWith(RobolectricTestRunner.class)
public class DetachingRecyclerViewTest {

    @Test
    public void dropsItsAdapterWhenItLeavesTheWindow() throws Exception {
        // Each row of Gallery.all() is a one-element array, so element zero is the Gallery.
        Activity grid = ((Gallery) Gallery.all().get(0)[0]).openGrid();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        assertNull(recycler.getAdapter());
    }
}

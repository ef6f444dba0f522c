package com.ixlerel.dev16932.app783758;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps an even gap, given in dp, between the cells of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        // The gap is converted to pixels, halved and rounded; for example 8dp at density 2 gives
        // 16px, so 8px on each side. The grid's outer edges also get the half gap.
        halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each cell gives half the gap on every side, so neighbours are a full gap apart.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}

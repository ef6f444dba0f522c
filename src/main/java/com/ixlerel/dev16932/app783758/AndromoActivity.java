/*
 * Gives every screen a shared setup and Up handling built on hooks that each subclass answers.
 * onCreate applies the detail style overlay before super.onCreate, lets the subclass set its
 * layout, and only then reads the support action bar to show or hide it and to enable the Up
 * arrow. Pressing Up asks NavigationHelper to resolve the first name in getParentClassNamesArray,
 * starts that screen with CLEAR_TOP and finishes this one. When no parent class loads, the press
 * falls through to the superclass.
 */
package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen: theme, content, action bar and Up navigation to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style is applied before super.onCreate so that every view inflated afterwards
            // picks up the overrides.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Subclasses inflate their layout here, and the action bar is read only after that.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The Up arrow appears only when the subclass reports its parent as reachable, so
                // that answer and onOptionsItemSelected must agree.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Subclasses may replace this style; the gallery viewer maps it to a pinned variant.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /** Called when ads become ready after onCreate; the screens extend it. */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = NavigationHelper.parentClass(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings back an existing parent in the back stack and removes the
                // screens above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** Tells whether a screen can go Up to its parent. */
    public static class NavigationHelper {
        /** True when the activity's parent names a class that loads; "material" is the only style. */
        public boolean isParentReachable(Activity activity, String style) {
            return parentClass(activity) != null;
        }

        /**
         * Only the first name is used. The result is null for a caller that is not an
         * AndromoActivity, for a null or empty array, and for a name that does not resolve to a
         * class; for example, an empty array gives null.
         */
        static Class<?> parentClass(Activity activity) {
            if (!(activity instanceof AndromoActivity)) {
                return null;
            }
            String[] parents = ((AndromoActivity) activity).getParentClassNamesArray();
            if (parents == null || parents.length == 0) {
                return null;
            }
            try {
                return Class.forName(parents[0]);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}

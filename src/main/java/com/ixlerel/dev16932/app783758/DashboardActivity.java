/*
 * Shows a plain list whose labels come from one string array and whose targets come from a second
 * array matched by position, so both arrays must keep the same order. A tap loads the class named
 * at that position. An Activity subclass is started through ActivityLauncher; any other class is
 * created with its no-argument constructor and its runIntent(Context) method is called through
 * reflection. As the root screen it names no parent and shows no Up arrow.
 */
package com.ixlerel.dev16932.app783758;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the galleries and store links and opens the one tapped.
 */
public class DashboardActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.dashboard_titles)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dashboard_classes directly, so tapping the third title opens the
        // third class name.
        String className = getResources().getStringArray(R.array.dashboard_classes)[position];
        try {
            Class<?> entry = Class.forName(className);
            if (Activity.class.isAssignableFrom(entry)) {
                ActivityLauncher.launch(this, new Intent(this, entry));
            } else {
                // A store link
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (Exception e) {
            // A missing class, a missing runIntent or an inaccessible constructor becomes an
            // unchecked exception that names the class, so the tap fails loudly instead of doing
            // nothing.
            throw new IllegalStateException("Dashboard entry cannot open: " + className, e);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // An empty array makes NavigationHelper find no parent, so Up is never handled on this
        // screen.
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard);
    }
}

/*
 * Abstract ContentProvider base whose only state is a per-thread Boolean.
 */
package com.ixlerel.dev16932.app783758;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}

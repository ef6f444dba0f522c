/*
 * Subclasses FileProvider unchanged, inheriting all of its file-sharing behaviour.
 */
package com.ixlerel.dev16932.app783758;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider { }

/*
 * Subclasses the support library FileProvider, adding no behavior of its own.
 */
package com.mivorio.dev518376.app530821;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

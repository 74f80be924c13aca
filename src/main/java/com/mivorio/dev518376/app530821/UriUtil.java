package com.mivorio.dev518376.app530821;

import android.net.Uri;

public final class UriUtil {

	/**
	 * Links in the app's own "mivorio" scheme, which the app opens itself.
	 */
	public static boolean isAppLink(Uri uri) {
		return "mivorio".equals(uri.getScheme());
	}

	/**
	 * The URI as a person reads it, with its percent-escapes decoded.
	 */
	public static String toDisplayString(Uri uri) {
		return Uri.decode(uri.toString());
	}

	/**
	 * A bundled page's address without the asset prefix, e.g.
	 * "file:///android_asset/Website645941/a.html" gives "Website645941/a.html".
	 */
	public static String formatForDisplay(String uriString) {
		return uriString.replaceFirst("^file:///android_asset/", "");
	}

	/**
	 * The URI with its scheme in lower case, e.g. "TEL:123" gives "tel:123".
	 */
	public static Uri normalize(Uri uri) {
		return uri.normalizeScheme();
	}

	/**
	 * file: URIs, the bundled pages among them, which the WebView loads itself.
	 */
	public static boolean isLocalUri(Uri uri) {
		return "file".equals(uri.getScheme());
	}
}

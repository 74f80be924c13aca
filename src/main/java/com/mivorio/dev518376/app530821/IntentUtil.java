package com.mivorio.dev518376.app530821;

import android.net.Uri;

public final class IntentUtil {

	/**
	 * With bit 3 of flags set (BitFlags.isBitSet) the URI is handed on with its percent-escapes
	 * decoded, e.g. "tel:%2B15551234" gives "tel:+15551234"; without it, as it is.
	 */
	public static Uri prepareUri(Uri uri, int flags) {
		return BitFlags.isBitSet(flags) ? Uri.parse(Uri.decode(uri.toString())) : uri;
	}

	/**
	 * The http(s) form of a link for an outside browser: a link with no scheme gets "http://".
	 */
	public static Uri toBrowserUri(Uri uri) {
		return (uri.getScheme() == null) ? Uri.parse("http://" + uri) : uri.normalizeScheme();
	}
}

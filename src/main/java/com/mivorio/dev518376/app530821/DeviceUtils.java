package com.mivorio.dev518376.app530821;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class DeviceUtils {

	/**
	 * True where the device lets no app set the wallpaper.
	 */
	public static boolean isWallpaperRestricted() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
	}

	public static boolean isAmazon() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isSamsung() {
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * The Amazon form of the sublink's app id, e.g. "details?id=com.example.app" gives
	 * "android?p=com.example.app"; "" when the sublink names no app.
	 */
	public static String getAmazonId(String sublink) {
		String appId = getAppId(sublink);
		return (appId == null) ? "" : "android?p=" + appId;
	}

	/**
	 * The Samsung Apps link for the sublink's app, or null when the sublink names no app or no
	 * app on the device opens such links.
	 */
	public static String getSamsungId(Context context, String sublink) {
		String appId = getAppId(sublink);
		if (appId == null) {
			return null;
		}
		String link = "samsungapps://ProductDetail/" + appId;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		return (intent.resolveActivity(context.getPackageManager()) != null) ? link : null;
	}

	private static String getAppId(String sublink) {
		Uri uri = Uri.parse("market://" + sublink);
		return "details".equals(uri.getHost()) ? uri.getQueryParameter("id") : null;
	}

	/**
	 * Opens link, or fallbackLink when no app takes link.
	 */
	public static void openLink(Context context, String link, String fallbackLink) {
		try {
			openUrl(context, link);
		} catch (ActivityNotFoundException e) {
			openUrl(context, fallbackLink);
		}
	}

	/**
	 * Views url in the app that takes it; ActivityNotFoundException reaches the caller.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * An intent that opens an SMS app on the number of an sms: or smsto: link.
	 */
	public static Intent createSmsIntent(Uri uri, String scheme) {
		String number = uri.toString().substring(scheme.length() + 1);
		return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
	}

	/**
	 * Opens a mivorio://&lt;Screen&gt;[/page] link: starts that activity of this app with the page
	 * path as its NAVIGATION_PAGE. Returns false when the link names no screen of this app.
	 */
	public static boolean openAppLink(Activity activity, Uri uri) {
		try {
			Class<?> screen = Class.forName(DeviceUtils.class.getPackage().getName() + "." + uri.getHost());
			if (!Activity.class.isAssignableFrom(screen)) {
				return false;
			}
			Intent intent = new Intent(activity, screen);
			intent.putExtra("com.mivorio.dev518376.app530821.NAVIGATION_PAGE", uri.getPath());
			activity.startActivity(intent);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}

/*
 * Opens a store page picked by device type: it reads this class's sublink string resource, builds
 * an Amazon, Samsung or Google Play link from it, and passes that link with a web link to
 * DeviceUtils.openLink. Every exit path closes the "Market" analytics events.
 */
package com.mivorio.dev518376.app530821;

import android.content.Context;
import android.widget.Toast;

public class Market84977 {
	public void runIntent(Context context) {
		Context applicationContext = context.getApplicationContext();
		String sublink = applicationContext.getResources().getString(R.string.Market84977_sublink);
		String marketType;
		if (DeviceUtils.isAmazon()) {
			String amazonId = DeviceUtils.getAmazonId(sublink);
			// An empty Amazon id shows a toast and returns without opening anything.
			if (amazonId.length() > 0) {
				String amznLink = "amzn://apps/" + amazonId;
				String webLink = "http://www.amazon.com/gp/mas/dl/" + amazonId;
				DeviceUtils.openLink(context, amznLink, webLink);
				Analytics.trackEvent("Market", amznLink, null);
				marketType = "Amazon";
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
				Analytics.finishEvent("Market");
				Analytics.finishEvent();
				return;
			}
		} else if (DeviceUtils.isSamsung()) {
			String samsungId = DeviceUtils.getSamsungId(context, sublink);
			// A null or empty Samsung id returns without a toast.
			if (samsungId != null && !samsungId.equals("")) {
				DeviceUtils.openLink(context, samsungId, samsungId);
				Analytics.trackEvent("Market", samsungId, null);
				marketType = "Samsung Apps";
			} else {
				Analytics.finishEvent("Market");
				Analytics.finishEvent();
				return;
			}
		} else {
			String marketLink = "market://" + sublink;
			String webLink = "http://play.google.com/store/";
			if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
				webLink = "http://play.google.com/store/apps/";
			} else if (sublink.startsWith("dev?")) {
				webLink = "https://play.google.com/store/apps/";
			}
			webLink = webLink + sublink;
			DeviceUtils.openLink(context, marketLink, webLink);
			Analytics.trackEvent("Market", marketLink, null);
			marketType = "Google Play";
		}
		// Only successful branches reach here, so marketType is always set.
		Analytics.trackEvent("Market", marketType);
		Analytics.flush();
		Analytics.finishEvent("Market");
		Analytics.finishEvent();
	}
}

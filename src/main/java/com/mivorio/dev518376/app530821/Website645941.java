/*
 * A screen that shows web content in a WebView. On start it loads a bundled asset page named by an
 * intent extra, or restores saved WebView state, or loads a default URL from resources.
 * WebPageClient sorts link taps by scheme and hands app links, tel, sms, mailto, geo, market and
 * YouTube links to other apps through intents, showing a toast when none can open them. When
 * externalLinks is set, other non-local links go to a browser instead. ChromeClient answers
 * location prompts, parking the WebView's callback until onRequestPermissionsResult replies.
 * currentUrl, lastUrl, pageLoading and resumed are shared across callbacks to drive refresh, the
 * retry dialog and the loading indicator.
 */
package com.mivorio.dev518376.app530821;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website645941 extends MivorioActivity {

    /**
     * Set true in onResume and false in onPause; showRetryDialog skips its dialog while this is
     * false.
     */
    private boolean resumed;

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Website645941_activity_title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved into the same bundle. onCreate restores it only when no navigation extra is
        // present.
        if (webView != null) webView.saveState(outState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Becomes null after onRenderProcessGone destroys the view, which is why later callers check
     * for null.
     */
    WebView webView;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method or a failed call is silently ignored, so the call simply does nothing.
     */
    private void invokeWebViewMethod(String methodName) {

        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        invokeWebViewMethod("onPause");
        
        // Pairs with startSync in onResume. The CookieSyncManager instance is created in onCreate,
        // which runs before this.
        CookieSyncManager.getInstance().stopSync();
        
        resumed = false;

    }

    /**
     * Null until onCreateOptionsMenu builds the menu. Its action view is expanded while a page
     * loads and collapsed in onPageFinished.
     */
    MenuItem refreshItem;

    /**
     * -1 means not read yet; onCreate fills it from ThemeColors.
     */
    int windowColor = -1;

    /**
     * Does nothing before the menu exists; onCreateOptionsMenu calls it again if a load is already
     * underway.
     */
    protected final void showLoadingIndicator() {

        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }

    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() { return themeChecker.isTheme(this, "material"); }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

    private int pendingCode = -1;

    /**
     * When true, sms links skip their own branch and, like every other link not handled earlier,
     * go through the browser branch of handleUrl.
     */
    private boolean externalLinks = false;

    /**
     * True between onPageStarted and onPageFinished, so a menu built mid-load can still show the
     * indicator.
     */
    private boolean pageLoading = false;

    /**
     * While false, every location prompt is denied and the WebView geolocation setting is left
     * untouched.
     */
    private boolean geolocationEnabled = false;

    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Both permissions are requested together with request code 1, the code that
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The pending location prompt, answered later by the rationale dialog or by
     * onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    final class ChromeClient extends WebChromeClient {

        ChromeClient() {
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

            // The last argument (retain) is false, so the WebView does not remember the denial and
            // will ask again on the next request.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions are already held, so location is allowed at once without asking the
            // user.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website645941.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website645941.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    ) {
                callback.invoke(origin, true, false);
                return;
            }

            // Stored so that the dialog buttons or the permission result can answer the prompt
            // after this method returns.
            locationCallback = callback;
            locationOrigin = origin;

            // If Android suggests explaining the request, a dialog comes first. OK starts the
            // system request; Cancel or dismissing the dialog denies the prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Website645941.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Website645941.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {

                final String message = getString(R.string.location_permission_request);

                DialogInterface.OnClickListener doAuth = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {

                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Website645941.this, locationPermissions, 1);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                locationCallback.invoke(locationOrigin, false, false);
                                break;

                        }
                    }
                };

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website645941.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, doAuth)
                        .setNegativeButton(android.R.string.cancel, doAuth);

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        locationCallback.invoke(locationOrigin, false, false);
                    }
                });

                builder.create().show();

            } else {

                ActivityCompat.requestPermissions(Website645941.this, locationPermissions, 1);

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // Other request codes, or a result with no prompt waiting, go to the superclass unchanged.
        if (requestCode != 1 || locationCallback == null || locationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Granted only if there is at least one result and every result is a grant; an empty
        // result array counts as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        // Cleared after answering, so a later result with code 1 falls through to the superclass
        // instead of reusing this callback.
        locationCallback.invoke(locationOrigin, granted, false);
        locationCallback = null;
        locationOrigin = null;

    }

    final class WebPageClient extends WebViewClient {

        /**
         * The last URL handled or handed off. The about:blank branch of handleUrl either loads it
         * again or runs it through handleUrl again.
         */
        String lastUrl = "";

        /**
         * Records lastUrl before launching. Any exception while starting the activity shows the
         * given message, unless the id is 0. Returns true only when the activity started, though
         * handleUrl ignores the result.
         */
        private boolean launchActionWithFallback(final String action, final Uri uri, final int fallbackMessageId) {
            lastUrl = uri.toString();

            try {
                final Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // Notify the user if a message ID for the message has been specified
                if (fallbackMessageId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Builds the intent through DeviceUtils.createSmsIntent from the URI and its scheme; any
         * failure shows a generic toast.
         */
        private boolean launchExternalUri(final Uri uri, final String scheme) {
            lastUrl = uri.toString();

            try {
                final Intent intent = DeviceUtils.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // Give up and notify the user
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Acts only when the failing URL is the page being shown, so failed loads of other URLs
         * are ignored.
         */
        private void showRetryDialog(final WebView view, final String retryUrl) {
            if ((currentUrl == null) || !currentUrl.equals(retryUrl)) return;

            // Clear browser display to remove any content left from the browser
            view.loadUrl("about:blank");

            // The blank page is loaded even while paused; only the dialog is skipped when the
            // activity is not in front or is finishing.
            if (!resumed || isFinishing()) return;

            android.support.v7.app.AlertDialog.Builder ab = new android.support.v7.app.AlertDialog.Builder(Website645941.this);

            ab.setTitle("No Internet connection");
            ab.setMessage("Please check your connection and try again.");

            DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // currentUrl still holds the failed page, because onPageStarted does not
                    // record about:blank, so Retry reloads that page.
                    if (currentUrl != null) view.loadUrl(currentUrl);
                }
            };

            ab.setPositiveButton("Retry", retryClickListener);

            ab.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            android.support.v7.app.AlertDialog alert = ab.create();
            alert.show();
        }

        /**
         * Returning true means the WebView must not load the URI itself; false lets it load.
         * Branches are checked in order, and the first match wins.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String uriString = uri.toString();

            // Returns true even when opening fails, so the WebView never loads an app link itself.
            if (UriUtil.isAppLink(uri)) {
                // Links that the app opens itself
                if (!DeviceUtils.openAppLink(Website645941.this, uri )) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtil.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // If it is a tel link, open the dialer
                launchActionWithFallback(Intent.ACTION_DIAL,
                    IntentUtil.prepareUri(UriUtil.normalize(uri), 5432),
                    R.string.dialer_not_available);
                return true;
            } else if ((!externalLinks) && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // If it is a sms link, hand it to an SMS app
                launchExternalUri(
                    IntentUtil.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // If it is a mailto link, open the email app
                launchActionWithFallback(Intent.ACTION_VIEW,
                    IntentUtil.prepareUri(uri, 5418),
                    R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                // If it is a geo link, open the map app
                launchActionWithFallback(Intent.ACTION_VIEW,
                    IntentUtil.prepareUri(uri, 5418),
                    R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                // If it is a market link, open the market app
                launchActionWithFallback(Intent.ACTION_VIEW,
                    IntentUtil.prepareUri(uri, 5432),
                    R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                // If it is a YouTube link, open the YouTube app
                launchActionWithFallback(Intent.ACTION_VIEW,
                    IntentUtil.prepareUri(uri, 5383),
                    R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks){
                // In all other cases launch an explicit browser intent

                Uri launchUri = null;
                String launchUriString = null;

                try {
                    if ((UriUtil.isLocalUri(uri))) {
                        // Let the WebView load these itself
                        lastUrl = uriString;
                        return false;
                    }
                    launchUri = IntentUtil.toBrowserUri(uri);
                    launchUriString = launchUri.toString();
                    // Launch the intent
                    try {
                        // A missing browser only shows a toast; execution continues, and lastUrl
                        // becomes the browser URI.
                        DeviceUtils.openUrl( view.getContext(), launchUriString );
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    // Done, the code after this block sets lastUrl and returns true
                } catch (Exception e) {
                    // In case of problems launching the intent, give up notifying the user
                    if( UriUtil.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtil.formatForDisplay(UriUtil.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (launchUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtil.toDisplayString(launchUri)), Toast.LENGTH_SHORT).show();
                        // In case of errors just set the lastUrl to the normalized URI and ignore the error.
                        lastUrl = launchUriString;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtil.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    // Otherwise set the lastUrl to the original URI
                    lastUrl = uriString;
                    return true;
                }

                lastUrl = launchUriString;
                return true;

            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                // If it is a file:///android_asset/webkit/ link, don't do anything and use the standard method.
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                /*
                 * On about:blank, go back to the last URL: handle it again if it has one of the
                 * custom schemes, else load it in the WebView.
                 */
                Uri fallbackUri = Uri.parse(lastUrl);
                boolean doCustomHandling = false;
                if (fallbackUri != null){
                    final String fallbackScheme = fallbackUri.getScheme();
                    doCustomHandling = ("mivorio".equals(fallbackScheme) ||
                                        "tel".equals(fallbackScheme) ||
                                        "mailto".equals(fallbackScheme) ||
                                        "geo".equals(fallbackScheme) ||
                                        "market".equals(fallbackScheme) ||
                                        "vnd.youtube".equals(fallbackScheme) ||
                                        "sms".equals(fallbackScheme) ||
                                        "smsto".equals(fallbackScheme) );
                }

                if(doCustomHandling){
                    // The recursive call sets lastUrl again through the branch it takes.
                    handleUrl(view, fallbackUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // Ordinary links fall through to here and are loaded by the WebView itself.
            lastUrl = uriString;
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebView versions call this overload; it passes the request's URI to the same
            // handleUrl logic.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Null or empty URLs are consumed without loading anything.
            if(url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }
            else
            {
                lastUrl = url;
                return true;
            }
        }

        @Override
        public void onLoadResource(WebView view,String url) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Both error callbacks go to showRetryDialog, whose currentUrl check filters out
            // failures of anything other than the current page.
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            // The crashed view cannot be used again, so it is destroyed and the field is cleared
            // so null checks elsewhere skip it. Returning true tells the system the app has
            // handled the loss.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;

            if (Website645941.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website645941.this.refreshItem);
            }

            // Flushes cookies to storage now that the page has finished loading.
            CookieSyncManager.getInstance().sync();

            // Clears history once the blank page shown after an error has loaded, so Back cannot
            // step through the failed load.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // about:blank is not recorded, so currentUrl keeps the real page for refresh and
            // retry.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            showLoadingIndicator();

        }

    }

    private String currentUrl;

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        if (windowColor == -1) windowColor = ThemeColors.getWindowColor(this);

        setToolbarTitle(R.string.Website645941_activity_title);

        // Creates the CookieSyncManager instance that onPause, onResume and onPageFinished later
        // fetch with getInstance().
        CookieSyncManager.createInstance( this );

        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());

        // Geolocation is turned on in the WebView only when the prompt handling above can grant
        // it.
        if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new WebPageClient());
        
                webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled( true );
                webView.getSettings().setDatabaseEnabled(true);
        // Database storage path built under the app's own data directory from its package name.
        final String appDatabasePath = "/data/data/" +
                getPackageName() +
                "/databases/";
        webView.getSettings().setDatabasePath(appDatabasePath);
                webView.getSettings().setDomStorageEnabled(true);
                CookieManager.getInstance().setAcceptCookie( true );
                CookieManager.getInstance().setAcceptFileSchemeCookies( true );
                // Mixed-content mode and third-party cookie settings exist only from Lollipop on,
                // so both are set only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
            CookieManager.getInstance().setAcceptThirdPartyCookies( webView, true );
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 ) webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setBuiltInZoomControls( zoomEnabled );
                webView.getSettings().setDisplayZoomControls( false );
                webView.getSettings().setSupportZoom( zoomEnabled );
                webView.getSettings().setLoadWithOverviewMode( zoomEnabled );
                webView.getSettings().setUseWideViewPort( zoomEnabled );

                webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are offered to any app that views the MIME type; if none exists, the
                // URL is opened through DeviceUtils instead.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    DeviceUtils.openUrl(Website645941.this.webView.getContext(), url );
                }
            }
        });

        Intent intent = getIntent();
        String navState = "";
        if (intent != null) navState = intent.getStringExtra("com.mivorio.dev518376.app530821.NAVIGATION_PAGE");
        if ((navState != null) && (!navState.equals(""))) {
            String navUrl = "file:///android_asset/Website645941" + navState;
            webView.loadUrl(navUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website645941_webview_content));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);

        // If a page started loading before the menu existed, the indicator is shown now.
        if (pageLoading) showLoadingIndicator();
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {

            case R.id.refresh:
                
                if (webView != null) {
                    // Loads currentUrl rather than calling reload(), because after an error the
                    // WebView is showing about:blank. reload() is used only when no page has
                    // started yet.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();                    
                    }
                }

                return true;

                default:
                    
                    return super.onOptionsItemSelected(item);

            }
   }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public void onResume() {
        
        super.onResume();

        // Resumes the WebView through the same reflective call used in onPause.
        invokeWebViewMethod("onResume");
        
        CookieSyncManager.getInstance().startSync();
        
        resumed = true;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        
    }

}

/*
 * Shows the gallery's photos from app assets in a swipeable pager, building one
 * PhotoViewerFragment per page from parallel string arrays of file names, titles and captions. The
 * options and context menus lead to three actions: toggling captions, sharing, and setting a
 * wallpaper. Sharing copies the asset into private storage and offers it to a chooser through a
 * provider URI. Setting a wallpaper either copies the asset into public Pictures and opens an
 * attach-data chooser, or streams the asset straight to WallpaperManager. A wallpaper-changed
 * receiver, registered in onCreate and unregistered in onDestroy, shows a success toast only while
 * awaitingWallpaperResult is set.
 */
package com.mivorio.dev518376.app530821;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery73171_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * Static, so every instance of this activity shares it; it is used only to decide whether up
	 * navigation to a parent is offered.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

	int lastPosition = -1;
	/**
	 * Not reassigned in this class; while true, onCreate opens the pager on the page given by the
	 * launching intent.
	 */
	private boolean useIntentIndex = true;
	
	/**
	 * Evaluated once per instance; when false, the wallpaper menu entries are not offered and
	 * setAsWallpaper and launchSetPictureIntent do nothing.
	 */
	private boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();
	private boolean canShare = true;
	/**
	 * While false, onCreateOptionsMenu removes the captions entry; it is also the starting caption
	 * state when no saved state exists.
	 */
	private boolean captionsAvailable = false;
	/**
	 * Set to 2 before a request is made, which is the code onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver after
	 * its toast, so only changes made by this activity are reported.
	 */
	private boolean awaitingWallpaperResult = false;
	/**
	 * Field initialisers run in textual order, so captionsAvailable already holds its value here.
	 */
	private boolean captionsVisible = captionsAvailable;
	
	/**
	 * Shared by every page: getItem passes it to each new fragment, so it must be assigned before
	 * the pager creates pages.
	 */
	private BitmapCache bitmapCache = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery73171_activity_title);
		
		// A saved bundle without the key gives true; with no bundle at all, the state falls back
		// to captionsAvailable.
		captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        bitmapCache = BitmapCache.getInstance(this);
		
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy; a second register or a missing
		// unregister would leak or throw.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16dp into pixels for the gap between pages; at a density of 2.0 this gives 32
		// px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		// This activity handles page changes so it can push the current caption state into pages
		// as they come into view.
		pager.setOnPageChangeListener(this);	
		
		if(useIntentIndex)
		{
			Bundle extras = getIntent().getExtras();
			// A missing bundle or missing extra both give -1, which leaves the pager on its first
			// page; a valid index jumps there without animation.
			int index = (extras != null) ? extras.getInt("index_position", -1) : -1;
			if(index != -1)
				pager.setCurrentItem(index, false);
		}

		LinearLayout adView = findViewById(R.id.contentAdLayout);
		// The same placement is shown again when onDelayedAdLoad fires.
		AdHelper.showAd(this, adView, AdConfig.Placement.CONTENT);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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
		unregisterReceiver(wallpaperReceiver);
	}
	
    @Override
    protected boolean isParentReachable()
    {
    	// Up navigation to a parent is offered only under the "material" theme.
    	return themeChecker.isTheme(this, "material");
    }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		// Items are removed from the inflated menu rather than hidden, so a disabled action leaves
		// no entry at all.
		if(menu != null)
		{
			if (!captionsAvailable)
			{
				menu.removeItem(R.id.captions);
			}
			
			if(!canSetWallpaper)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if(canShare)
		{
			// Share is added in code rather than inflated, so it appears only while canShare is
			// true.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if(item != null)
			{
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null)
				{				
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId())
		{
			case R.id.set_as_wallpaper:
				// A false result means a permission request is pending; the wallpaper is then set
				// from onRequestPermissionsResult if the user grants it.
				if(checkPermissionForSave())
				{
					int selectedIndex = pager.getCurrentItem();
					setAsWallpaper(selectedIndex);
				}
				return true;
			case R.id.captions:
				// Toggles the shared state; the current page gets the change with animation, and
				// the other live pages get it without.
				captionsVisible = !captionsVisible;
				int updatedIndex = pager.getCurrentItem();

				// Pass the caption state change to the current page, and suppress for adjacent pages.
				refreshPageState(updatedIndex, captionsVisible, true);
				for(int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment frag = null;
					// Only pages still in fragmentCache are updated; a page whose reference was
					// cleared or collected is skipped and picks up captionsVisible when getItem
					// rebuilds it.
					WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
					if(ref != null)
					{
						frag = ref.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment)frag;
					if(i != updatedIndex && fragment != null)
					{
						fragment.setCaptionState(captionsVisible, false);
					}
				}
				return true;
			case R.id.share:
				int currentIndex = pager.getCurrentItem();

				// Null when the photo path is empty or the asset copy fails, in which case nothing
				// is launched.
				Intent shareIntent = createShareChooser(currentIndex);				
				
				if (shareIntent != null)
					startActivity(shareIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		   super.onCreateContextMenu(menu, v, menuInfo);
	    	menu.setHeaderTitle(R.string.photo_context_menu_title);
	    	
	    	// Context items are told apart by group id, 1 for wallpaper and 3 for share, since
	    	// every item id is 0; onContextItemSelected switches on the group.
	    	if(canSetWallpaper)
	    		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    	if(canShare)
	    		menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int selectedIndex = pager.getCurrentItem();
		// A pager with no current page leaves the selection to the base class.
		if (selectedIndex == -1)
		{
			return super.onContextItemSelected(item);
		}
		else
		{
			switch (item.getGroupId())
			{
				case 1:
					if (canSetWallpaper)
					{					
						if (checkPermissionForSave())
						{
							setAsWallpaper(selectedIndex);
						}
					}
					break;
				// Group 2 is consumed with no action.
				case 2:
					break;
				case 3:
					if(canShare)
					{
						Intent shareIntent = createShareChooser(selectedIndex);
						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
	}
	
	/**
	 * Returns true only when write-storage permission is already granted; otherwise it starts a
	 * request and returns false so the caller stops.
	 */
	private boolean checkPermissionForSave() {
		
		boolean result = true;
		
		permissionRequestCode = 2;
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			
			result = false;
			
			 // When a rationale is due, the request is made only after the user taps OK in the
			 // dialog; Cancel closes it with no request.
			 if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				
				 String dialogMessage = getString(R.string.file_save_permission_request);
				 
				
				 showPermissionRationale(
						 dialogMessage,
						 new DialogInterface.OnClickListener() {
							 
							 public void onClick(DialogInterface dialog, int which) {
								 if(which == DialogInterface.BUTTON_POSITIVE) {
									 ActivityCompat.requestPermissions(Gallery73171_Content.this,
																	   new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
																	   permissionRequestCode);									 
								 }
							 }
						 });

				
		    } else {
		    	
		        // Same request code as permissionRequestCode, so both paths end in the case 2
		        // branch of onRequestPermissionsResult.
		        ActivityCompat.requestPermissions(this,
		        								  new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
		        								  2);
		        
		    }
		}
		return result;
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case 2: {
	            // An empty result array, as when the request is cancelled, does nothing.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {	
					// Uses the page showing when the result arrives, which can differ from the one
					// shown when the request began if the user swiped meanwhile.
					setAsWallpaper(pager.getCurrentItem());												
	            } 
	            return;
	        }
	    	default: {	    		
	    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    	}
	    }	    
	}

	/**
	 * One listener serves both buttons, and it tells them apart by the which argument.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener)				
			.create()
			.show();
	}
	
	/**
	 * Wraps the share intent in a chooser titled with the share_using string, or returns null when
	 * no share intent could be built.
	 */
	private Intent createShareChooser(int selectedPhoto) {
		Intent shareIntent = null;
		if (canShare)
		{
			shareIntent = buildShareIntent(selectedPhoto);
			if(shareIntent != null)
			{
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return shareIntent;
	}
	
	/**
	 * Copies the asset into private storage because assets have no file path to share, then grants
	 * the receiving app read access through a provider URI.
	 */
	private Intent buildShareIntent(int selectedPhoto) {
		if(canShare)
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");	

			String fileName = getPhotoAssetPath(selectedPhoto);
			if(fileName != "")
			{
				String extension = fileName.substring(fileName.lastIndexOf("."));
				// Names the copy after the current millisecond count plus the asset's extension,
				// so a.jpg becomes that number followed by .jpg; each share writes a new file
				// here.
				fileName = (System.currentTimeMillis() + extension);
				File file = new File(getFilesDir(), fileName);
				
				InputStream stream = null;
				FileOutputStream fout = null;
				try
				{
					stream = getAssets().open(getPhotoAssetPath(selectedPhoto));
					byte[] buffer = new byte[1024];
					int count = 0;		
					fout = new FileOutputStream(file);
					while ((count = stream.read(buffer, 0, 1024)) > 0)
					{
						fout.write(buffer, 0, count);
					}
					fout.close();
					stream.close();
					
					// The provider authority is the package name followed by ".provider".
					Uri sharedFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, sharedFileUri);
					
					return shareIntent;
				}
				catch(Exception e)
				{
					// On any failure both streams are closed and null is returned, so the caller
					// launches nothing.
					try {
						if (fout != null)
							fout.close();
						if (stream != null)
							stream.close();
					} catch (IOException ce) {
					}
					return null;
				}			
			}
		}
		return null;
	}
	
	/**
	 * Maps a page index to its asset path, or to "" when the index is out of range or the entry is
	 * empty; callers treat "" as no photo.
	 */
	private String getPhotoAssetPath(int position) {
		Resources res = getResources();
		String[] photos = res.getStringArray(R.array.Gallery73171_photo_files);
		
		if(position >= 0 && position < photos.length)
		{
			String photoFile = photos[position];
			 
			if(!"".equals(photoFile))
			{
				// Entry "a.jpg" at position 0 gives "Gallery73171/gallery_0/a.jpg", the same path
				// getItem builds.
				return ("Gallery73171/gallery_0/" + photoFile);
			}
		}			
		return "";
	}
	
	private Uri savePhotoToPictures(int selectedIndex, boolean asWallpaper) {
		
		String filePath = getPhotoAssetPath(selectedIndex);
		if(filePath == "")
		{
			return null;
		}
		Uri originalFile = Uri.parse(filePath);
		if(originalFile == null)
		{
			return null;
		}

		String originalFileName = originalFile.getLastPathSegment();
		String baseFileName = originalFileName.substring(originalFileName.lastIndexOf("."));
		String baseFileExt;
		// For a wallpaper the name becomes "wallpaper" plus the asset's extension, so a.jpg
		// becomes wallpaper.jpg, or wallpaper1.jpg if that name is taken.
		if(asWallpaper)
		{
			if(originalFileName != null && !"".equals(originalFileName))
			{
				baseFileExt = originalFileName.substring(originalFileName.lastIndexOf("."));
				baseFileName = "wallpaper";
			}
			else
			{
				baseFileName = "wallpaper";
				baseFileExt = ".jpg";
			}
		}
		else
		{
			baseFileExt = (originalFileName != null && !"".equals(originalFileName)) ? originalFileName.substring(originalFileName.lastIndexOf(".")) : ".jpg";
			baseFileName = (originalFileName != null && !"".equals(originalFileName)) ? originalFileName : "image";
		}
		File picturesDir;
		// From API 8 the public Pictures directory comes from the platform; older versions build
		// the same path under external storage.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + ("Christmas Nativity Wallpapers"));
		}
		else
		{
			File sdCard = Environment.getExternalStorageDirectory();
			picturesDir = new File(sdCard + File.separator + "Pictures" + File.separator + ("Christmas Nativity Wallpapers"));
		}
		Uri newWallpaperUri = null;
		File newWallpaperFile = null;
		String abspath = picturesDir.getAbsolutePath();
		if(!picturesDir.exists())
		{
			// Creates missing parent directories so the later copy has somewhere to write.
			picturesDir.mkdirs();
		}
		if(abspath != null)
		{
			abspath = buildUniqueFileUri(abspath, baseFileName, baseFileExt);
		}
		if(abspath != null)
		{
			newWallpaperUri = Uri.parse(abspath);
			if(newWallpaperUri != null)
			{
				newWallpaperFile = new File(newWallpaperUri.getPath());
			}
		}
		
		if(newWallpaperFile != null) {
			try {
				// openFd works only on assets stored uncompressed in the package; otherwise it
				// throws, and the catch deletes the target file.
				AssetFileDescriptor afd = getResources().getAssets().openFd(filePath);	
				copyAssetToFile(afd, newWallpaperFile);
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newWallpaperUri);
				// Asks the media scanner to index the new file so findOrInsertMediaUri can find it
				// in MediaStore.
				sendBroadcast(scanIntent);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				newWallpaperFile.delete();
			}
		}
		return newWallpaperUri;
	}
	
	private static void copyAssetToFile(AssetFileDescriptor afd, File destination)
			throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// Copies in 8 KB chunks until read returns -1; both streams are closed in finally
			// whether the copy succeeds or fails, and any IOException is rethrown.
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destination));
			int bytes = 0;
			while ((bytes = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
	 * its content URI.
	 */
	private static Uri findOrInsertMediaUri(Context context, File mediaFile) {
		
		String path = mediaFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor existingFile = resolver.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.MediaColumns.DATA + "=? ",
								new String[] { path },
								null
								);
		Uri result;
		if (existingFile != null && existingFile.moveToFirst())
		{
			int columnIndex = existingFile.getColumnIndex(MediaStore.MediaColumns._ID);
			int foundId = existingFile.getInt(columnIndex);
			result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(foundId));
		}
		else
		{
			// When no row exists, a new one is inserted only if the file is on disk; otherwise
			// null is returned.
			if (mediaFile.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, path);
				result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			else
			{
				result = null;
			}
		}		
		// The cursor is closed on every path before returning.
		if (existingFile != null)
			existingFile.close();
		return result;
	}
	
	/**
	 * Tries name plus extension, then name1, name2 and so on until no file exists; with
	 * "wallpaper" and ".jpg" it tries wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg.
	 */
	private static String buildUniqueFileUri(String parentPath, String fileName, String extension) {
		String result = fileName + extension;
		File file = new File(parentPath, result);
		int index = 0;
		while(file.exists())
		{
			++index;
			result = fileName + index + extension;
			file = new File(parentPath, result);
		}
		return ("file://" + parentPath + File.separator + result);
	}
	
	private void setAsWallpaper(int selectedIndex) {
		if(canSetWallpaper)
		{
			// From Gingerbread on, or when the helper prefers it, the photo goes through an
			// attach-data chooser; otherwise it is streamed straight to WallpaperManager.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isAttachIntentPreferred())
			{
				launchSetPictureIntent(selectedIndex);
			}
			else
			{
				InputStream is = null;
				String filePath = getPhotoAssetPath(selectedIndex);
				if(filePath != "")
				{
					try	{
						// Set before the stream is opened so that the wallpaper-changed broadcast
						// from setStream finds it true and shows the success toast.
						awaitingWallpaperResult = true;
						is = getResources().getAssets().open(filePath);
						WallpaperManager.getInstance(this).setStream(is);
						getActivityTitleForAnalytics();
						Analytics.logEvent("Photo", "Set as wallpaper", filePath);
						Analytics.logAction("Photo", "Set as wallpaper");
					} catch (IOException e) {
						awaitingWallpaperResult = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies the photo into Pictures, resolves its MediaStore content URI, and offers it to any
	 * app that accepts attached image data, such as a wallpaper setter.
	 */
	private void launchSetPictureIntent(int selectedIndex) {
		if(canSetWallpaper)
		{
			String filePath = getPhotoAssetPath(selectedIndex);
			if(filePath != "")
			{
				
				Uri importedUri = savePhotoToPictures(selectedIndex, canSetWallpaper);				
				File importedFile = new File (importedUri.getPath());
				
				Uri photoUri = findOrInsertMediaUri(this, importedFile);				
				
				if(photoUri != null)
				{
					Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setIntent.setDataAndType(photoUri, "image/*");
					setIntent.putExtra("mimeType", "image/*");
					// Grants the chosen app read and write access to the content URI.
					setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						
					Intent chooserIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					
					getActivityTitleForAnalytics();
					Analytics.logEvent("Photo", "Set picture as", filePath);
					Analytics.logAction("Photo", "Set picture as");
					try {
						startActivity(chooserIntent);
					}
					catch(ActivityNotFoundException ae) {

						// When no app can handle the chooser, the helper's wallpaper chooser is
						// used if there is one, and otherwise the asset is streamed straight to
						// WallpaperManager.
						if(WallpaperHelper.hasWallpaperChooser()) {
							WallpaperHelper.showWallpaperChooser(Gallery73171_Content.this);
						}
						else {
							try {
								if(filePath != "") {
									InputStream fis = null;
									try	{
										awaitingWallpaperResult = true;
										fis = getResources().getAssets().open(filePath);
										WallpaperManager.getInstance(Gallery73171_Content.this).setStream(fis);
										getActivityTitleForAnalytics();
										Analytics.logEvent("Photo", "Set as wallpaper", filePath);
										Analytics.logAction("Photo", "Set as wallpaper");
									} catch (IOException e) {
										awaitingWallpaperResult = false;
										Toast.makeText(Gallery73171_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									} finally {
										try {
											if (fis != null)
												fis.close();
										} catch (IOException e) {
										}
									}
								}
							} catch(NullPointerException ne) {
								
							}							
						}						
					}
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the current and the next page get the caption state without
		// animation, so the page sliding in already matches; refreshPageState ignores position+1
		// past the last page.
		refreshPageState(position, captionsVisible, false);
		refreshPageState(position+1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {		
		pager.currentPrimaryItem = null;
		// Applies the caption state to the newly selected page without animation.
		refreshPageState(position, captionsVisible, false);
	}

	private void refreshPageState(int position, boolean captionState, boolean allowAnim) {
		// The bounds check turns indexes outside the adapter into no-ops.
		if(position >= 0 && position < pagerAdapter.getCount())
		{
			// For a page that already exists, instantiateItem returns that fragment; otherwise it
			// builds one through getItem and records it in fragmentCache.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if(fragment != null)
			{
				fragment.setCaptionState(captionState, allowAnim);
			}		
		}		
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery73171_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected boolean isToolbarEnabled() { return true; }
	
	@Override
	protected boolean isDetailActivity() { return true; }
	
	@Override
	protected int getDetailOverridesResId() {
		int id = super.getDetailOverridesResId();
		// Both unpinned detail styles are swapped for their pinned versions; any other style is
		// returned as it is.
		if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			id = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (id == R.style.DetailOverrides_UnpinnedNoImage) {
			id = R.style.DetailOverrides_PinnedNoImage;
		}
		return id;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		
		LinearLayout adView = findViewById(R.id.contentAdLayout);
		AdHelper.showAd(this, adView, AdConfig.Placement.CONTENT);
	}
	
	/**
	 * Inner class, so it reads and clears the activity's own awaitingWallpaperResult; any
	 * wallpaper change while that flag is set triggers the toast.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if(awaitingWallpaperResult)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				awaitingWallpaperResult = false;
			}
		}
	}
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Maps each page index to a weak reference to its most recently instantiated fragment; the
		 * caption toggle reads it so it can update pages without holding them alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;
			Resources res = getResources();
			if(res != null)
			{
				// The three arrays are indexed by the same position, so titles and captions must
				// have at least as many entries as the photo array that getCount measures.
				String[] photos = res.getStringArray(R.array.Gallery73171_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery73171_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery73171_photo_captions);
				if(photos != null && titles != null && captions != null)
				{
					String photoFile = photos[position];
					String title = titles[position];
					String caption = captions[position];
					String filePath = "Gallery73171/gallery_0/" + photoFile;

					fragment = PhotoViewerFragment.newInstance(filePath, title, caption, captionsVisible, bitmapCache);
				}
			}
			return fragment;
		}
		
		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery73171_photo_files).length;
		}
		
		@Override 
		public final Object instantiateItem(ViewGroup container, int position) {
			PhotoViewerFragment f = (PhotoViewerFragment)super.instantiateItem(container, position);
			if(f != null) {
				WeakReference<Fragment> ref = fragmentCache.get(position);
				if(ref != null) {
					// humm.. this is when we wipe the old contents..
					ref.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(f));
			}
			return f;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry stays in the map with a cleared reference, so lookups for this position
			// return a reference whose get() is null until the page is instantiated again.
			WeakReference<Fragment> ref = fragmentCache.get(position);
			if(ref != null)
				ref.clear();
		}
	}
}

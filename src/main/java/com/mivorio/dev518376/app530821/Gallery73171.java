/*
 * Shows a grid of photo thumbnails read from app assets and lets the user open, set as wallpaper
 * or share any photo. onCreate sizes the grid columns from the display and attaches
 * ThumbnailAdapter. Its holders report taps through onValue and build a context menu whose group
 * ids drive onContextItemSelected. The wallpaper path checks the external-storage write permission
 * first, then either streams the asset to WallpaperManager or copies it into public Pictures and
 * offers its MediaStore URI through an "attach data" chooser. The awaitingWallpaperResult flag
 * links those paths to the receiver registered in onCreate and unregistered in onDestroy, which
 * shows a success toast.
 */
package com.mivorio.dev518376.app530821;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery73171 extends MivorioActivity implements IntListener {
	ThumbnailAdapter thumbnailAdapter;

	/**
	 * Computed once when the class loads; it gates the wallpaper menu entry, context-menu
	 * registration in holders, and both wallpaper methods.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();
	private static boolean canShare = true;
	/**
	 * Photo index remembered across the asynchronous permission request so
	 * onRequestPermissionsResult can resume the wallpaper action for the same photo.
	 */
	private int pendingPosition;
	int windowColor = -1;
	private int unusedValue = -1;

	/**
	 * Set true just before a direct setStream call, cleared when that call fails or when
	 * WallpaperChangeReceiver has shown its toast.
	 */
	private boolean awaitingWallpaperResult = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Both column values are derived in onCreate from the display size; columnWidth is then also
	 * used as the square thumbnail size.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	protected RecyclerView recycler;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
	 * list.
	 */
	private int layoutMode = 1;
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	/**
	 * Set to 2 before the rationale dialog so the dialog's listener requests with the same code
	 * that onRequestPermissionsResult tests for.
	 */
	int permissionRequestCode;

	private Uri savePhotoToPictures(int photoIndex, boolean asWallpaper) {
		String assetPath = getPhotoAssetPath(photoIndex);
		if (assetPath != "") {
			final Uri filePathUri = Uri.parse(assetPath);
			if (filePathUri != null) {
				String fileName = filePathUri.getLastPathSegment();
				// The extension keeps its leading dot, so "rose.jpg" gives ".jpg".
				String extension = fileName.substring(fileName.lastIndexOf("."));

				// For wallpaper use the base name becomes "wallpaper" while the asset's own
				// extension is kept, so "rose.png" is saved as wallpaper.png, then wallpaper1.png
				// on the next save.
				if (asWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						extension = fileName
								.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				} else if (fileName == null || "".equals(fileName)) {
					fileName = "image";
					extension = ".jpg";
				}

				File destDir;

				// From FROYO on, the public Pictures directory comes from the platform API; older
				// builds compose the same layout from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destDir = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Christmas Nativity Wallpapers");
				} else {
					destDir = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator
							+ "Christmas Nativity Wallpapers");
				}

				// mkdirs creates every missing parent directory as well, so the copy below has a
				// place to write.
				if (!destDir.exists()) {
					destDir.mkdirs();
				}

				String destDirPath = destDir.getAbsolutePath();
				String destFileName;
				if (destDirPath != null) {
					destFileName = buildUniqueFileUri(destDirPath, fileName,
							extension);
				} else {
					destFileName = null;
				}

				final Uri destUri;
				File destFile = null;
				if (destFileName != null) {
					destUri = Uri.parse(destFileName);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				} else {
					destUri = null;
				}
				// On a failed copy the partly written file is deleted and no scan broadcast is
				// sent.
				if (destFile != null) {
					try {
						this.copyAssetToFile(
								this.getResources().getAssets()
										.openFd(assetPath), destFile);

						// Tell the media scanner about the new file so that it
						// is immediately available to the user.
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
						this.sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						destFile.delete();
					}
				}

				return destUri;
			}
		}

		return null;
	}

	/**
	 * Returns a MediaStore content URI for the file: first by finding a row whose _data column
	 * equals the absolute path and appending its _ID, otherwise by inserting a new row if the file
	 * exists on disk. Returns null when neither applies. The cursor is closed on both the found
	 * and not-found paths.
	 */
	private static Uri findOrInsertMediaUri(final Context context,
			final File mediaFile) {
		final String mediaFilePath = mediaFile.getAbsolutePath();
		final Cursor dbFindCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns._ID }, "_data=? ",
				new String[] { mediaFilePath }, null);

		if (dbFindCursor != null	&& dbFindCursor.moveToFirst()) {
			final int idCol = dbFindCursor.getInt(dbFindCursor.getColumnIndex(MediaStore.MediaColumns._ID));
			dbFindCursor.close();

			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(idCol));
		}
		if (dbFindCursor != null) {
			dbFindCursor.close();
		}
		if (mediaFile.exists()) {
			// Add image to the database
			final ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, mediaFilePath);
			
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return null;
	}

	private static String buildUniqueFileUri(String destDir,
			String fileNameWithoutExtension, String extension) {
		String finalFileNameWithExtension = fileNameWithoutExtension
				+ extension;
		File file = new File(destDir, finalFileNameWithExtension);
		int m = 0;

		while (file.exists()) {
			m++;
			finalFileNameWithExtension = fileNameWithoutExtension + m
					+ extension;
			file = new File(destDir, finalFileNameWithExtension);
		}

		return "file://" + destDir + File.separator
				+ finalFileNameWithExtension;
	}

	/**
	 * Streams the asset into destFile through an 8 KiB buffer. Any IOException is logged and
	 * rethrown so the caller can delete the partial file. Both streams are closed in the finally
	 * block, and a failure while closing is rethrown too.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd,
			File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			final byte[] buffer = new byte[8 * 1024];
			int read;

			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();

			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();

				throw e;
			}
		}
	}

	/**
	 * Maps a photo position to its asset path under the gallery folder, using the photo_files
	 * array. An empty entry yields "", which every caller tests before doing any work. The
	 * adapter's positions come from a separate index array and are used here directly as indices.
	 */
	private String getPhotoAssetPath(int index) {
		String path = "";
		String[] assetPaths = this.getResources().getStringArray(
				R.array.Gallery73171_photo_files);
		String assetFileName = assetPaths[index];
		if (!"".equals(assetFileName)) {
			path = "Gallery73171/gallery_0/" + assetFileName;
		}
		return path;
	}

	/**
	 * On builds before GINGERBREAD, when the helper does not prefer the attach intent, the asset
	 * stream is handed straight to WallpaperManager; every other case goes through
	 * launchSetPictureIntent. Because the catch returns, logAction runs only after setStream
	 * succeeds.
	 */
	private void setAsWallpaper(int index) {
		if (Gallery73171.canSetWallpaper) {
			// Older Android - just call setStream

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperHelper.isAttachIntentPreferred()) {
				InputStream stream = null;
				String assetPath = getPhotoAssetPath(index);
				if (assetPath != "") {
					try {
						this.awaitingWallpaperResult = true;
						stream = this.getResources().getAssets()
								.open(assetPath);
						WallpaperManager instance = WallpaperManager
								.getInstance(this);
						instance.setStream(stream);

						this.getActivityTitleForAnalytics();
						Analytics.logEvent("Photo",
								"Set as wallpaper",
								assetPath);
					} catch (IOException e) {
						this.awaitingWallpaperResult = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();

						return;
					} finally {
						try {
							if (stream != null) {
								stream.close();
							}
						} catch (IOException e) {
						}
					}
					Analytics.logAction("Photo", "Set as wallpaper");
				}

			} else {
				launchSetPictureIntent(index);
			}
		}
	}

	/**
	 * Saves the photo to Pictures (always as a wallpaper-named file, since canSetWallpaper is true
	 * at that point), resolves its MediaStore URI, and offers it in a chooser for
	 * ACTION_ATTACH_DATA. The read and write grants let the chosen app open the URI. If no
	 * activity accepts the chooser, it falls back to the helper's wallpaper chooser, or else to
	 * the same direct setStream flow used by setAsWallpaper.
	 */
	private void launchSetPictureIntent(int index) {
		if (Gallery73171.canSetWallpaper) {
			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {
				final Uri filePathUri = this.savePhotoToPictures(index,
						Gallery73171.canSetWallpaper);

				// Re-find the new MediaStore URI
				final Uri newFileMediaStoreUri = Gallery73171.findOrInsertMediaUri(
						this, new File(filePathUri.getPath()));
				if (newFileMediaStoreUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(newFileMediaStoreUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(intent,
							this.getString(R.string.set_as_chooser_title));

					// NEW_TASK lets the chooser start as its own task rather than inside this
					// activity's task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					this.getActivityTitleForAnalytics();
					Analytics.logEvent("Photo", "Set picture as",
							assetPath);
					Analytics.logAction("Photo", "Set picture as");

					try {
						this.startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// No activity handled the chooser; try the wallpaper helper first
						if (WallpaperHelper.hasWallpaperChooser()) {
							WallpaperHelper.showWallpaperChooser(this);
						} else {
							// Otherwise set the wallpaper stream directly
							InputStream stream = null;
							try {
								if (assetPath != "") {
									try {
										this.awaitingWallpaperResult = true;
										stream = this.getResources()
												.getAssets().open(assetPath);
										WallpaperManager instance = WallpaperManager
												.getInstance(this);
										instance.setStream(stream);

										this.getActivityTitleForAnalytics();
										Analytics.logEvent("Photo", "Set as wallpaper",
												assetPath);
									} catch (IOException ex) {
										this.awaitingWallpaperResult = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();

										return;
									} finally {
										try {
											if (stream != null) {
												stream.close();
											}
										} catch (IOException ex) {
										}
									}
									Analytics.logAction("Photo", "Set as wallpaper");
								}
							} catch (NullPointerException er) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the detail screen for the tapped position. The activity class is loaded by name, and a
	 * missing class is silently ignored. CLEAR_TOP removes activities above an existing instance
	 * of that screen instead of stacking a new copy on top of them.
	 */
	@Override
	public final void onValue(int position) {
		try {
			Class contentClass = Class
					.forName("com.mivorio.dev518376.app530821.Gallery73171_Content");

			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery73171_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return themeChecker.isTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The item id carries the adapter position and the group id chooses the action: 1 means
	 * wallpaper, 3 means share, and 2 is consumed with no action. Other groups, and an id of -1,
	 * are passed to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					// WRITE_EXTERNAL_STORAGE permission needed for copying file
					// to public directory
					permissionRequestCode = 2;
					pendingPosition = id;

					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

						// When the system advises a rationale, the request is made only after the
						// user presses OK in the dialog; Cancel leaves the action dropped.
						if (ActivityCompat.shouldShowRequestPermissionRationale(
								this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							String rationale = this
									.getString(R.string.file_save_permission_request);

							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat
												.requestPermissions(
														Gallery73171.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
									}
								}
							};

							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
									this);

							builder.setMessage(rationale)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create()
									.show();
						} else {
							// The literal 2 is the same code held in permissionRequestCode, so
							// both request routes reach the same branch of
							// onRequestPermissionsResult.
							ActivityCompat
									.requestPermissions(
											this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											2);

						}
					} else {
						// The permission is already held, so the wallpaper is set immediately
						// without waiting for a callback.
						this.setAsWallpaper(this.pendingPosition);
					}
				}
				break;
			case 3:
				// Shares the asset as image/jpeg through a content URI formed from the app's
				// provider authority plus the asset path. The chooser is started only when the
				// path is non-empty.
				if (canShare) {
					Intent ret = null;
					if (canShare) {
						// Share intent
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String assetPath = getPhotoAssetPath(id);
						if (assetPath != "") {
							shareIntent
									.putExtra(
											Intent.EXTRA_STREAM,
											Uri.parse("content://com.mivorio.dev518376.app530821.provider.FileAssetProvider/"
													+ assetPath));

							ret = Intent.createChooser(
									shareIntent,
									this.getString(R.string.share_using));

						}
					}

					if (ret != null) {
						startActivity(ret);
					}
				}

				break;
			// The share and wallpaper branches both fall through to return true, marking the menu
			// item as handled.
			case 2:
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver exists for the activity's
		// whole lifetime.
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, filter);

		// Resolved only on the first creation of this instance, while the field still holds its -1
		// marker.
		if (this.windowColor == -1) {
			this.windowColor = ThemeColors.getWindowColor(this);
		}

		setToolbarTitle(R.string.Gallery73171_activity_title);

		// Initialise any UI components
		recycler = findViewById(R.id.recycler);

		if (this.recycler != null) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Calculate given preferred size
			columnWidth = Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double) display.getWidth() / columnWidth) {
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;

			recycler.setHasFixedSize(true);

			switch (layoutMode) {
			case 0: // list
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1: // grid
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}

			recycler.setLayoutManager(layoutManager);

			thumbnailAdapter = new ThumbnailAdapter(this, columnWidth, this);

			if (layoutMode == 1) {
				recycler.addItemDecoration(new GridSpacingDecoration(
						this, 4.0F));
			}

			recycler.setAdapter(thumbnailAdapter);
		}

		// The ad layout is filled here and again in onDelayedAdLoad.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this,
				contentAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this,
				contentAdLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Code 2 resumes the pending wallpaper action only when the first result is a grant; a denial
	 * is silently dropped. All other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		if (requestCode == 2) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setAsWallpaper(pendingPosition);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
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
	protected void setContentView() {
		this.setContentView(R.layout.photo_index_main);
	}

	/**
	 * Supplies one square thumbnail per entry of the photo index array. Images are fetched through
	 * the shared BitmapCache, and each holder reports taps to the IntListener it was given.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private BitmapCache
				bitmapCache = null;
		String[] photoFiles;
		int filesRes = R.array.Gallery73171_photo_index_files;

		Resources resources;
		private final LayoutInflater inflater;
		private int thumbSize = 0;
		private IntListener listener;

		/**
		 * Sizes its thumbnail to thumbSize by thumbSize. It registers a context-menu listener only
		 * when at least one menu action is enabled.
		 */
		public static final class ThumbnailHolder extends
				RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			private IntListener listener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View v, int thumbSize,
					IntListener listener) {
				super(v);

				this.listener = listener;
				v.setOnClickListener(this);
				if (canSetWallpaper || canShare) {
					v.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = v.findViewById(R.id.thumbnail);

				if (this.thumbnail != null) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							thumbSize, thumbSize);
					this.thumbnail.setLayoutParams(param);
				}
			}

			@Override
			public final void onClick(View v) {
				if (this.listener != null) {
					// getAdapterPosition can be -1 while the list is changing, and that value is
					// passed to onValue unchanged.
					int position = this.getAdapterPosition();

					this.listener.onValue(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu ctxMenu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				int currentPos = this.getAdapterPosition();
				ctxMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					// Menu.NONE is 0, so the wallpaper entry uses group 1 and the share entry uses
					// group 3, matching the cases in onContextItemSelected. The item id carries
					// the photo position.
					ctxMenu.add(Menu.NONE + 1, currentPos, Menu.NONE,
							R.string.photo_context_menu_wallpaper);
				}

				if (canShare) {
					ctxMenu.add(Menu.NONE + 3, currentPos, Menu.NONE,
							R.string.photo_context_menu_share);
				}
			}
		}

		public ThumbnailAdapter(Context context, int thumbSize,
				IntListener listener) {
			this.inflater = LayoutInflater.from(context);

			this.bitmapCache = BitmapCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(filesRes);
			this.thumbSize = thumbSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			final ThumbnailHolder viewHolder = (ThumbnailHolder) holder;

			if (viewHolder != null) {
				if (viewHolder.thumbnail != null) {
					// Asset paths here are built from the index array under the same folder that
					// getPhotoAssetPath uses.
					String fileName = "Gallery73171/gallery_0/" + photoFiles[position];
					final ThumbnailLoadTask loadTask = new ThumbnailLoadTask(viewHolder.thumbnail,
							fileName);

					// tag the view with the asset path it is showing
					viewHolder.thumbnail.setTag(fileName);

					// A drawable that is already cached is shown at once. Otherwise nothing is set
					// on the view here and the path tag stays on it, alongside the load task
					// passed to the cache.
					final BitmapDrawable drawable = this.bitmapCache.get(fileName, loadTask);
					if (drawable != null) {
						viewHolder.thumbnail.setImageDrawable(drawable);
						
						// the drawable is already available, so clear the tag
						viewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each holder receives the column width computed in onCreate as its thumbnail size.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailHolder(view, thumbSize, listener);
		}
	}

	/**
	 * Wallpaper-changed broadcasts can come from any source, but the toast appears only while this
	 * activity is waiting on its own setStream call. Clearing the flag afterwards keeps it to one
	 * toast per request.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		private WallpaperChangeReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery73171.this.awaitingWallpaperResult) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();

				Gallery73171.this.awaitingWallpaperResult = false;
			}
		}
	}
}

/*
 * Drives the gallery grid under Robolectric: its thumbnails, opening a photo, the long-press
 * wallpaper and share actions, and the asset content provider. The helpers long-press a cell and
 * pick a menu row by title, read an asset's bytes, and locate a wallpaper copy under the public
 * Pictures folder. Another helper unwraps the last started chooser. The tests read started
 * activities, inserts, toasts and permission requests back from Robolectric's records.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {

	private static final String WALLPAPER = "Set as wallpaper";
	private static final String SHARE = "Share";

	private final Application app = RuntimeEnvironment.getApplication();

	private Gallery73171 open() {
		return Robolectric.buildActivity(Gallery73171.class).setup().get();
	}

	private static RecyclerView grid(Gallery73171 gallery) {
		return (RecyclerView) gallery.findViewById(R.id.recycler);
	}

	/** Long-presses a cell and picks an item of the context menu that the window shows. */
	static void pickFromContextMenu(android.view.View view, String title) {
		// The long press must be consumed, and the menu then appears as the latest dialog, whose
		// rows are matched by their text.
		assertTrue(view.performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			if (title.equals(String.valueOf(menu.getListView().getAdapter().getItem(i)))) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		}
		fail("no context menu item " + title);
	}

	static byte[] asset(String path) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/**
	 * Copies are expected in a subfolder of the public Pictures directory, under the given file
	 * name.
	 */
	static File wallpaperFile(String name) {
		return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Christmas Nativity Wallpapers"), name);
	}

	/** The chooser started last, checked, and the intent it offers. */
	static Intent chosen(android.app.Activity activity, String action) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, and both actions are checked.
		Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, offered.getAction());
		return offered;
	}

	@Test
	public void showsOneDecodedThumbnailPerPhoto() throws Exception {
		RecyclerView recycler = grid(open());
		assertEquals(3, recycler.getAdapter().getItemCount());
		// At least three columns, so all three photos sit in the first row and are laid out as
		// children.
		assertTrue(((GridLayoutManager) recycler.getLayoutManager()).getSpanCount() >= 3);
		assertTrue(recycler.getItemDecorationAt(0) instanceof GridSpacingDecoration);
		assertEquals(3, recycler.getChildCount());
		for (int i = 0; i < 3; i++) {
			Idle.untilDrawable((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail));
		}
	}

	@Test
	public void tappingAThumbnailOpensThatPhoto() {
		Gallery73171 gallery = open();
		grid(gallery).getChildAt(2).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery73171_Content.class.getName(), started.getComponent().getClassName());
		// The tapped cell's position travels as index_position; the default of -1 makes a missing
		// extra fail.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndStartsTheSetPictureChooser() throws Exception {
		// Granting storage first lets the copy run at once, without the permission request tested
		// below.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery73171 gallery = open();
		pickFromContextMenu(grid(gallery).getChildAt(1), WALLPAPER);

		Intent attach = chosen(gallery, Intent.ACTION_ATTACH_DATA);
		// The copy is registered through a MediaStore insert whose DATA column is the file path,
		// and the chooser gets a URI under the external images table.
		ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(wallpaperFile("wallpaper.jpg").getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		// The file is a byte-for-byte copy of the second cell's asset, photo_1.jpg.
		assertArrayEquals(asset("Gallery73171/gallery_0/photo_1.jpg"), Files.readAllBytes(wallpaperFile("wallpaper.jpg").toPath()));

		// A second copy takes the next free name.
		pickFromContextMenu(grid(gallery).getChildAt(1), WALLPAPER);
		chosen(gallery, Intent.ACTION_ATTACH_DATA);
		assertTrue(wallpaperFile("wallpaper1.jpg").exists());
	}

	@Test
	public void setAsWallpaperAsksForStorageFirstAndGoesOnWhenGranted() {
		Gallery73171 gallery = open();
		pickFromContextMenu(grid(gallery).getChildAt(0), WALLPAPER);
		// Without the grant, the action asks for storage with request code 2 and writes nothing
		// yet.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertFalse(wallpaperFile("wallpaper.jpg").exists());
		// Drops the intents recorded so far, so chosen() below sees only the chooser started after
		// the grant.
		shadowOf(gallery).clearNextStartedActivities();

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Replays the permission callback by hand with request code 2, as the system would after
		// the user allows it.
		gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		chosen(gallery, Intent.ACTION_ATTACH_DATA);
		assertTrue(wallpaperFile("wallpaper.jpg").exists());
	}

	@Test
	public void withNoChooserTheWallpaperIsSetDirectlyAndTheChangeIsToastedOnce() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With activity checks on, starting an intent that no app takes throws as on a device;
		// here the wallpaper is expected to be set directly instead.
		shadowOf(app).checkActivities(true);
		Gallery73171 gallery = open();
		pickFromContextMenu(grid(gallery).getChildAt(0), WALLPAPER);

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// The broadcast is delivered on the main looper, so the looper is run before the toast is
		// read.
		Idle.mainLooperFor(10);
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Idle.mainLooperFor(10);
		// A second change broadcast raises no toast, so the success message is shown once only.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
		Gallery73171 gallery = open();
		pickFromContextMenu(grid(gallery).getChildAt(2), SHARE);
		// The shared stream names the asset's path under the provider's authority.
		Uri stream = chosen(gallery, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev518376.app530821.provider.FileAssetProvider/Gallery73171/gallery_0/photo_2.jpg",
				stream.toString());

		ContentResolver resolver = app.getContentResolver();
		Cursor row = resolver.query(stream, null, null, null, null);
		assertTrue(row.moveToFirst());
		// The provider answers OpenableColumns-style queries with the file name, its byte size and
		// a JPEG MIME type.
		assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
		byte[] photo = asset("Gallery73171/gallery_0/photo_2.jpg");
		assertEquals(photo.length, row.getLong(row.getColumnIndex("_size")));
		assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
		InputStream in = resolver.openInputStream(stream);
		// The stream returns exactly the asset's bytes.
		assertArrayEquals(photo, in.readAllBytes());
		in.close();
	}

	@Test
	public void theAssetProviderRefusesAPathThatNamesNoAsset() {
		Uri missing = Uri.parse("content://com.mivorio.dev518376.app530821.provider.FileAssetProvider/Gallery73171/none.jpg");
		try {
			app.getContentResolver().openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			// The failure message is the app's unable_to_open_file string formatted with the URI.
			assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
		Cursor row = app.getContentResolver().query(missing, null, null, null, null);
		// A query for a missing asset still returns a cursor, but one with no _size column.
		assertEquals(-1, row.getColumnIndex("_size"));
	}
}

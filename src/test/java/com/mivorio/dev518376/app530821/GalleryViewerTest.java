/*
 * Drives the photo viewer Gallery73171_Content under Robolectric. Each test opens the viewer at an
 * index passed in the "index_position" extra and reads its pages back from the pager adapter's
 * fragment cache. The tests cover the title and caption of each page, the captions toggle with its
 * fade and its state after recreation, set-as-wallpaper from the options and context menus
 * including the storage permission request, and sharing through the file provider. Helpers from
 * GalleryGridTest and Idle find the started intent, read bundled assets and wait for images that
 * arrive on the main looper.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

	/**
	 * The application is used to grant permissions and to open the shared content stream.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs the activity through create, start and resume, so the pager already holds pages
	 * when a test starts.
	 */
	private static ActivityController<Gallery73171_Content> viewer(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery73171_Content.class)
				.putExtra("index_position", position);
		return Robolectric.buildActivity(Gallery73171_Content.class, intent).setup();
	}

	/**
	 * The cached entry is dereferenced twice (get().get()) before asking the fragment for its
	 * view, so a position is readable only once the pager has built that page.
	 */
	private static View page(Gallery73171_Content viewer, int position) {
		return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
	}

	private static TextView caption(Gallery73171_Content viewer, int position) {
		return (TextView) page(viewer, position).findViewById(R.id.caption);
	}

	/**
	 * A view counts as shown only when it is visible and its fade has ended at full alpha. A
	 * caption that is still fading in is visible but has alpha under 1.
	 */
	private static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f;
	}

	@Test
	public void opensAtThePhotoWithItsTitleAndAHiddenCaptionAndSwipes() throws Exception {
		Gallery73171_Content viewer = viewer(1).get();
		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals("Green", ((TextView) page(viewer, 1).findViewById(R.id.title)).getText().toString());
		assertEquals("A plain green placeholder photo.", caption(viewer, 1).getText().toString());
		assertEquals(View.GONE, caption(viewer, 1).getVisibility());
		// The photo is loaded off the main thread, so this waits until the ImageView has a
		// drawable. Idle.untilDrawable fails after roughly five seconds if none arrives.
		Idle.untilDrawable((ImageView) page(viewer, 1).findViewById(R.id.photo));

		// Moving to index 2 builds that page, so page(viewer, 2) can find it in the cache.
		viewer.pager.setCurrentItem(2);
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Blue", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsToggleFadingTheCurrentPageAndSurviveRecreation() {
		ActivityController<Gallery73171_Content> controller = viewer(0);
		Gallery73171_Content viewer = controller.get();
		// Selecting the captions item turns captions on. The neighbouring page 1 shows at once,
		// but the current page 0 fades in, so its alpha stays under 1 until the looper has run for
		// 1000 ms.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertTrue(shown(caption(viewer, 1)));
		assertTrue(caption(viewer, 0).getAlpha() < 1f);
		Idle.mainLooperFor(1000);
		assertTrue(shown(caption(viewer, 0)));
		viewer.pager.setCurrentItem(2);
		assertTrue(shown(caption(viewer, 2)));

		// A second toggle hides the captions, and once the 1000 ms fade has run the current page's
		// caption is GONE.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		Idle.mainLooperFor(1000);
		assertEquals(View.GONE, caption(viewer, 2).getVisibility());
		// recreate() rebuilds the activity from its saved state, so the hidden setting must come
		// back; page 0 is checked after moving back to it.
		viewer = controller.recreate().get();
		viewer.pager.setCurrentItem(0);
		assertEquals(View.GONE, caption(viewer, 0).getVisibility());
	}

	@Test
	public void setAsWallpaperFromTheOptionsMenuCopiesTheCurrentPhoto() throws Exception {
		// Because the storage permission is granted up front, the menu item goes straight to
		// copying the photo.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery73171_Content viewer = viewer(2).get();
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
		// The copied wallpaper.jpg must hold exactly the bytes of gallery_0/photo_2.jpg, the photo
		// at the position the viewer opened at.
		GalleryGridTest.chosen(viewer, Intent.ACTION_ATTACH_DATA);
		assertArrayEquals(GalleryGridTest.asset("Gallery73171/gallery_0/photo_2.jpg"),
				Files.readAllBytes(GalleryGridTest.wallpaperFile("wallpaper.jpg").toPath()));
	}

	@Test
	public void aDeviceThatRefusesWallpapersOffersNoSetAsWallpaper() {
		// With WallpaperManager reporting that wallpapers can't be set, the options menu must
		// leave out set_as_wallpaper but still offer share.
		shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
		Gallery73171_Content viewer = viewer(0).get();
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.set_as_wallpaper));
		assertNotNull(menu.findItem(R.id.share));
	}

	@Test
	public void setAsWallpaperFromTheContextMenuAsksForStorageFirst() {
		Gallery73171_Content viewer = viewer(1).get();
		// Without the storage permission, the context menu's "Set as wallpaper" asks for it with
		// request code 2. Clearing the started activities means the later check sees only what
		// follows the grant.
		GalleryGridTest.pickFromContextMenu(page(viewer, 1).findViewById(R.id.photo), "Set as wallpaper");
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
		shadowOf(viewer).clearNextStartedActivities();

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Feeding the grant back under the same code 2 resumes the wallpaper copy.
		viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		GalleryGridTest.chosen(viewer, Intent.ACTION_ATTACH_DATA);
		assertTrue(GalleryGridTest.wallpaperFile("wallpaper.jpg").exists());
	}

	@Test
	public void shareHandsACopyOfThePhotoThroughTheFileProviderAndNothingWhenTheCopyFails() throws Exception {
		Gallery73171_Content viewer = viewer(0).get();
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		viewer.onOptionsItemSelected(menu.findItem(R.id.share));

		Intent send = GalleryGridTest.chosen(viewer, Intent.ACTION_SEND);
		// The share intent must carry the read-URI grant, and its EXTRA_STREAM must come from the
		// app's provider authority and read back as photo_0.jpg.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.mivorio.dev518376.app530821.provider", stream.getAuthority());
		InputStream in = app.getContentResolver().openInputStream(stream);
		assertArrayEquals(GalleryGridTest.asset("Gallery73171/gallery_0/photo_0.jpg"), in.readAllBytes());
		in.close();

		// The Share item in the photo's context menu must also reach an ACTION_SEND intent.
		GalleryGridTest.pickFromContextMenu(page(viewer, 0).findViewById(R.id.photo), "Share");
		GalleryGridTest.chosen(viewer, Intent.ACTION_SEND);

		// Replacing the files directory with a plain file makes the photo copy fail, and share
		// must then start no activity at all.
		File files = viewer.getFilesDir();
		for (File copy : files.listFiles()) {
			assertTrue(copy.delete());
		}
		assertTrue(files.delete() && files.createNewFile());
		viewer.onOptionsItemSelected(menu.findItem(R.id.share));
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}
}

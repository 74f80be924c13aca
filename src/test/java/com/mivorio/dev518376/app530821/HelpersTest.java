/*
 * Tests helper classes one at a time. ObjectPool hands out slots either directly or through a
 * ring; Glide decodes with the app's bitmap config; TintedImageTarget applies or drops a colour
 * filter; ClearingTarget lets Glide.clear find a request kept in a RequestHolder.
 * InterstitialHelperBase.AudioServiceReceiver reacts to playback broadcasts through the static
 * fields currentAudioItem and awaitingAudioItem, which the test sets directly. Glide delivers
 * results on the main looper from another thread, so the Glide tests wait through Idle.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private static final Uri PHOTO = Uri.parse("file:///android_asset/Gallery73171/gallery_0/photo_0.jpg");

	private final Application app = RuntimeEnvironment.getApplication();

	/** A pool of fresh objects that records what it releases. */
	private static final class Pool extends ObjectPool<Object> {
		/**
		 * Releases are recorded in order, so List.of comparisons check both which objects were
		 * released and how many.
		 */
		final List<Object> released = new ArrayList<Object>();

		Pool(int blockSize, int minCapacity) {
			super(blockSize, minCapacity);
		}

		@Override
		protected Object[] newArray(int size) {
			return new Object[size];
		}

		@Override
		protected Object create() {
			return new Object();
		}

		@Override
		protected void release(Object obj) {
			released.add(obj);
		}
	}

	/**
	 * Draws into a 10x10 bitmap and searches Robolectric's canvas description for a
	 * ColorMatrixColorFilter, which is how a tint shows up under the shadow.
	 */
	private static boolean tinted(Drawable drawable) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		drawable.setBounds(0, 0, 10, 10);
		drawable.draw(canvas);
		return shadowOf(canvas).getDescription().contains("with ColorMatrixColorFilter");
	}

	/**
	 * Fixed 100x100 layout params give Glide's view target a size to load at.
	 */
	private static ImageView sizedView() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		return view;
	}

	/**
	 * Saturation 0 turns the matrix into a greyscale filter.
	 */
	private static ColorMatrix grey() {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		return matrix;
	}

	@Test
	public void objectPoolHandsOutDirectOrRingSlotsFromTheFirstGetAndKeepsTrackedOnesAsTheRingGrows() {
		// After ensureCapacity(4, 4) offsets map to their own slots: two gets of offset 2 return
		// the same object, while offset 3 gets a different one.
		Pool direct = new Pool(4, 0);
		direct.ensureCapacity(4, 4);
		Object two = direct.get(2);
		assertSame(two, direct.get(2));
		assertNotSame(two, direct.get(3));

		// A size past the capacity gives a ring of blockSize slots: 5 and 9 share a slot.
		Pool ring = new Pool(4, 0);
		ring.ensureCapacity(2, 9);
		Object slot = ring.get(5);
		assertSame(slot, ring.get(5));
		assertTrue(ring.released.isEmpty());
		// Offset 9 falls on offset 5's slot in the four-slot ring (9 - 5 = 4). The slot's object
		// is released once and handed out again, as the released list shows.
		assertSame(slot, ring.get(9));
		assertEquals(List.of(slot), ring.released);
		// Offset 6 lands in a different ring slot from 5, so it gets its own object.
		Object six = ring.get(6);
		assertNotSame(slot, six);

		// Growing to 8 slots moves each tracked object to its offset's new slot, releasing none.
		ring.ensureCapacity(6, 9);
		assertSame(slot, ring.get(9));
		assertSame(six, ring.get(6));
		assertEquals(List.of(slot), ring.released);

		// Even with no ensureCapacity call, the first get returns an object, and repeating the
		// offset returns the same one.
		Pool fresh = new Pool(4, 0);
		Object first = fresh.get(2);
		assertNotNull(first);
		assertSame(first, fresh.get(2));
	}

	@Test
	public void glideDecodesWithTheAppsModuleInArgb8888() throws Exception {
		final Bitmap[] loaded = {null};
		// asBitmap makes the target receive a Bitmap. The one-element array lets the anonymous
		// target store it.
		Glide.with(app).load(PHOTO).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				loaded[0] = bitmap;
			}
		});
		Idle.until(() -> loaded[0] != null);
		assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
	}

	@Test
	public void tintedImageTargetTintsLoadedImagesAndPlaceholdersByItsMatrix() throws Exception {
		ImageView view = sizedView();
		// dontAnimate sets the loaded drawable itself on the view, with no cross-fade in between.
		Glide.with(app).load(PHOTO).dontAnimate().into(new TintedImageTarget(view, grey()));
		Idle.untilDrawable(view);
		assertTrue(tinted(view.getDrawable()));

		ImageView plain = sizedView();
		TintedImageTarget target = new TintedImageTarget(plain, null);
		Glide.with(app).load(PHOTO).dontAnimate().into(target);
		Idle.untilDrawable(plain);
		assertFalse(tinted(plain.getDrawable()));
		// Giving a matrix afterwards must tint the drawable that is already in the view.
		target.setColorMatrix(grey());
		assertTrue(tinted(plain.getDrawable()));

		// setDrawable alone applies the filter when a matrix is given and leaves none when the
		// matrix is null.
		new TintedImageTarget(view, grey()).setDrawable(new ColorDrawable(0xFF336699));
		assertTrue(view.getDrawable().getColorFilter() != null);
		new TintedImageTarget(view, null).setDrawable(new ColorDrawable(0xFF336699));
		assertNull(view.getDrawable().getColorFilter());
	}

	@Test
	public void clearingTargetLetsGlideClearARequestThatOnlyTheHolderRemembers() {
		RequestHolder holder = new RequestHolder();
		// override(10, 10) gives the request a size, so it starts without a laid-out view, and the
		// holder keeps it.
		Glide.with(app).load(PHOTO).override(10, 10).into(new ClearingTarget<GlideDrawable>(holder));
		Request request = holder.getRequest();
		assertFalse(request.isCancelled());

		// A new ClearingTarget on the same holder exposes that request, so Glide.clear cancels it
		// and the holder drops it.
		Glide.clear(new ClearingTarget<GlideDrawable>(holder));
		assertTrue(request.isCancelled());
		assertNull(holder.getRequest());
	}

	@Test
	public void audioReceiverTakesOnlyTheFirstPausedBroadcastAfterTheFlagIsSet() {
		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		AudioItem kept = new AudioItem();
		InterstitialHelperBase.currentAudioItem = kept;
		InterstitialHelperBase.awaitingAudioItem = true;

		// A Playing state and an intent with another action both leave the flag and the item
		// unchanged.
		receiver.onReceive(app, new Intent("").putExtra("", AudioPlayer.PlaybackState.Playing.name()));
		receiver.onReceive(app, new Intent("other"));
		assertTrue(InterstitialHelperBase.awaitingAudioItem);
		assertSame(kept, InterstitialHelperBase.currentAudioItem);

		// The state and the item go by the same hidden name here, so the item read is none.
		receiver.onReceive(app, new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name()));
		assertFalse(InterstitialHelperBase.awaitingAudioItem);
		assertNull(InterstitialHelperBase.currentAudioItem);

		// Once the flag is cleared, a further Paused broadcast leaves the item alone.
		InterstitialHelperBase.currentAudioItem = kept;
		receiver.onReceive(app, new Intent("").putExtra("", AudioPlayer.PlaybackState.Paused.name()));
		assertSame(kept, InterstitialHelperBase.currentAudioItem);
	}
}

/*
 * Polls a condition while draining Robolectric's main looper, or advances the looper's clock.
 */
package com.mivorio.dev518376.app530821;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for work that other threads deliver to the main looper.
 */
final class Idle {

	/**
	 * Checks up to 500 times, sleeping 10 ms and idling the looper each round, so it fails after
	 * about five seconds.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("nothing was delivered", done.getAsBoolean());
	}

	static void untilDrawable(final ImageView view) throws InterruptedException {
		until(() -> view.getDrawable() != null);
	}

	/**
	 * Runs the tasks due within the given time by moving the looper's clock forward, with no real
	 * waiting.
	 */
	static void mainLooperFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

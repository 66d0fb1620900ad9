/*
 * Checks CraftSurface as both GL renderer and touch view. Surface callbacks reach the engine as
 * nativeInit and nativeResize, and each frame as nativeRender with a frame-rate estimate taken
 * from the previous windows. Touches arrive as nativeEvent1 or nativeEvent2 depending on the
 * pointer count. Pause and resume reach the engine, the game thread's wait flag, the music and
 * GLSurfaceView, which a recording shadow observes.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SurfaceTest extends GameTest {
	private CraftSurface view;

	@Before
	public void start() {
		launch();
		view = activity.findViewById(R.id.glview);
	}

	/** Draws a window of frames: all but the last at once, the last just over a second later. */
	private void drawWindow(int frames) throws InterruptedException {
		// Frames 1 to frames-1 are drawn at once. The 1001 ms sleep makes the last frame close a
		// window longer than a second, so each window holds exactly frames frames.
		for (int i = 1; i < frames; i++)
			view.onDrawFrame(null);
		Thread.sleep(1001);
		view.onDrawFrame(null);
	}

	private static int renders(float estimate) {
		// Matches the logged text, where float formatting turns 45 into "45.0".
		return Collections.frequency(engine(), "nativeRender " + estimate);
	}

	@Test
	public void framesRenderWithTheLastEstimateOrTheBestEarlierOneAndNotWhilePaused() throws Exception {
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, 800, 480);
		// Entries 0 and 1 come from launch, so the surface calls start at index 2.
		assertEquals(Arrays.asList("nativeInit", "nativeResize 800 480"), engine().subList(2, 4));

		drawWindow(45);
		// The first 45-frame window renders nothing, since no estimate exists until a window has
		// closed.
		assertEquals(4, engine().size());
		drawWindow(20);
		// The three windows hold 45, 20 and 5 frames. The 20 frames of the second window render
		// with 45, and the 5 frames of the third render with 20.
		assertEquals(20, renders(45));
		drawWindow(5);
		assertEquals(5, renders(20));
		view.onDrawFrame(null);
		// The frame after the 5-frame window renders with 45, the highest earlier estimate, not
		// with 5.
		assertEquals("nativeRender 45.0", lastEngineCall());

		controller.pause();
		// controller.pause already logs nativePause; the assertion shows that a frame drawn while
		// paused adds no render after it.
		view.onDrawFrame(null);
		assertEquals("nativePause", lastEngineCall());
	}

	private boolean touch(int action, float... xy) {
		// xy holds x,y pairs, so an odd trailing value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Each pointer id equals its index, and x and y precision are 1.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesReachTheEngineByPointerCountAndSensorValuesAreLogged() {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_UP, 11, 21);
		touch(MotionEvent.ACTION_MOVE, 12, 22);
		// Puts pointer index 1 in the action bits, as Android does for the second finger.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 31, 41);
		touch(MotionEvent.ACTION_MOVE, 12, 22, 32, 42, 50, 60);
		assertTrue(touch(MotionEvent.ACTION_CANCEL, 13, 23));

		// One pointer gives codes 3, 4 and 5 for down, up and move; two or more pointers give 6, 7
		// and 8. Only the first two pointers reach nativeEvent2, so the third pointer (50, 60) is
		// dropped. Cancel logs nothing, yet dispatchTouchEvent still returns true.
		assertEquals(Arrays.asList("nativeEvent1 3 10 20", "nativeEvent1 4 11 21", "nativeEvent1 5 12 22", "nativeEvent2 6 10 20 30 40",
				"nativeEvent2 7 11 21 31 41", "nativeEvent2 8 12 22 32 42"), engine().subList(2, engine().size()));

		view.onSensorChanged(new float[] { 5, 7, 9, 1, 2, 3 });
		// Six values produce one line of three values, written as floats and separated by commas.
		assertEquals("4.0,5.0,6.0", ShadowLog.getLogsForTag("SENSOR").get(0).msg);
	}

	/** Robolectric's GLSurfaceView ignores pause and resume: record that they reach it. */
	@Implements(GLSurfaceView.class)
	public static class RecordingGLSurfaceView extends ShadowGLSurfaceView {
		/**
		 * Static because Robolectric creates the shadow instances itself. The list is never reset
		 * between tests, so the test clears it before use.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected void onPause() {
			calls.add("pause");
		}

		@Implementation
		protected void onResume() {
			calls.add("resume");
		}
	}

	@Test
	@Config(shadows = RecordingGLSurfaceView.class)
	public void pauseAndResumeReachTheGameThreadTheGLThreadTheEngineAndTheMusic() {
		CraftSurface.mu_sndPlayBackground("bgm_main01");
		// Cleared after launch, so only this test's pause and resume are recorded.
		RecordingGLSurfaceView.calls.clear();

		controller.pause();
		assertEquals("nativePause", lastEngineCall());
		assertTrue(CraftActivity.isWait);
		// Pausing releases the music player and leaves m_mediaPlayer null.
		assertNull(CraftSurface.m_mediaPlayer);

		controller.resume();
		assertEquals("nativeResume", lastEngineCall());
		assertFalse(CraftActivity.isWait);
		assertEquals(Arrays.asList("pause", "resume"), RecordingGLSurfaceView.calls);
	}

	@Test
	public void storePageOpensTheGamesMarketPageAndTheClockIsEpochMillis() {
		// With an empty argument, the market details page for the game's own package opens.
		CraftSurface.mu_go_tstore("");
		assertEquals("http://market.android.com/details?id=com.mob.craft.gk", nextStarted().getDataString());

		long before = System.currentTimeMillis();
		double now = CraftSurface.mu_GetCurrentTime("");
		// Bracketed by two currentTimeMillis readings, the result must be wall-clock milliseconds
		// since the epoch.
		assertTrue(before <= now && now <= System.currentTimeMillis());
	}
}

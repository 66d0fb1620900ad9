/*
 * Base for the game tests. launch drives CraftActivity through create, start and resume under
 * Robolectric. The helpers read back the engine calls that the game logs under the tag "invaders",
 * click the latest dialog and fetch the next started intent. The @After stops the static game
 * thread and resets its flags, so each test starts without one.
 */
package com.mob.craft.gk;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game as Android would and reads what reached the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<CraftActivity> controller;
	CraftActivity activity;

	void launch() {
		// Every MediaPlayer data source counts as 1000 ms long with no prepare delay, so
		// ShadowMediaPlayer can prepare the game's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(CraftActivity.class).setup();
		activity = controller.get();
	}

	/** The game thread outlives its activity (the process ends with it on a phone): stop it. */
	@After
	public void stopGameThread() throws InterruptedException {
		CraftActivity.GameThread thread = CraftActivity.mGameThread;
		if (thread == null)
			return;
		// Clearing both flags and then notifying under the thread's own monitor wakes it if it is
		// waiting and lets its loop end, so join returns. The static fields outlive the activity
		// and would otherwise carry over into the next test.
		CraftActivity.isRun = false;
		CraftActivity.isWait = false;
		synchronized (thread) {
			thread.notify();
		}
		thread.join();
		CraftActivity.mGameThread = null;
		CraftActivity.m_nGoToCashShop = 0;
	}

	static List<String> engine() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("invaders"))
			lines.add(item.msg);
		return lines;
	}

	static String lastEngineCall() {
		List<String> lines = engine();
		// Throws if no engine call has been logged yet.
		return lines.get(lines.size() - 1);
	}

	/** Clicks a button of the dialog shown last, and lets the main looper run what that posts. */
	static AlertDialog clickLatestDialog(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	Intent nextStarted() {
		// Idles first, so an intent started from a posted runnable is recorded. Returns null when
		// nothing was started.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}
}

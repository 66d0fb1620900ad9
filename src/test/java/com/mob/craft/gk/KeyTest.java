/*
 * Checks CraftActivity's key handling. Back opens a quit dialog, but only when the key is
 * released. The dialog's positive button finishes the activity, and the destroy that follows
 * clears the sound pool; its negative button only closes it. The volume keys move the music stream
 * by one step.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class KeyTest extends GameTest {
	@Before
	public void start() {
		launch();
	}

	private void press(int action, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	private void pressBack() {
		press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// No dialog exists after key down; it appears only on release.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("종료", dialog.getTitle());
		assertEquals("종료하시겠습니까?", dialog.getMessage());
	}

	@Test
	public void backThenQuitEndsTheGame() {
		pressBack();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// Runs the rest of the lifecycle, so destroy happens and releases
		// CraftSurface.m_soundPool.
		controller.pause().stop().destroy();
		assertNull(CraftSurface.m_soundPool);
	}

	@Test
	public void backThenCancelOnlyClosesTheDialog() {
		pressBack();
		assertFalse(clickLatestDialog(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void volumeKeysRaiseAndLowerTheMusicOnKeyDown() {
		AudioManager audio = activity.getSystemService(AudioManager.class);
		// Starting from 5, one step up gives 6 and one step down gives 5 again. Both down and up
		// are sent, yet the change is exactly 1, so only one of them adjusts the volume.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}

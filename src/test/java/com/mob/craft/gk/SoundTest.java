/*
 * Checks CraftSurface's sound calls. Every R.raw resource named sound_ plays once through the
 * SoundPool when its name is given in upper case. Background music loops, and a new track releases
 * the old player. An unknown track name is ignored, and stopping leaves no player.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

public class SoundTest extends GameTest {
	@Before
	public void start() {
		launch();
	}

	@Test
	public void eachEffectPlaysItsOwnSoundWhateverTheCase() throws Exception {
		ShadowSoundPool pool = shadowOf(CraftSurface.m_soundPool);
		// Reflecting over R.raw covers every sound_ resource without listing them. The upper-case
		// names show that the lookup ignores case.
		for (Field raw : R.raw.class.getFields()) {
			if (!raw.getName().startsWith("sound_"))
				continue;
			CraftSurface.mu_sndPlay(raw.getName().toUpperCase());
			assertEquals(raw.getName(), 1, pool.getResourcePlaybacks(raw.getInt(null)).size());
		}
	}

	@Test
	public void musicLoopsReplacesThePlayingMusicAndStops() {
		CraftSurface.mu_sndPlayBackground("BGM_MAIN01");
		MediaPlayer first = CraftSurface.m_mediaPlayer;
		assertTrue(first.isPlaying());
		assertTrue(first.isLooping());

		CraftSurface.mu_sndPlayBackground("bgm_boss01");
		MediaPlayer second = CraftSurface.m_mediaPlayer;
		assertNotSame(first, second);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		// An unknown name leaves the current player in place instead of stopping it.
		CraftSurface.mu_sndPlayBackground("no_such_music");
		assertSame(second, CraftSurface.m_mediaPlayer);

		// Even with an empty name, the playing music stops and its player is released (state END).
		CraftSurface.mu_sndStopBackground("");
		assertNull(CraftSurface.m_mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}
}

/*
 * Launches the activity directly, without GameTest, and leaves the game thread running.
 * ShadowLog.stream sends every Log call to standard output.
 */
package com.mob.craft.gk;

import android.util.Log;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.AdServer;

/**
 * The start (not one of the tests): runs the game under Robolectric through create, start and
 * resume, with the ad server stand-in running, and prints Android's log. Once the banner has
 * arrived it shows it, as the engine does with mu_ShowBanner(1).
 * Run: mvn test -Dtest=PlayGame
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// AdServer binds port 9000 in its constructor, so the port must be free when this runs.
		AdServer adServer = new AdServer(9000, Files.readAllBytes(Paths.get("stubs/banner.png")), "http://localhost/ad");
		adServer.start();

		CraftActivity game = Robolectric.buildActivity(CraftActivity.class).setup().get();
		// Waits up to 5 s for the banner fetch, then idles the main looper so the image is set
		// before mu_ShowBanner.
		game.bannerNetwork.join(5000);
		ShadowLooper.idleMainLooper();
		CraftSurface.mu_ShowBanner(1);
		ShadowLooper.idleMainLooper();
		Log.i("PlayGame", "banner " + (CraftActivity.bannerImgView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		adServer.close();
	}
}

/*
 * Checks the ad banner path end to end. An AdServer on loopback port 9000 serves stubs/banner.png
 * with SITE, the activity's bannerNetwork thread fetches it, and idling the main looper lets the
 * decoded image land on bannerImgView. CraftSurface.mu_ShowBanner then shows or hides the frame
 * and banner views together. A touch inside the shown banner starts an activity for SITE, and an
 * answer that fails to parse leaves no banner at all.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.AdServer;

public class BannerTest extends GameTest {
	private static final String SITE = "http://localhost/ad";
	private AdServer adServer;

	@After
	public void stopAdServer() throws Exception {
		// Only launchWithBanner creates the server, so a test that never calls it leaves adServer
		// null here.
		if (adServer != null)
			adServer.close();
	}

	private void launchWithBanner() throws Exception {
		adServer = new AdServer(9000, Files.readAllBytes(Paths.get("stubs/banner.png")), SITE);
		adServer.start();
		launch();
		// Waits up to 5 s for the fetch thread, then idles the main looper so anything that thread
		// posted to the main thread runs before the assertions.
		activity.bannerNetwork.join(5000);
		ShadowLooper.idleMainLooper();
	}

	private static void showBanner(int isShow) {
		CraftSurface.mu_ShowBanner(isShow);
		ShadowLooper.idleMainLooper();
	}

	private boolean touchDown(float x, float y) {
		long now = SystemClock.uptimeMillis();
		return activity.findViewById(R.id.glview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void arrivedBannerIsShownAndHiddenByTheEngine() throws Exception {
		launchWithBanner();
		Bitmap banner = ((BitmapDrawable) CraftActivity.bannerImgView.getBackground()).getBitmap();
		// 400 by 68 is the pixel size of stubs/banner.png once decoded.
		assertEquals(400, banner.getWidth());
		assertEquals(68, banner.getHeight());

		showBanner(1);
		assertEquals(View.VISIBLE, CraftActivity.frameImg.getVisibility());
		assertEquals(View.VISIBLE, CraftActivity.bannerImgView.getVisibility());
		showBanner(0);
		assertEquals(View.INVISIBLE, CraftActivity.frameImg.getVisibility());
		assertEquals(View.INVISIBLE, CraftActivity.bannerImgView.getVisibility());
	}

	@Test
	public void bannerArrivesWhenThePhoneReportsAnEmptyNumber() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("");
		launchWithBanner();
		assertNotNull(CraftActivity.bannerImgView.getBackground());
	}

	@Test
	public void touchInsideTheShownBannerOpensItsSite() throws Exception {
		launchWithBanner();
		showBanner(1);

		// (600, 300) lies outside the banner and starts nothing; (470, 150) lies inside it and
		// opens SITE.
		touchDown(600, 300);
		assertNull(nextStarted());
		touchDown(470, 150);
		assertEquals(SITE, nextStarted().getDataString());
	}

	@Test
	public void answerThatDoesNotParseLeavesNoBanner() throws Exception {
		// The loopback socket is bound before launch, so the game's connection waits in the
		// backlog of 1. The answer follows AdServer's layout, except that 'X' stands where
		// AdServer puts the digit 1, and no image bytes follow the site.
		try (ServerSocket server = new ServerSocket(9000, 1, InetAddress.getLoopbackAddress())) {
			launch();
			try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
				out.write(("MB000252000X|" + SITE + "|").getBytes());
			}
		}
		// The socket is closed by now; the join still waits for the fetch thread to finish with
		// what it read.
		activity.bannerNetwork.join(5000);
		ShadowLooper.idleMainLooper();

		showBanner(1);
		assertNull(CraftActivity.bannerImgView.getBackground());
		assertEquals(View.INVISIBLE, CraftActivity.frameImg.getVisibility());
	}
}

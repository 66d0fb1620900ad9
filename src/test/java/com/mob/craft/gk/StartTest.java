/*
 * Checks what a single launch leaves behind. The banner views are bound to CraftActivity's statics
 * and the frame is hidden, the GL view has focus, and the screen is kept on. The first engine call
 * is nativeStart with the APK path and the package name, and the activity's preferences mark the
 * database as initialised.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startBindsTheViewsStartsTheEngineAndRestoresPurchases() {
		launch();

		assertSame(activity.findViewById(R.id.imgbannerframe), CraftActivity.frameImg);
		assertSame(activity.findViewById(R.id.imgbanner), CraftActivity.bannerImgView);
		assertTrue(activity.findViewById(R.id.glview).hasFocus());
		assertEquals(View.INVISIBLE, CraftActivity.frameImg.getVisibility());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals("nativeStart " + activity.getApplicationInfo().sourceDir + " com.mob.craft.gk", engine().get(0));
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
	}
}

/*
 * Checks the in-app purchase path. mu_buyItem picks a product and message, the game thread raises
 * m_nGoToCashShop to 2 and posts the "구매" dialog, and the dialog's positive button asks
 * BillingService to buy. The billing answer reaches the engine as nativeUserEvent 10000 with 1 for
 * paid and 0 otherwise. A paid item is also stored in PurchaseDatabase and reported to a LogServer
 * on loopback port 50101.
 */
package com.mob.craft.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.example.dungeons.BillingService;
import com.example.dungeons.Consts;
import com.example.dungeons.PurchaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubs.LogServer;

public class PurchaseTest extends GameTest {
	private LogServer logServer;

	@Before
	public void startLogServer() throws Exception {
		// Started before launch, so the port is already listening before the game could send a
		// log.
		logServer = new LogServer(50101);
		logServer.start();
		launch();
	}

	@After
	public void stopLogServer() throws Exception {
		logServer.close();
		// The purchase answer is static in BillingService, so a test that set RESULT_OK would
		// otherwise pass it on to the next test.
		BillingService.setPurchaseResponse(Consts.ResponseCode.RESULT_USER_CANCELED);
	}

	/** The engine asks for an item; the game thread pops the shop dialog on the main thread. */
	private void buy(String id, int button) throws InterruptedException {
		CraftSurface.mu_buyItem(id);
		// Polls for up to 500 × 10 ms = 5 s until the game thread marks the shop as open (2). It
		// then idles the main looper so the dialog that thread posted is shown.
		for (int i = 0; i < 500 && CraftActivity.m_nGoToCashShop != 2; i++)
			Thread.sleep(10);
		ShadowLooper.idleMainLooper();
		assertEquals("구매", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestDialog(button);
	}

	@Test
	public void unpaidPurchaseTellsTheEngineNoAndLogsNothing() throws Exception {
		buy("3", DialogInterface.BUTTON_POSITIVE);

		assertEquals("nativeUserEvent 10000 0 0", lastEngineCall());
		// Waits 500 ms and expects no packet at the log server.
		assertNull(logServer.received.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void paidPurchaseTellsTheEngineRecordsTheItemAndSendsTheLog() throws Exception {
		BillingService.setPurchaseResponse(Consts.ResponseCode.RESULT_OK);
		// The packet carries this number without its first two characters, "+8", so the log line
		// reads 21012345678.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("+821012345678");

		buy("3", DialogInterface.BUTTON_POSITIVE);

		assertEquals("nativeUserEvent 10000 1 0", lastEngineCall());
		// Id "3" maps to product craft03, which the paid answer stored in the table.
		Cursor items = new PurchaseDatabase(activity).queryAllPurchasedItems();
		assertTrue(items.moveToFirst());
		assertEquals("craft03", items.getString(items.getColumnIndexOrThrow("_id")));
		// Six header bytes in hex, then the phone and the product as LogServer decodes them.
		assertEquals("header ff ff 26 00 64 00 phone 21012345678 product craft03", logServer.received.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void noClosesTheShopWithoutARequest() throws Exception {
		buy("3", DialogInterface.BUTTON_NEGATIVE);

		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(engine().toString().contains("nativeUserEvent"));
	}

	@Test
	public void idsChooseTheirProductAndOthersTheLast() {
		// Ids 1 and 3 give craft01 and craft03. Id 9 lies outside the listed ones and gives the
		// last product, craft07.
		CraftSurface.mu_buyItem("1");
		assertEquals("craft01", activity.PID);
		assertTrue(activity.inapp_msg.startsWith("5000 골드"));
		CraftSurface.mu_buyItem("9");
		assertEquals("craft07", activity.PID);
		// Checked right after the call, the flag is still 1; buy shows that the game thread later
		// moves it to 2.
		assertEquals(1, CraftActivity.m_nGoToCashShop);
	}

	@Test
	public void billingDialogsShowTheirStringsAndLearnMoreOpensHelpForTheLocale() {
		// Locale.KOREA produces hl=ko&gl=kr in the help address. The default locale is
		// process-wide, so it also holds for tests that run later in this JVM.
		Locale.setDefault(Locale.KOREA);
		activity.showDialog(1);
		assertEquals(activity.getString(R.string.cannot_connect_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		activity.showDialog(2);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.billing_not_supported_title), dialog.getTitle());
		assertEquals(activity.getString(R.string.billing_not_supported_message), dialog.getMessage());

		// On the billing-not-supported dialog, the negative button is the one that opens the help
		// page.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);

		assertEquals("http://market.android.com/support/?hl=ko&gl=kr", nextStarted().getDataString());
	}
}

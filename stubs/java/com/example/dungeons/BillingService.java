// Stand-in for the market's in-app billing service. Billing is always supported, restoring always
// succeeds, and a purchase is answered unpaid (RESULT_USER_CANCELED) unless a test's own call to
// setPurchaseResponse says otherwise. Every answer reaches the observer asynchronously.
package com.example.dungeons;

import android.content.Context;

public class BillingService {
	public static class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public static class RestoreTransactions {
	}

	private static Consts.ResponseCode sPurchaseResponse = Consts.ResponseCode.RESULT_USER_CANCELED;
	private Context mContext;

	/** For tests only: the answer that the next purchases get. */
	public static void setPurchaseResponse(Consts.ResponseCode responseCode) {
		sPurchaseResponse = responseCode;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		ResponseHandler.deliver(observer -> observer.onBillingSupported(true));
		return true;
	}

	public void restoreTransactions() {
		ResponseHandler.deliver(observer -> observer.onRestoreTransactionsResponse(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK));
	}

	public boolean requestPurchase(final String productId, final String developerPayload) {
		final Consts.ResponseCode responseCode = sPurchaseResponse;
		ResponseHandler.deliver(observer -> observer.onRequestPurchaseResponse(new RequestPurchase(productId), responseCode));
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			PurchaseDatabase db = new PurchaseDatabase(mContext);
			db.insertPurchasedItem(productId);
			db.close();
			final long purchaseTime = System.currentTimeMillis();
			ResponseHandler.deliver(observer -> observer.onPurchaseStateChange(Consts.PurchaseState.PURCHASED, productId, 1, purchaseTime, developerPayload));
		}
		return true;
	}

	/**
	 * Does nothing in this stub, unlike the real BillingService, which unbinds from the market's
	 * billing service.
	 */
	public void unbind() {
	}
}

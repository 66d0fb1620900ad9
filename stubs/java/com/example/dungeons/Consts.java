// Stand-in for the market's in-app billing service: the constants that CraftActivity reads.
package com.example.dungeons;

public class Consts {
	public enum PurchaseState {
		/**
		 * Only PURCHASED here; the real enum also has CANCELED and REFUNDED.
		 */
		PURCHASED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}

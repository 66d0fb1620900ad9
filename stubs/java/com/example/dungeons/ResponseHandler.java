// Stand-in for the market's in-app billing service: keeps the registered observer and hands it
// each answer asynchronously, on the observer's Handler.
package com.example.dungeons;

public class ResponseHandler {
	interface Answer {
		void to(PurchaseObserver observer);
	}

	private static PurchaseObserver sObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sObserver == observer)
			sObserver = null;
	}

	/** With no observer registered the answer is lost, as the market's would be. */
	static synchronized void deliver(final Answer answer) {
		final PurchaseObserver observer = sObserver;
		if (observer == null)
			return;
		observer.mHandler.post(new Runnable() {
			public void run() {
				answer.to(observer);
			}
		});
	}
}

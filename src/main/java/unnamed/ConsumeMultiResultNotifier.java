/*
 * Runnable that ConsumePurchasesRunnable posts to the caller's handler, so the multi-consume
 * listener gets the whole purchase list and the matching result list on that handler's thread, in
 * the same order.
 */
package unnamed;

import com.alrinia.purchase.IabHelper;

import java.util.List;

final class ConsumeMultiResultNotifier implements Runnable {
	final ConsumePurchasesRunnable owner;
	private final IabHelper.OnConsumeMultiFinishedListener listener;
	private final List purchases;
	private final List results;

	ConsumeMultiResultNotifier(ConsumePurchasesRunnable owner, IabHelper.OnConsumeMultiFinishedListener listener, List purchases, List results) {
		this.owner=owner;
		this.listener=listener;
		this.purchases=purchases;
		this.results=results;
	}

	public final void run() {
		this.listener.onConsumeMultiFinished(this.purchases, this.results);
	}
}

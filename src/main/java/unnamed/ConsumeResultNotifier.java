/*
 * Runnable posted on the caller's handler that gives the single-consume listener only the first
 * purchase and its result. With several purchases, the others reach only the multi listener,
 * through ConsumeMultiResultNotifier.
 */
package unnamed;

import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Purchase;

import java.util.List;

final class ConsumeResultNotifier implements Runnable {
	final ConsumePurchasesRunnable owner;
	private final IabHelper.OnConsumeFinishedListener listener;
	private final List purchases;
	private final List results;

	ConsumeResultNotifier(ConsumePurchasesRunnable owner, IabHelper.OnConsumeFinishedListener listener, List purchases, List results) {
		this.owner=owner;
		this.listener=listener;
		this.purchases=purchases;
		this.results=results;
	}

	public final void run() {
		this.listener.onConsumeFinished((Purchase)this.purchases.get(0), (IabResult)this.results.get(0));
	}

}

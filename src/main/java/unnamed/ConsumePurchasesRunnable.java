/*
 * Consumes purchases through IabHelper one at a time and collects one IabResult per purchase, in
 * list order. It then ends the helper's async flag and posts the results through the handler, once
 * for the single listener and once for the multi listener. Each listener is notified only if it is
 * set and the helper is not disposed.
 */
package unnamed;

import android.os.Handler;

import com.alrinia.purchase.IabException;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConsumePurchasesRunnable implements Runnable {
	final IabHelper helper;
	private final List purchases;
	private final IabHelper.OnConsumeFinishedListener listener;
	private final Handler handler;
	private final IabHelper.OnConsumeMultiFinishedListener multiListener;
	
	public ConsumePurchasesRunnable(IabHelper iabHelper, List purchases, IabHelper.OnConsumeFinishedListener onConsumeFinishedListener, 
			Handler handler,IabHelper.OnConsumeMultiFinishedListener onConsumeMultiFinishedListener) {
		this.helper = iabHelper;
		this.purchases = purchases;
		this.listener = onConsumeFinishedListener;
		this.handler=handler;
		this.multiListener=onConsumeMultiFinishedListener;
	}
	public final void run()
    {
      // results.get(i) belongs to purchases.get(i). A failed consume still adds its exception's
      // result, so both lists always have the same length.
      List results = new ArrayList();
      Iterator iterator = this.purchases.iterator();
      while (iterator.hasNext())
      {
        Purchase purchase = (Purchase)iterator.next();
        try
        {
          helper.consume(purchase);
          results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
        }
        catch (IabException e)
        {
          results.add(e.getResult());
        }
      }
      this.helper.flagEndAsync();
      // Both listeners may be set, and each gets its own post that shares the same results list.
      if ((!this.helper.disposed) && (this.listener != null)) {
        this.handler.post(new ConsumeResultNotifier(this, this.listener, this.purchases, results));
      }
      if ((!this.helper.disposed) && (this.multiListener != null)) {
        this.handler.post(new ConsumeMultiResultNotifier(this, this.multiListener, this.purchases, results));
      }
    }

}

/*
 * Queries the inventory through IabHelper, with SKU details if requested and with the extra SKUs.
 * It then ends the helper's async flag and posts the result and inventory to the listener through
 * the handler. Nothing is posted if the helper is disposed or no listener is set.
 */
package unnamed;

import android.os.Handler;

import com.alrinia.purchase.IabException;
import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Inventory;

import java.util.List;

public final class QueryInventoryRunnable implements Runnable {
	final IabHelper helper;
	private final boolean queryDetails;
	private final List moreSkus;
	private final IabHelper.QueryInventoryFinishedListener listener;
	private final Handler handler;
	
	public QueryInventoryRunnable(IabHelper iabHelper, boolean querySkuDetails, List moreSkuList,
			IabHelper.QueryInventoryFinishedListener qrFinishedListener, Handler handler) {
		this.helper = iabHelper;
		this.queryDetails = querySkuDetails;
		this.moreSkus = moreSkuList;
		this.listener = qrFinishedListener;
		this.handler=handler;
	}
	
	public final void run()
    {
      // Starts as a success result. An IabException replaces it with the exception's result and
      // leaves inventory null.
      IabResult result = new IabResult(0, "Inventory refresh successful.");
      Inventory inventory = null;
      
      try{
      inventory = helper.queryInventory(queryDetails, moreSkus);
      }catch (IabException ex)
      {
        result = ex.getResult();
      }
      helper.flagEndAsync();
      if ((helper.disposed) || (listener == null)) {
        return;
      }
      handler.post(new InventoryResultNotifier(this, listener, result, inventory));
      
      return;
      
    }

}

/*
 * Runnable that QueryInventoryRunnable posts to the caller's handler, so the listener gets the
 * query result and inventory on that handler's thread. When the query threw, inventory is null and
 * the result is the exception's result.
 */
package unnamed;

import com.alrinia.purchase.IabHelper;
import com.alrinia.purchase.IabResult;
import com.alrinia.purchase.Inventory;

final class InventoryResultNotifier implements Runnable {
  private final IabResult result;
  private final Inventory inventory;
  final QueryInventoryRunnable owner;
  private final IabHelper.QueryInventoryFinishedListener listener;

  InventoryResultNotifier(QueryInventoryRunnable owner, IabHelper.QueryInventoryFinishedListener listener, IabResult iabResult, Inventory inventory) {
	  this.owner=owner;
	  this.listener=listener;
	  this.result=iabResult;
	  this.inventory=inventory;
  }

  public final void run() {
	    this.listener.onQueryInventoryFinished(this.result, this.inventory);
	  }
	}

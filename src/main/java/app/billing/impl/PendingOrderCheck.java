/*
 * Checks, for the Purchase of its owning ContinueSmsPurchaseTask, whether an order has been dealt
 * with. If not, it ends the purchase with status 8002 and the message that the order is being
 * processed.
 */
package app.billing.impl;

import com.lantevo.api.inappbilling.activity.MyApplication;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.core.Purchase;

final class PendingOrderCheck
  implements Runnable
{
  final ContinueSmsPurchaseTask owner;
  private final String orderId;
  private final OnPurchaseListener listener;
  private final boolean silent;

  PendingOrderCheck(ContinueSmsPurchaseTask owner, OnPurchaseListener listener, boolean silent)
  {
    this.owner = owner;
    this.orderId = null;
    this.listener = listener;
    this.silent = silent;
  }

  // Reports the order as still in progress unless it has been marked as dealt with.
  public final void run()
  {
    // The application object must be a MyApplication, because its dealt-with map is read; any
    // other Application type fails this cast.
    MyApplication application = (MyApplication)Purchase.getActivity(this.owner.purchase).getApplication();
    boolean notDealt;
    // A missing map entry counts the same as an entry set to false.
    if (application.getIsOrderDealedmap().get(this.orderId) != null)
      notDealt = !application.getIsOrderDealedmap().get(this.orderId).booleanValue();
    else
      notDealt = true;
    if (notDealt)
    {
      OnPurchaseListener.StatusCode statusCode = new OnPurchaseListener.StatusCode();
      statusCode.setStatCode("8002");
      statusCode.setInfoMessage("订单" + this.orderId + "正在处理中");
      Purchase.finishPurchase(this.owner.purchase, this.listener, statusCode, null, this.orderId, false, this.silent);
    }
  }
}

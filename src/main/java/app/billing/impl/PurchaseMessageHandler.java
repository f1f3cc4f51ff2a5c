/*
 * Drives the SMS purchase flow on the handler's thread by dispatching on each message's what code,
 * with step data carried in the message Bundle. Codes 2 and 3 only report that send state for the
 * client sequence. Code 1 either records state 1 and reports success or starts a DynamicCodeTask.
 * Codes 100 and 200 hand the step to Purchase.continueSmsPurchase, and code 300 ends the purchase
 * with success or failure. Successful results carry the ExtendLicense given at construction, and
 * every finishing call receives this handler's listener and notify flag.
 */
package app.billing.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.UserSmsDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PurchaseMessageHandler extends Handler
{
  private final OnPurchaseListener listener;
  /**
   * Must hold at least one License for codes 100 and 200, which read and send only its first
   * element.
   */
  private final List licenses;
  private final ExtendLicense extendLicense;
  private final UserSmsDesc smsDesc;
  private final boolean notify;
  final Purchase purchase;

  public PurchaseMessageHandler(Purchase purchase, UserSmsDesc smsDesc, List licenses, ExtendLicense extendLicense, OnPurchaseListener listener, boolean notify)
  {
    this.purchase = purchase;
    this.smsDesc = smsDesc;
    this.licenses = licenses;
    this.extendLicense = extendLicense;
    this.listener = listener;
    this.notify = notify;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
    {
      Bundle data = message.getData();
      // Each case reads its own keys from the Bundle; a missing string key yields null, which is
      // passed on unchanged.
      String clientSeq = data.getString("clientSeq");
      String transferParam = data.getString("transferParam");
      // Bundle.getLong returns 0 for a missing key, so an absent id becomes 0 rather than null.
      Long smsDescId = data.getLong("smsDescId");
      String currentStep = data.getString("currentStep");
      String operateParam = data.getString("operateParam");
      String codetype = this.smsDesc.getCodetype();
      // Code type "1" records send state 1 and at once reports success "订购成功" (order succeeded)
      // with the ExtendLicense as the only result.
      if (codetype.equals("1"))
      {
        Purchase.updateSmsSendState(this.purchase, Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), clientSeq, 1, transferParam);
        OnPurchaseListener.StatusCode statusCode = new OnPurchaseListener.StatusCode();
        statusCode.setStatCode("200");
        statusCode.setInfoMessage("订购成功");
        ArrayList results = new ArrayList();
        results.add(this.extendLicense);
        Purchase.finishPurchase(this.purchase, this.listener, statusCode, results, clientSeq, true, this.notify);
      }
      else
      {
        // Any code type other than "1" or "0" is ignored.
        if (!codetype.equals("0"))
          break;
        // For code type "0", a dynamic code is requested only when the description has exactly one
        // step and no second-confirmation service number; otherwise this message does nothing.
        if (this.smsDesc.getTotalStep().equals("1"))
        {
          if (this.smsDesc.getTwiceComfirmServiceNum() == null)
            new DynamicCodeTask(this, smsDescId, currentStep, operateParam, transferParam, clientSeq, this.listener, this.notify).execute();
        }
      }
      break;
    }
    case 2:
    {
      Bundle data = message.getData();
      String clientSeq = data.getString("clientSeq");
      String transferParam = data.getString("transferParam");
      // Codes 2 and 3 differ only in the state number passed to updateSmsSendState, which equals
      // the message code.
      Purchase.updateSmsSendState(this.purchase, Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), clientSeq, 2, transferParam);
      break;
    }
    case 3:
    {
      Bundle data = message.getData();
      String clientSeq = data.getString("clientSeq");
      String transferParam = data.getString("transferParam");
      Purchase.updateSmsSendState(this.purchase, Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), clientSeq, 3, transferParam);
      break;
    }
    case 100:
    {
      Bundle data = message.getData();
      String businessId = data.getString("businessId");
      Long smsDescId = data.getLong("smsDescId");
      String currentStep = data.getString("currentStep");
      String operateParam = data.getString("operateParam");
      String clientSeq = data.getString("clientSeq");
      String transferParam = data.getString("transferParam");
      // The intent gathers the client sequence, first license, app key, id, version and
      // ExtendLicense for the continued purchase, with hasNetwork fixed to true.
      Intent intent = new Intent();
      intent.putExtra("hasNetwork", true);
      intent.putExtra("clientSeq", clientSeq);
      intent.putExtra("license", (Serializable)this.licenses.get(0));
      intent.putExtra("appKey", Purchase.getAppKey(this.purchase));
      intent.putExtra("appId", Purchase.getAppId(this.purchase));
      intent.putExtra("appVersion", Purchase.getAppVersion(this.purchase));
      intent.putExtra("extendLicense", this.extendLicense);
      Purchase.continueSmsPurchase(this.purchase, this.listener, intent, this.notify, businessId, Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), smsDescId, currentStep, operateParam, transferParam, clientSeq, true, (License)this.licenses.get(0), Purchase.getAppKey(this.purchase));
      break;
    }
    case 200:
    {
      Bundle data = message.getData();
      String businessId = data.getString("businessId");
      Long smsDescId = data.getLong("smsDescId");
      String currentStep = data.getString("currentStep");
      String operateParam = data.getString("operateParam");
      String clientSeq = data.getString("clientSeq");
      String transferParam = data.getString("transferParam");
      Intent intent = new Intent();
      intent.putExtra("hasNetwork", true);
      intent.putExtra("clientSeq", clientSeq);
      intent.putExtra("license", (Serializable)this.licenses.get(0));
      intent.putExtra("appKey", Purchase.getAppKey(this.purchase));
      intent.putExtra("appId", Purchase.getAppId(this.purchase));
      intent.putExtra("appVersion", Purchase.getAppVersion(this.purchase));
      intent.putExtra("extendLicense", this.extendLicense);
      // Identical to code 100, except that false instead of true is passed to continueSmsPurchase
      // just before the license.
      Purchase.continueSmsPurchase(this.purchase, this.listener, intent, this.notify, businessId, Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), smsDescId, currentStep, operateParam, transferParam, clientSeq, false, (License)this.licenses.get(0), Purchase.getAppKey(this.purchase));
      break;
    }
    case 300:
    {
      Bundle data = message.getData();
      // Bundle.getBoolean defaults to false, so a message without isSuccess ends the purchase as
      // failed. That failure carries code 9006, "订购失败" (order failed) and no results.
      boolean success = data.getBoolean("isSuccess");
      String clientSeq = data.getString("clientSeq");
      OnPurchaseListener.StatusCode statusCode;
      ArrayList results;
      if (success)
      {
        statusCode = new OnPurchaseListener.StatusCode();
        statusCode.setStatCode("200");
        statusCode.setInfoMessage("订购成功");
        results = new ArrayList();
        results.add(this.extendLicense);
        Purchase.finishPurchase(this.purchase, this.listener, statusCode, results, clientSeq, true, this.notify);
      }
      else
      {
        statusCode = new OnPurchaseListener.StatusCode();
        statusCode.setStatCode("9006");
        statusCode.setInfoMessage("订购失败");
        Purchase.finishPurchase(this.purchase, this.listener, statusCode, null, clientSeq, true, this.notify);
      }
      break;
    }
    default:
      break;
    }
  }
}

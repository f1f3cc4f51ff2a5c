/*
 * Binds a license to an account off the UI thread. The background step sends the typed account and
 * password to OmpApp.bindLicense, along with the activity, public key, app id and user id. It
 * reads those four from the View_SimpleTotal reached through the login and click listeners. The
 * UI-thread step turns the returned response into a toast.
 */
package app.billing.impl;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.model.ExtendLicenseResponse;
import com.lantevo.api.inappbilling.omp.OmpApp;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;

final class BindLicenseTask extends AsyncTask
{
  final LoginDialogListener parent;
  private final String account;
  private final String password;
  private Dialog dialog = null;

  BindLicenseTask(LoginDialogListener parent, String account, String password)
  {
    this.parent = parent;
    this.account = account;
    this.password = password;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    return OmpApp.bindLicense(View_SimpleTotal.getActivity(this.parent.parent.view), View_SimpleTotal.getPublicKey(this.parent.parent.view), View_SimpleTotal.getAppId(this.parent.parent.view), View_SimpleTotal.getUserId(this.parent.parent.view), this.account, this.password);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    ExtendLicenseResponse response = (ExtendLicenseResponse) result;
    super.onPostExecute(response);
    OnPurchaseListener.StatusCode statusCode = new OnPurchaseListener.StatusCode();
    statusCode.setStatCode(response.getStatusCode());
    statusCode.setInfoMessage(response.getErrMsg());
    // The response's code and error message are copied into a StatusCode, and only the exact
    // string "200" counts as success; any other code shows the code followed by "原因为：" (the reason
    // is) and the message.
    if ("200".equals(statusCode.getStatCode()))
    {
      Toast.makeText(View_SimpleTotal.getActivity(this.parent.parent.view), "绑定成功", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(View_SimpleTotal.getActivity(this.parent.parent.view), statusCode.getStatCode() + "原因为：" + statusCode.getInfoMessage(), Toast.LENGTH_SHORT).show();
  }
}

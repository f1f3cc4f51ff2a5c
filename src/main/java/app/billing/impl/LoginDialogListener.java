/*
 * Validates the login dialog's account and password when its confirm button is pressed. If both
 * are filled in, it starts a BindLicenseTask with them.
 */
package app.billing.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lantevo.api.inappbilling.view.View_SimpleTotal;

final class LoginDialogListener implements DialogInterface.OnClickListener
{
  final SimpleTotalClickListener parent;
  private final EditText accountInput;
  private final EditText passwordInput;

  LoginDialogListener(SimpleTotalClickListener parent, EditText accountInput, EditText passwordInput)
  {
    this.parent = parent;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    String account = this.accountInput.getText().toString();
    String password = this.passwordInput.getText().toString();
    // Fields are checked in order, and only the first empty one is reported: it is cleared, a
    // toast asks for that field, and the listener returns without binding.
    if ((account == null) || (account.equals("")))
    {
      this.accountInput.setText("");
      Toast.makeText(View_SimpleTotal.getActivity(this.parent.view), "请输入登录账号", Toast.LENGTH_SHORT).show();
      return;
    }
    if ((password == null) || (password.equals("")))
    {
      this.passwordInput.setText("");
      Toast.makeText(View_SimpleTotal.getActivity(this.parent.view), "请输入密码", Toast.LENGTH_SHORT).show();
      return;
    }
    // Passes itself so the task can reach the View_SimpleTotal through parent.parent.view for its
    // activity and keys.
    new BindLicenseTask(this, account, password).execute(new Dialog[] { View_SimpleTotal.getDialog(this.parent.view) });
  }
}

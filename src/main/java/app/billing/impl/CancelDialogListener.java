/*
 * Handles the login dialog's cancel button by doing nothing, since an AlertDialog closes itself
 * after a button click.
 */
package app.billing.impl;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final SimpleTotalClickListener parent;

  CancelDialogListener(SimpleTotalClickListener parent)
  {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}

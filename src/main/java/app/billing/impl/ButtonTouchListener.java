package app.billing.impl;

import android.view.MotionEvent;
import android.view.View;

import com.lantevo.api.inappbilling.view.View_SimpleTotal;

public final class ButtonTouchListener
  implements View.OnTouchListener
{
  final View_SimpleTotal view;

  public ButtonTouchListener(View_SimpleTotal simpleTotal)
  {
    this.view = simpleTotal;
  }

  // Shows the pressed image while the button is down or moved, the normal one otherwise.
  public final boolean onTouch(View touched, MotionEvent event)
  {
    // DOWN and MOVE show bitmap 2; UP and all others show bitmap 1.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      View_SimpleTotal.getPayButton2(this.view).setImageBitmap(View_SimpleTotal.getPayBitmap2(this.view));
      // Returning false leaves the event unconsumed, so the button's click handling still runs.
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      View_SimpleTotal.getPayButton2(this.view).setImageBitmap(View_SimpleTotal.getPayBitmap1(this.view));
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      View_SimpleTotal.getPayButton2(this.view).setImageBitmap(View_SimpleTotal.getPayBitmap2(this.view));
      return false;
    }
    View_SimpleTotal.getPayButton2(this.view).setImageBitmap(View_SimpleTotal.getPayBitmap1(this.view));
    return false;
  }
}

/*
 * Swaps the bind button's image as the finger presses and leaves it. Both images are loaded from
 * assets once, when the listener is built, and each touch event picks one by action.
 */
package app.billing.impl;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.lantevo.api.inappbilling.view.View_SimpleTotal;

/**
 * Pressed state of the bind button: pic/btn_1b.jpg while it is down or moved, pic/btn_1.jpg
 * otherwise. The event is left unconsumed, so the click still runs.
 */
public final class DrawableTouchListener implements View.OnTouchListener
{
	final View_SimpleTotal view;
	private final BitmapDrawable normal;
	private final BitmapDrawable pressed;

	public DrawableTouchListener(View_SimpleTotal simpleTotal)
	{
		this.view = simpleTotal;
		this.normal = View_SimpleTotal.loadAssetDrawable(simpleTotal, "pic/btn_1.jpg");
		this.pressed = View_SimpleTotal.loadAssetDrawable(simpleTotal, "pic/btn_1b.jpg");
	}

	public final boolean onTouch(View touched, MotionEvent event)
	{
		// A finger sliding off the button still sends ACTION_MOVE, so the pressed image stays
		// until ACTION_UP or ACTION_CANCEL.
		boolean down = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
		View_SimpleTotal.getPayButton1(this.view).setImageDrawable(down ? this.pressed : this.normal);
		// Returning false lets the view's own touch handling go on, which is what raises the
		// click.
		return false;
	}
}

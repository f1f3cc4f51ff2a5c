/*
 * Routes clicks on the View_SimpleTotal's widgets by comparing view ids. The first pay button
 * opens a login dialog whose buttons are handled by LoginDialogListener and CancelDialogListener.
 * The promo image loads a web page. The second pay button or either product image picks a product
 * id, index and pay type, then places an order or refuses with a toast.
 */
package app.billing.impl;

import android.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lantevo.api.inappbilling.view.View_SimpleTotal;

public final class SimpleTotalClickListener implements View.OnClickListener {
     final View_SimpleTotal view;

	 public SimpleTotalClickListener(View_SimpleTotal simpleTotal)
	 {
	   this.view = simpleTotal;
	 }
	 public final void onClick(View clicked)
	 {
	   // The first pay button may be absent, so it is null-checked before its id is compared; it
	   // is tested before every other widget.
	   if ((View_SimpleTotal.getPayButton1(view) != null) && (clicked.getId() == View_SimpleTotal.getPayButton1(view).getId()))
	   {
	      LinearLayout layout = new LinearLayout(View_SimpleTotal.getActivity(this.view));
	      EditText accountInput = new EditText(View_SimpleTotal.getActivity(this.view));
	      accountInput.setSingleLine();
	      accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	      accountInput.setHint("请输入登录账号");
	      accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
	      layout.addView(accountInput);
	      EditText passwordInput = new EditText(View_SimpleTotal.getActivity(this.view));
	      passwordInput.setSingleLine();
	      passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	      passwordInput.setHint("请输入密码");
	      // The password variation masks typed characters.
	      passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	      layout.addView(passwordInput);
	      // The positive button hands both input fields to LoginDialogListener, which reads their
	      // text only when that button is pressed.
	      AlertDialog loginDialog = new AlertDialog.Builder(View_SimpleTotal.getActivity(this.view)).setTitle("用户登录").setView(layout).setPositiveButton("登录", new LoginDialogListener(this,accountInput,passwordInput)).setNegativeButton("取消", new CancelDialogListener(this)).create();
	      loginDialog.show();
	   }
	   else
	   {
	      if (clicked.getId() == View_SimpleTotal.getPromoImage(view).getId())
	      {
	        WebView webView = new WebView(View_SimpleTotal.getActivity(view));
	        webView.loadUrl("http://game.download.example/appplat");
	      }
	      else if ((clicked.getId() == View_SimpleTotal.getPayButton2(view).getId()) || (clicked.getId() == View_SimpleTotal.getProductImage2(view).getId()) || (clicked.getId() == View_SimpleTotal.getProductImage3(view).getId()))
	      {
	        // This default is kept only when the second pay button was clicked; either product
	        // image replaces it with the id of the first or second prompt product.
	        long productId = 888888L;
	        boolean uiformPay = true;
	        String productIndex = "";
	        // The pending flag is reset on every click and set again only when the chosen pay type
	        // is "aliPay". Any type other than "uiformPay" or "aliPay" clears uiformPay without
	        // setting the flag.
	        View_SimpleTotal.setPendingOrder(view, false);
	        if (clicked.getId() == View_SimpleTotal.getProductImage2(view).getId())
	        {
	          // Requires the prompt product list to hold at least one entry; the third image below
	          // needs two.
	          productId = View_SimpleTotal.getUserExtraInfo(view).getPromptProducts().get(0).getProductId();
	          productIndex = "1";
	          if (View_SimpleTotal.getProduct1PayType(view).equals("uiformPay"))
	          {
	            uiformPay = true;
	          }
	          else if (View_SimpleTotal.getProduct1PayType(view).equals("aliPay"))
	          {
	            View_SimpleTotal.setPendingOrder(view, true);
	            uiformPay = false;
	            productIndex = "1";
	          }
	          else
	          {
	            uiformPay = false;
	          }
	        }
	        else if (clicked.getId() == View_SimpleTotal.getProductImage3(view).getId())
	        {
	          productId = View_SimpleTotal.getUserExtraInfo(view).getPromptProducts().get(1).getProductId();
	          productIndex = "2";
	          if (View_SimpleTotal.getProduct2PayType(view).equals("uiformPay"))
	          {
	            uiformPay = true;
	          }
	          else if (View_SimpleTotal.getProduct2PayType(view).equals("aliPay"))
	          {
	            View_SimpleTotal.setPendingOrder(view, true);
	            uiformPay = false;
	            productIndex = "2";
	          }
	          else
	          {
	            uiformPay = false;
	          }
	        }
	        else if (View_SimpleTotal.getPayButtonPayType(view).equals("uiformPay"))
	        {
	          productIndex = "";
	          uiformPay = true;
	        }
	        else if (View_SimpleTotal.getPayButtonPayType(view).equals("aliPay"))
	        {
	          uiformPay = false;
	          View_SimpleTotal.setPendingOrder(view, true);
	        }
	        else
	        {
	          uiformPay = false;
	        }
	        // An order goes ahead directly when the user's pay type is not "3", uiformPay is false
	        // and no pending flag is set. Otherwise it still goes ahead for non-account users or
	        // test businesses, and is refused with a toast saying the phone service is suspended.
	        // Example: product image 2 with "aliPay" sets the flag, so the order goes through only
	        // by the second test.
	        if ((!View_SimpleTotal.getUserPayType(view).getPayTpye().equals("3")) && (!uiformPay) && (!View_SimpleTotal.isPendingOrder(view)))
	          this.view.toOrder(productId, productIndex);
	        else if ((!View_SimpleTotal.isAccountUser(view)) || (View_SimpleTotal.isTestBusiness(view)))
	          this.view.toOrder(productId, productIndex);
	        else
	          Toast.makeText(View_SimpleTotal.getActivity(view), "您的手机已停机，请开通再来进行支付", Toast.LENGTH_SHORT).show();
	      }
	   }
	 }
}

/*
 * Builds a modal payment dialog and handles what happens in it. The constructor reads the user's
 * pay settings, product captions and prompt products from a UserInfoResponse. It then chooses a
 * portrait or landscape layout from the display size and fills a scroll view with image views.
 * Each image is an asset with captions painted on by the private drawing helpers. Clickable views
 * get ids 1 to 5 and share one SimpleTotalClickListener, and the static accessors expose the
 * dialog's fields to collaborating classes. toOrder starts one of two order tasks depending on
 * pendingOrder, and the back key starts an unlock task before the default handling runs.
 */
package com.lantevo.api.inappbilling.view;

import app.billing.impl.ButtonTouchListener;
import app.billing.impl.DrawableTouchListener;
import app.billing.impl.PayHandleCallback;
import app.billing.impl.AliPayOrderTask;
import app.billing.impl.OrderLicenseTask;
import app.billing.impl.UnlockBalanceTask;
import app.billing.impl.SimpleTotalClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.model.DialogType;
import com.lantevo.api.inappbilling.model.PromptProducts;
import com.lantevo.api.inappbilling.model.UserExtraInfo;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserPayType;

import java.io.IOException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class View_SimpleTotal extends Dialog implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Debug starts off until setDebugMode changes it.
	 */
	private static boolean debugMode = false;
	/**
	 * Always this dialog itself, set once in the constructor; the static getDialog and the tasks
	 * started in toOrder and onKeyDown receive it.
	 */
	private Dialog dialog;
	private DialogType dialogType;
	private Activity activity;
	private OnPurchaseListener purchaseListener;
	private List<License> licenses;
	private String appId;
	private String userId;
	private DisplayMetrics displayMetrics;
	private int screenWidth;
	private int screenHeight;
	private int dialogWidth;
	private int dialogHeight;
	/**
	 * Both come straight from the response; userExtraInfo supplies nearly every value the layout
	 * draws, so it must be non-null when the constructor runs.
	 */
	private UserPayType userPayType;
	private UserExtraInfo userExtraInfo;
	/**
	 * Pay-type strings copied from userExtraInfo in either layout branch. When payType is "1", it
	 * overrides the per-button and per-product types when captions and price units are chosen.
	 */
	private String payButtonPayType;
	private String product1PayType;
	private String product2PayType;
	private String payType;
	private boolean testBusiness;
	private boolean accountUser;
	/**
	 * False at construction. Only setPendingOrder changes it, and toOrder reads it to choose which
	 * order task to start.
	 */
	private boolean pendingOrder;
	private PublicKey publicKey;
	/**
	 * Both pay buttons are created in either layout. payButton1 joins the view tree only in the
	 * portrait layout, when binding is possible and bindSwitch is on.
	 */
	private ImageView payButton1;
	private ImageView payButton2;
	private ImageView productImage2;
	private ImageView productImage3;
	private ImageView promoImage;
	private String promptMessage;
	/**
	 * Built in the constructor. fullWidthParams is dialogWidth wide and is passed for several
	 * children, so a gravity written to it applies to every view that holds it.
	 */
	private LinearLayout.LayoutParams fullWidthParams;
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout.LayoutParams nullParams;
	private LinearLayout.LayoutParams params;
	private LinearLayout.LayoutParams sideParams;
	private LinearLayout rootLayout;
	private LinearLayout productsLayout;
	LinearLayout payLayout;
	/**
	 * The same button caption painted on two background assets; payBitmap1 is the image set on
	 * payButton2 at start.
	 */
	private Bitmap payBitmap1;
	private Bitmap payBitmap2;
	/**
	 * The four product caption strings from userExtraInfo, painted onto the first product image by
	 * drawProductTexts; only product4 may be null or empty.
	 */
	private String product4;
	private String product3;
	private String product2;
	private String product1;
	/**
	 * Starts at 1 and becomes 2 when isLargeScreen finds a diagonal of six inches or more.
	 */
	private int screenSize;
	private ImageView productImage1;
	/**
	 * Concatenated labels of the buttons checked through onCheckedChanged; its character length is
	 * what caps the selection.
	 */
	private String selectedItems;
	/**
	 * Selection index held for the static accessors; it starts at 0 and changes only through
	 * setChosenIndex.
	 */
	private int chosenIndex = 0;
	private  BitmapDrawable unselectedDrawable;
	private  BitmapDrawable selectedDrawable;
	private View.OnClickListener clickListener;
	private static String logTag = "sdk_log";
	/**
	 * Returns a new ARGB bitmap the size of bitmapSource, with the source drawn in and three lines
	 * from prompt painted over it. Coin amounts go in yellow at the left, the days-left line in
	 * red and the price in white, both from 40% of the width. When prompt is null the source is
	 * not copied, and the result is a blank transparent bitmap of the same size. It reads the
	 * payType field, so it must run after the constructor sets that field.
	 */
	private Bitmap drawPromptProduct(Bitmap bitmapSource,
			PromptProducts prompt, String productPayType) {
		int width = bitmapSource.getWidth();
		int height = bitmapSource.getHeight();
		Bitmap bitmapTarget = Bitmap.createBitmap(width, height,
				Config.ARGB_8888);
		if (prompt != null) {
			Canvas c = new Canvas(bitmapTarget);
			Paint paint = new Paint();
			c.drawBitmap(bitmapSource, 0, 0, paint);
			paint.setColor(Color.YELLOW);
			paint.setTextSize(30.0f);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Positions are percentages of the bitmap size, and integer math truncates before the
			// float conversion: width 315 gives 3150/100 = 31. fm.top is negative, so adding it
			// lifts each baseline above its percentage line by the font's top extent.
			float starX1 = (width * 10) / 100;
			float starY2 = fm.top + (height * 55) / 100;
			float starY3 = fm.top + (height * 70) / 100;
			String chongzhi_string = "充" +  "："
					+ prompt.getBuyGameCoin() + "游戏币";
			String zengsong_string ="赠" +  "："
					+ prompt.getGiveGameCoin() + "游戏币";
			c.drawText(chongzhi_string, starX1, starY2, paint);
			c.drawText(zengsong_string, starX1, starY3, paint);
			float starX2 = (width * 40) / 100;
			float starY4 = fm.top + (height * 85) / 100;
			float starY5 = fm.top + (height * 100) / 100;
			paint.setColor(Color.RED);
			paint.setTextSize(31.0f);
			String shijiantiao_string ="限时抢" + "："+ prompt.getPromptLeftDays() + "天";
			// payType "1" wins over productPayType. Otherwise the unit follows productPayType, and
			// an unrecognised type leaves the unit empty. For example, payType "2" with
			// "mobilePay" appends the phone-bill unit, while payType "1" with "mobilePay" still
			// gets the yuan unit.
			String priceUnit = "";
			if (payType.equals("1")) {
				priceUnit = "元";
			} else if (productPayType.equals("mobilePay")) {
				priceUnit = "话费";
			} else if (productPayType.equals("uiformPay")) {
				priceUnit = "元";
			} else if (productPayType.equals("aliPay")) {
				priceUnit = "元";
			}
			c.drawText(shijiantiao_string, starX2, starY4, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(25.0f);
			
			String rmb_string = "￥" +  "："+ prompt.getRMBPrice()
					+ priceUnit;
			c.drawText(rmb_string, starX2, starY5, paint);

			c.save(Canvas.ALL_SAVE_FLAG);// 保存
			c.restore();
		}
		return bitmapTarget;
	}
	/**
	 * Read from userExtraInfo in either branch; together with the binding flags it decides whether
	 * payButton1 and its caption appear in the portrait layout.
	 */
	private boolean bindSwitch;
	/**
	 * Everything is built here, so the dialog is ready to show once constructed. Width less than
	 * height selects the stacked portrait layout; anything else, including a square screen,
	 * selects the landscape layout. Both branches read the same userExtraInfo values and set the
	 * same ids and listeners. Portrait sizes views from dialogWidth, while landscape bases most
	 * heights on dialogHeight.
	 */
	public View_SimpleTotal(DialogType dialogType, Activity activity, List<License> licenses,
			OnPurchaseListener purchaseListener, String appId, String userId,
			UserInfoResponse response, PublicKey publicKey) {
		super(activity);
		dialog = this;
		unselectedDrawable= null;
		selectedDrawable= null;
		pendingOrder=false;
		payButton1=null;
		payButton2=null;
		promoImage=null;
		product1 = null;
		product2 = null;
		product3 = null;
		product4 = null;
		screenSize = 1;
	    selectedItems="";
		clickListener = new SimpleTotalClickListener(this);
		// Touches outside the window leave the dialog open. The no-title feature requested next
		// must come before setContentView, which runs at the end of either branch.
		this.setCanceledOnTouchOutside(false);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialogType = dialogType;
		this.activity = activity;
		this.purchaseListener = purchaseListener;
		this.licenses = licenses;
		this.appId = appId;
		this.userId = userId;
		// The response's parts are copied before the orientation test, so both branches see the
		// same product strings and prompt message.
		userPayType = response.getUserInfo();
		displayMetrics = activity.getResources().getDisplayMetrics();
		userExtraInfo = response.getUserExtInfo();
		product1 = userExtraInfo.getProductText1();
		product2 = userExtraInfo.getProductText2();
		product3 = userExtraInfo.getProductText3();
		product4 = userExtraInfo.getProductText4();
		promptMessage = response.getPromptMessage();
		this.publicKey = publicKey;
		// The portrait test uses raw pixel sizes: 1080x1920 takes this branch, while 1920x1080 or
		// 1080x1080 takes the else branch.
		if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
			displayMetrics = this.activity.getResources().getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			if(screenWidth>screenHeight){
				screenWidth=(int)(screenWidth*0.65);
			}
			// Portrait sizing uses 95% of the width and the full height, so a 1080x1920 screen
			// gives a 1026x1920 window.
			dialogWidth  = (int)(screenWidth * 0.95);
			dialogHeight = screenHeight;
			Window dialogWindow = this.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
			// The window size only takes effect through the second setAttributes below, after
			// lp.width and lp.height are filled in.
			lp.width = dialogWidth;
			lp.height = dialogHeight;
			Log.i(logTag, "witdth:" + dialogWidth + ",height:" + dialogHeight);
			dialogWindow.setAttributes(lp);
			if (isLargeScreen())
				screenSize = 2;
			
			boolean iscifcomobile = userExtraInfo.isLantevoMobile();
			boolean iscifcoband = userExtraInfo.isLantevoBinding();
			boolean isBinding = userExtraInfo.isBinding();
			int sumBalance = userExtraInfo.getSumBalance();
			float payAmount = userExtraInfo.getPayAmount();
			payButtonPayType = userExtraInfo.getPayButtonPayType();
			product1PayType = userExtraInfo.getProduct1PayType();
			product2PayType = userExtraInfo.getProduct2PayType();
			payType = userExtraInfo.getPaytype();
			testBusiness = userExtraInfo.isTestBusiness();
			accountUser = userExtraInfo.isAccountUser();
			bindSwitch = userExtraInfo.isBindSwith();

			// The prompt list must hold at least two entries. Entry 0 feeds productImage2 and
			// entry 1 feeds productImage3, and get throws IndexOutOfBoundsException if there are
			// fewer.
			ArrayList<PromptProducts> prompts = userExtraInfo
					.getPromptProducts();
			
			ScrollView scrollView = new ScrollView(this.activity);

			fullWidthParams = new LinearLayout.LayoutParams(dialogWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fillParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			nullParams = null;
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 5;
			// Integer division runs before the multiply, so the margin is twice the number of
			// whole hundreds in dialogWidth: 1026 gives 10*2 = 20 pixels.
			params.leftMargin = (dialogWidth / 100 * 2);
			params.rightMargin = (dialogWidth / 100 * 2);
			params.bottomMargin = 5;
			sideParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sideParams.leftMargin = (dialogWidth / 100 * 2);
			sideParams.rightMargin = (dialogWidth / 100 * 2);
			rootLayout = new LinearLayout(this.activity);
			rootLayout.setBackgroundColor(Color.parseColor("#80"+"d7dedb"));
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.setBackgroundColor(Color.parseColor("#d8eb9c"));
			LinearLayout topLayout = new LinearLayout(this.activity);

			LinearLayout.LayoutParams toplayoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			toplayoutparams.topMargin = 15;
			toplayoutparams.rightMargin = 2;
			toplayoutparams.bottomMargin = 5;
			topLayout.setOrientation(LinearLayout.HORIZONTAL);
			topLayout.setGravity(Gravity.CENTER_VERTICAL);

			// A quarter of the usable width (dialogWidth-20) that fills the row height. It is used
			// for payButton1; the logo itself gets the one-third slot below.
			LinearLayout.LayoutParams logoparams = new LinearLayout.LayoutParams(
					(dialogWidth-20)/4+0,
					LinearLayout.LayoutParams.FILL_PARENT);
			ImageView logoImage = new ImageView(this.activity);
			LinearLayout.LayoutParams imagelayoutparams = new LinearLayout.LayoutParams(
					(dialogWidth-20)/3,
					LinearLayout.LayoutParams.FILL_PARENT);
			imagelayoutparams.leftMargin = 20;
			imagelayoutparams.rightMargin = 4;
			BitmapDrawable logoDrawable;
			// pic/logo.png must exist, because a null from loadAsset fails at getBitmap a few
			// lines below.
			logoDrawable = loadAsset("pic/logo.png");
			logoImage.setImageDrawable(logoDrawable);
			topLayout.addView(logoImage, imagelayoutparams);
			
			// The logo's pixel size becomes the base size for the caption drawables, so the
			// caption images scale with the logo asset.
			Bitmap bitmapLogo = logoDrawable.getBitmap();
			int logoWidth = bitmapLogo.getWidth();
			int logoHeight = bitmapLogo.getHeight();

			LinearLayout panelLayout = new LinearLayout(this.activity);
			panelLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout infoLayout = new LinearLayout(this.activity);

			ImageView balanceImage = new ImageView(this.activity);
			String balanceStr = "中期余粮"+ "：" +
					sumBalance + "游戏币";
			Drawable balanceDrawable = createTextDrawable(logoWidth*2,logoHeight/2,balanceStr,25);
			balanceImage.setImageDrawable(balanceDrawable);

			// Shown at two thirds of the usable width and at half the height the logo would have
			// at one third width. With dialogWidth 1026 and a 200x100 logo, that is 1006*2/3 = 670
			// wide and 1006*100/6/200 = 83 high.
			infoLayout.addView(balanceImage, new LinearLayout.LayoutParams(
					(dialogWidth-20)*2/3,
					(dialogWidth-20)*logoHeight/6/logoWidth));
			fullWidthParams.gravity = Gravity.CENTER_VERTICAL;
			panelLayout.addView(infoLayout, fullWidthParams);

			 LinearLayout.LayoutParams payparams = new
			 LinearLayout.LayoutParams(
			 LinearLayout.LayoutParams.WRAP_CONTENT,
			 LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			payButton1 = new ImageView(this.activity);

			// True when iscifcomobile is set and iscifcoband is not, or when neither iscifcomobile
			// nor isBinding is set. For example, iscifcomobile false with isBinding true gives
			// false.
			boolean isPayButton1Available = ((iscifcomobile) && (!iscifcoband))
					|| ((!iscifcomobile) && (!isBinding));

			// The row is added only when bindSwitch is also on. Otherwise payButton1 stays out of
			// the layout but still gets its touch listener later, so getPayButton1 does not return
			// null after construction.
			if ((isPayButton1Available) && (bindSwitch)) {
				LinearLayout bindLayout = new LinearLayout(this.activity);
				bindLayout.setOrientation(LinearLayout.HORIZONTAL);
				ImageView bindImage = new ImageView(this.activity);
				Drawable bindDrawable;
				bindDrawable = createTextDrawable(logoWidth,logoHeight/2,",用金币！",25);
				
				bindImage.setImageDrawable(bindDrawable);
				fullWidthParams.gravity = Gravity.CENTER_VERTICAL;
				// One third of the usable width, and the same height as the balance caption above,
				// so the two rows line up.
				LinearLayout.LayoutParams paybisparams = new
				 LinearLayout.LayoutParams( (dialogWidth-20)/3,
						 (dialogWidth-20)*logoHeight/6/logoWidth);
				paybisparams.gravity=Gravity.LEFT;
				String payButton1Name = "pic/btn_1.jpg";
				payButton1.setImageDrawable(loadAsset(payButton1Name));
				bindLayout.addView(payButton1 , logoparams);
				bindLayout.addView(bindImage ,paybisparams);
				panelLayout.addView(bindLayout, fullWidthParams);
				// payButton1 gets id 1 and the click listener only in this branch; everywhere else
				// it carries just the touch listener.
				payButton1.setId(1);
				payButton1.setOnClickListener(clickListener);
			}

			topLayout.addView(panelLayout, fullWidthParams);

			// Half-width tiles, two per row after 46 pixels of margins, at a 315:250 aspect.
			// dialogWidth 1026 gives 490 wide by 980*250/2/315 = 388 high.
			LinearLayout.LayoutParams processImageparams = new LinearLayout.LayoutParams(
					(dialogWidth-46)/2, (dialogWidth-46)*250/2/315
							);
			processImageparams.rightMargin = (dialogWidth / 100 * 2);
			productsLayout = new LinearLayout(this.activity);
			productsLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout hLayout = new LinearLayout(this.activity);
			hLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout vLayout = new LinearLayout(this.activity);
			productImage1 = new ImageView(this.activity);
			String productImage1Name = "pic/bg_2.jpg";
			BitmapDrawable productBitmap1 = loadAsset(productImage1Name);
			Bitmap bitmap1 = productBitmap1.getBitmap();
			// Replaces bitmap1 with a painted copy; the String fields product1 to product3 must be
			// non-null at this point.
			bitmap1 = drawProductTexts(bitmap1,product1, product2,
					product3, product4);
			productImage1.setImageBitmap(bitmap1);
			LinearLayout.LayoutParams productImagelayoutparams1 = new LinearLayout.LayoutParams(
					(dialogWidth-46)/2, (dialogWidth-46)*250/2/315
							);
			productImagelayoutparams1.rightMargin = 2;
			productImagelayoutparams1.bottomMargin = 10;
				
			vLayout.addView(productImage1, productImagelayoutparams1);

			payLayout = new LinearLayout(this.activity);
			payLayout.setOrientation(LinearLayout.VERTICAL);
			payButton2 = new ImageView(this.activity);

			String payButton2Name = "pic/btn_2.jpg";
			String payButton3Name = "pic/btn_2b.jpg";
			BitmapDrawable payButton2Drawable = loadAsset(payButton2Name);
			BitmapDrawable payButton3Drawable = loadAsset(payButton3Name);
			String buttonText = "";
			// With payType "1", "NORMB" shows the plain caption and any other value shows the
			// amount caption. Other pay types map payButtonPayType to a caption and leave it empty
			// if nothing matches. payAmount is a float, so an amount of 6 prints as "6.0".
			if (payType.equals("1")) {
				if (payButtonPayType.equals("NORMB"))
					buttonText = "立即支付";
				else
					buttonText = "支付宝￥："
							+ payAmount;
			} else {
				if (payButtonPayType.equals("NORMB"))
					buttonText = "立即支付";
				else if (payButtonPayType.equals("mobilePay"))
					buttonText = "话费支付￥："
							+ payAmount;
				else if (payButtonPayType.equals("uiformPay"))
					buttonText = "中期钱包￥："
							+ payAmount;
				else if (payButtonPayType.equals("aliPay")) {
					buttonText = "支付宝￥："
							+ payAmount;
				}
			}

			// The same caption is painted on both backgrounds, so either image carries the text.
			payBitmap1 = drawCenteredText(
					payButton2Drawable.getBitmap(),buttonText);
					 
			payBitmap2 = drawCenteredText(
					payButton3Drawable.getBitmap(),buttonText);
			payButton2.setImageBitmap(payBitmap1);
			
			// The width takes two right margins of processImageparams off the tile span. The
			// height follows an 85:321 aspect over a width with four such margins removed.
			LinearLayout.LayoutParams payLayoutparams = new
			 LinearLayout.LayoutParams((dialogWidth-46-processImageparams.rightMargin*2)/2,
					 (dialogWidth-46-processImageparams.rightMargin*4)*85/2/321, 1.0f);
			payLayoutparams.bottomMargin = 5;
			payLayoutparams.topMargin = 5;
			processImageparams.gravity = Gravity.CENTER;
			payLayout.addView(payButton2, payLayoutparams);

			// Both columns hold the same processImageparams, whose gravity was set to CENTER just
			// above, so the product tile and the pay column get identical size and gravity.
			hLayout.addView(vLayout, processImageparams);
			hLayout.addView(payLayout, processImageparams);

			LinearLayout tiyanLayout1 = new LinearLayout(this.activity);
			productImage2 = new ImageView(this.activity);
			// This local PromptProducts shadows the String field product2, which drawProductTexts
			// already consumed above; product3 below does the same.
			PromptProducts product2 = prompts
					.get(0);
			String productImage2Name = "pic/bg_4.png";
			BitmapDrawable product2Bitmap = loadAsset(productImage2Name);
			Bitmap bitmap2 = product2Bitmap.getBitmap();
			// Prompt entry 0 is priced with product1PayType, and entry 1 further down with
			// product2PayType.
			bitmap2 = drawPromptProduct(bitmap2,
					product2, product1PayType);
			productImage2.setImageBitmap(bitmap2);
			LinearLayout.LayoutParams layoutparams_tiyan1 = new LinearLayout.LayoutParams(
					(dialogWidth-46)/2, (dialogWidth-46)*250/2/315
							);
			layoutparams_tiyan1.rightMargin = 3;
			layoutparams_tiyan1.bottomMargin = 10;
			tiyanLayout1.addView(productImage2, layoutparams_tiyan1);

			LinearLayout tiyanLayout2 = new LinearLayout(this.activity);
			tiyanLayout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout vLayout2 = new LinearLayout(this.activity);
			productImage3 = new ImageView(this.activity);
			PromptProducts product3 = prompts
					.get(1);
			String productImage3Name = "pic/bg_3.png";
			BitmapDrawable product3Bitmap = loadAsset(productImage3Name);
			Bitmap bitmap3 = product3Bitmap.getBitmap();
			bitmap3 = drawPromptProduct(bitmap3,
					product3, product2PayType);
			productImage3.setImageBitmap(bitmap3);
			LinearLayout.LayoutParams layoutparams_tiyan2 = new LinearLayout.LayoutParams(
					(dialogWidth-46)/2, (dialogWidth-46)*250/2/315
							);
			layoutparams_tiyan2.leftMargin = 3;
			vLayout2.addView(productImage3, layoutparams_tiyan2);

			// layoutparams_tiyan1 is now attached both to productImage2 and to tiyanLayout1.
			// Changing it affects both views.
			tiyanLayout2.addView(tiyanLayout1, layoutparams_tiyan1);
			tiyanLayout2.addView(vLayout2, layoutparams_tiyan2);

			// Each product row is inset 20 pixels on the left and sized 40 pixels narrower than
			// the dialog.
			LinearLayout.LayoutParams processImagelayoutparams = new LinearLayout.LayoutParams(
					dialogWidth - 40,
					LinearLayout.LayoutParams.WRAP_CONTENT);  
			processImagelayoutparams.leftMargin = 20;
			productsLayout.addView(hLayout, processImagelayoutparams);
			processImagelayoutparams.topMargin = 10;
			productsLayout.addView(tiyanLayout2, processImagelayoutparams);

			LinearLayout adLayout = new LinearLayout(this.activity);
			this.promoImage = new ImageView(this.activity);
			String promoImageName = "pic/xc_2.jpg";
			promoImage.setImageDrawable(this
					.loadAsset(promoImageName));
			LinearLayout.LayoutParams DLParams = new LinearLayout.LayoutParams(
					dialogWidth - 40, (dialogWidth-40)*74/648);
			DLParams.leftMargin = 20;
			DLParams.bottomMargin = 20;
			adLayout.addView(this.promoImage, DLParams);

			// Both touch listeners are constructed with this dialog rather than with the view they
			// are attached to.
			payButton2.setOnTouchListener(new ButtonTouchListener(
					this));
			payButton1.setOnTouchListener(new DrawableTouchListener(
					this));
			// Ids 2 to 5 tag the remaining clickable views, and all of them share one
			// clickListener, so the id is the value that tells them apart.
			payButton2.setId(2);
			productImage2.setId(3);
			productImage3.setId(4);
			promoImage.setId(5);
			payButton2.setOnClickListener(clickListener);
			productImage2.setOnClickListener(clickListener);
			productImage3.setOnClickListener(clickListener);
			promoImage.setOnClickListener(clickListener);
			// The final tree is scrollView, then rootLayout, then the top, product and promo rows;
			// setContentView also gives the scroll view fullWidthParams.
			rootLayout.addView(topLayout, toplayoutparams);
			rootLayout.addView(productsLayout, fullWidthParams);
			rootLayout.addView(adLayout, fullWidthParams);
			scrollView.addView(rootLayout, fullWidthParams);
			setContentView(scrollView, fullWidthParams);
		} else {
			// Landscape or square sizing uses 95% of each side, so a 1920x1080 screen gives an
			// 1824x1026 window.
			displayMetrics = this.activity.getResources().getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			dialogWidth = (int) (screenWidth * 0.95);
			dialogHeight = (int) (screenHeight * 0.95);
			Window dialogWindow = this.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
			lp.width = dialogWidth;
			lp.height = dialogHeight;
			Log.i(logTag, "witdth:" + dialogWidth + ",height:" + dialogHeight);
			dialogWindow.setAttributes(lp);
			if (isLargeScreen())
				screenSize = 2;
			
			boolean iscifcomobile = userExtraInfo.isLantevoMobile();
			boolean iscifcoband = userExtraInfo.isLantevoBinding();
			boolean isBinding = userExtraInfo.isBinding();
			int sumBalance = userExtraInfo.getSumBalance();
			float payAmount = userExtraInfo.getPayAmount();
			payButtonPayType = userExtraInfo.getPayButtonPayType();
			product1PayType = userExtraInfo.getProduct1PayType();
			product2PayType = userExtraInfo.getProduct2PayType();
			payType = userExtraInfo.getPaytype();
			testBusiness = userExtraInfo.isTestBusiness();
			accountUser = userExtraInfo.isAccountUser();
			bindSwitch = userExtraInfo.isBindSwith();

			ArrayList<PromptProducts> prompts = userExtraInfo
					.getPromptProducts();

			ScrollView scrollView = new ScrollView(this.activity);

			fullWidthParams = new LinearLayout.LayoutParams(dialogWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fillParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			nullParams = null;
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 5;
			params.leftMargin = (dialogWidth / 100 * 2);
			params.rightMargin = (dialogWidth / 100 * 2);
			params.bottomMargin = 5;
			sideParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sideParams.leftMargin = (dialogWidth / 100 * 2);
			sideParams.rightMargin = (dialogWidth / 100 * 2);
			rootLayout = new LinearLayout(this.activity);
			rootLayout.setBackgroundColor(Color.parseColor("#80"+"d7dedb"));
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.setBackgroundColor(Color.parseColor("#d8eb9c"));
			LinearLayout topLayout = new LinearLayout(this.activity);

			LinearLayout.LayoutParams toplayoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			toplayoutparams.topMargin = 10;
			toplayoutparams.rightMargin = 2;
			toplayoutparams.bottomMargin = 5;
			toplayoutparams.leftMargin = 20;
			topLayout.setOrientation(LinearLayout.HORIZONTAL);
			topLayout.setGravity(Gravity.LEFT);

			LinearLayout.LayoutParams logoparams = null;
			ImageView logoImage = new ImageView(this.activity);
			BitmapDrawable logoDrawable = loadAsset("pic/logo.png");
			Bitmap bitmapLogo = logoDrawable.getBitmap();
			int logoWidth = bitmapLogo.getWidth();
			int logoHeight = bitmapLogo.getHeight();
			// The logo is an eighth of dialogHeight tall, with its width kept to the asset's
			// aspect: dialogHeight 1026 and a 200x100 logo give 256 by 128.
			logoparams = new LinearLayout.LayoutParams(
					dialogHeight  * logoWidth/8/logoHeight,
					 (dialogHeight  / 8));
			logoImage.setImageDrawable(logoDrawable);
			topLayout.addView(logoImage, logoparams);
			

			ImageView balanceImage = new ImageView(this.activity);
			String balanceStr = "中期余粮"+":" + sumBalance
					+ "游戏币";
			// Here the caption bitmap is the full logo height with 30px text, and its slot below
			// is twice the logo slot's width.
			Drawable balanceDrawable = createTextDrawable(logoWidth*2,logoHeight,balanceStr,30);
			balanceImage.setImageDrawable(balanceDrawable);
			fullWidthParams.gravity = Gravity.CENTER;
			LinearLayout.LayoutParams balanceparams = new LinearLayout.LayoutParams(
					dialogHeight  * logoWidth*(2)/8/logoHeight,
					 (dialogHeight  / 8));
			balanceparams.gravity = Gravity.LEFT;
			balanceparams.rightMargin = 0;
			balanceparams.leftMargin = 0;
			topLayout.addView(balanceImage, balanceparams);

			payButton1 = new ImageView(this.activity);
			// WRAP_CONTENT width with weight 1 lets the three product tiles share the row; each
			// tile is 40% of dialogHeight tall.
			LinearLayout.LayoutParams processImagelayoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, dialogHeight  * 4/10,1.0f);
			processImagelayoutparams.rightMargin = 3;
			processImagelayoutparams.leftMargin = 20;
			processImagelayoutparams.bottomMargin = 10;
			productsLayout = new LinearLayout(this.activity);
			productsLayout.setOrientation(LinearLayout.HORIZONTAL);
			productImage1 = new ImageView(this.activity);
			String productImage1Name = "pic/bg_2.jpg";
			BitmapDrawable productBitmap1 = loadAsset(productImage1Name);
			Bitmap bitmap1 = productBitmap1.getBitmap();
			bitmap1 = drawProductTexts(bitmap1,product1, product2,
					product3, product4);
			productImage1.setImageBitmap(bitmap1);
			

			productsLayout.addView(productImage1, processImagelayoutparams);

			LinearLayout tiyanLayout1 = new LinearLayout(this.activity);
			productImage2 = new ImageView(this.activity);
			PromptProducts product2 = prompts
					.get(0);
			String productImage2Name = "pic/bg_4.png";
			BitmapDrawable product2Bitmap = loadAsset(productImage2Name);
			Bitmap bitmap2 = product2Bitmap.getBitmap();
			bitmap2 = drawPromptProduct(bitmap2,
					product2, product1PayType);
			productImage2.setImageBitmap(bitmap2);
			LinearLayout.LayoutParams layoutparams_tiyan1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,  dialogHeight  * 4/10,1.0f);
			layoutparams_tiyan1.rightMargin = 3;
			layoutparams_tiyan1.leftMargin = 3;
			layoutparams_tiyan1.bottomMargin = 10;
			tiyanLayout1.addView(productImage2, layoutparams_tiyan1);

			LinearLayout tiyanLayout2 = new LinearLayout(this.activity);
			productImage3 = new ImageView(this.activity);
			PromptProducts product3 = prompts
					.get(1);
			String productImage3Name = "pic/bg_3.png";
			BitmapDrawable product3Bitmap = loadAsset(productImage3Name);
			Bitmap bitmap3 = product3Bitmap.getBitmap();
			bitmap3 = drawPromptProduct(bitmap3,
					product3, product2PayType);
			productImage3.setImageBitmap(bitmap3);
			LinearLayout.LayoutParams layoutparams_tiyan2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,  dialogHeight  * 4/10,1.0f);
			layoutparams_tiyan2.rightMargin = 20;
			layoutparams_tiyan2.leftMargin = 3;
			layoutparams_tiyan2.bottomMargin = 10;
			tiyanLayout2.addView(productImage3, layoutparams_tiyan2);

			productsLayout.addView(tiyanLayout1, layoutparams_tiyan1);
			productsLayout.addView(tiyanLayout2, layoutparams_tiyan2);

			LinearLayout payPanelLayout = new LinearLayout(this.activity);
			payPanelLayout.setOrientation(LinearLayout.HORIZONTAL);

			// The pay slot is one third of the width left after 72 pixels of margins, at a 179:62
			// aspect, with weight 1 against the promo's 2.
			LinearLayout.LayoutParams payparams = new LinearLayout.LayoutParams(
					(dialogWidth-72)/3,
					(dialogWidth-72)*62/3/179, 1.0f);
			payparams.leftMargin = 20;
			// setPayTpye("0") writes the shared userPayType object before the two "3" tests below
			// read it back.
			userPayType.setPayTpye("0");
			LinearLayout.LayoutParams button2ImageParams = userPayType
					.getPayTpye().equals("3") ? new LinearLayout.LayoutParams(
					(dialogWidth-72)/6,
					(dialogWidth-72)*62/6/179, 1.0f)
					: new LinearLayout.LayoutParams(
							(dialogWidth-72)/3,
							(dialogWidth-72)*85/3/321, 1.0f);

			payLayout = new LinearLayout(this.activity);
			payLayout.setOrientation(LinearLayout.HORIZONTAL);
			payButton2 = new ImageView(this.activity);

			BitmapDrawable payButton2Drawable;
			BitmapDrawable payButton3Drawable;
			if (userPayType.getPayTpye().equals("3")) {
				String payButtonName = "pic/btn_3.jpg";
				payButton2Drawable = loadAsset(payButtonName);
				payButtonName = "pic/btn_3b.jpg";
				payButton3Drawable = loadAsset(payButtonName);
			} else {
				String payButtonName = "pic/btn_2.jpg";
				payButton2Drawable = loadAsset(payButtonName);
				payButtonName = "pic/btn_2b.jpg";
				payButton3Drawable = loadAsset(payButtonName);
			}
			String buttonText = "";
			if (payType.equals("1")) {
				if (payButtonPayType.equals("NORMB"))
					buttonText = "立即支付";
				else
					buttonText = "支付宝￥："
							+ payAmount;
			} else {
				if (payButtonPayType.equals("NORMB"))
					buttonText = "立即支付";
				else if (payButtonPayType.equals("mobilePay"))
					buttonText = "话费支付￥："
							+ payAmount;
				else if (payButtonPayType.equals("uiformPay"))
					buttonText = "中期钱包￥："
							+ payAmount;
				else if (payButtonPayType.equals("aliPay"))
					buttonText = "支付宝￥："
							+ payAmount;
			}

			payBitmap1 = drawCenteredText(payButton2Drawable.getBitmap(),buttonText);
			payBitmap2 = drawCenteredText(
					payButton3Drawable.getBitmap(),buttonText);
			payButton2.setImageBitmap(payBitmap1);
			payparams.gravity = Gravity.CENTER;
			payLayout.addView(payButton2, button2ImageParams);

			payLayout.setGravity(Gravity.CENTER);
			payPanelLayout.addView(payLayout, payparams);

			promoImage = new ImageView(this.activity);
			String promoImageName = "pic/xc_2.jpg";
			promoImage.setImageDrawable(this
					.loadAsset(promoImageName));
			// The promo gets two thirds of the width minus 52 pixels and weight 2, at a 648:74
			// aspect, beside the single pay slot.
			LinearLayout.LayoutParams promoParams = new LinearLayout.LayoutParams(
					(dialogWidth-52)*2/3, 
					(dialogWidth-52)*74*2/3/648, 2.0f);
			promoParams.leftMargin = 6;
			promoParams.rightMargin = 20;
			payPanelLayout.setGravity(Gravity.CENTER);
			payPanelLayout.addView(promoImage, promoParams);

			payButton2.setOnTouchListener(new ButtonTouchListener(this));
			payButton1.setOnTouchListener(new DrawableTouchListener(
					this));
			payButton2.setId(2);
			productImage2.setId(3);
			productImage3.setId(4);
			promoImage.setId(5);
			payButton2.setOnClickListener(clickListener);
			productImage2.setOnClickListener(clickListener);
			productImage3.setOnClickListener(clickListener);
			promoImage.setOnClickListener(clickListener);
			rootLayout.addView(topLayout, toplayoutparams);
			rootLayout.addView(productsLayout, fullWidthParams);
			payPanelLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams payPanelLayoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are written to the params object already passed for topLayout, so they
			// apply to topLayout at the next layout pass.
			toplayoutparams.topMargin = 10;
			toplayoutparams.rightMargin = 20;
			toplayoutparams.bottomMargin = 10;
			toplayoutparams.leftMargin = 20;

			rootLayout.addView(payPanelLayout, payPanelLayoutparams);
			scrollView.addView(rootLayout, fullWidthParams);
			setContentView(scrollView, fullWidthParams);
		}
	}
	
	/**
	 * The static accessors below take the dialog as an argument and read or write its private
	 * fields directly. Each one simply returns or stores the named field.
	 */
	public static Dialog getDialog(View_SimpleTotal paymentDialog) {
		return paymentDialog.dialog;
	}
	
	
	public static DialogType getDialogType(View_SimpleTotal paymentDialog) {
		return paymentDialog.dialogType;
	}

	public static Activity getActivity(View_SimpleTotal paymentDialog) {
		return paymentDialog.activity;
	}

	/**
	 * Sets the class-wide flag, so it affects every instance, including dialogs already built.
	 */
	public static void setDebugMode(boolean isDebug)
	{
		debugMode = isDebug;
	}

	public static List getLicenses(View_SimpleTotal paymentDialog) {
		return paymentDialog.licenses;
	}

	public static String getAppId(View_SimpleTotal paymentDialog) {
		return paymentDialog.appId;
	}

	public static String getUserId(View_SimpleTotal paymentDialog) {
		return paymentDialog.userId;
	}

	public static OnPurchaseListener getPurchaseListener(
			View_SimpleTotal paymentDialog) {
		return paymentDialog.purchaseListener;
	}

	public static UserPayType getUserPayType(View_SimpleTotal paymentDialog) {
		return paymentDialog.userPayType;
	}

	public static UserExtraInfo getUserExtraInfo(View_SimpleTotal paymentDialog) {
		return paymentDialog.userExtraInfo;
	}

	public static String getPayButtonPayType(View_SimpleTotal paymentDialog) {
		return paymentDialog.payButtonPayType;
	}

	public static String getProduct1PayType(View_SimpleTotal paymentDialog) {
		return paymentDialog.product1PayType;
	}

	public static String getProduct2PayType(View_SimpleTotal paymentDialog) {
		return paymentDialog.product2PayType;
	}

	public static boolean isTestBusiness(View_SimpleTotal paymentDialog) {
		return paymentDialog.testBusiness;
	}

	public static boolean isAccountUser(View_SimpleTotal paymentDialog) {
		return paymentDialog.accountUser;
	}

	/**
	 * This is the only way to change pendingOrder after construction. When the flag is true and
	 * testBusiness is off, toOrder takes the AliPayOrderTask path.
	 */
	public static void setPendingOrder(View_SimpleTotal paymentDialog,
			boolean pendingOrder) {
		paymentDialog.pendingOrder = pendingOrder;
	}

	public static boolean isPendingOrder(View_SimpleTotal paymentDialog) {
		return paymentDialog.pendingOrder;
	}

	public static PublicKey getPublicKey(View_SimpleTotal paymentDialog) {
		return paymentDialog.publicKey;
	}

	public static ImageView getPayButton1(View_SimpleTotal paymentDialog) {
		return paymentDialog.payButton1;
	}
	
	public static ImageView getPayButton2(View_SimpleTotal paymentDialog) {
		return paymentDialog.payButton2;
	}

	public static ImageView getProductImage2(View_SimpleTotal paymentDialog) {
		return paymentDialog.productImage2;
	}

	public static ImageView getProductImage3(View_SimpleTotal paymentDialog) {
		return paymentDialog.productImage3;
	}

	public static ImageView getPromoImage(View_SimpleTotal paymentDialog) {
		return paymentDialog.promoImage;
	}

	public static String getSelectedItems(View_SimpleTotal paymentDialog) {
		return paymentDialog.selectedItems;
	}
	/**
	 * Stores any int without a range check; the dialog itself never reads chosenIndex.
	 */
	public static void setChosenIndex(View_SimpleTotal paymentDialog,int index) {
		 paymentDialog.chosenIndex=index;
	}
	public static int getChosenIndex(View_SimpleTotal paymentDialog) {
		return paymentDialog.chosenIndex;
	}

	/**
	 * Returns the bitmap drawn in the constructor; both getters return null only if called before
	 * construction finishes.
	 */
	public static Bitmap getPayBitmap1(View_SimpleTotal paymentDialog) {
		return paymentDialog.payBitmap1;
	}
	
	public static Bitmap getPayBitmap2(View_SimpleTotal paymentDialog) {
		return paymentDialog.payBitmap2;
	}

	// A screen diagonal of at least 6 inches counts as large
	private boolean isLargeScreen() {
		// Inches per side are pixels divided by dots per inch, using float division because xdpi
		// is a float, and the diagonal follows Pythagoras. A 1080x1920 screen at 400 dpi gives
		// sqrt(2.7^2 + 4.8^2) = 5.5, which is not large.
		double x = Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi, 2);
		double y = Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi, 2);
		double screenInches = Math.sqrt(x + y);

		if (screenInches >= 6) {
			return true;
		}
	    return false;
	}

	/**
	 * Paints text left-aligned 5 pixels in and vertically centred on a width-by-height bitmap. The
	 * bitmap is filled with #d8eb9c, the same colour as rootLayout's final background, so the
	 * caption blends into the dialog.
	 */
	private static Drawable createTextDrawable(int width,int height,String text,int textsize) {
		Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		/* Draw the text */
		Canvas c = new Canvas(result);
		Paint paint = new Paint();
		result.eraseColor(Color.parseColor("#d8eb9c"));
		paint.setColor(Color.parseColor("#545f1d"));
		paint.setTextSize(textsize);
		
		FontMetrics fm = paint.getFontMetrics();
		paint.setTextAlign(Align.LEFT);
		float starX = 5;
		//平分
		float starY = height - (  (  (height)    - (fm.bottom   -  fm.top)   )  /  2f) -fm.bottom;
		
		// The baseline formula centres the font's line box (bottom - top) in height. With height
		// 60, top -28 and bottom 7, the box is 35 and the slack 25, giving a baseline of 60 - 12.5
		// - 7 = 40.5, so the glyphs span 12.5 to 47.5.
		c.drawText(text, starX, starY, paint);
		
		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		
		BitmapDrawable resultDrawable = new BitmapDrawable(result);
		return resultDrawable;
	}
	
	/**
	 * Copies bitmapSource into a new bitmap and paints description centred at width/2 in 20px dark
	 * text. It uses the same vertical-centring formula as createTextDrawable, and an empty
	 * description leaves a plain copy.
	 */
	private static Bitmap drawCenteredText(Bitmap bitmapSource, String description) {
		int width = bitmapSource.getWidth();
		int height = bitmapSource.getHeight();
		Bitmap bitmapTarget = Bitmap.createBitmap(width, height,
				Config.ARGB_8888);
		Canvas c = new Canvas(bitmapTarget);
		Paint paint = new Paint();
		c.drawBitmap(bitmapSource, 0, 0, paint);

		paint.setColor(Color.parseColor("#400c0c"));
		paint.setTextSize(20.0f);
		FontMetrics fm = paint.getFontMetrics();
		paint.setTextAlign(Align.CENTER);
		//平分
		float starY = height - (  (  (height)    - (fm.bottom   -  fm.top)   )  /  2f) -fm.bottom;
		 c.drawText(description, width/2, starY, paint);

		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		return bitmapTarget;

	}
	
	
	/**
	 * Copies bitmapSource and paints up to four grey lines in 30px text, 5% in from the left edge.
	 * When product text 4 is missing, lines two and three move down to use the space it would
	 * take.
	 */
	private static Bitmap drawProductTexts(Bitmap bitmapSource, String productText1,String productText2,String productText3,String productText4) {
		int width = bitmapSource.getWidth();
		int height = bitmapSource.getHeight();
		Bitmap bitmapTarget = Bitmap.createBitmap(width, height,
				Config.ARGB_8888);
		Canvas c = new Canvas(bitmapTarget);
		Paint paint = new Paint();
		c.drawBitmap(bitmapSource, 0, 0, paint);
		int lineShift =0;
		paint.setColor(Color.parseColor("#706e67"));
		paint.setTextSize(30.0f);
		FontMetrics fm = paint.getFontMetrics();
		// lineShift adds percentage points to the line positions. With height 200 and text 4
		// present, the lines sit at 110, 140, 170 and 200 plus fm.top; without it, they sit at
		// 110, 150 and 190.
		if ((productText4 != null) && (!productText4.equals("")))
			lineShift = 0;
		else
			lineShift = 5;
		float starX1 = (width * 5) / 100;
		float starY2 = fm.top + (height * 55) / 100;
		float starY3 = fm.top + (lineShift + 70) * height / 100;
		float starY4 = fm.top + (lineShift * 2 + 85) * height / 100;

		c.drawText(productText1, starX1, starY2, paint);
		// productText1, productText2 and productText3 must be non-null for drawText. Only productText4 may be null or
		// empty.
		c.drawText(productText2, starX1, starY3, paint);
		c.drawText(productText3, starX1, starY4, paint);
		if ((productText4 != null) && (!productText4.equals("")))
		{
			float starX2 = (width * 5) / 100;
			float starY5 = fm.top + (height * 100) / 100;
			c.drawText(productText4, starX2, starY5, paint);

		}

		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		return bitmapTarget;

	}

	/**
	 * Starts one order task with this dialog as its execute argument. When pendingOrder is set and
	 * testBusiness is off, it uses AliPayOrderTask with a PayHandleCallback carrying licenseId and
	 * extraInfo. Otherwise OrderLicenseTask receives extraInfo directly.
	 */
	public void toOrder(long licenseId,String extraInfo)
	{
		if((this.pendingOrder)&&(!testBusiness))
		{
			PayHandleCallback callback = new PayHandleCallback(this,licenseId,extraInfo);
	    	new AliPayOrderTask(this, licenseId,callback).execute(dialog);
		} else {
            new OrderLicenseTask(this, licenseId,extraInfo).execute(dialog);
		}
		
	}
	/**
	 * Before the default back handling, this starts UnlockBalanceTask with the user's current
	 * game-coin count. super still runs afterwards, so the back key keeps its normal Dialog
	 * behaviour, and other keys go straight to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat check runs the unlock task once per press, not for each auto-repeat while
		// the key is held.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			int gameCoin = userExtraInfo.getGameCoin();
			new UnlockBalanceTask(this, gameCoin)
					.execute(dialog);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A static bridge to the private loader, for code that holds only the dialog instance; it
	 * returns null under the same conditions as loadAsset.
	 */
	public static BitmapDrawable loadAssetDrawable(View_SimpleTotal dialog, String path) {
		return dialog.loadAsset(path);
	}
	/**
	 * Decodes an asset from the activity's assets into a BitmapDrawable. An IOException from
	 * opening the asset is logged and yields null. The constructor calls getBitmap on most
	 * results, so the asset paths it uses must exist.
	 */
	private BitmapDrawable loadAsset(String path) {
		BitmapDrawable drawable = null;
        try {
            Bitmap bm = BitmapFactory.decodeStream(activity.getAssets().open(path));
            drawable = new BitmapDrawable(bm);
        } catch (IOException e) {
    	    Log.e(logTag, e.getMessage(), e);
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
	}

	/**
	 * Checking a button appends its text to selectedItems while that string is shorter than three
	 * characters; at three, a toast refuses and the button is unchecked again. Unchecking restores
	 * the unselected drawable and drops the last character of selectedItems. With one-character
	 * labels A, B and C checked, selectedItems is "ABC" and a fourth check is refused.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked)
		{
            if(selectedItems.length()<3){
                button.setButtonDrawable(selectedDrawable);
                selectedItems+= button.getText();
            }else{
                Toast.makeText(activity, "仅允许选择三个选项", Toast.LENGTH_SHORT).show();
                button.setChecked(false);
            }

		}
		else
		{
            button.setButtonDrawable(unselectedDrawable);
            selectedItems = selectedItems.substring(0,selectedItems.length()-1);


            button.setChecked(false);
		}
	}

}

/*
 * Shows a dialog where the user picks one of six coupon schemes for a product line, checks what
 * they type, and shows the resulting coupon amount as it changes. The constructor stores the
 * caller's GoodCouponVO and its CouponType. loadLayout then binds the views and restores that
 * scheme. Tapping a row switches schemes. Three TextWatchers validate the give-count, discount and
 * custom-amount fields as the user types and recompute CouponPrice. The left button finalizes the
 * VO's fields for the chosen scheme and passes it to the listener. All of these share and change
 * the same goodCouponVO and mType, so the caller's object is edited in place.
 */
package cn.cylelia.app.module.home.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.GoodCouponVO;
import cn.cylelia.app.utils.CouponCountUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;

public class GoodCouponcountDialog  extends Dialog implements View.OnClickListener {
	private Context mContext;
	private OnClickButtonListener mOnClickButtonListener;
	/**
	 * This default instance is replaced in the constructor by the caller's object, so every later
	 * write goes to the object the caller passed in.
	 */
	private GoodCouponVO goodCouponVO =  new GoodCouponVO();
	private CheckBox cb_one,cb_two,cb_three,cb_four,cb_five,cb_six;
	private LinearLayout liear_type_one,liear_type_two,liear_type_three,liear_type_four,
	liear_type_five;
	private EditText et_type_four_givenum,et_type_five_discount,et_type_six;
	private TextView tv_type_four_enoughnum,tv_type_five_enoughnum,tv_coupon_money;
	/**
	 * 0 means no scheme is chosen yet, and values 1 to 6 match the six rows. The confirm branch
	 * rejects any other value with a prompt to choose a scheme.
	 */
	private int mType = 0;

	public GoodCouponcountDialog(Context context,GoodCouponVO goodCouponVO) {
		super(context,R.style.common_dialog);
		this.mContext=context;
		this.mType=goodCouponVO.CouponType;
		this.goodCouponVO=goodCouponVO;
		// mType and goodCouponVO must be assigned before this call, because loadLayout branches on
		// mType and reads the VO's counts and prices.
		loadLayout();
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * 布局
	 */
	private void loadLayout(){
		setContentView(R.layout.dialog_good_couponcount);
		LogUtil.e("myapp", "优惠方案=弹框=="+JSON.toJSONString(goodCouponVO));
		findViewById(R.id.dialogCommon_tv_btnLeft).setOnClickListener(this);
		findViewById(R.id.dialogCommon_tv_btnRight).setOnClickListener(this);
		cb_one=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_one);
		cb_two=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_two);
		cb_three=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_three);
		cb_four=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_four);
		cb_five=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_five);
		cb_six=(CheckBox) findViewById(R.id.cb_dialog_good_couponcount_type_six);
		liear_type_one=(LinearLayout) findViewById(R.id.liear_dialog_good_couponcount_type_one);
		liear_type_one.setOnClickListener(this);
		liear_type_two=(LinearLayout) findViewById(R.id.liear_dialog_good_couponcount_type_two);
		liear_type_two.setOnClickListener(this);
		liear_type_three=(LinearLayout) findViewById(R.id.liear_dialog_good_couponcount_type_three);
		liear_type_three.setOnClickListener(this);
		liear_type_four=(LinearLayout) findViewById(R.id.liear_dialog_good_couponcount_type_four);
		liear_type_four.setOnClickListener(this);
		liear_type_five=(LinearLayout) findViewById(R.id.liear_dialog_good_couponcount_type_five);
		liear_type_five.setOnClickListener(this);
		findViewById(R.id.liear_dialog_good_couponcount_type_six).setOnClickListener(this);
		et_type_six = (EditText) findViewById(R.id.et_dialog_good_couponcount_type_six);
		tv_type_four_enoughnum = (TextView) findViewById(R.id.et_dialog_good_couponcount_type_four_enoughnum);
		et_type_four_givenum = (EditText) findViewById(R.id.et_dialog_good_couponcount_type_four_givenum);
		tv_type_five_enoughnum = (TextView) findViewById(R.id.et_dialog_good_couponcount_type_five_enoughnum);
		et_type_five_discount   = (EditText) findViewById(R.id.et_dialog_good_couponcount_type_five_discount);
		tv_coupon_money= (TextView) findViewById(R.id.tv_dialog_good_couponcount_money);

		// The three watchers are instance field initializers, which run right after super() and
		// before this body, so they are non-null here. They are registered before the setText
		// calls for types 4 to 6 below. Restoring those values therefore runs through the
		// watchers, which validate them and compute CouponPrice.
		et_type_six.addTextChangedListener(mCouponTextWatcher);
		et_type_four_givenum.addTextChangedListener(mGiveTextWatcher);
		et_type_five_discount.addTextChangedListener(mDiscountTextWatcher);

		tv_type_four_enoughnum.setText(String.valueOf(goodCouponVO.ProductNum) + "件");
		tv_type_five_enoughnum.setText(String.valueOf(goodCouponVO.ProductNum) + "件");
		// With fewer than two items, rows one to four and the give-count field are switched off,
		// while rows five and six stay usable. This must come after setOnClickListener, because
		// that call makes a view clickable again.
		if (goodCouponVO.ProductNum < 2){
				liear_type_one.setClickable(false);
				liear_type_two.setClickable(false);
				liear_type_three.setClickable(false);
				liear_type_four.setClickable(false);
				et_type_four_givenum.setEnabled(false);
		}
		// Types 1 to 3 compute CouponPrice directly. Types 4 to 6 only fill their field and let
		// its watcher compute the amount. Type 0 leaves every box unchecked.
		if(6 == mType){
			cb_six.setChecked(true);
			et_type_six.setText(String.valueOf(goodCouponVO.CustomCouponPrice));
		}else if(1 == mType){
			goodCouponVO.CouponPrice = CouponCountUtil.CalculateOne(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
			tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
			cb_one.setChecked(true);
		}else if(2 == mType){
			goodCouponVO.CouponPrice = CouponCountUtil.CalculateTwo(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
			tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
			cb_two.setChecked(true);
		}else if(3 == mType){
			goodCouponVO.CouponPrice = CouponCountUtil.CalculateThree(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
			tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
			cb_three.setChecked(true);
		}else if(4 == mType){
			cb_four.setChecked(true);
			tv_type_four_enoughnum.setText(String.valueOf(goodCouponVO.ProductNum) + "件");
			et_type_four_givenum.setText(String.valueOf(goodCouponVO.GiveNum));
		}else if(5 == mType){
			cb_five.setChecked(true);
			tv_type_five_enoughnum.setText(String.valueOf(goodCouponVO.ProductNum) + "件");
			et_type_five_discount.setText(String.valueOf(goodCouponVO.Discount));
		}
	}


	/**
	 * Validates the discount field on each edit by trimming the text rather than rejecting it.
	 * Each s.delete re-enters afterTextChanged with the shorter text, so one bad keystroke can be
	 * cut back in several passes.
	 */
	private TextWatcher mDiscountTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String editable = s.toString();
			if (TextUtils.isEmpty(editable)) {
				goodCouponVO.Discount = 0.0;
				goodCouponVO.CouponPrice = 0.00;
				tv_coupon_money.setText("");
				return;
			} else {
				int len = editable.length();
				// 最大值判断
				int dotPos = editable.indexOf(".");
				// Without a dot, any second digit is dropped, so "75" becomes "7". The discount
				// therefore has a single integer digit.
				if (dotPos < 0) {
					if(len == 8 && (!editable.equals("10000000"))){
						s.delete(len - 1, len);
					}else if (len > 1){
						s.delete(len - 1, len);
						return;
					}
				} else if (dotPos == 0) {
					s.delete(len - 1, len);
					return;
				} else if (len - dotPos - 1 > 2) {
					s.delete(dotPos + 3, dotPos + 4);
					return;
				}

				// 删除多余
				int last = editable.lastIndexOf(".");
				if (last != dotPos) {
					// A second "." is removed wherever it was typed, e.g. "3.5." becomes "3.5".
					s.delete(last, last + 1);
					return;
				}
				// A leading zero must be followed by a dot. "0.5" passes, while "00" loses its
				// last zero.
				if (len > 1) {
					if (editable.startsWith("0") && !editable.startsWith("0.")) {
						s.delete(len - 1, len);
						return;
					}
				}
				// Values below 3 lose their last character. For example, "2" becomes empty and
				// "0." shrinks to empty over two passes. Together with the one-digit rule,
				// accepted values run from 3 to 9.99. Java parses "3." as 3.0, so a trailing dot
				// survives.
				if(Double.valueOf(editable) < 3){
					s.delete(len - 1, len);
					return;
				}

				try{
					goodCouponVO.Discount = MathUtil.getTwoDouble(Double.parseDouble(editable));

					// CalculateFive receives whatever EnoughNum the VO holds at this moment. The
					// row-five click and the confirm branch are where it is set to ProductNum.
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateFive(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.Discount);
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}catch (Exception e){
					goodCouponVO.Discount = 0.00;
					goodCouponVO.CouponPrice = 0.00;
					tv_coupon_money.setText("");
					return;
				}
            }
        }
    };

    /**
     * Validates the give-count field for scheme four. Like the other watchers, it trims the text
     * in place and recomputes the coupon amount only once the text is acceptable.
     */
    private TextWatcher mGiveTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String editable = s.toString();
			if (TextUtils.isEmpty(editable)) {
				goodCouponVO.GiveNum = 0;
				goodCouponVO.CouponPrice = 0.00;
				tv_coupon_money.setText("");
				return;
			} else {
				int len = editable.length();

				// 最大值判断
				int dotPos = editable.indexOf(".");
				// Without a dot, an eight-digit number other than "10000000" loses its last digit,
				// and longer input is trimmed the same way. The result is up to seven digits, or
				// exactly 10000000.
				if (dotPos < 0) {
					if(len == 8 && (!editable.equals("10000000"))){
						s.delete(len - 1, len);
					}else if (len > 8){
						s.delete(len - 1, len);
						return;
					}
				} else if (dotPos == 0) {
					s.delete(len - 1, len);
					return;
				} else if (len - dotPos - 1 > 2) {
					s.delete(dotPos + 3, dotPos + 4);
					return;
				}

				// 删除多余
				if (editable.endsWith(".")) {
					if (editable.substring(0, len - 1).contains(".")) {
						s.delete(len - 1, len);
						return;
					}
				}
				if (len > 1) {
					if (editable.startsWith("0") && !editable.startsWith("0.")) {
						s.delete(len - 1, len);
						return;
					}
				}
				// The free count must be strictly less than ProductNum. With ProductNum 5, typing
				// "5" is deleted and "4" is kept.
				if(Integer.valueOf(editable) >= goodCouponVO.ProductNum){
					s.delete(len - 1, len);
					return;
				}
				try{
					goodCouponVO.GiveNum = Integer.valueOf(editable);

					double couponPrice = CouponCountUtil.CalculateFour(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.GiveNum);

					// The computed coupon may not exceed 70% of the line total. With ProductNum 10
					// and ProductPrice 20, the cap is 140. A digit that pushes CalculateFour above
					// that is removed, and the previous value's price stays shown.
					if(goodCouponVO.ProductNum * goodCouponVO.ProductPrice * 0.7 < couponPrice){
						s.delete(len - 1, len);
						return;
					}else{
						goodCouponVO.CouponPrice = couponPrice;
						tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
					}
				}catch (Exception e){
					goodCouponVO.GiveNum = 0;
					goodCouponVO.CouponPrice = 0.00;
					tv_coupon_money.setText("");
					return;
				}
			}
        }
    };

	/**
	 * Validates the free-form coupon amount for scheme six, using the same length, dot and
	 * leading-zero trimming as the other watchers. It then copies the accepted value into both
	 * CustomCouponPrice and CouponPrice.
	 */
	private TextWatcher mCouponTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String editable = s.toString();
			if (TextUtils.isEmpty(editable)) {
				goodCouponVO.CustomCouponPrice = 0.00;
				goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
				tv_coupon_money.setText("");
				return;
			} else {
				int len = editable.length();

                // 最大值判断
                int dotPos = editable.indexOf(".");
                if (dotPos < 0) {
					if(len == 8 && (!editable.equals("10000000"))){
						s.delete(len - 1, len);
					}else if (len > 8){
						s.delete(len - 1, len);
						return;
					}
                } else if (dotPos == 0) {
					s.delete(len - 1, len);
                    return;
                } else if (len - dotPos - 1 > 2) {
                    s.delete(dotPos + 3, dotPos + 4);
                    return;
                }

				// 删除多余
                int last = editable.lastIndexOf(".");
                if (last != dotPos) {
                    s.delete(last, last + 1);
                    return;
                }
                if (len > 1) {
                    if (editable.startsWith("0") && !editable.startsWith("0.")) {
                        s.delete(len - 1, len);
                        return;
                    }
                }
				// Applies the same 70% ceiling to the typed amount. With ProductNum 3 and
				// ProductPrice 50, the cap is 105. Typing "106" drops the "6" and leaves "10".
				if(goodCouponVO.ProductNum * goodCouponVO.ProductPrice * 0.7 < Double.parseDouble(editable)){
					s.delete(len - 1, len);
					return;
				}
				try{
					goodCouponVO.CustomCouponPrice = MathUtil.getTwoDouble(Double.parseDouble(editable));
					goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}catch (Exception e){
					goodCouponVO.CustomCouponPrice = 0.00;
					goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
					tv_coupon_money.setText("");
					return;
				}
			}
		}
	};

	/**
	 * A row tap keeps exactly one checkbox checked and sets mType. The left button rebuilds the VO
	 * for mType, and the right button closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id){
			case R.id.liear_dialog_good_couponcount_type_one:
				cb_one.setChecked(true);
				cb_two.setChecked(false);
				cb_three.setChecked(false);
				cb_four.setChecked(false);
				cb_five.setChecked(false);
				cb_six.setChecked(false);
				mType = 1;
				// The other schemes' fields are cleared before the new price is computed. Clearing
				// a field that held text makes its watcher zero CouponPrice and blank the label,
				// so computing first would be overwritten.
				et_type_four_givenum.setText("");
				et_type_five_discount.setText("");
				et_type_six.setText("");
				goodCouponVO.CouponPrice = CouponCountUtil.CalculateOne(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				break;
			case R.id.liear_dialog_good_couponcount_type_two:
				cb_one.setChecked(false);
				cb_two.setChecked(true);
				cb_three.setChecked(false);
				cb_four.setChecked(false);
				cb_five.setChecked(false);
				cb_six.setChecked(false);
				mType = 2;
				et_type_four_givenum.setText("");
				et_type_five_discount.setText("");
				et_type_six.setText("");
				goodCouponVO.CouponPrice = CouponCountUtil.CalculateTwo(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				break;
			case R.id.liear_dialog_good_couponcount_type_three:
				cb_one.setChecked(false);
				cb_two.setChecked(false);
				cb_three.setChecked(true);
				cb_four.setChecked(false);
				cb_five.setChecked(false);
				cb_six.setChecked(false);
				mType = 3;
				et_type_four_givenum.setText("");
				et_type_five_discount.setText("");
				et_type_six.setText("");
				goodCouponVO.CouponPrice = CouponCountUtil.CalculateThree(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				break;
			case R.id.liear_dialog_good_couponcount_type_four: {
				cb_one.setChecked(false);
				cb_two.setChecked(false);
				cb_three.setChecked(false);
				cb_four.setChecked(true);
				cb_five.setChecked(false);
				cb_six.setChecked(false);
				mType = 4;
				et_type_five_discount.setText("");
				et_type_six.setText("");
				// Scheme four uses whatever is already in its own field. Unlike rows one to three,
				// it does not clear that field.
				String num1 = et_type_four_givenum.getText().toString().trim();
				if(!TextUtils.isEmpty(num1)){
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = goodCouponVO.ProductNum;
					goodCouponVO.GiveNum = Integer.valueOf(num1);
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateFour(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.GiveNum);
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}else{
					// With no give count entered, the label shows the current CouponPrice. If a
					// cleared field's watcher has just reset it, that value is 0.0.
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}
				break;
			}
			case R.id.liear_dialog_good_couponcount_type_five: {
				cb_one.setChecked(false);
				cb_two.setChecked(false);
				cb_three.setChecked(false);
				cb_four.setChecked(false);
				cb_five.setChecked(true);
				cb_six.setChecked(false);
				mType = 5;
				et_type_four_givenum.setText("");
				et_type_six.setText("");
				String num2 = et_type_five_discount.getText().toString().trim();
				if(!TextUtils.isEmpty(num2)){
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = goodCouponVO.ProductNum;
					goodCouponVO.Discount = MathUtil.getTwoDouble(Double.parseDouble(num2));
					goodCouponVO.GiveNum = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateFive(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.Discount);
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}else{
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}
				break;
			}
			case R.id.liear_dialog_good_couponcount_type_six: {
				cb_one.setChecked(false);
				cb_two.setChecked(false);
				cb_three.setChecked(false);
				cb_four.setChecked(false);
				cb_five.setChecked(false);
				cb_six.setChecked(true);
				mType = 6;
				et_type_four_givenum.setText("");
				et_type_five_discount.setText("");
				String num = et_type_six.getText().toString().trim();
				if(!TextUtils.isEmpty(num)){
					goodCouponVO.CouponType = mType;
					goodCouponVO.CustomCouponPrice = MathUtil.getTwoDouble(Double.parseDouble(num));
					goodCouponVO.EnoughNum = 0;
					goodCouponVO.GiveNum = 0;
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}else{
					tv_coupon_money.setText(goodCouponVO.CouponPrice + "元");
				}
				break;
			}
			// Confirm does not rely on watcher state. It re-reads the active field, fills in the
			// fields that matter for mType, and zeroes EnoughNum, GiveNum and Discount where that
			// scheme does not use them.
			case R.id.dialogCommon_tv_btnLeft:
				String num1 = "";
				if(6 == mType){
					 num1 = et_type_six.getText().toString().trim();
					// A non-numeric or empty amount shows a toast and leaves the dialog open with
					// the VO's CouponType unchanged.
					if(!StringUtil.isNumeric(num1)){
						ToastUtil.showText(mContext, "请输入有效数字！");
						return;
					}
					goodCouponVO.CouponType = mType;
					goodCouponVO.CustomCouponPrice = MathUtil.getTwoDouble(Double.parseDouble(num1));
					goodCouponVO.EnoughNum = 0;
					goodCouponVO.GiveNum = 0;
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
				}else if(1 == mType){
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = 0;
					goodCouponVO.GiveNum = 0;
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateOne(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				}else if(2 == mType){
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = 0;
					goodCouponVO.GiveNum = 0;
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateTwo(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				}else if(3 == mType){
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = 0;
					goodCouponVO.GiveNum = 0;
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateThree(goodCouponVO.ProductNum, goodCouponVO.ProductPrice);
				}
				else if(4 == mType){
					num1 = et_type_four_givenum.getText().toString().trim();
					if(!StringUtil.isNumeric(num1)){
						ToastUtil.showText(mContext, "请输入有效数字！");
						return;
					}
					// The give-count rule is checked again here, so a value equal to or above
					// ProductNum is refused even if it reached the field.
					if(goodCouponVO.ProductNum <= Integer.valueOf(num1)){
						ToastUtil.showToast(mContext, "赠送数量不符合要求");
						return;
					}
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = goodCouponVO.ProductNum;
					goodCouponVO.GiveNum = Integer.valueOf(num1);
					goodCouponVO.Discount = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateFour(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.GiveNum);
				}else if(5 == mType){
					String num2 = et_type_five_discount.getText().toString().trim();
					if(!StringUtil.isNumeric(num2)){
						ToastUtil.showText(mContext, "请输入有效数字！");
						return;
					}
					goodCouponVO.CouponType = mType;
					goodCouponVO.EnoughNum = goodCouponVO.ProductNum;
					goodCouponVO.Discount = MathUtil.getTwoDouble(Double.parseDouble(num2));
					goodCouponVO.GiveNum = 0;
					goodCouponVO.CouponPrice = CouponCountUtil.CalculateFive(goodCouponVO.ProductNum, goodCouponVO.ProductPrice,
							goodCouponVO.EnoughNum, goodCouponVO.Discount);
				}
				else{
					ToastUtil.showText(mContext, "请选择优惠方案！");
					return;
				}
				// The VO is delivered and the dialog closed only when a listener is set. Without
				// setOnClickButtonListener, confirming changes the VO but keeps the dialog open.
				if(null!=mOnClickButtonListener){
					mOnClickButtonListener.onClickButtonLeft(goodCouponVO);
					this.dismiss();
				}
				break;
			// The right button closes the dialog only when a listener has been set, and it does
			// not call that listener.
			case R.id.dialogCommon_tv_btnRight:
				if(null!=mOnClickButtonListener){
					this.dismiss();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Passes every key, including back, straight to Dialog's default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void setOnClickButtonListener(OnClickButtonListener listener){
		this.mOnClickButtonListener=listener;
	}

	/**
	 * Receives the same GoodCouponVO instance that was given to the constructor, after the confirm
	 * branch has filled it in.
	 */
	public interface OnClickButtonListener {
		void onClickButtonLeft(GoodCouponVO goodCouponVO);
	}
}

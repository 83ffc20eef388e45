/*
 * Binds a list of OrderDetailItem beans to list rows, one row per bean, reusing inflated rows
 * through a cached Viewholder stored as the row's tag. getView fills the row's texts, image and
 * panel visibility from the bean's flags and amounts, then calls setUpButtons, which picks the
 * labels and click handlers of the two action buttons from status_code and shows a third button
 * only for IsZiYing items. Every click is forwarded to the OnActionListener given through
 * setOnActionListener; the adapter performs no action itself. Because getView writes defaults back
 * into beans, the list passed in is changed in place.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.OrderDetailItem;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ShopIconUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailItemAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to resolve string, colour and drawable resources.
     */
    private Context mContext;
    /**
     * Held by reference, so later changes to the caller's list become visible once the adapter is
     * told to refresh.
     */
    private List<OrderDetailItem> mBeans;
    /**
     * Receives every click; stays null until setOnActionListener is called.
     */
    private OnActionListener mOnActionListener;

    public OrderDetailItemAdapter(Context context, List<OrderDetailItem> mBeans) {
        this.mContext = context;
        this.mBeans = mBeans;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are only reached once a list
        // exists.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        // Called only with positions below getCount, so no bounds or null check is done here.
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows are recycled: a fresh row is inflated and its views looked up once, and a reused
        // row returns the holder saved in its tag.
        Viewholder viewholder = null;
        if (view == null) {
            viewholder = new Viewholder();
            // Inflated without a parent, so the layout's own root sizes decide the row size.
            view = View.inflate(mContext, R.layout.listitem_order_detail_item, null);
            viewholder.iv_image = (ImageView) view.findViewById(R.id.orderDetailItem_iv_image);
            viewholder.tv_name = (TextView) view.findViewById(R.id.orderDetailItem_tv_title);
            viewholder.tv_price = (TextView) view.findViewById(R.id.orderDetailItem_tv_price);
            viewholder.tv_postage = (TextView) view.findViewById(R.id.orderDetailItem_tv_postage);
            viewholder.tv_amount = (TextView) view.findViewById(R.id.orderDetailItem_tv_amount);
            viewholder.tv_insurance = (TextView) view.findViewById(R.id.orderDetailItem_tv_insurance);
            viewholder.tv_original = (TextView) view.findViewById(R.id.orderDetailItem_tv_original);
            viewholder.tv_status = (TextView) view.findViewById(R.id.orderDetailItem_tv_status);
            viewholder.tv_btn1 = (TextView) view.findViewById(R.id.orderDetailItem_tv_btn1);
            viewholder.tv_btn2 = (TextView) view.findViewById(R.id.orderDetailItem_tv_btn2);
            viewholder.tv_btn3 = (TextView) view.findViewById(R.id.orderDetailItem_tv_btn3);
            viewholder.tv_present_price = (TextView) view.findViewById(R.id.orderDetailItem_tv_present_price);
            viewholder.tv_rank = (TextView) view.findViewById(R.id.orderDetailItem_tv_rank);
            viewholder.tv_remarks = (TextView) view.findViewById(R.id.orderDetailItem_tv_remarks);
            viewholder.iv_drop_price = (ImageView) view.findViewById(R.id.iv_cart_good_drop_price);
            viewholder.tv_drop_start = (TextView) view.findViewById(R.id.tv_cart_good_drop_start);
            viewholder.tv_drop_price = (TextView) view.findViewById(R.id.tv_cart_good_drop_price);
            viewholder.tv_drop_end = (TextView) view.findViewById(R.id.tv_cart_good_drop_end);
            viewholder.tv_price_expansion = (TextView) view.findViewById(R.id.orderDetailItem_tv_price_expansion);
            viewholder.tv_hpfx = (TextView) view.findViewById(R.id.orderDetailItem_tv_hpfx);
            viewholder.tv_cjwfh_cancle = (TextView) view.findViewById(R.id.orderDetailItem_tv_cjwfh_cancle);
            viewholder.tv_cjwfh_warn = (TextView) view.findViewById(R.id.orderDetailItem_tv_cjwfh_warn);
            viewholder.rela_warn = (RelativeLayout) view.findViewById(R.id.orderDetailItem_rela_warn);
            viewholder.rela_cjwfh = (RelativeLayout) view.findViewById(R.id.orderDetailItem_rela_cjwfh);
            viewholder.liear_hpfx = (LinearLayout) view.findViewById(R.id.orderDetailItem_liear_hpfx);
            viewholder.tv_coupon = (TextView) view.findViewById(R.id.orderDetailItem_tv_coupon);
            viewholder.rela_zjholiday = (RelativeLayout) view.findViewById(R.id.rela_zjholiday_order);
            viewholder.iv_zjholiday = (ImageView) view.findViewById(R.id.iv_zjholiday_order_type);
            viewholder.tv_zjholiday = (TextView) view.findViewById(R.id.tv_zjholiday_order_dir);
            // The tag is the only link from a recycled row back to its looked-up views.
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        final OrderDetailItem item = mBeans.get(i);

        // INVISIBLE rather than GONE keeps the warning area's space, so rows keep the same height
        // whether or not the flag is 1.
        if (1 == item.ThirtySixSwitch) {
            viewholder.rela_warn.setVisibility(View.VISIBLE);
        } else {
            viewholder.rela_warn.setVisibility(View.INVISIBLE);
        }

        // Any non-zero ApplyCancelOrder shows the panel with its detail text, but only the value 1
        // also offers the cancel button; for example 2 shows the text without the button.
        if (item.ApplyCancelOrder != 0) {
            viewholder.tv_cjwfh_warn.setText(item.ApplyCancelOrderDetail);
            viewholder.rela_cjwfh.setVisibility(View.VISIBLE);
            if (1 == item.ApplyCancelOrder) {
                viewholder.tv_cjwfh_cancle.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_cjwfh_cancle.setVisibility(View.GONE);
            }
        } else {
            viewholder.rela_cjwfh.setVisibility(View.GONE);
        }


        // The returned amount is shown only when positive; otherwise the block is hidden but still
        // takes up space.
        if (item.PraiseBackMoney > 0) {
            viewholder.tv_hpfx.setText(String.valueOf(item.PraiseBackMoney));
            viewholder.liear_hpfx.setVisibility(View.VISIBLE);
        } else {
            viewholder.liear_hpfx.setVisibility(View.INVISIBLE);
        }

        // A relative image path is prefixed with the base string resource and written back into
        // the bean, so the row shows the joined path on every later bind.
        if (!item.image.startsWith("http")) {
            item.image = mContext.getString(R.string.cart_http) + item.image;
        }

        ImageLoader.getInstance().displayImage(
                item.image.trim(), viewholder.iv_image, Constants.options);
        viewholder.tv_name.setText("" + item.name);
        // The struck-through total is (money + taxratemoney) * count; for money 10, taxratemoney
        // 0.5 and count 3 it is 31.5, formatted by MathUtil.getTwoDouble.
        viewholder.tv_price.setText(mContext.getString(R.string.search_good_item_dollar) + MathUtil.getTwoDouble((item.money + item.taxratemoney) * item.count));
        viewholder.tv_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows the per-unit price and count behind the total, e.g. "（10.5X3）" for the case above.
        viewholder.tv_price_expansion.setText("（" + MathUtil.getTwoDouble(item.money + item.taxratemoney) + "X" + item.count + "）");
        viewholder.tv_present_price.setText(mContext.getString(R.string.search_good_item_dollar) + item.afterreducememberyouhui_price);
        viewholder.tv_postage.setText(mContext.getString(R.string.search_good_item_dollar) + item.freight);
        viewholder.tv_insurance.setVisibility(item.use_insurance == 1 ? View.VISIBLE : View.GONE);
        viewholder.tv_original.setVisibility(item.original_shop == 1 ? View.VISIBLE : View.GONE);
        viewholder.tv_amount.setText("x" + item.count);

        // For "quehuo" the has_refund text is appended and the final five characters of the joined
        // string are coloured orange; the span counts back from the end, so it always covers the
        // tail of the string.
        if ("quehuo".equals(item.status_code)) {
            String statusString = item.status + mContext.getString(R.string.has_refund);
            viewholder.tv_status.setText(MathUtil.modifyTextColor(statusString,statusString.length() - 5,statusString.length(),mContext.getResources().getColor(R.color.base_orange)));
        } else {
            viewholder.tv_status.setText("" + item.status); // 状态
        }

        // Runs before the property and detail defaults below; the buttons read neither field, so
        // this order has no effect on them.
        setUpButtons(viewholder, item);
        // An empty property is replaced in the bean itself, so the default stays for later binds.
        if (TextUtils.isEmpty(item.property)) {
            item.property = "无";
        }
        viewholder.tv_rank.setText(item.property); // 规格

        // The same default for detail is also what the remarks click handler tests; a
        // one-character "无" never opens the dialog.
        if (TextUtils.isEmpty(item.detail)) {
            item.detail = "无";
        }

        // 钻价体现
        if (0 < item.DropPrice) {
            // The icon comes from PriceCode, and the price sits between the bean's start and end
            // texts.
            viewholder.iv_drop_price.setImageResource(ShopIconUtil.getPriceIconResId(item.PriceCode));
            viewholder.tv_drop_start.setText(item.DropCodeStart);
            viewholder.tv_drop_price.setText(item.DropPrice + "");
            viewholder.tv_drop_end.setText(item.DropCodeEnd);
            viewholder.iv_drop_price.setVisibility(View.VISIBLE);
            viewholder.tv_drop_start.setVisibility(View.VISIBLE);
            viewholder.tv_drop_price.setVisibility(View.VISIBLE);
            viewholder.tv_drop_end.setVisibility(View.VISIBLE);
        } else {
            // Hidden with INVISIBLE so the price line keeps its width when there is no drop price.
            viewholder.iv_drop_price.setVisibility(View.INVISIBLE);
            viewholder.tv_drop_start.setVisibility(View.INVISIBLE);
            viewholder.tv_drop_price.setVisibility(View.INVISIBLE);
            viewholder.tv_drop_end.setVisibility(View.INVISIBLE);
        }

        // 优惠劵减去价钱
        if (item.memberyouhuimoney > 0) {
            // Shows the coupon deduction only when it is positive; the amount is concatenated
            // as-is, without rounding.
            viewholder.tv_coupon.setVisibility(View.VISIBLE);
            viewholder.tv_coupon.setText("优惠券￥" + item.memberyouhuimoney);
        } else {
            viewholder.tv_coupon.setVisibility(View.GONE);
        }

        viewholder.tv_remarks.setText(item.detail);

        // This block runs after the drop-price block on purpose: when isJdShow98 is 1 it reuses
        // the drop-price views, replacing their texts with discount wording and removing the icon
        // with GONE. If DropPrice is 0 or less, those texts are still set but the three text views
        // stay INVISIBLE from the earlier branch.
        if (1 == item.isShow915) {
            viewholder.rela_zjholiday.setVisibility(View.VISIBLE);
            if (1 == item.isJdShow98) {
                viewholder.iv_zjholiday.setImageResource(R.drawable.ic_zj_holiday_order_list_jdz);
                viewholder.tv_zjholiday.setVisibility(View.GONE);
                viewholder.iv_drop_price.setVisibility(View.GONE);
                viewholder.tv_drop_start.setText("（折扣省:");
                viewholder.tv_drop_price.setText("￥" + item.DropPrice);
                viewholder.tv_drop_end.setText("）");
            } else {
                // Otherwise the holiday panel shows its own reduce_price amount through
                // MathUtil.getTwoDoubleString, and the drop-price views keep what the earlier
                // block set.
                viewholder.iv_zjholiday.setImageResource(R.drawable.ic_zj_holiday_order_list_zj);
                viewholder.tv_zjholiday.setVisibility(View.VISIBLE);
                viewholder.tv_zjholiday.setText("￥"+MathUtil.getTwoDoubleString(item.reduce_price));
            }
        } else {
            viewholder.rela_zjholiday.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row always acts on the item it
        // currently shows. The dialog opens only when detail is longer than 40 characters or
        // contains a line break; for example 41 characters opens it and 40 without a break does
        // not. This handler calls the listener without a null check, so the listener must be set
        // before rows are shown.
        viewholder.tv_remarks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.detail.length() > 40 || item.detail.contains("\n")) {
                    mOnActionListener.onShowRemarksDialog(item.detail);
                }
            }
        });

        // Forwards the cancel request for this row's item; like the remarks handler, it needs the
        // listener to be set first.
        viewholder.tv_cjwfh_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnActionListener.onCswfhCancelOrder(item);
            }
        });
        return view;
    }

    /**
     * Maps status_code to the labels and handlers of tv_btn1 and tv_btn2, then handles tv_btn3.
     * Every branch sets the visibility of both buttons, because a recycled row would otherwise
     * keep the previous item's buttons. A hidden button may keep an old listener, but GONE views
     * receive no clicks.
     */
    private void setUpButtons(Viewholder viewholder, final OrderDetailItem item) {

        // An empty or null code hides both buttons; unknown codes reach the final else and get the
        // same result.
        if (TextUtils.isEmpty(item.status_code)) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setVisibility(View.GONE);
        } else if (item.status_code.equals("fahuo")) {
            // For "fahuo" the row offers a delivery check and signing.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCheckDelivery(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.sign);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onSign(item);
                    }
                }
            });
        } else if (item.status_code.equals("qianshou")) {
            // "qianshou" keeps the delivery check and swaps signing for a return or exchange
            // request.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCheckDelivery(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.return_or_exchange);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onApplyForReturnExchange(item);
                    }
                }
            });
        } else if (item.status_code.equals("wancheng")) {
            // "wancheng" keeps the delivery check and offers an after-sale request.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCheckDelivery(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.service);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onApplyForAfterSale(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqingtuihuo") || item.status_code.equals("tuihuo")) {
            // Both pending return codes leave only the option to cancel the return.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.cancel_return);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelReturn(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqingtuihuoshibai")) {
            // A failed return request is resubmitted through the same onApplyForReturnExchange
            // callback used when the request was first made.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onApplyForReturnExchange(item);
                    }
                }
            });
        } else if (item.status_code.equals("xieshangtuihuo")) {
            // "xieshangtuihuo" offers canceling the return on the first button and entering
            // shipping details on the second.
            viewholder.tv_btn1.setText(R.string.cancel_return);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelReturn(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.fillin_express);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onFillInExpress(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqinghuanhuo") || item.status_code.equals("huanhuo")) {
            // Both pending exchange codes leave only the option to cancel the exchange.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.cancel_exchange);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelExchange(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqinghuanhuoshibai")) {
            // A failed exchange request is also resubmitted through onApplyForReturnExchange, so
            // the listener cannot tell the two resubmissions apart by callback alone.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onApplyForReturnExchange(item);
                    }
                }
            });
        } else if (item.status_code.equals("xieshanghuanhuo")) {
            // "xieshanghuanhuo" offers canceling the exchange, with the second button chosen by
            // need_pay_money below.
            viewholder.tv_btn1.setText(R.string.cancel_exchange);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelExchange(item);
                    }
                }
            });

            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            // A positive need_pay_money asks for the shipping fee to be paid; for example 5 gives
            // the pay button and 0 gives the fill-in button.
            if (item.need_pay_money > 0) {
                viewholder.tv_btn2.setText(R.string.payfor_express);
                viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionListener != null) {
                            mOnActionListener.onPayForExpress(item);
                        }
                    }
                });
            } else {
                viewholder.tv_btn2.setText(R.string.fillin_express);
                viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionListener != null) {
                            mOnActionListener.onFillInExpress(item);
                        }
                    }
                });
            }
        } else if (item.status_code.equals("huanhuotuihui")) {
            // "huanhuotuihui" offers only the delivery check, and the second button is removed.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCheckDelivery(item);
                    }
                }
            });

            viewholder.tv_btn2.setVisibility(View.GONE);
        } else if (item.status_code.equals("huanhuojichu")) {
            // "huanhuojichu" offers the same two actions as "fahuo".
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCheckDelivery(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.sign);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onSign(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqingshouhou") || item.status_code.equals("shouhou")) {
            // Both pending after-sale codes leave only the option to cancel the service request.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.cancel_service);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelService(item);
                    }
                }
            });
        } else if (item.status_code.equals("shenqingshouhoushibai")) {
            // A failed after-sale request is resubmitted through onApplyForAfterSale.
            viewholder.tv_btn1.setVisibility(View.GONE);

            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onApplyForAfterSale(item);
                    }
                }
            });
        } else if (item.status_code.equals("xieshangshouhou")) {
            // "xieshangshouhou" offers canceling the service request and entering shipping
            // details.
            viewholder.tv_btn1.setText(R.string.cancel_service);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onCancelService(item);
                    }
                }
            });

            viewholder.tv_btn2.setText(R.string.fillin_express);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        mOnActionListener.onFillInExpress(item);
                    }
                }
            });
        } else {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setVisibility(View.GONE);
        }

        // The third button is shown only when IsZiYing is 1, independent of status_code.
        if (1 == item.IsZiYing) {
            viewholder.tv_btn3.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_btn3.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is hidden; a click does nothing when url
        // is empty.
        viewholder.tv_btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.url)) {
                    return;
                }

                if (mOnActionListener != null) {
                    mOnActionListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * May be called at any time; rows bound earlier pick up the new listener on their next click,
     * since the handlers read the field when they run.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    /**
     * One callback per row action; each receives the row's bean, except the remarks dialog, which
     * receives only the detail text.
     */
    public interface OnActionListener {
        void onItemClick(OrderDetailItem item);

        void onShowRemarksDialog(String remarks);

        void onCheckDelivery(OrderDetailItem item);

        void onSign(OrderDetailItem item);

        void onCswfhCancelOrder(OrderDetailItem item);

        void onPayForExpress(OrderDetailItem item);

        void onFillInExpress(OrderDetailItem item);

        void onCancelExchange(OrderDetailItem item);

        void onCancelService(OrderDetailItem item);

        void onCancelReturn(OrderDetailItem item);

        void onApplyForAfterSale(OrderDetailItem item);

        void onApplyForReturnExchange(OrderDetailItem item);
    }

    /**
     * Caches every looked-up view of one row so that a recycled row is refilled without further
     * findViewById calls.
     */
    private static class Viewholder {
        private ImageView iv_image;
        private ImageView iv_drop_price;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_postage;
        private TextView tv_amount;
        private TextView tv_insurance;
        private TextView tv_original;
        private TextView tv_status;
        private TextView tv_btn1;
        private TextView tv_btn2;
        private TextView tv_btn3;
        private TextView tv_drop_start;
        private TextView tv_drop_price;
        private TextView tv_drop_end;
        private TextView tv_present_price;
        private TextView tv_rank;
        private TextView tv_remarks;
        private RelativeLayout rela_warn;
        private RelativeLayout rela_cjwfh;
        private LinearLayout liear_hpfx;
        private TextView tv_price_expansion;
        private TextView tv_hpfx;
        private TextView tv_cjwfh_cancle;
        private TextView tv_cjwfh_warn;
        private TextView tv_coupon;
        private RelativeLayout rela_zjholiday;
        private ImageView iv_zjholiday;
        private TextView tv_zjholiday;
    }
}

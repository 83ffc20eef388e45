/*
 * Binds the goods rows of one order group into list rows. Each row's status_code decides which of
 * tv_btn1 and tv_btn2 are shown, and their clicks go to an OnSubItemActionListener together with
 * the fixed group index and the row position. getView reuses inflated rows through a Viewholder
 * tag, writes display defaults back into the beans, then calls setUpButtons to rebind every button
 * listener for the current item. Row taps go to OnSubItemClickListener. A check-box click toggles
 * only "fahuo" items, then isCheckedAll tells OnSubItemCheckAllClickListener whether every "fahuo"
 * item in the list is checked.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.OrderListSubItem;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListSubItemAdapter extends BaseAdapter {
    private static final String TAG = "OrderListSubItemAdapter";

    private Context mContext;
    private List<OrderListSubItem> mBeans;
    /**
     * Only compared against "daishouhuo" to decide whether a row's check box may be shown.
     */
    private String mOrderType;
    /**
     * Fixed for the adapter's lifetime and passed back as groupPosition by onSign, onCancelReturn,
     * onCancelExchange and onCancelService, so the listener can tell which group the row belongs
     * to.
     */
    private int mGroupPosition;

    /**
     * Holds the looked-up child views of one inflated row and is stored as that row's tag, so
     * findViewById runs only once per inflated view.
     */
    private static class Viewholder {
        private LinearLayout ll_root;
        private ImageView iv_image;
        private TextView tv_name;
        private TextView tv_format;
        private TextView tv_mark;
        private TextView tv_price;
        private TextView tv_amount;
        private TextView tv_status;
        private TextView tv_btn1;
        private TextView tv_btn2;
        private TextView tv_btn3;
        private TextView tv_present_price;
        private CheckBox cb_check;
        private RelativeLayout rela_warn;

        private RelativeLayout rela_zjholiday;
        private ImageView iv_zjholiday;
        private TextView tv_zjholiday;
    }

    /**
     * Keeps the given list itself rather than a copy. Changes the caller makes to it, and the
     * defaults getView writes into its beans, are seen by both sides.
     */
    public OrderListSubItemAdapter(Activity act, Context context, List<OrderListSubItem> beans, int groupPosition,
                                   String orderType) {
        this.mContext = context;
        this.mBeans = beans;
        this.mOrderType = orderType;
        this.mGroupPosition = groupPosition;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows nothing instead of failing.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;

        // New rows are inflated and their views looked up once; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = View.inflate(mContext, R.layout.listitem_order_list_sub_item, null);
            viewholder.ll_root = (LinearLayout) convertView.findViewById(R.id.orderListSubItem_ll_root);
            viewholder.iv_image = (ImageView) convertView.findViewById(R.id.orderListSubItem_iv_image);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_title);
            viewholder.tv_format = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_format);
            viewholder.tv_mark = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_mark);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_price);
            viewholder.tv_amount = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_amount);
            viewholder.tv_status = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_status);
            viewholder.tv_btn1 = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_btn1);
            viewholder.tv_btn2 = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_btn2);
            viewholder.tv_btn3 = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_btn3);
            viewholder.tv_present_price = (TextView) convertView.findViewById(R.id.orderListSubItem_tv_present_price);
            viewholder.cb_check = (CheckBox) convertView.findViewById(R.id.orderListSubItem_cb_check);
            viewholder.rela_warn = (RelativeLayout) convertView.findViewById(R.id.orderListSubItem_rela_warn);
            viewholder.rela_zjholiday = (RelativeLayout) convertView.findViewById(R.id.rela_zjholiday_order);
            viewholder.iv_zjholiday = (ImageView) convertView.findViewById(R.id.iv_zjholiday_order_type);
            viewholder.tv_zjholiday = (TextView) convertView.findViewById(R.id.tv_zjholiday_order_dir);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Final so the click listeners created below capture this exact bean rather than reading
        // the list again later.
        final OrderListSubItem item = mBeans.get(position);
        // INVISIBLE hides the warning while keeping its space in the layout, unlike the GONE used
        // elsewhere.
        if (1 == item.ThirtySixSwitch) {
            viewholder.rela_warn.setVisibility(View.VISIBLE);
        } else {
            viewholder.rela_warn.setVisibility(View.INVISIBLE);
        }

        // Set on every bind so a recycled row does not keep a listener from the item it showed
        // before.
        viewholder.ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSubItemClickListener != null) {
                    mOnSubItemClickListener.onSubItemClick();
                }
            }
        });

        // A relative path gets the cart_http string prepended and is written back into the bean.
        // Example: "a/b.jpg" becomes that prefix + "a/b.jpg", and on the next bind the "http"
        // check passes, so the prefix is never added twice.
        if (!item.image.startsWith("http")) {
            item.image = mContext.getString(R.string.cart_http) + item.image;
        }

        // 图片
        ImageLoader.getInstance().displayImage(item.image, viewholder.iv_image, Constants.options);
        // Concatenating with "" makes a null name show as the text "null" rather than passing null
        // to setText.
        viewholder.tv_name.setText(item.name + "");

        // A missing detail is stored as "无" in the bean itself, so later binds and any other
        // reader of the bean see the default.
        if (TextUtils.isEmpty(item.detail) || item.detail == null) {
            item.detail = "无";
        }
        // The detail is inserted into the order_list_mark format string.
        viewholder.tv_mark.setText(mContext.getString(R.string.order_list_mark, item.detail));

        // Same defaulting as for detail, applied to property before it is formatted into
        // order_list_format.
        if (item.property == null || TextUtils.isEmpty(item.property)) {
            item.property = "无";
        }

        viewholder.tv_format.setText(mContext.getString(R.string.order_list_format, item.property));

        // Both prices are shown as the search_good_item_dollar string followed by the value.
        viewholder.tv_price.setText(mContext.getString(R.string.search_good_item_dollar) + item.money);
        viewholder.tv_present_price.setText(mContext.getString(R.string.search_good_item_dollar) + item.present_price);

        // The quantity is shown as "x" followed by count; a count of 3 shows "x3".
        viewholder.tv_amount.setText("x" + item.count);

        // For "quehuo" the has_refund string is appended and the last five characters are colored
        // base_orange. Example: a 12-character content colors the range 7 to 12.
        if (item.status_code.equals("quehuo")) {
            String content = item.status + mContext.getString(R.string.has_refund);
            viewholder.tv_status.setText(MathUtil.modifyTextColor(content, content.length() - 5, content.length(),
                    mContext.getResources().getColor(R.color.base_orange)));
        } else {
            viewholder.tv_status.setText(item.status + "");
        }

        // Buttons are set before the price rows, and the check box is handled after both.
        setUpButtons(viewholder, item, position);
        // The original price is marked struck through on every bind, including rows where it is
        // then hidden.
        viewholder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // When the current price equals the original, only the current price is shown.
        if (item.present_price == item.money) {
            viewholder.tv_price.setVisibility(View.GONE);
        } else {
            viewholder.tv_price.setVisibility(View.VISIBLE);
        }

        // The check box appears only when the adapter is for "daishouhuo" orders and this item is
        // "fahuo"; every other case removes it with GONE.
        if ("daishouhuo".equals(mOrderType) && "fahuo".equals(item.status_code)) {
            viewholder.cb_check.setVisibility(View.VISIBLE);
        } else {
            viewholder.cb_check.setVisibility(View.GONE);
        }
        // Restored from the bean on every bind so a recycled row shows this item's state, not the
        // previous one.
        viewholder.cb_check.setChecked(item.isChecked);

        // When isShow915 is 1 the block is shown. isJdShow98 then chooses between the jdz icon
        // alone and the zj icon with reduce_price, formatted by getTwoDoubleString and shown after
        // "￥".
        if (1 == item.isShow915) {
            viewholder.rela_zjholiday.setVisibility(View.VISIBLE);

            if (1 == item.isJdShow98) {
                viewholder.iv_zjholiday.setImageResource(R.drawable.ic_zj_holiday_order_list_jdz);
                viewholder.tv_zjholiday.setVisibility(View.GONE);
            } else {
                viewholder.iv_zjholiday.setImageResource(R.drawable.ic_zj_holiday_order_list_zj);
                viewholder.tv_zjholiday.setVisibility(View.VISIBLE);
                viewholder.tv_zjholiday.setText("￥" + MathUtil.getTwoDoubleString(item.reduce_price));
            }

        } else {
            viewholder.rela_zjholiday.setVisibility(View.GONE);
        }

        // A click flips isChecked only for "fahuo" items. It then reports the whole-list state
        // through isCheckedAll, and the row position with its current state through
        // onCheckedChanged.
        viewholder.cb_check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("fahuo".equals(item.status_code)) {
                    item.isChecked = !item.isChecked;
                }
                mOnSubItemCheckAllClickListener.onCheckedAll(isCheckedAll());
                if (mOnSubItemActionListener != null) {
                    mOnSubItemActionListener.onCheckedChanged(position, item.isChecked);
                }
            }
        });

        return convertView;
    }

    /**
     * Walks status_code through an if/else chain. Each branch sets the visibility, text and click
     * listener of tv_btn1 and tv_btn2, and codes that no branch matches hide both. The tv_btn3
     * handling at the end is independent of the status.
     */
    private void setUpButtons(Viewholder viewholder, final OrderListSubItem item, final int position) {
        // An empty status_code hides both status buttons and returns early, so tv_btn3 is not
        // updated for such items.
        if (TextUtils.isEmpty(item.status_code)) {
            LogUtil.e(TAG, "No status_code data!");
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setVisibility(View.GONE);
            return;
        }
        // 正常交易成功的订单(已签收或订单完成)
        else if (item.status_code.equals("qianshou") || item.status_code.equals("wancheng")
                || item.status_code.equals("huanhuotuihui")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.check_delivery);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            // Every branch installs fresh listeners, because a recycled row may still carry
            // listeners bound to another item.
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCheckDelivery(item);
                    }
                }
            });
        }
        // 已发货的订单：查看物流、签收
        else if (item.status_code.equals("fahuo")) {
            // Two buttons: tv_btn1 opens delivery tracking and tv_btn2 signs for the item.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCheckDelivery(item);
                    }
                }
            });
            viewholder.tv_btn2.setText(R.string.sign);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        // onSign receives the group and row positions as well as the item.
                        mOnSubItemActionListener.onSign(item, mGroupPosition, position);
                    }
                }
            });
        }
        // 正在申请退货或退货中的订单，可取消退货
        else if (item.status_code.equals("shenqingtuihuo") || item.status_code.equals("tuihuo")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.cancel_return);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCancelReturn(item, mGroupPosition, position);
                    }
                }
            });
        }
        // 申请退货失败的订单，重新申请退货
        else if (item.status_code.equals("shenqingtuihuoshibai")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        // Both failure codes, "shenqingtuihuoshibai" and "shenqinghuanhuoshibai",
                        // lead to the same onApplyForReturnOrExchange callback.
                        mOnSubItemActionListener.onApplyForReturnOrExchange(item);
                    }
                }
            });
        }
        // 状态码为xieshangtuihuo：填写快递信息
        else if (item.status_code.equals("xieshangtuihuo")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.fillin_express);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        // "xieshangtuihuo" and "xieshangshouhou" both lead to onFillInExpress with
                        // only the item.
                        mOnSubItemActionListener.onFillInExpress(item);
                    }
                }
            });
        }
        // 正在申请换货或换货中的订单，可取消换货
        else if (item.status_code.equals("shenqinghuanhuo") || item.status_code.equals("huanhuo")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.cancel_exchange);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCancelExchange(item, mGroupPosition, position);
                    }
                }
            });
        }
        // 申请换货失败的订单，重新申请换货
        else if (item.status_code.equals("shenqinghuanhuoshibai")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onApplyForReturnOrExchange(item);
                    }
                }
            });
        }
        // 状态码为huanhuojichu：查看物流、签收
        else if (item.status_code.equals("huanhuojichu")) {
            // Same two buttons and callbacks as the "fahuo" branch.
            viewholder.tv_btn1.setText(R.string.check_delivery);
            viewholder.tv_btn1.setVisibility(View.VISIBLE);
            viewholder.tv_btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCheckDelivery(item);
                    }
                }
            });
            viewholder.tv_btn2.setText(R.string.sign);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onSign(item, mGroupPosition, position);
                    }
                }
            });
        }
        // 正在申请售后或售后中的订单，可取消售后
        else if (item.status_code.equals("shenqingshouhou") || item.status_code.equals("shouhou")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.cancel_service);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onCancelService(item, mGroupPosition, position);
                    }
                }
            });
        }
        // 申请售后失败的订单，重新申请售后
        else if (item.status_code.equals("shenqingshouhoushibai")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.commit_again);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        // Unlike the return and exchange failures, this failure calls
                        // onApplyForService.
                        mOnSubItemActionListener.onApplyForService(item);
                    }
                }
            });
        }
        // 状态码为xieshangshouhou：填写快递信息
        else if (item.status_code.equals("xieshangshouhou")) {
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setText(R.string.fillin_express);
            viewholder.tv_btn2.setVisibility(View.VISIBLE);
            viewholder.tv_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSubItemActionListener != null) {
                        mOnSubItemActionListener.onFillInExpress(item);
                    }
                }
            });
        } else {
            // Unrecognized codes are logged at debug level, while the empty-code case above logs
            // at error level.
            LogUtil.d(TAG, "status_code: " + item.status_code);
            viewholder.tv_btn1.setVisibility(View.GONE);
            viewholder.tv_btn2.setVisibility(View.GONE);
        }

        // tv_btn3 is shown only when IsZiYing is 1, but its listener is attached on every bind.
        if (1 == item.IsZiYing) {
            viewholder.tv_btn3.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_btn3.setVisibility(View.GONE);
        }
        viewholder.tv_btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url makes the click do nothing. Otherwise GoodDetailTbActivity opens
                // with the url under the "url" extra.
                String url = item.url;
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Null until setOnSubItemActionListener is called; every button click checks for null before
     * calling it.
     */
    private OnSubItemActionListener mOnSubItemActionListener;

    public void setOnSubItemActionListener(OnSubItemActionListener listener) {
        this.mOnSubItemActionListener = listener;
    }

    /**
     * Callbacks that can change a row's state receive groupPosition and childPosition. The others
     * receive only the item.
     */
    public interface OnSubItemActionListener {
        /**
         * 查看物流
         */
        void onCheckDelivery(OrderListSubItem item);

        /**
         * 申请退货/换货
         */
        void onApplyForReturnOrExchange(OrderListSubItem item);

        /**
         * 取消退货
         */
        void onCancelReturn(OrderListSubItem item, int groupPosition, int childPosition);

        /**
         * 取消换货
         */
        void onCancelExchange(OrderListSubItem item, int groupPosition, int childPosition);

        /**
         * 填写快递信息
         */
        void onFillInExpress(OrderListSubItem item);

        /**
         * 申请售后
         */
        void onApplyForService(OrderListSubItem item);

        /**
         * 取消售后
         */
        void onCancelService(OrderListSubItem item, int groupPosition, int childPosition);

        /**
         * 签收
         */
        void onSign(OrderListSubItem item, int groupPosition, int childPosition);

        /**
         * 订单选择
         */
        void onCheckedChanged(int position, boolean isChecked);
    }

    /**
     * Null until set; row taps check for null first.
     */
    private OnSubItemClickListener mOnSubItemClickListener;

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.mOnSubItemClickListener = listener;
    }

    public interface OnSubItemClickListener {
        void onSubItemClick();
    }

    /**
     * Unlike the other two listeners, this one is called without a null check, so it must be set
     * before any check box is clicked.
     */
    private OnSubItemCheckAllClickListener mOnSubItemCheckAllClickListener;

    public void setOnSubItemCheckAllClickListener(OnSubItemCheckAllClickListener listener) {
        this.mOnSubItemCheckAllClickListener = listener;
    }

    public interface OnSubItemCheckAllClickListener {
        void onCheckedAll(boolean isCheckedAll);
    }

    /**
     * 是否都选中
     */
    private boolean isCheckedAll() {
        // Only "fahuo" items count. An empty list, or one with no "fahuo" items, returns true.
        // Items [fahuo checked, wancheng unchecked] give true; [fahuo checked, fahuo unchecked]
        // give false.
        for (OrderListSubItem item : mBeans) {
            if ("fahuo".equals(item.status_code) && !item.isChecked) {
                return false;
            }
        }
        return true;
    }
}

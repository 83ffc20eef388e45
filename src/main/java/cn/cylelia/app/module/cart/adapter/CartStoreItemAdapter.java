/*
 * Binds each shop row of a shopping cart list: shop logo, shop and site names, a shop-level check
 * box, an edit/done toggle and a nested list of goods driven by a CartGoodItemAdapter over that
 * shop's ProductList. Goods-level events from the nested adapter first update the shop locally
 * through adjustExpense. They are then forwarded to the single OnActionListener with the shop row
 * index added, so the host receives pairs of shop index and good index. The shop check box and the
 * edit toggle change the same CartStoreItemVO objects the nested adapter reads, then refresh it.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.ShopIconUtil;

import java.util.List;

public class CartStoreItemAdapter extends BaseAdapter {

    /**
     * Kept as an Activity rather than a plain Context because getView calls getCurrentFocus to
     * hide the keyboard and gotoWebSite starts an activity from it.
     */
    private Activity mContext;
    /**
     * Held by reference; a null list gives zero rows in getCount, but getItem and getView assume
     * it is non-null.
     */
    private List<CartStoreItemVO> mBeans;
    private OnActionListener mOnActionListener;

    public CartStoreItemAdapter(Activity context, List<CartStoreItemVO> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        return null == mBeans ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (null == convertView) {
            view = inflater.inflate(R.layout.listitem_cart_store_item, parent, false);
        } else {
            view = convertView;
        }

        Viewholder holder = (Viewholder) view.getTag();

        if (null == holder) {
            holder = new Viewholder();
            view = View.inflate(mContext, R.layout.listitem_cart_store_item, null);

            holder.tv_website_name = (TextView) view.findViewById(R.id.cartStoreItem_tv_name);
            holder.tv_store_name = (TextView) view.findViewById(R.id.cartStoreItem_tv_storename);
            holder.hflv_goods = (HeightFixedListView) view.findViewById(R.id.cartStoreItem_hflv_goods);
            holder.cb_store = (CheckBox) view.findViewById(R.id.cartStoreItem_cb_check);
            holder.cb_edit = (CheckBox) view.findViewById(R.id.cartStoreItem_tv_edit_done);
            holder.iv_store_logo = (ImageView) view.findViewById(R.id.cartStoreItem_iv_logo);
        }
        final Viewholder mHolder = holder;

        // item and position are captured as finals by every listener below, so each callback
        // reports the shop row it was bound for.
        final CartStoreItemVO item = mBeans.get(position);
        toSetName(mHolder, item);

        // setChecked here and in onCheckedAll does not fire the OnClickListener set further down,
        // so restoring the state never runs the select-all loop.
        mHolder.cb_store.setChecked(item.isCheckedAll());

        // The label follows isEnableEditGoods, so a rebound row keeps showing "完成" while its shop
        // is in edit mode.
        mHolder.cb_edit.setText(item.isEnableEditGoods ? "完成" : "编辑");

        // A new nested adapter is made on every bind over the shop's own ProductList, so its
        // changes land in the same goods objects this adapter edits.
        final CartGoodItemAdapter cartGoodItemAdapter = new CartGoodItemAdapter(mContext, item.ProductList);
        cartGoodItemAdapter.setOnActionListener(new CartGoodItemAdapter.OnActionListener() {
            @Override
            public void onCheckedChanged(int postion, boolean isChecked) {

                // The shop's Expense is recomputed from the new selection before the host hears of
                // the change.
                adjustExpense(item);
                if (null != mOnActionListener) {
                    mOnActionListener.onCheckedChanged(position, postion, isChecked);
                }
            }

            @Override
            public void showToastMaxValue(int maxValue) {
                // Non-positive limits are dropped instead of being passed on.
                if (null != mOnActionListener && maxValue > 0) {
                    mOnActionListener.showToastMax(maxValue);
                }
            }

            @Override
            public void onCheckedAll(boolean allChecked) {
                mHolder.cb_store.setChecked(allChecked);
            }

            @Override
            public void onItemClick(int postion) {
                if (null != mOnActionListener) {
                    mOnActionListener.onItemClick(position, postion);
                }
            }

            @Override
            public void onAmountEditChanged(int postion, int amount) {
                // The new count is written into this shop's goods list first, where postion
                // indexes ProductList, so adjustExpense and the host see the new value.
                item.ProductList.get(postion).ProductCount = amount;
                adjustExpense(item);
                if (null != mOnActionListener) {
                    mOnActionListener.onAmountEditChanged(position, postion, amount);
                }
            }

            @Override
            public void deleteGood(int postion) {
                if (null != mOnActionListener) {
                    mOnActionListener.deleteGood(position, postion);
                }
            }

            @Override
            public void gotoProperty(CartGoodItemVO item) {
                // Only a non-null good is forwarded.
                if (item != null) {
                    mOnActionListener.gotoCartProperty(item);
                }
            }
        });
        
        mHolder.hflv_goods.setAdapter(cartGoodItemAdapter);

        // These row listeners are removed on entering edit mode and reinstalled when editing ends.
        mHolder.hflv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                if (mOnActionListener != null) {
                    mOnActionListener.onItemClick(position, postion);
                }
            }
        });

        mHolder.hflv_goods.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {

                if (mOnActionListener != null) {
                    mOnActionListener.onItemLongClick(position, postion);
                    // Returning true marks the long press as consumed, so the list does not also
                    // deliver a click; with no listener it returns false.
                    return true;
                }
                return false;
            }
        });

        mHolder.cb_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all copies the box's new state onto each good except those whose TipsCode
                // equals "shixiao", which keep their own state. The expense is then recomputed,
                // the goods list is redrawn and the host is notified.
                for (CartGoodItemVO goodItemBean : item.ProductList) {
                    if (!"shixiao".equals(goodItemBean.TipsCode)) {
                        goodItemBean.isChecked = mHolder.cb_store.isChecked();
                    }
                }
                adjustExpense(item);
                if (cartGoodItemAdapter != null) {
                    cartGoodItemAdapter.notifyDataSetChanged();
                }
                if (mOnActionListener != null) {
                    mOnActionListener.onStoreCheckedChanged();
                }
            }
        });

        mHolder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Edit mode is pushed into the goods adapter first; entering it also removes the
                // row click and long-click listeners, so taps on goods do nothing while editing.
                cartGoodItemAdapter.setEnableEditCart(isChecked);
                if (isChecked) {
                    item.isEnableEditGoods = true;
                    mHolder.cb_edit.setText("完成");
                    mHolder.hflv_goods.setOnItemClickListener(null);
                    mHolder.hflv_goods.setOnItemLongClickListener(null);
                } else {
                    item.isEnableEditGoods = false;
                    // Leaving edit mode hides the soft keyboard from the focused view. Each null
                    // check guards one link of the getCurrentFocus chain, and any exception is
                    // swallowed so that finishing the edit carries on.
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (null != inputMethodManager && null != mContext.getCurrentFocus() && null != mContext.getCurrentFocus().getWindowToken()) {
                            inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception e) {
                    }
                    mHolder.cb_edit.setText("编辑");

                    if (null != mOnActionListener) {
                        // The host receives the shop's SellerShop name, not its row index.
                        mOnActionListener.editDone(item.SellerShop);
                    }
                    // Reinstalls the same click and long-click forwarding that was removed on
                    // entering edit mode.
                    mHolder.hflv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                            if (mOnActionListener != null) {
                                mOnActionListener.onItemClick(position, postion);

                            }
                        }
                    });
                    mHolder.hflv_goods.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
                            if (mOnActionListener != null) {
                                mOnActionListener.onItemLongClick(position, postion);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });

        // Each widget is tagged with the shop row index it now shows.
        mHolder.tv_website_name.setTag(position);
        mHolder.tv_store_name.setTag(position);
        mHolder.hflv_goods.setTag(position);
        mHolder.cb_store.setTag(position);
        mHolder.cb_edit.setTag(position);

        return view;
    }

    /**
     * The name click handlers capture item, so each one opens the URLs of the shop bound at that
     * moment.
     */
    private void toSetName(Viewholder mHolder, final CartStoreItemVO item) {
        //设置icon
        mHolder.iv_store_logo.setImageResource(ShopIconUtil.getShopIconResId(item.ShopCode));

        //设置店铺名称
        mHolder.tv_store_name.setText(item.SellerShop);

        // The site name is followed by a closing parenthesis taken from string resources.
        mHolder.tv_website_name.setText(item.SellerMall + mContext.getString(R.string.cart_right_parenthesis));

        //设置跳转店铺
        mHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing.
                if (!TextUtils.isEmpty(item.SellerShopUrl)) {//店铺
                    gotoWebSite(item.SellerShopUrl);
                }
            }
        });
        //设置跳转站点
        mHolder.tv_website_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.SellerMallUrl)) {//站点
                    gotoWebSite(item.SellerMallUrl);

                }
            }
        });

    }

    /**
     * Opens WebsiteActivity with the URL under the "url" extra and a fixed title string under
     * "title".
     */
    private void gotoWebSite(String url) {
        Intent intent = new Intent(mContext,
                WebsiteActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", mContext
                .getString(R.string.website_title));
        mContext.startActivity(intent);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    /**
     * In these callbacks, position is the shop row and postion is the good's index within that
     * shop's ProductList.
     */
    public interface OnActionListener {
        void onCheckedChanged(int position, int postion, boolean isChecked);

        void showToastMax(int maxValue);

        void onClickExpense(int position, View view);

        void editDone(String storeName);

        void onItemClick(int position, int postion);

        void onAmountEditChanged(int position, int postion, int amount);

        void deleteGood(int position, int postion);

        void gotoCartProperty(CartGoodItemVO good);

        void onStoreCheckedChanged();

        void onItemLongClick(int position, int postion);
    }

    private static class Viewholder {

        private CheckBox cb_store;
        private TextView tv_store_name;
        private TextView tv_website_name;
        private CheckBox cb_edit;
        private TextView tv_postage;
        private TextView tv_subtotal;
        private LinearLayout ll_rules;
        private TextView tv_rules;
        private TextView tv_modify_expense;
        private HeightFixedListView hflv_goods;
        private ImageView iv_store_logo;
    }

    // 未达到包邮金额时取第一个选中商品的运费，否则免运费
    private void adjustExpense(CartStoreItemVO item) {
        // Reads expense and writes Expense. For example, with expense 0, Expense becomes the
        // ProductYunFei of the first checked good in list order. With expense 99 and getGoods()
        // 120, Expense becomes 0. With expense 99 and getGoods() 80, it takes the first checked
        // good's freight again. If no good is checked in the first branch, Expense keeps its
        // previous value.
        if (item.expense == 0.0F || !(item.expense < item.getGoods())) {
            for (CartGoodItemVO good : item.ProductList) {
                if (good.isChecked) {
                    item.Expense = good.ProductYunFei;
                    break;
                }
            }
        } else {
            item.Expense = 0.0F;
        }
    }
}

/*
 * Lays out a product detail page as one RecyclerView list: five fixed header rows, then one row
 * per detail image, then one row per recommended product, shown two per row under a
 * GridLayoutManager. Callers push data through the set* methods, and each one swaps in a list or
 * object and then calls notifyDataSetChanged. getItemCount and getItemViewType derive each row's
 * kind from mTopItemNum and the current list sizes. onBindViewHolder dispatches on holder class to
 * a show* method, which subtracts those offsets to index the lists. Clicks, including those from
 * the nested preferred-goods adapter, reach the GoodDetailTbItemListener set by
 * setOnGoodDetailTbItemListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.GoodDetailTbVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.view.GoodDetailTbBannerView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.ViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener of the nested preferred-goods adapter, so those clicks leave
 * through the same outward callback as the rest of the page.
 */
public class GoodDetailTbAdapter extends RecyclerView.Adapter implements GoodDetailTbPreferGoodAdapter.OnPreferGoodItemListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Product shown in the header row and passed back on the evaluate click; it is set only in the
     * constructor, so showing another product needs a new adapter.
     */
    private GoodDetailTbVO.GoodDetail goodDetail;
    /**
     * The four lists start empty so getItemCount and the bind methods work before any setter runs;
     * setters replace these references, and a null list would make getItemCount throw when it
     * calls size().
     */
    private List<String> bannerLists;
    private List<ProductOptimizationVO> preferGoodLists;
    private List<String> detailImgs;
    private List<ProductOptimizationVO> guessLikeLists;
    private GoodDetailTbPreferGoodAdapter mPreferGoodAdapter;
    /**
     * Layout manager for the nested preferred-goods list, supplied by the caller together with
     * that list's adapter.
     */
    private LinearLayoutManager manager;

    private static final int GOOD_BANNER_TITLE_TYPE = 0;//商品展示类型  banner及标题等商品简要信息
    private static final int GOOD_PERFER_LIST_TYPE = 1;//TA的精选（购买了该商品的人还买了）
    private static final int GOOD_DETAIL_STORE_NAME_TYPE = 2;//店铺信息
    private static final int GOOD_DETAIL_EVALUATE_TYPE = 3;//宝贝评价
    private static final int GOOD_DETAIL_LOCATION_TYPE = 4;//宝贝详情位置
    private static final int GOOD_DETAIL_TYPE = 5;//宝贝详情 大图展示
    private static final int GOOD_RECOMMEND_TYPE = 6;//猜你喜欢

    /**
     * Header row count. getItemViewType hard-codes positions 0 to 4 to the five header types, so
     * this value must stay in step with them; it is also the offset subtracted from a position to
     * reach detailImgs.
     */
    private int mTopItemNum = 5;//顶部5个条目 轮播图与标题、精选、店铺信息、宝贝评价及宝贝详情位置
    private GoodDetailTbBannerAdapter mBannerAdapter;
    /**
     * Read at click time rather than at bind time, so a listener set after binding still receives
     * clicks; while it is null, clicks do nothing.
     */
    public GoodDetailTbItemListener itemListener;
    /**
     * Plain image options for the store logo and the detail images; options_rectangle adds rounded
     * corners for recommended products.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options_rectangle;
    private GoodDetailTbVO.shopdetail shopdetail;

    public GoodDetailTbAdapter(Context mContext, GoodDetailTbVO.GoodDetail goodDetail) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        this.goodDetail = goodDetail;
        bannerLists = new ArrayList<>();
        preferGoodLists = new ArrayList<>();
        detailImgs = new ArrayList<>();
        guessLikeLists = new ArrayList<>();
        // Corner radius comes from dimension x12. RGB_565 stores two bytes per pixel instead of
        // four, and failed or empty URLs show the no-image drawable.
        options_rectangle = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer((int) mContext.getResources().getDimension(R.dimen.x12)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default).build();
        // Same caching and pixel format without rounding; failures and empty URLs fall back to the
        // news placeholder drawable.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_news_default_bg)
                .showImageForEmptyUri(R.drawable.ic_news_default_bg).build();
    }


    /**
     * Stores the banner URLs and the adapter that draws them, then rebinds every row; the banner
     * view reads the list size from bannerLists at bind time.
     */
    public void setBannerData(List<String> bannerLists, GoodDetailTbBannerAdapter mBannerAdapter) {
        this.bannerLists = bannerLists;
        this.mBannerAdapter = mBannerAdapter;
        notifyDataSetChanged();
    }

    /**
     * Receives the nested list's layout manager, adapter and items together, because
     * showPreferGood needs all three; the item list alone decides whether the section is visible.
     */
    public void setPreferGoodData(LinearLayoutManager manager, GoodDetailTbPreferGoodAdapter mPreferGoodAdapter, List<ProductOptimizationVO> preferGoodLists) {
        this.manager = manager;
        this.mPreferGoodAdapter = mPreferGoodAdapter;
        this.preferGoodLists = preferGoodLists;
        notifyDataSetChanged();
    }
    /**
     * A null or never-set shop detail is tolerated, because showStoreMessage hides the store block
     * when binding fails.
     */
    public void setStoreMessageData(GoodDetailTbVO.shopdetail shopdetail){
        this.shopdetail = shopdetail;
        notifyDataSetChanged();
    }

    /**
     * Changes how many detail rows there are, which shifts the position of every recommended
     * product; notifyDataSetChanged rebinds them all.
     */
    public void setGoodDetailPicData(List<String> detailImgs) {
        this.detailImgs = detailImgs;
        notifyDataSetChanged();
    }

    /**
     * Also decides whether the recommendation header under the last detail image is shown, which
     * is why a full refresh follows.
     */
    public void setGuessLikeData(List<ProductOptimizationVO> guessLikeLists) {
        this.guessLikeLists = guessLikeLists;
        notifyDataSetChanged();
    }


    /**
     * Binds the top row from goodDetail and the banner data; the whole body sits in a try block,
     * so an exception stops binding at that step and is ignored.
     */
    private void showBannerAndTitle(BannerViewHolder holder) {
        try {
            // Passes the current banner list size; before setBannerData runs, the adapter is still
            // null and the size is 0.
            holder.bannerView.setAdapter(mBannerAdapter, bannerLists.size());
            holder.tv_after_price.setText("" + goodDetail.AfterCouponPrice);
            // A coupon counts as present only when Coupon is non-empty and not the string "0";
            // then the after-coupon label and the struck-through original price appear. Example:
            // Coupon "5" shows both prices, while Coupon "0" or empty shows just one.
            if (!TextUtils.isEmpty(goodDetail.Coupon) && !"0".equals(goodDetail.Coupon)) {
                holder.tv_after_price_title.setText("券后价");
                holder.tv_original_price.setVisibility(View.VISIBLE);
                holder.tv_original_price.setText(mContext.getString(R.string.money_unit) + goodDetail.OriginalPrice);
            } else {
                holder.tv_after_price_title.setText("商品价");
                //保证原价控件所占宽度不变
                holder.tv_original_price.setVisibility(View.INVISIBLE);
            }
            // The two leading full-width spaces indent the first line of the title.
            holder.tv_title.setText("　　" + goodDetail.ProductName);
            holder.tv_sale_number.setText("已售" + goodDetail.SaleCount);
            // UserType picks the platform icon for codes 0, 1, 3, 4 and 18; any other code leaves
            // whatever icon the view already shows.
            if (goodDetail.UserType == 0) {//淘宝
                holder.iv_good_type_icon.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else if (1 == goodDetail.UserType) {//天猫
                holder.iv_good_type_icon.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            } else if (3 == goodDetail.UserType) {//京东
                holder.iv_good_type_icon.setImageResource(R.drawable.ic_cart_jd);
            } else if (4 == goodDetail.UserType) {//拼多多
                holder.iv_good_type_icon.setImageResource(R.drawable.ic_cart_pdd);
            } else if (18 == goodDetail.UserType) {//京喜
                holder.iv_good_type_icon.setImageResource(R.drawable.ic_good_type_jx);
            }
            // The discount block hides only when Coupon is empty or null and Profit is exactly the
            // string "0.00". Example: Coupon "" with Profit "0.00" hides it; Coupon "0" with
            // Profit "0.00" shows the no-coupon text; Coupon "" with Profit "1.20" shows it.
            if (TextUtils.isEmpty(goodDetail.Coupon) && "0.00".equals(goodDetail.Profit)) {//没券  没利润
                holder.ll_discount.setVisibility(View.GONE);
            } else {
                holder.ll_discount.setVisibility(View.VISIBLE);
                // Coupon "0" blanks the coupon fields and shows the no-coupon text, but still
                // fills the three profit texts.
                if ("0".equals(goodDetail.Coupon)) {//无券
                    holder.tv_discount_name.setText("");
                    holder.tv_discount_amount_unit.setText("暂无优惠券");
                    holder.tv_discount_amount.setText("");
                    holder.tv_valid_until.setText("");

                    holder.tv_return_type.setText(goodDetail.ProfitTopTxt);
                    holder.tv_return_amount.setText(goodDetail.Profit);
                    holder.tv_return_normal.setText(goodDetail.ProfitBottomTxt);
                } else {
                    holder.tv_discount_amount.setText(goodDetail.Coupon);
                    holder.tv_valid_until.setText(goodDetail.CouponValidInfo);

                    holder.tv_return_type.setText(goodDetail.ProfitTopTxt);
                    holder.tv_return_amount.setText(goodDetail.Profit);
                    holder.tv_return_normal.setText(goodDetail.ProfitBottomTxt);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Shows the nested preferred-goods list, or hides its whole content block when preferGoodLists
     * is empty.
     */
    private void showPreferGood(PreferGoodViewHolder holder) {
        try {
            // The layout manager is attached before the adapter, because a RecyclerView needs one
            // to lay out its children.
            holder.rv_prefer_good.setLayoutManager(manager);
            if (preferGoodLists.size() > 0) {
                holder.ll_prefer_good_content.setVisibility(View.VISIBLE);
                holder.rv_prefer_good.setAdapter(mPreferGoodAdapter);
                // Registers this adapter so a tapped preferred product reaches
                // onPreferGoodItemClick and from there itemListener.
                mPreferGoodAdapter.setOnPreferGoodItemListener(this);
            } else {
                holder.ll_prefer_good_content.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Fills the store block from shopdetail: logo, name and three value/score pairs, each with
     * optional text and badge colors.
     */
    private void showStoreMessage(StoreMessageViewHolder holder) {
        try {
            // An empty ShopUrl hides the block even when the other shop fields are filled.
            if(TextUtils.isEmpty(shopdetail.ShopUrl)){
                holder.ll_store_message.setVisibility(View.GONE);
            }else {
                holder.ll_store_message.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(shopdetail.ShopPicUrl, holder.iv_store_pic, options);
                holder.tv_store_name.setText("" + shopdetail.ShopName);
                holder.tv_baby_describe_value.setText("" + shopdetail.descScore);
                holder.tv_baby_describe_score.setText("" + shopdetail.dsrPercen);
                // Color strings go through Color.parseColor, which throws on text it cannot parse;
                // the catch below then hides the whole block.
                if (!TextUtils.isEmpty(shopdetail.dsrPercenColor)) {
                    holder.tv_baby_describe_value.setTextColor(Color.parseColor(shopdetail.dsrPercenColor));
                    holder.tv_baby_describe_score.setTextColor(Color.parseColor(shopdetail.dsrPercenColor));
                }
                // The badge background is cast to GradientDrawable, so the score view's background
                // must be a shape drawable; otherwise the cast fails and the block is hidden.
                if (!TextUtils.isEmpty(shopdetail.dsrPercenBackColor)) {
                    ((GradientDrawable) holder.tv_baby_describe_score.getBackground()).setColor(Color.parseColor(shopdetail.dsrPercenBackColor));
                }
                holder.tv_seller_service_value.setText("" + shopdetail.shipScore);
                holder.tv_seller_service_score.setText("" + shopdetail.shipPercent);
                if (!TextUtils.isEmpty(shopdetail.shipPercentColor)) {
                    holder.tv_seller_service_value.setTextColor(Color.parseColor(shopdetail.shipPercentColor));
                    holder.tv_seller_service_score.setTextColor(Color.parseColor(shopdetail.shipPercentColor));
                }
                if (!TextUtils.isEmpty(shopdetail.shipPercentBackColor)) {
                    ((GradientDrawable) holder.tv_seller_service_score.getBackground()).setColor(Color.parseColor(shopdetail.shipPercentBackColor));
                }
                holder.tv_logistics_service_value.setText("" + shopdetail.serviceScore);
                holder.tv_logistics_service_score.setText("" + shopdetail.servicePercent);
                if (!TextUtils.isEmpty(shopdetail.servicePercentColor)) {
                    holder.tv_logistics_service_value.setTextColor(Color.parseColor(shopdetail.servicePercentColor));
                    holder.tv_logistics_service_score.setTextColor(Color.parseColor(shopdetail.servicePercentColor));
                }
                if (!TextUtils.isEmpty(shopdetail.servicePercentBackColor)) {
                    ((GradientDrawable) holder.tv_logistics_service_score.getBackground()).setColor(Color.parseColor(shopdetail.servicePercentBackColor));
                }
                // The handler reads shopdetail and itemListener when tapped, and a new listener
                // replaces the old one on each bind.
                holder.tv_enter_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.enterStoreOnClick(shopdetail);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any failure, including a null shopdetail before setStoreMessageData runs, hides the
            // block instead of leaving it half filled.
            holder.ll_store_message.setVisibility(View.GONE);
        }

    }

    /**
     * Only wires the view-all-evaluations click, which sends goodDetail to itemListener; unlike
     * the other binders it has no try block.
     */
    private void showEvaluate(BabyEvaluateViewHolder holder) {
        holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.checkAllEvaluate(goodDetail);
                }
            }
        });
    }

    /**
     * This row takes no data; it shows only its inflated layout.
     */
    private void showDetailLocation(BabyDetailLocationViewHolder holder) {
    }

    /**
     * Binds one detail image, whose list index is the position minus mTopItemNum.
     */
    private void showDetailPic(BabyDetailViewHolder holder, int position) {
        try {
            // The recommendation header appears under the last detail image, and only when
            // recommendations exist. Example: with three images, position 7 gives index 2, which
            // equals size minus 1, so the header shows there if guessLikeLists is non-empty.
            if (position - mTopItemNum == detailImgs.size() - 1 && guessLikeLists.size() > 0) {
                holder.ll_guess_like_icon.setVisibility(View.VISIBLE);
            } else {
                holder.ll_guess_like_icon.setVisibility(View.GONE);
            }
            // Capping the image at the screen size and turning on adjustViewBounds lets the
            // ImageView keep the picture's aspect ratio inside that box.
            holder.iv_detail_pic.setMaxHeight(DeviceUtil.getHeight(mContext));
            holder.iv_detail_pic.setMaxWidth(DeviceUtil.getWidth(mContext));
            holder.iv_detail_pic.setAdjustViewBounds(true);
            String imageUrl = detailImgs.get(position - mTopItemNum);
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_detail_pic, options);
        }catch (Exception e){}
    }

    /**
     * Binds one recommended product; its index is the position minus the header rows minus the
     * detail rows. Example: five headers and three images put index 0 at position 8.
     */
    private void showGuessLikeGoodList(GuessLikeGoodListViewHolder holder, int position) {
        try {
            final int guessLikeIndex = position - mTopItemNum - detailImgs.size();
            final ProductOptimizationVO itemLeft = guessLikeLists.get(guessLikeIndex);
            // Header and detail rows span both grid columns, so recommendations start in the left
            // column, with even indices on the left and odd on the right. The first two margin
            // values swap between the two cases, while both branches set the same background.
            if (guessLikeIndex % 2 == 0) {
                holder.ll_content.setBackgroundResource(R.drawable.bg_home_common_white);
                ViewUtil.setViewMargin(holder.itemView, false,
                        mContext.getResources().getDimension(R.dimen.x17), mContext.getResources().getDimension(R.dimen.x8),
                        0, mContext.getResources().getDimension(R.dimen.x8));
            } else {
                holder.ll_content.setBackgroundResource(R.drawable.bg_home_common_white);
                ViewUtil.setViewMargin(holder.itemView, false,
                        mContext.getResources().getDimension(R.dimen.x8), mContext.getResources().getDimension(R.dimen.x17),
                        0, mContext.getResources().getDimension(R.dimen.x8));
            }
            // The URL is kept in the view's tag so that rebinding the same product skips the
            // reload; a null URL reloads each time, and the loader then shows the empty-URI
            // drawable.
            if (itemLeft.PictUrl == null || !itemLeft.PictUrl.equals(holder.img_rebate_left.getTag())) {
                // The placeholder goes in first so a recycled view does not keep showing the
                // previous product's picture while the new one loads.
                holder.img_rebate_left.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(itemLeft.PictUrl, holder.img_rebate_left, options_rectangle);
                holder.img_rebate_left.setTag(itemLeft.PictUrl);
            }

            // Codes 0, 1, 3 and 4 get icons here; any other code keeps the recycled view's
            // previous icon.
            if (1 == itemLeft.UserType) {//天猫
                holder.img_type_left.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            } else if (itemLeft.UserType == 0) {//淘宝
                holder.img_type_left.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else if (3 == itemLeft.UserType) {//京东
                holder.img_type_left.setImageResource(R.drawable.ic_cart_jd);
            } else if (4 == itemLeft.UserType) {//拼多多
                holder.img_type_left.setImageResource(R.drawable.ic_cart_pdd);
            }
            holder.tv_title_left.setText("　　" + itemLeft.ProductName);
            holder.tv_price_left.setText("" + itemLeft.AfterCouponPrice);
            holder.tv_original_price.setText(mContext.getString(R.string.money_unit) + itemLeft.OriginalPrice);
            holder.tv_sall_left.setText("" + itemLeft.SaleCount);
            // Only the exact string "0" hides the coupon tag, and INVISIBLE rather than GONE keeps
            // its space in the cell.
            if ("0".equals(itemLeft.Coupon)) {
                holder.tv_cut_money_left.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_cut_money_left.setVisibility(View.VISIBLE);
                holder.tv_cut_money_left.setText(itemLeft.Coupon + "元券");
            }
            holder.tv_dir_money_left.setText(itemLeft.MsgTitle);
            // itemLeft is final, so the handler sends exactly the product bound here to
            // itemListener.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.goodItemOnClick(itemLeft);
                    }
                }
            });
        }catch (Exception e){}

    }

    /**
     * Inflates one layout per view type; getItemViewType returns only the seven types handled
     * here, so this adapter never reaches the null return itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case GOOD_BANNER_TITLE_TYPE:
                View bannerView = mInflater.inflate(R.layout.listitem_good_detail_tb_banner, parent, false);
                return new BannerViewHolder(bannerView);
            case GOOD_PERFER_LIST_TYPE:
                View preferGoodView = mInflater.inflate(R.layout.listitem_good_detail_tb_prefer_goods_list, parent, false);
                return new PreferGoodViewHolder(preferGoodView);
            case GOOD_DETAIL_STORE_NAME_TYPE:
                View storeView = mInflater.inflate(R.layout.listitem_good_detail_tb_store, parent, false);
                return new StoreMessageViewHolder(storeView);
            case GOOD_DETAIL_EVALUATE_TYPE:
                View evaluateView = mInflater.inflate(R.layout.listitem_good_detail_tb_evaluate, parent, false);
                return new BabyEvaluateViewHolder(evaluateView);
            case GOOD_DETAIL_LOCATION_TYPE:
                View detailLocationView = mInflater.inflate(R.layout.listitem_good_detail_tb_detail_location, parent, false);
                return new BabyDetailLocationViewHolder(detailLocationView);
            case GOOD_DETAIL_TYPE:
                View detailPicView = mInflater.inflate(R.layout.listitem_good_detail_tb_detail_picture, parent, false);
                return new BabyDetailViewHolder(detailPicView);
            case GOOD_RECOMMEND_TYPE:
                View guessLikeView = mInflater.inflate(R.layout.listitem_good_detail_tb_recommend_goods_list, parent, false);
                return new GuessLikeGoodListViewHolder(guessLikeView);
        }
        return null;
    }

    /**
     * Dispatch goes by holder class rather than view type; the detail and recommendation binders
     * also take the position to find their list index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            showBannerAndTitle((BannerViewHolder) holder);
        } else if (holder instanceof PreferGoodViewHolder) {
            showPreferGood((PreferGoodViewHolder) holder);
        } else if (holder instanceof StoreMessageViewHolder) {
            showStoreMessage((StoreMessageViewHolder) holder);
        } else if (holder instanceof BabyEvaluateViewHolder) {
            showEvaluate((BabyEvaluateViewHolder) holder);
        } else if (holder instanceof BabyDetailLocationViewHolder) {
            showDetailLocation((BabyDetailLocationViewHolder) holder);
        } else if (holder instanceof BabyDetailViewHolder) {
            showDetailPic((BabyDetailViewHolder) holder,position);
        } else if (holder instanceof GuessLikeGoodListViewHolder) {
            showGuessLikeGoodList((GuessLikeGoodListViewHolder) holder, position);
        }
    }

    /**
     * Example: three detail images and four recommendations give 5 + 3 + 4 = 12 rows.
     */
    @Override
    public int getItemCount() {
        return mTopItemNum + detailImgs.size() + guessLikeLists.size();
    }

    /**
     * Positions 0 to 4 map to the header types, positions below mTopItemNum plus detailImgs.size()
     * are detail images, and all later ones are recommendations. Example: with three images,
     * positions 5 to 7 are images and 8 onward are recommendations.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return GOOD_BANNER_TITLE_TYPE;
        } else if (1 == position) {
            return GOOD_PERFER_LIST_TYPE;
        } else if (2 == position) {
            return GOOD_DETAIL_STORE_NAME_TYPE;
        } else if (3 == position) {
            return GOOD_DETAIL_EVALUATE_TYPE;
        } else if (4 == position) {
            return GOOD_DETAIL_LOCATION_TYPE;
        } else if (position > 4 && position < mTopItemNum + detailImgs.size()) {
            return GOOD_DETAIL_TYPE;
        }
        return GOOD_RECOMMEND_TYPE;
    }

    /**
     * Takes effect only when the RecyclerView already has a GridLayoutManager at attach time; any
     * other layout manager keeps its default sizing.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every row takes 2 spans except recommendations, which take 1, so with a span
                    // count of 2 recommendations sit two per row while everything else fills the
                    // width.
                    switch (getItemViewType(position)) {
                        case GOOD_BANNER_TITLE_TYPE:
                            return 2;
                        case GOOD_PERFER_LIST_TYPE:
                            return 2;
                        case GOOD_DETAIL_STORE_NAME_TYPE:
                            return 2;
                        case GOOD_DETAIL_EVALUATE_TYPE:
                            return 2;
                        case GOOD_DETAIL_LOCATION_TYPE:
                            return 2;
                        case GOOD_DETAIL_TYPE:
                            return 2;
                        case GOOD_RECOMMEND_TYPE:
                            return 1;
                    }
                    return 2;
                }
            });
        }
    }

    /**
     * Sends a nested preferred-goods click to the page listener through goodItemOnClick, the same
     * callback the recommendation cells use.
     */
    @Override
    public void onPreferGoodItemClick(ProductOptimizationVO preferVO) {
        if (itemListener != null) {
            itemListener.goodItemOnClick(preferVO);
        }
    }

    public void setOnGoodDetailTbItemListener(GoodDetailTbItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Page-level callbacks: opening the store, tapping a product from the preferred list or the
     * recommendations, and viewing all evaluations.
     */
    public interface GoodDetailTbItemListener {
        void enterStoreOnClick(GoodDetailTbVO.shopdetail shopdetail);

        void goodItemOnClick(ProductOptimizationVO goodVO);

        void checkAllEvaluate(GoodDetailTbVO.GoodDetail goodDetail);
    }

    /**
     * Holds the header row's views, looked up once per holder so binding never searches the view
     * tree again.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private GoodDetailTbBannerView bannerView;
        private TextView tv_after_price_title;
        private TextView tv_after_price;
        private TextView tv_original_price;
        private TextView tv_sale_number;
        private ImageView iv_good_type_icon;
        private TextView tv_title;
        private LinearLayout ll_discount;
        private TextView tv_discount_amount;
        private TextView tv_valid_until;
        private TextView tv_return_type;
        private TextView tv_return_amount;
        private TextView tv_return_normal;
        private TextView tv_discount_name;
        private TextView tv_discount_amount_unit;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.good_detail_tb_banner);
            tv_after_price_title = itemView.findViewById(R.id.tv_good_detail_tb_after_price_title);
            tv_after_price = itemView.findViewById(R.id.tv_good_detail_tb_after_price);
            tv_original_price = itemView.findViewById(R.id.tv_good_detail_tb_original_price);
            tv_sale_number = itemView.findViewById(R.id.tv_good_detail_tb_sell_number);
            iv_good_type_icon = itemView.findViewById(R.id.iv_good_detail_tb_icon);
            tv_title = itemView.findViewById(R.id.tv_good_detail_tb_title);
            ll_discount = (LinearLayout) itemView.findViewById(R.id.ll_good_detail_tb_discount);
            tv_discount_amount = itemView.findViewById(R.id.tv_good_detail_tb_discount_amount);
            tv_valid_until = itemView.findViewById(R.id.tv_good_detail_tb_time);
            tv_return_type = itemView.findViewById(R.id.tv_good_detail_tb_return_type);
            tv_return_amount = itemView.findViewById(R.id.tv_good_detail_tb_return_amount);
            tv_return_normal = itemView.findViewById(R.id.tv_good_detail_tb_return_amount_normal);
            // Paint flags set at creation stay in effect for every later setText on this view, so
            // each bind keeps the strike-through.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_discount_name = itemView.findViewById(R.id.tv_good_detail_tb_discount_name);
            tv_discount_amount_unit = itemView.findViewById(R.id.tv_good_detail_tb_discount_amount_unit);
        }
    }

    private static class PreferGoodViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_prefer_good_content;
        private RecyclerView rv_prefer_good;

        public PreferGoodViewHolder(View itemView) {
            super(itemView);
            ll_prefer_good_content = itemView.findViewById(R.id.ll_good_detail_tb_prefer_good_content);
            rv_prefer_good = itemView.findViewById(R.id.rv_good_detail_tb_listitem_list);
        }
    }

    private static class StoreMessageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_store_message;
        private ImageView iv_store_pic;
        private TextView tv_store_name;
        private TextView tv_enter_store;
        private TextView tv_baby_describe_value;
        private TextView tv_baby_describe_score;
        private TextView tv_seller_service_value;
        private TextView tv_seller_service_score;
        private TextView tv_logistics_service_value;
        private TextView tv_logistics_service_score;

        public StoreMessageViewHolder(View itemView) {
            super(itemView);
            ll_store_message = itemView.findViewById(R.id.ll_good_detail_tb_store_message);
            iv_store_pic = itemView.findViewById(R.id.iv_good_detail_tb_store_pic);
            tv_store_name = itemView.findViewById(R.id.tv_good_detail_tb_store_name);
            tv_enter_store = itemView.findViewById(R.id.tv_good_detail_tb_enter_store);
            tv_baby_describe_value = itemView.findViewById(R.id.tv_good_detail_tb_baby_describe_score_value);
            tv_baby_describe_score = itemView.findViewById(R.id.tv_good_detail_tb_baby_describe_score);
            tv_seller_service_value = itemView.findViewById(R.id.tv_good_detail_tb_seller_service_score_value);
            tv_seller_service_score = itemView.findViewById(R.id.tv_good_detail_tb_seller_service_score);
            tv_logistics_service_value = itemView.findViewById(R.id.tv_good_detail_tb_logistics_service_score_value);
            tv_logistics_service_score = itemView.findViewById(R.id.tv_good_detail_tb_logistics_service_score);
        }
    }

    private static class BabyEvaluateViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_evaluate;

        public BabyEvaluateViewHolder(View itemView) {
            super(itemView);
            tv_evaluate = itemView.findViewById(R.id.tv_good_detail_tb_check_all_baby_evaluate);
        }
    }

    private static class BabyDetailLocationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_baby_detail_icon;
        private ImageView iv_baby_detail_icon;

        public BabyDetailLocationViewHolder(View itemView) {
            super(itemView);
            ll_baby_detail_icon = itemView.findViewById(R.id.ll_good_detail_tb_baby_detail_icon);
            iv_baby_detail_icon = itemView.findViewById(R.id.iv_good_detail_tb_baby_detail_icon);
        }
    }

    /**
     * ll_guess_like_icon is the recommendation header that showDetailPic toggles under the last
     * image.
     */
    private static class BabyDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_detail_pic;
        private LinearLayout ll_guess_like_icon;
        private ImageView iv_guess_like_icon;

        public BabyDetailViewHolder(View itemView) {
            super(itemView);
            iv_detail_pic = itemView.findViewById(R.id.iv_good_detail_tb_detail_picture);
            ll_guess_like_icon = itemView.findViewById(R.id.ll_good_detail_tb_guess_like_icon);
            iv_guess_like_icon = itemView.findViewById(R.id.iv_good_detail_tb_guess_like_icon);
        }
    }

    /**
     * Each holder is one recommendation cell; which column it lands in depends on its list index,
     * not on its view names.
     */
    private static class GuessLikeGoodListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private ImageView img_rebate_left;
        private TextView tv_title_left;
        private ImageView img_type_left;
        private TextView tv_price_left;
        private TextView tv_original_price;
        private TextView tv_sall_left;
        private TextView tv_cut_money_left;
        private TextView tv_dir_money_left;

        public GuessLikeGoodListViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.item_rebate_rl_content_left);
            img_rebate_left = itemView.findViewById(R.id.item_rebate_iv_left);
            tv_title_left = itemView.findViewById(R.id.item_rebate_tv_title_left);
            img_type_left = itemView.findViewById(R.id.item_rebate_iv_type_left);
            tv_price_left = itemView.findViewById(R.id.item_rebate_tv_zj_price_left);
            tv_original_price = itemView.findViewById(R.id.tv_good_detail_tb_recommend_good_original_price);
            tv_sall_left = itemView.findViewById(R.id.item_rebate_tv_tmall_sall_left);
            tv_cut_money_left = itemView.findViewById(R.id.item_rebate_tv_cut_money_left);
            tv_dir_money_left = itemView.findViewById(R.id.tv_listitem_home_left_dir_money);
            // Striking through the original price once here covers every product later bound to
            // this cell.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}

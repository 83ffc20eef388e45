/*
 * Shows the values of one SkuProp as text items, marks the selected index, and enables or disables
 * each value by stock. With a single property, a "prop_id:value_id" key is looked up in the JSON
 * map parsed from ppathIdmap to get a sku id. The value is then enabled when that Sku's sku_stock
 * is non-empty and not "0". With several properties, the result depends on how many are already
 * selected. With all of them or all but one chosen, the selected-sku map entries whose key holds
 * this value's pair decide; with fewer chosen, the value is enabled. setSelectMsg feeds in new
 * selection state and redraws.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.Property;
import cn.cylelia.app.module.home.bean.Sku;
import cn.cylelia.app.module.home.bean.SkuProp;
import cn.cylelia.app.module.home.bean.SkuPropValue;
import cn.cylelia.app.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPropValueAdapter extends BaseAdapter {

    /**
     * -1 means nothing is selected; any other value is an index into mBean.values.
     */
    private int mSelectedItem = -1;// 选中项
    private Context mContext;
    private SkuProp mBean;
    /**
     * Searched by findSkuById; setSelectMsg replaces it.
     */
    public List<Sku> skus; // Sku
    private Property mProperty;
    private Map<String, String> mSelectSkuProp = new HashMap<>();
    private ArrayList<String> mSelectPropId = new ArrayList<>();
    /**
     * Maps SKU key strings to sku ids. It stays null when ppathIdmap cannot be parsed, and then
     * every value of a single-property item is disabled.
     */
    private JSONObject joSku;

    public SkuPropValueAdapter(Context context, SkuProp bean, Property property) {
        this.mContext = context;
        this.mBean = bean;
        this.mProperty = property;
        this.skus = property.sku;
        try {
            // A parse exception is caught here, leaving joSku null.
            joSku = JSON.parseObject(mProperty.ppathIdmap);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the references and then redraws, so the enabled checks in getView use the new
     * state.
     */
    public void setSelectMsg(ArrayList<String> selectPropId, Map<String, String> selectSkuProp, List<Sku> mSkus) {
        this.mSelectPropId = selectPropId;
        this.mSelectSkuProp = selectSkuProp;
        this.skus = mSkus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A missing property or missing values list gives zero items.
        return mBean == null || mBean.values == null ? 0 : mBean.values.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.flowitem_property_value, parent, false);
        } else {
            rootView = convertView;
        }

        final SkuPropValue skuPropValue = mBean.values.get(position);

        //除 属性1外 的其他属性随机点选扯--Start--
        if (mProperty.sku_prop.size() == 1) {
            if (joSku == null) {
                rootView.setEnabled(false);
            } else {
                String skuId = getSkuKey(skuPropValue);
                LogUtil.d("skuKey=" + skuId);
                if (!TextUtils.isEmpty(skuId)) {
                    // fastjson's getString returns null for an absent key. findSkuById then
                    // matches nothing, and the value is disabled.
                    String skuKey = joSku.getString(skuId);
                    Sku sku = findSkuById(skuKey);
                    // Stock is compared as text: an empty string or exactly "0" counts as sold
                    // out.
                    if (sku != null && !TextUtils.isEmpty(sku.sku_stock) && !"0".equals(sku.sku_stock)) {
                        rootView.setEnabled(true);
                    } else {
                        rootView.setEnabled(false);
                    }
                } else {
                    rootView.setEnabled(false);
                }
            }
        } else {
            // With every property selected, the last id in mSelectPropId is left out of selectID,
            // so only rows of the property picked last are checked. For example, selected ids [A,
            // B, C] give selectID [A, B]. Values of C are checked, while the views for A and B are
            // left as they are.
            if (mSelectPropId.size() == mProperty.sku_prop.size()) {
                ArrayList<String> selectID = new ArrayList<>();
                for (int i = 0; i < mSelectPropId.size() - 1; i++) {
                    selectID.add(mSelectPropId.get(i));
                }
                if (selectID.size() != 0) {
                    if (!selectID.contains(mBean.prop_id)) {
                        // The walk over the entries works as follows. A key containing this
                        // value's "prop_id:value_id" whose Sku has stock enables the view and ends
                        // the walk. A matching key without stock, or a key without the pair,
                        // disables the view, so the view ends enabled only when an in-stock match
                        // is reached.
                        for (String entry : mSelectSkuProp.keySet()) {
                            String skuId = mSelectSkuProp.get(entry);
                            if (entry.contains(mBean.prop_id + ":" + skuPropValue.value_id)) {
                                Sku sku = findSkuById(skuId);
                                if (sku != null && sku.sku_id.equals(skuId)) {
                                    if (TextUtils.isEmpty(sku.sku_stock) || "0".equals(sku.sku_stock)) {
                                        rootView.setEnabled(false);
                                    } else {
                                        rootView.setEnabled(true);
                                        break;
                                    }
                                }
                            } else {
                                rootView.setEnabled(false);
                            }
                        }
                    }
                }
            } else if (mSelectPropId.size() == mProperty.sku_prop.size() - 1) {
                if (mSelectPropId.size() != 0) {
                    if (!mSelectPropId.contains(mBean.prop_id)) {
                        for (String entry : mSelectSkuProp.keySet()) {
                            String skuId = mSelectSkuProp.get(entry);
                            if (entry.contains(mBean.prop_id + ":" + skuPropValue.value_id)) {
                                Sku sku = findSkuById(skuId);
                                if (sku != null && sku.sku_id.equals(skuId)) {
                                    if (TextUtils.isEmpty(sku.sku_stock) || "0".equals(sku.sku_stock)) {
                                        rootView.setEnabled(false);
                                    } else {
                                        rootView.setEnabled(true);
                                        break;
                                    }
                                }
                            } else {
                                rootView.setEnabled(false);
                            }
                        }
                    }
                }
            } else if (mSelectPropId.size() < mProperty.sku_prop.size() - 1) {
                // With two or more properties still open, every value is enabled.
                rootView.setEnabled(true);
            }
        }
        //--End--

        ((TextView) rootView).setText(skuPropValue.name + "");
        // Only the stored index is marked as selected; a recycled view loses any earlier selected
        // state.
        rootView.setSelected(position == mSelectedItem);

        return rootView;
    }

    //获取基于属性1,因为不管其他属性多少个,属性1在特定属性判断时只有一个情况
    private String getSkuKey(SkuPropValue skuPropValue) {
        // Builds the key from the first property's prop_id and this value's value_id. For example,
        // prop_id "10" and value_id "3" give "10:3;", which becomes "10:3" once the trailing
        // semicolon is cut. It is only called in the single-property branch, where the first
        // property is mBean itself.
        String skuKey = mProperty.sku_prop.get(0).prop_id + ":" + skuPropValue.value_id + ";";
        if (skuKey.endsWith(";")) {
            skuKey = skuKey.substring(0, skuKey.length() - 1);
        }
        return skuKey;
    }

    //通过skuId或者skuKEy查找 Sku
    private Sku findSkuById(String id) {
        // A linear scan that returns the first Sku whose sku_id equals id and skips entries with a
        // null sku_id. It returns null when nothing matches, including when id is null.
        Sku rSku = null;
        for (Sku sku : skus) {
            if (sku.sku_id == null) {
                continue;
            }
            if (sku.sku_id.equals(id)) {
                rSku = sku;
                break;
            }
        }
        return rSku;
    }

    /**
     * Only stores the index; the caller triggers the redraw.
     */
    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
    }

    public int getSelectedItem() {
        return this.mSelectedItem;
    }
}

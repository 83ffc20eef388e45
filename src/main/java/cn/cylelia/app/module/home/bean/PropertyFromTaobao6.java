/*
 * Models a nested product-detail payload as a tree of public fields with no methods or
 * constructors. The top level holds api, v, a ret list and a data root. DataBean branches into
 * params, props, rating, resource entrances, seller, SKU base, vertical, apiStack name/value
 * pairs, consumer protection and item. Every reference field starts as null, so callers must
 * null-check each level before descending. Every leaf value, counts and ids included, is a String
 * or a List of Strings, so numbers need parsing before arithmetic.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class PropertyFromTaobao6 {

    public DataBean data;
    public String api;
    public List<String> ret;
    public String v;

    /**
     * Static nested, so it can be created without a PropertyFromTaobao6 instance; a null data
     * field leaves the whole tree unreachable.
     */
    public static class DataBean {

        public String mockData;
        public ParamsBean params;
        public PropsBean props;
        public RateBean rate;
        public ResourceBean resource;
        public SellerBean seller;
        public SkuBaseBean skuBase;
        public VerticalBean vertical;
        public List<ApiStackBean> apiStack;
        public ConsumerProtectionBean consumerProtection;
        public ItemBean item;

        public static class ParamsBean {

            public TrackParamsBean trackParams;

            public static class TrackParamsBean {

                public String BC_type;
                public String brandId;
                public String categoryId;
            }
        }

        /**
         * This is a different type from SkuBaseBean.PropsBean despite the same simple name;
         * outside SkuBaseBean, PropsBean resolves to this class.
         */
        public static class PropsBean {
            public List<GroupPropsBean> groupProps;

            public static class GroupPropsBean {
                /**
                 * Java accepts these non-ASCII identifiers; each entry carries only 包装体积, as a
                 * String.
                 */
                public List<基本信息Bean> 基本信息;

                public static class 基本信息Bean {

                    public String 包装体积;
                }
            }
        }

        public static class RateBean {

            /**
             * totalCount is a String kept apart from rateList, so nothing here makes the list size
             * match the count.
             */
            public String totalCount;
            public List<RateListBean> rateList;

            public static class RateListBean {

                public String content;
                public String dateTime;
                public String headPic;
                public String memberLevel;
                public String skuInfo;
                public String tmallMemberLevel;
                public String userName;
                public List<String> images;
            }
        }

        public static class ResourceBean {

            public EntrancesBean entrances;

            public static class EntrancesBean {

                public AskAllBean askAll;

                public static class AskAllBean {

                    public String icon;
                    public String link;
                    public String text;
                }
            }
        }

        public static class SellerBean {

            public String allItemCount;
            public String certIcon;
            public String creditLevel;
            public String fans;
            public String goodRatePercentage;
            public String newItemCount;
            public String sellerNick;
            public String sellerType;
            public String shopIcon;
            public String shopId;
            public String shopName;
            public String shopType;
            public String shopUrl;
            public String starts;
            public String tagIcon;
            public String userId;
            public List<EvaluatesBean> evaluates;

            public static class EvaluatesBean {

                public String level;
                public String score;
                public String title;
                public String type;
            }
        }

        public static class SkuBaseBean {
            /**
             * Inside SkuBaseBean the simple name PropsBean means SkuBaseBean.PropsBean below,
             * because the inner declaration shadows DataBean.PropsBean.
             */
            public List<PropsBean> props;
            public List<SkusBean> skus;

            public static class PropsBean {

                public String name;
                public String pid;
                public List<ValuesBean> values;

                public static class ValuesBean {

                    public String image;
                    public String name;
                    public String vid;
                }
            }

            public static class SkusBean {

                /**
                 * Nothing here ties propPath to the pid and vid values in props, so any matching
                 * between them is left to callers.
                 */
                public String propPath;
                public String skuId;
            }
        }

        public static class VerticalBean {

            public AskAllBean askAll;
            public JyjBean jyj;

            /**
             * This is a separate type from ResourceBean.EntrancesBean.AskAllBean and has different
             * fields, so the two are not interchangeable.
             */
            public static class AskAllBean {

                public String askIcon;
                public String askText;
                public String linkUrl;
                public String title;
            }

            public static class JyjBean {

                public String logoText;
            }
        }

        public static class ApiStackBean {

            public String name;
            public String value;
        }

        public static class ConsumerProtectionBean {

            public ChannelBean channel;
            public String passValue;

            public static class ChannelBean {

                public String logo;
                public String title;
            }
        }

        /**
         * images is the only list here; every other field is a single String except the
         * moduleDescParams object.
         */
        public static class ItemBean {

            public String brandValueId;
            public String categoryId;
            public String commentCount;
            public String favcount;
            public String h5moduleDescUrl;
            public String itemId;
            public ModuleDescParamsBean moduleDescParams;
            public String moduleDescUrl;
            public String rootCategoryId;
            public String skuText;
            public String subtitle;
            public String taobaoDescUrl;
            public String taobaoPcDescUrl;
            public String themeType;
            public String title;
            public String titleIcon;
            public String tmallDescUrl;
            public List<String> images;

            public static class ModuleDescParamsBean {

                public String f;
                public String id;
            }
        }
    }
}

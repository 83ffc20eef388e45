/*
 * Wraps a page of promoted order details with a total count string and a message whose IsVisble
 * and IsSuccess are int flags.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

public class LetaoMyStorePromotionOrderDetailOutVO {
    /**
     * totalCount : 0
     * list : []
     */

    public String totalCount;
    public List<LetaoMyStorePromotionGoodsOrderDetailVO> list;
    public MessageData messageData;



    public static class MessageData {
        public String MessageTitle = "";
        public String MessageContent = "";
        public int IsVisble;
        public int IsSuccess;

    }
}

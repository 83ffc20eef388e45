/*
 * Page payload holding header totals, member texts and one page of goods entries.
 */
package cn.cylelia.app.toolsmodule.bean;

import java.util.List;

public class ToolsHomeVO {
    public String TotalCount;
    public String CurrentMember;
    public String BelongStoreUserName;
    public List<ToolsGoodsVO> GoodList;
}

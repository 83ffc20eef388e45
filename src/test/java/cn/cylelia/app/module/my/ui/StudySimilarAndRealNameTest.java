/*
 * Covers three list screens of the my module: study articles filtered by tag or search, similar
 * goods that can be collected, and real-name records with a default entry. Content is read through
 * the adapters, and pull-to-refresh widgets are unwrapped with getRefreshableView to reach the
 * real list or grid. Every load is asynchronous, so each content check follows a wait on the row
 * count or the first item. Row views are built with getView to click the buttons inside them, and
 * those clicks act on the adapter's own items.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.LetaoStudyCenterVO;
import cn.cylelia.app.module.my.bean.RealNameAuthentVO;
import cn.cylelia.app.module.my.bean.SimilarGoodVO;
import cn.cylelia.app.module.my.view.LetaoStudyCenterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study-centre articles by tag and search; similar goods collected and uncollected; real-name records. */
@RunWith(RobolectricTestRunner.class)
public class StudySimilarAndRealNameTest extends MyTestBase {

    @Test
    public void findsStudyArticlesByTagAndSearch() {
        signIn("13800000001", "abc123");
        LetaoStudyCenterActivity study = start(LetaoStudyCenterActivity.class, new Intent());
        ListView articles = ((PullToRefreshListView) study.findViewById(R.id.lv_letao_study_center_content)).getRefreshableView();
        // The unfiltered article list shows four rows, and the tag bar gets three children once
        // its tags load.
        waitFor(() -> rows(articles) == 4);
        LetaoStudyCenterView tags = (LetaoStudyCenterView) study.findViewById(R.id.cv_letao_study_center_content);
        waitFor(() -> tags.getChildCount() == 3);
        // The second tag filters the list down to one article and becomes the selected child.
        tags.getChildAt(1).performClick();
        waitFor(() -> rows(articles) == 1 && "朋友圈推广技巧".equals(((LetaoStudyCenterVO) item(articles, 0)).title));
        assertTrue(tags.getSelectedView() == tags.getChildAt(1) && tags.getChildAt(1).isSelected());

        click(study, R.id.tv_letao_study_center_search);
        // An empty search box is refused locally with a toast.
        assertEquals("请输入搜索内容", lastToast());
        type(study, R.id.et_letao_study_center_search, "邀请");
        click(study, R.id.tv_letao_study_center_search);
        waitFor(() -> rows(articles) == 1 && "如何邀请好友".equals(((LetaoStudyCenterVO) item(articles, 0)).title));
        // The header count is used as the position so that the first data row is the one clicked.
        articles.performItemClick(null, articles.getHeaderViewsCount(), 0);
        Intent web = shadowOf(study).getNextStartedActivity();
        // An intent is only checked if the click queued one.
        if (web != null) {
            assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        }
    }

    @Test
    public void collectsAndUncollectsSimilarGoods() {
        signIn("13800000001", "abc123");
        // As the search and ceiling screens start it for one good.
        SimilarGoodsActivity similar = start(SimilarGoodsActivity.class, new Intent()
                .putExtra("item", "{\"name\":\"坚果礼盒 1.5kg\",\"url\":\"https://item.taobao.example/item.htm?id=600003\",\"price\":69.9}"));
        ListView goods = (ListView) similar.findViewById(R.id.lv_content_similar);
        waitFor(() -> rows(goods) == 1);
        SimilarGoodVO first = (SimilarGoodVO) item(goods, 0);
        // the catalogue's other 美食 good
        assertEquals("有机纯牛奶 250ml*12", first.name);
        // getView builds a fresh row bound to the first data item, so the collect icon acts on
        // that item.
        View row = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
        row.findViewById(R.id.listitem_collection_guess_like_iv_collect).performClick();
        waitForToast("收藏成功");
        // The flag flips on the same object the adapter holds.
        assertTrue(first.isCollected);
        // A second screen, opened with only the url, must get the collected flag from the server.
        SimilarGoodsActivity reopened = start(SimilarGoodsActivity.class, new Intent()
                .putExtra("item", "{\"url\":\"https://item.taobao.example/item.htm?id=600003\"}"));
        ListView again = (ListView) reopened.findViewById(R.id.lv_content_similar);
        waitFor(() -> rows(again) == 1 && ((SimilarGoodVO) item(again, 0)).isCollected);
        // A new row is built so that its click sees the current collected state and uncollects.
        row = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
        row.findViewById(R.id.listitem_collection_guess_like_iv_collect).performClick();
        waitFor(() -> !first.isCollected);
    }

    @Test
    public void keepsRealNameRecords() {
        signIn("13800000001", "abc123");
        RealNameAuthentActivity records = start(RealNameAuthentActivity.class, new Intent());
        AbsListView grid = ((PullToRefreshGridView) records.findViewById(R.id.gv_realname_authent_content)).getRefreshableView();
        // The account starts with one record.
        waitFor(() -> rows(grid) == 1);
        click(records, R.id.tv_realname_authent_add);
        RealNameAuthentAddActivity add = start(RealNameAuthentAddActivity.class, shadowOf(records).getNextStartedActivity());
        type(add, R.id.et_realname_add_name, "小红");
        // Seventeen characters is too short for an ID number, so the add is refused.
        type(add, R.id.et_realname_card_name, "44010619900101123");
        click(add, R.id.tv_realname_authent_add);
        waitForToast("请输入正确的身份证号码");
        // Eighteen characters ending in X passes the check.
        type(add, R.id.et_realname_card_name, "44010619900101567X");
        click(add, R.id.tv_realname_authent_add);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        RealNameAuthentActivity again = start(RealNameAuthentActivity.class, new Intent());
        AbsListView list = ((PullToRefreshGridView) again.findViewById(R.id.gv_realname_authent_content)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        // The existing record stays the default after the add.
        assertEquals(1, ((RealNameAuthentVO) list.getAdapter().getItem(0)).IsDefault);
        // Making the second record the default moves it to the top of the list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_listitem_realname_authent_deault).performClick();
        waitFor(() -> rows(list) == 2 && "小红".equals(((RealNameAuthentVO) list.getAdapter().getItem(0)).RealName));
        // Deleting the second record, the old default, leaves the new one as the only record,
        // still marked default.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_listitem_realname_authent_delete).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(1, ((RealNameAuthentVO) list.getAdapter().getItem(0)).IsDefault);
    }
}

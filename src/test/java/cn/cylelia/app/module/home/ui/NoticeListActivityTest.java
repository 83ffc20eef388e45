/*
 * Checks that the notice list loads ten notices, adds the next page on pull-up, and that tapping a
 * notice opens its page in WebsiteActivity.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeNoticeVO;
import cn.cylelia.app.module.main.HomeTestBase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest extends HomeTestBase {

	/** Ten notices a page, the next page on pull-up, and a notice opens its page. */
	@Test
	public void pagesNoticesAndOpensOne() {
		NoticeListActivity notices = start(NoticeListActivity.class, new Intent());
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.lv_content)).getRefreshableView();
		// The adapter's count includes header views, so they are taken off before comparing with
		// the page size of 10.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 10);
		// The pull-up handler is called directly with a null view. The second page adds 2, so the
		// count reaches 12.
		notices.onPullUpToRefresh(null);
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 12);

		// The first notice sits right after the headers.
		HomeNoticeVO first = (HomeNoticeVO) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("春节期间物流安排", first.title);
		notices.onItemClick(first);
		assertEquals("http://wap.example/notice/12", started(notices, WebsiteActivity.class).getStringExtra("url"));
	}
}

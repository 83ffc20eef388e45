/*
 * Checks the life search history: a typed word starts a shop search and is kept, so it shows as a
 * chip the next time. Tapping the chip searches again, and delete hides the chips. Each search
 * intent is replayed into LifeHomeSearchActivity to check the shops it finds or the empty view,
 * and typing lists matching shop names as suggestions that can also be tapped.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;
import cn.cylelia.app.module.life.view.LifeHotSearchFlowView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifeSearchHistoryActivityTest extends LifeTestBase {

	@Test
	public void searchIsRememberedAndFindsTheShops() {
		// as the Life tab's search area opens it: no extras
		LifeSearchHistoryActivity history = start(LifeSearchHistoryActivity.class, new Intent());
		LifeHotSearchFlowView chips = (LifeHotSearchFlowView) history.findViewById(R.id.search_flow_view_life_history);
		// With nothing searched yet, the chip area is hidden.
		assertEquals(View.GONE, chips.getVisibility());

		((EditText) history.findViewById(R.id.fragment_life_tv_search_content)).setText("小馆");
		click(history, R.id.life_search_btn);
		// The started intent carries the typed word as search_content.
		Intent search = nextStarted(history);
		assertEquals("小馆", search.getStringExtra("search_content"));

		// Replaying that intent gives the results screen exactly what the history screen sent.
		LifeHomeSearchActivity result = start(LifeHomeSearchActivity.class, search);
		ListView list = ((PullToRefreshListView) result.findViewById(R.id.life_lv_content)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(Collections.singletonList("川味小馆"), column(list, R.id.life_home_tv_shop_name));
		// The results screen shows the word in its own search box.
		assertEquals("小馆", text(result, R.id.fragment_life_tv_search_content));

		// the word is a chip next time; tapping it searches again; delete empties the history
		LifeSearchHistoryActivity again = start(LifeSearchHistoryActivity.class, new Intent());
		LifeHotSearchFlowView flow = (LifeHotSearchFlowView) again.findViewById(R.id.search_flow_view_life_history);
		assertEquals(View.VISIBLE, flow.getVisibility());
		assertEquals("小馆", ((TextView) flow.getChildAt(0)).getText().toString());
		flow.getChildAt(0).performClick();
		assertEquals("小馆", nextStarted(again).getStringExtra("search_content"));
		// Delete empties the history and hides the chip area on this screen.
		click(again, R.id.iv_life_search_history_delete);
		assertEquals(View.GONE, flow.getVisibility());
	}

	@Test
	public void nothingFoundShowsTheEmptyView() {
		LifeHomeSearchActivity result = start(LifeHomeSearchActivity.class, new Intent().putExtra("search_content", "火锅"));
		waitFor(() -> result.findViewById(R.id.loading_ll_search_couponshop_empty).getVisibility() == View.VISIBLE);
		// The search screen's empty message differs from the member screen's.
		assertEquals("乐淘很大，等你去发现！", text(result, R.id.loading_tv_search_couponshop_empty));
	}

	@Test
	public void typingListsSuggestionsFromTheShops() {
		LifeSearchHistoryActivity history = start(LifeSearchHistoryActivity.class, new Intent());
		((EditText) history.findViewById(R.id.fragment_life_tv_search_content)).setText("味");
		ListView keys = (ListView) history.findViewById(R.id.lv_key_search_life);
		// The suggestion list shows as soon as text is typed; its rows arrive later, hence the
		// wait.
		assertEquals(View.VISIBLE, keys.getVisibility());
		waitFor(() -> keys.getAdapter() != null);
		// Both suggested shop names contain the typed character.
		assertEquals(Arrays.asList("川味小馆", "湘味人家"), column(keys, R.id.tv_content_listitem_search_key));
		rows(keys).get(1).performClick();
		assertEquals("湘味人家", nextStarted(history).getStringExtra("search_content"));
	}
}

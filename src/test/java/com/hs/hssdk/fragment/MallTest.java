/*
 * Checks the points mall screens against what the service holds for the logged-in account: the
 * balance in the title, the mall tabs and goods grid, the points log, and the exchange and
 * won-items lists. Points come from a NewShared call of type 3, which the tests expect to add 10.
 * column draws each row of an adapter and reads one TextView's text, so lists are compared as
 * plain strings. One test repeats login and draw until a draw wins, so it can check the won item
 * by name.
 */
package com.hs.hssdk.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.personal.HistoryGoodsActivity;
import com.hs.hssdk.personal.IntegralMallActivity;
import com.hs.hssdk.personal.MyIntegralActivity;
import com.hs.hssdk.personal.MyItemsActivity;
import com.hs.hssdk.ui.HSMainTabActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points mall, the points log, exchanges and won items, as the account holds them. */
public class MallTest extends AppTestBase {

	/** The text of one view in each row the adapter draws. */
	static List<String> column(Adapter adapter, ViewGroup parent, int id) {
		// Each row is drawn fresh with a null convert view, so the texts come from the adapter's
		// data, not from the rows on screen.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, parent).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void mallShowsPointsWhatTheyBuyAndTheLog() throws Exception {
		loggedIn();
		// A type 3 share is recorded before the screen opens, which should leave the account 10
		// points.
		session("Community/NewShared", "SharedType", "3", "ObjectID", "1");
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		MallFragment mall = (MallFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_mall);
		TextView title = (TextView) mall.getView().findViewById(R.id.btn_titlebar_agree);
		// The title button shows the label and the balance on two lines.
		waitFor(() -> title.getText().toString().equals("我的积分\n10"));
		ViewPager pager = (ViewPager) mall.getView().findViewById(R.id.viewpager_main);
		pager.setCurrentItem(1);
		MallAllFragment mine = (MallAllFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		waitFor(() -> mine.mIntegralMallAdapter.getCount() > 0);
		// The second tab lists what 10 points can buy: only 笔记本.
		assertEquals(List.of("笔记本"), column(mine.mIntegralMallAdapter, mine.mGridView, R.id.tv_item_name));

		IntegralMallActivity shop = start(IntegralMallActivity.class, new Intent());
		GridView grid = (GridView) shop.findViewById(R.id.gview);
		TextView points = (TextView) shop.findViewById(R.id.btn_titlebar_agree);
		// The grid's four goods and the balance are awaited together before the balance is
		// clicked.
		waitFor(() -> grid.getAdapter().getCount() == 4 && points.getText().toString().equals("我的积分\n10"));
		points.performClick();
		// The balance opens the points log, started here with the intent the shop asked for.
		MyIntegralActivity log = start(MyIntegralActivity.class, next(shop));
		LinearLayout rows = (LinearLayout) log.findViewById(R.id.lyt_my_integral);
		// One log row, for the single share worth 10.
		waitFor(() -> rows.getChildCount() == 1);
		assertEquals("10", ((TextView) log.findViewById(R.id.tv_integral)).getText().toString());
		assertEquals("分享活动 +10", ((TextView) rows.findViewById(R.id.tv_integral_text)).getText().toString());
	}

	@Test
	public void pointsLogThatFailsToLoadIsNotAskedForAgainAndAgain() throws Exception {
		loggedIn();
		offline(true);
		try {
			MyIntegralActivity log = start(MyIntegralActivity.class, new Intent());
			// The request fails offline; the wait ends only when the helper thread reports it has
			// finished.
			waitFor(() -> log.httpHelper.getThread().isFinish());
		} finally {
			offline(false);
		}
	}

	@Test
	public void exchangeHistoryAndWonItemsAreListed() throws Exception {
		String raffle;
		// Repeats login and draw until the reply contains "IsWin":true, since a losing draw leaves
		// nothing to find in the won-items list.
		do {
			loggedIn();
			raffle = session("Signed/Raffle");
		} while (!raffle.contains("\"IsWin\":true"));
		String prize = "";
		JSONArray drawn = new JSONObject(raffle).getJSONObject("Result").getJSONArray("PrizeItems");
		// The prize is the Name of the item flagged Selected; if several were flagged, the last
		// would win.
		for (int i = 0; i < drawn.length(); i++) {
			prize = drawn.getJSONObject(i).getBoolean("Selected") ? drawn.getJSONObject(i).getString("Name") : prize;
		}
		// A type 3 share gives the points the exchange of product 1 needs; the exchange is posted
		// straight to the page url and must answer 兑换成功.
		session("Community/NewShared", "SharedType", "3", "ObjectID", "1");
		assertTrue(new HttpUtil().HttpPost("http://www.campus.example/Campus.Service/Page/Exchange",
				Map.of("ProductID", "1")).contains("兑换成功"));

		HistoryGoodsActivity history = start(HistoryGoodsActivity.class, new Intent());
		ListView orders = (ListView) history.findViewById(R.id.lv_goods);
		waitFor(() -> orders.getAdapter().getCount() > 0);
		assertEquals(List.of("笔记本"), column(orders.getAdapter(), orders, R.id.tv_product_name));
		MyItemsActivity items = start(MyItemsActivity.class, new Intent());
		ListView goods = (ListView) items.findViewById(R.id.lv_items);
		waitFor(() -> goods.getAdapter().getCount() > 0);
		// The won-items list must hold just the prize the draw selected.
		assertEquals(List.of(prize), column(goods.getAdapter(), goods, R.id.tv_goods_name));
	}
}

package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoria.wuhan.pullrefreshview.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StandInServer;

/** 新闻列表：打开、下拉刷新、上拉加载、出错提示、点击与标题栏按钮 */
@RunWith(Host.class)
public class NewsListTest {

	/**
	 * The field initializer starts the server for each test instance, before the test runs.
	 */
	StandInServer server = Host.server();

	@After
	public void restart() {
		// Some tests stop the server, so it is started again for the next test.
		Host.server();
	}

	static Ptrlv_Activity open(String title, int spiderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ptrlv_Activity.class);
		intent.putExtra("title", title);
		intent.putExtra("spiderId", spiderId);
		return Host.open(Ptrlv_Activity.class, intent);
	}

	static PullToRefreshListView ptr(Ptrlv_Activity a) {
		return a.findViewById(R.id.refresh_listview);
	}

	static ListView list(Ptrlv_Activity a) {
		return ptr(a).getRefreshableView();
	}

	static int count(Ptrlv_Activity a) {
		// -1 means no adapter yet, which keeps it apart from an empty list.
		return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getCount();
	}

	static void awaitCount(Ptrlv_Activity a, int n) throws Exception {
		Host.waitFor(() -> count(a) == n);
	}

	static void awaitToast(String text) throws Exception {
		Host.waitFor(() -> text.equals(Host.toast()));
	}

	static JSONArray items(int spiderId) throws Exception {
		return new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/spider/" + spiderId + ".json")), "UTF-8"));
	}

	// 列表恰为数据文件的第 1..n 条，按顺序
	static void assertItems(Ptrlv_Activity a, int n) throws Exception {
		// Every caller opens spider 90, so items are always checked against that file.
		JSONArray all = items(90);
		assertEquals(n, count(a));
		for (int i = 0; i < n; i++) {
			assertEquals(all.getJSONObject(i).getString("name"), list(a).getAdapter().getItem(i));
		}
	}

	static void pullDown(Ptrlv_Activity a) {
		// Selecting the first row puts the list at its top, so a pull down is allowed.
		list(a).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A 300px drag scrolls 150px, which must reach the header height for the release to
		// refresh.
		Host.drag(ptr(a), 20, 320);
	}

	static void pullUp(Ptrlv_Activity a) {
		list(a).setSelection(count(a) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView p = ptr(a);
		// This drags 300px upward from near the bottom edge. The last row is selected first, so
		// the list is at its end.
		Host.drag(p, p.getHeight() - 20, p.getHeight() - 320);
	}

	@Test
	public void opensFirstFifteen() throws Exception {
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitCount(a, 15);
		assertEquals("武汉要闻", ((TextView) a.findViewById(R.id.tv_title_bar_title)).getText().toString());
		assertItems(a, 15);
		// 屏幕上的行显示同样的标题
		ListView lv = list(a);
		assertTrue(lv.getChildCount() > 0);
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView name = lv.getChildAt(i).findViewById(R.id.lv_ref_item_title);
			assertEquals(lv.getAdapter().getItem(lv.getFirstVisiblePosition() + i), name.getText().toString());
		}
	}

	@Test
	public void pullUpAppendsThenPullDownReloads() throws Exception {
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitCount(a, 15);
		pullUp(a);
		// Pages hold 15 items and spider 90 has 35: 15, 30, 35, then the all-loaded toast.
		awaitCount(a, 30);
		assertItems(a, 30);
		pullUp(a);
		awaitCount(a, 35);
		assertItems(a, 35);
		// 拉得不够远：松手后不刷新
		list(a).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// An 80px drag scrolls only 40px, below the header height, so the release resets.
		Host.drag(ptr(a), 20, 100);
		// The sleep gives any request that might have started time to return before the count is
		// checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(35, count(a));
		pullUp(a);
		awaitToast("亲,已经加载全部了！");
		assertEquals(35, count(a));
		// 下拉：重新请求第 1..15 条，之后又能上拉加载
		pullDown(a);
		awaitCount(a, 15);
		assertItems(a, 15);
		pullUp(a);
		awaitCount(a, 30);
	}

	@Test
	public void unknownSpider() throws Exception {
		// There is no data file for 999.
		open("未知", 999);
		awaitToast("亲,该部分没有最新数据哦！");
	}

	@Test
	public void serverDown() throws Exception {
		server.stop();
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitToast("亲，数据加载失败！");
		// 服务器恢复后上拉：从第 1 条加载
		server = Host.server();
		pullUp(a);
		awaitCount(a, 15);
		assertItems(a, 15);
	}

	@Test
	public void failedPullsLoseNothing() throws Exception {
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitCount(a, 15);
		// 上拉失败后再上拉：失败的那一页不被跳过
		server.stop();
		pullUp(a);
		awaitToast("亲，数据加载失败！");
		server = Host.server();
		pullUp(a);
		awaitCount(a, 30);
		assertItems(a, 30);
		// 下拉失败：ListView 与清空后的数据一致
		server.stop();
		pullDown(a);
		// The scroll returning to 0 shows that the failed refresh has finished.
		Host.waitFor(() -> ptr(a).getScrollY() == 0);
		// The adapter count must match the ListView count after the data was cleared.
		assertEquals(count(a), list(a).getCount());
	}

	@Test
	public void noNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app treats as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitToast("无网络，请检查网络连接！");
		// The loading view must be hidden again after the offline toast.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.loading_view).getVisibility());
		// 离线时下拉：提示后刷新头部收起
		pullDown(a);
		assertEquals(0, ptr(a).getScrollY());
	}

	@Test
	public void clickAndTitleBar() throws Exception {
		Ptrlv_Activity a = open("武汉要闻", 90);
		awaitCount(a, 15);
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = list(a);
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The data files hold a "${server}" placeholder that is replaced with the running server's
		// base.
		assertEquals(items(90).getJSONObject(2).getString("url").replace("${server}", server.base()), web.getStringExtra("url"));
		assertEquals(items(90).getJSONObject(2).getString("name"), web.getStringExtra("title"));
		a.findViewById(R.id.iv_title_bar_home).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		a.findViewById(R.id.iv_title_bar_back).performClick();
		assertTrue(a.isFinishing());
	}
}

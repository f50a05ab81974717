package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** ListActivity 的四种列表（flag 0 到 3）、返回与首页 */
@RunWith(Host.class)
public class ListActivityTest {

	private ListActivity list;

	/**
	 * Every open checks both the title and the item count for the given flag.
	 */
	private ListView open(int flag, String title, int count) {
		list = Host.open(ListActivity.class, new Intent().putExtra("flag", flag));
		assertEquals(title, ((TextView) list.findViewById(R.id.tv_title_bar_title)).getText().toString());
		ListView lv = (ListView) list.findViewById(R.id.list_activity_listview);
		assertEquals(count, lv.getCount());
		return lv;
	}

	/** 点第 position 项，返回启动的界面（没有则为 null） */
	private Intent tap(ListView lv, int position) {
		// There is no row view. The position also serves as the id.
		lv.performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	private void assertOpened(Intent intent, Class<?> cls, String key, Object value) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The value is compared with equals, so an int extra must be expected as an Integer. A
		// String extra with the same digits would fail.
		assertEquals(value, intent.getExtras().get(key));
	}

	@Test
	public void applyList() {
		ListView lv = open(0, "申请公开政府信息", 36);
		assertOpened(tap(lv, 12), ApplyInfoOpenActivity.class, "deptName", "市环保局");
		Intent web = tap(lv, 18);
		assertOpened(web, WebViewActivity.class, "url", "http://203.0.113.20:8080/wuhan/swj.html");
		assertEquals(lv.getItemAtPosition(18), web.getStringExtra("title"));
		// Items with no target start nothing and only show a toast.
		assertNull(tap(lv, 16));
		assertEquals("因为网站故障此项目暂无实现", Host.toast());
	}

	@Test
	public void departmentDisclosureList() {
		ListView lv = open(1, "部门信息公开", 15);
		assertOpened(tap(lv, 0), WebViewActivity.class, "url",
				"http://203.0.113.10/spider/news.action?spiderId=331&key=1&appName=40");
		Intent news = tap(lv, 11);
		assertOpened(news, Ptrlv_Activity.class, "spiderId", 340);
		assertEquals(lv.getItemAtPosition(11), news.getStringExtra("title"));
		assertNull(tap(lv, 7));
		assertEquals("此功能建设中...", Host.toast());
	}

	@Test
	public void departmentAndDistrictFiles() {
		ListView lv = open(2, "部门文件", 6);
		assertOpened(tap(lv, 4), Ptrlv_Activity.class, "spiderId", 351);
		assertNull(tap(lv, 5));
		assertEquals("此功能建设中...", Host.toast());
		lv = open(3, "各区文件", 9);
		Intent news = tap(lv, 7);
		assertOpened(news, Ptrlv_Activity.class, "spiderId", 498);
		assertEquals(lv.getItemAtPosition(7), news.getStringExtra("title"));
	}

	@Test
	public void backAndHome() {
		open(3, "各区文件", 9);
		list.findViewById(R.id.iv_title_bar_home).performClick();
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// This is exact equality, so no flag other than CLEAR_TOP may be set here, unlike the
		// masked checks in other tests.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		list.findViewById(R.id.iv_title_bar_back).performClick();
		assertTrue(list.isFinishing());
	}
}

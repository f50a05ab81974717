/*
 * Drives the main screen through its bottom radio tabs and checks what tapping grid cells, list
 * rows and text entries on each page starts. page() checks a tab, then fetches that page's view.
 * Each tap is followed by reading the next started intent from Robolectric's shadow, which
 * consumes it, so checks must run in the same order as the clicks. Expected titles, keys and
 * extras are compared exactly, and a spiderId is compared as a boxed int.
 */
package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.zenvoria.wuhan.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 主界面各页：首页宫格、信息公开、网上办事、便民服务、公众参与 */
@RunWith(Host.class)
public class PagesTest {

	/**
	 * JUnit builds a new test instance for every test method, so this initializer runs once per
	 * test.
	 */
	private MainActivity main = MainScreenTest.main();

	/**
	 * The tab is checked first so the main screen switches before the page is fetched. Callers
	 * pair each index with its tab, e.g. 2 with rb_smart_service for the home page.
	 */
	private View page(int i, int tab) {
		((RadioGroup) main.findViewById(R.id.main_radio)).check(tab);
		return MainScreenTest.page(main, i).getRootView();
	}

	/**
	 * Passes a null view and uses the position as the id as well. This works for grids and lists
	 * alike because both are AdapterViews.
	 */
	private static void tap(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, position);
	}

	/**
	 * Robolectric hands back the oldest intent not yet read and removes it, or null when none is
	 * left.
	 */
	private Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * The extra is read through getExtras().get and compared as an Object, so an int spiderId of
	 * 90 matches the autoboxed 90 given here, but would not match a long.
	 */
	private void assertOpened(Class<?> cls, String title, String key, Object value) {
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(value, intent.getExtras().get(key));
	}

	@Test
	public void homeGrids() {
		View home = page(2, R.id.rb_smart_service);
		CustomViewPager pager = main.getHomeFragment().getViewPager();
		View news = home.findViewById(R.id.main_gv1);
		String[] titles = { "武汉要闻", "通知公告", "工作动态" };
		// The three ids line up with titles by index, for news-grid positions 0 to 2.
		int[] spiderIds = { 90, 316, 314 };
		for (int i = 0; i < 3; i++) {
			tap(news, i);
			assertOpened(Ptrlv_Activity.class, titles[i], "spiderId", spiderIds[i]);
		}
		tap(home.findViewById(R.id.main_gv2), 3);
		assertOpened(WebViewActivity.class, "问题征集", "url", "http://203.0.113.20:8080/weixin/guestbook.jspx");
		tap(home.findViewById(R.id.main_gv3), 1);
		assertOpened(WebViewActivity.class, "项目公示", "url", "http://www.wpl.gov.cn/ptm-1508-1.html");
		// 各宫格的“更多”切换到信息公开、网上办事、便民服务
		tap(news, 3);
		// Position 3 of the first grid and position 7 of the other two start nothing. They move
		// the pager to 0, 1 and 4.
		assertEquals(0, pager.getCurrentItem());
		tap(home.findViewById(R.id.main_gv2), 7);
		assertEquals(1, pager.getCurrentItem());
		tap(home.findViewById(R.id.main_gv3), 7);
		assertEquals(4, pager.getCurrentItem());
		// Moving the pager to the last page must also check the matching bottom tab, so pager and
		// radio group stay in step.
		assertEquals(R.id.rb_setting, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
	}

	@Test
	public void infoDisclosureEntries() {
		View page = page(0, R.id.rb_function);
		page.findViewById(R.id.info_declaration_tv1_1).performClick();
		assertOpened(WebViewActivity.class, "信息公开指南", "url",
				"http://203.0.113.10/spider/news.action?spiderId=312&key=1&appName=43");
		page.findViewById(R.id.info_declaration_tv2_2).performClick();
		assertOpened(Ptrlv_Activity.class, "规范性文件", "spiderId", 321);
		// The flag each entry sends must equal its index here, 0 to 3, so the array order follows
		// those flags.
		int[] lists = { R.id.info_declaration_tv1_5, R.id.info_declaration_tv1_6, R.id.info_declaration_tv3_5,
				R.id.info_declaration_tv3_6 };
		for (int flag = 0; flag < lists.length; flag++) {
			page.findViewById(lists[flag]).performClick();
			Intent intent = started();
			assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(flag, intent.getIntExtra("flag", 0));
		}
		page.findViewById(R.id.info_declaration_tv4_4).performClick();
		// tv4_4 only shows the under-construction toast. assertNull works because every earlier
		// start has already been consumed.
		assertEquals("此功能还在建设中...", Host.toast());
		assertNull(started());
	}

	@Test
	public void onlineServiceParticipationAndConvenience() {
		tap(page(1, R.id.rb_news_center).findViewById(R.id.online_do_lv1), 4);
		assertOpened(WebViewActivity.class, "市民之家办事进度查询", "url", "http://203.0.113.30:8080/weixin/bscx/index.jhtml");
		tap(page(3, R.id.rb_gov_affairs).findViewById(R.id.public_participation_lv), 1);
		assertOpened(WebViewActivity.class, "12315投诉举报", "url",
				"http://12315.egs.gov.cn/m12315/complain/addComplainMobile.shtml");
		View service = page(4, R.id.rb_setting);
		ViewPager grids = (ViewPager) service.findViewById(R.id.convenient_service_viewpager);
		RadioGroup radio = (RadioGroup) service.findViewById(R.id.convenient_service_radiogroup);
		// Runs queued main-thread work so the ViewPager has added its grid pages as children
		// before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		tap(grids.getChildAt(0), 6);
		assertOpened(WebViewActivity.class, "12315投诉举报", "url",
				"http://12315.egs.gov.cn/m12315/complain/addComplainMobile.shtml");
		// The sync is checked both ways: the radio button moves the pager, and paging back checks
		// the first button.
		radio.check(R.id.convenient_service_radiobutton2);
		assertEquals(1, grids.getCurrentItem());
		grids.setCurrentItem(0);// 滑回第一页
		assertEquals(R.id.convenient_service_radiobutton1, radio.getCheckedRadioButtonId());
		grids.setCurrentItem(1);
		// Idles again after paging so the second grid exists. getChildAt(1) assumes the children
		// sit in page order.
		shadowOf(Looper.getMainLooper()).idle();
		tap(grids.getChildAt(1), 14);
		assertOpened(WebViewActivity.class, "天气预报", "url", "http://waptianqi.2345.com/wuhan-57494.htm");
	}
}

package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvoria.wuhan.base.BasePage;
import com.zenvoria.wuhan.fragment.HomeFragment;
import com.zenvoria.wuhan.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** 主界面：五个底部标签切换页面，首次显示时填充；返回键两次退出；action.refreshUI 重新填充当前页 */
@RunWith(Host.class)
public class MainScreenTest {

	static MainActivity main() {
		MainActivity main = Host.open(MainActivity.class, new Intent());
		// Idling runs the work posted during create, so the first page is filled before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** 主界面 ViewPager 的第 i 页 */
	@SuppressWarnings("unchecked")
	static BasePage page(MainActivity main, int i) {
		try {
			// This reads HomeFragment's private "list" by name. Renaming the field breaks every
			// test that uses page().
			Field list = HomeFragment.class.getDeclaredField("list");
			list.setAccessible(true);
			return ((List<BasePage>) list.get(main.getHomeFragment())).get(i);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void tabsSwitchPagesAndFillThemOnce() {
		MainActivity main = main();
		CustomViewPager pager = main.getHomeFragment().getViewPager();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_radio);
		// The app opens on page 2. Only the page shown is filled, so page 1 is still unloaded.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.id.rb_smart_service, tabs.getCheckedRadioButtonId());
		assertTrue(page(main, 2).isLoadSuccess);
		assertFalse(page(main, 1).isLoadSuccess);
		int[] ids = { R.id.rb_function, R.id.rb_news_center, R.id.rb_smart_service, R.id.rb_gov_affairs, R.id.rb_setting };
		// There is no title check for page 2.
		String[] titles = { "信息公开", "网上办事", null, "公众参与", "便民服务" };
		for (int i = 0; i < ids.length; i++) {
			tabs.check(ids[i]);
			assertEquals(i, pager.getCurrentItem());
			BasePage page = page(main, i);
			if (titles[i] != null) {
				TextView title = (TextView) page.getRootView().findViewById(R.id.tv_title_bar_title);
				assertEquals(titles[i], title.getText().toString());
			}
		}
		// 页面切换时底部标签跟着选中
		pager.setCurrentItem(1);
		assertEquals(R.id.rb_news_center, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		MainActivity main = main();
		back(main);
		assertEquals("再按一次退出程序", Host.toast());
		assertFalse(main.isFinishing());
		// 2100 ms is past the two-second window, so the next back counts as a first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(main);
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	/** 按下并松开返回键 */
	static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void refreshBroadcastFillsTheCurrentPageAgain() {
		MainActivity main = main();
		((RadioGroup) main.findViewById(R.id.main_radio)).check(R.id.rb_news_center);
		ListView list = (ListView) page(main, 1).getRootView().findViewById(R.id.online_do_lv1);
		ListAdapter before = list.getAdapter();
		main.sendBroadcast(new Intent("action.refreshUI"));
		shadowOf(Looper.getMainLooper()).idle();
		// A new adapter object shows that the list was refilled, not left as it was.
		assertNotSame(before, list.getAdapter());
		// 首页与便民服务重新填充后，宫格和页数不变
		((RadioGroup) main.findViewById(R.id.main_radio)).check(R.id.rb_smart_service);
		main.sendBroadcast(new Intent("action.refreshUI"));
		shadowOf(Looper.getMainLooper()).idle();
		View home = page(main, 2).getRootView();
		// Unchanged counts after a refill mean the refill replaces the grid items instead of
		// appending to them.
		assertEquals(4, ((GridView) home.findViewById(R.id.main_gv1)).getAdapter().getCount());
		assertEquals(8, ((GridView) home.findViewById(R.id.main_gv3)).getAdapter().getCount());
		((RadioGroup) main.findViewById(R.id.main_radio)).check(R.id.rb_setting);
		main.sendBroadcast(new Intent("action.refreshUI"));
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager grids = (ViewPager) page(main, 4).getRootView().findViewById(R.id.convenient_service_viewpager);
		// The grid pager has two pages, and the first holds 14 items.
		assertEquals(2, grids.getAdapter().getCount());
		assertEquals(2, grids.getChildCount());
		assertEquals(14, ((GridView) grids.getChildAt(0)).getAdapter().getCount());
	}
}

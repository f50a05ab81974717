/*
 * Opens WebViewActivity and XinXiGongKaiActivity from hand-built intents, and builds an
 * InfoDeclaration page inside a set-up MainActivity. It checks title bars, that tab radio buttons
 * and ViewPagers move together, and what list taps start. Started activities are read back from
 * the Robolectric shadow of whichever activity launched them.
 */
package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvoria.wuhan.pagers.InfoDeclaration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** 网页界面、信息公开界面（XinXiGongKaiActivity）和 InfoDeclaration 页 */
@RunWith(Host.class)
public class WebAndDisclosureTest {

	@Test
	public void webPageShowsTitleLoadsUrlAndGoesBackOrHome() {
		String url = "http://203.0.113.20:8080/weixin/guestbook.jspx";
		WebViewActivity web = Host.open(WebViewActivity.class, new Intent().putExtra("title", "问题征集").putExtra("url", url));
		assertEquals("问题征集", ((TextView) web.findViewById(R.id.tv_title_bar_title)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webview);
		// The shadow records the URL last passed to loadUrl.
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// 页面里的链接仍在本界面打开
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://203.0.113.20:8080/weixin/a.html");
		// Calling the client with a link must load it into the same WebView rather than leaving
		// the screen.
		assertEquals("http://203.0.113.20:8080/weixin/a.html", shadowOf(view).getLastLoadedUrl());
		web.findViewById(R.id.iv_title_bar_home).performClick();
		Intent home = shadowOf(web).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Flags are compared exactly, so any added flag would fail this.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		web.findViewById(R.id.iv_title_bar_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void disclosureActivityTabsAndLists() {
		XinXiGongKaiActivity activity = Host.open(XinXiGongKaiActivity.class, new Intent());
		assertEquals("信息公开", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_xinxigongkai);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.xinxigongkai_radiogroup);
		tabs.check(R.id.xinxigongkai_radiobutton5);
		// Button n maps to page n-1 here: the fifth button gives page 4, and page 2 checks the
		// third button.
		assertEquals(4, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals(R.id.xinxigongkai_radiobutton3, tabs.getCheckedRadioButtonId());
		activity.lv1.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		// A row of lv1 opens a web page titled with the same string array entry.
		assertEquals(activity.strs1[0], intent.getStringExtra("title"));
		activity.lv5.performItemClick(null, 4, 4);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Ptrlv_Activity.class.getName(), intent.getComponent().getClassName());
		// Row 4 of lv5 opens a list screen with spiderId 129.
		assertEquals(129, intent.getIntExtra("spiderId", 0));
		activity.lv3.performItemClick(null, 0, 0);
		assertEquals("此功能待完成", Host.toast());
		activity.findViewById(R.id.iv_title_bar_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void infoDeclarationPage() {
		// setup() takes the activity through create, start and resume. The page then uses it as
		// context and starts activities through it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		InfoDeclaration page = new InfoDeclaration(main);
		page.initData();
		// initData may post work, so the looper is idled before the title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("政务公开", ((TextView) page.getRootView().findViewById(R.id.tv_title_bar_title)).getText().toString());
		ViewPager pager = (ViewPager) page.getRootView().findViewById(R.id.viewpager_xinxigongkai);
		// This page has four tabs and maps the fourth button to page 2, unlike
		// XinXiGongKaiActivity's button n to page n-1.
		assertEquals(4, pager.getAdapter().getCount());
		((RadioGroup) page.getRootView().findViewById(R.id.xinxigongkai_radiogroup)).check(R.id.xinxigongkai_radiobutton4);
		assertEquals(2, pager.getCurrentItem());
		((AdapterView<?>) pager.getAdapter().instantiateItem(pager, 1)).performItemClick(null, 2, 2);
		// The list is the view instantiateItem gave for page 1. Its row 2 must start an activity
		// carrying spiderId 132, read back from main because the page starts activities through
		// it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(132, intent.getIntExtra("spiderId", 0));
	}
}

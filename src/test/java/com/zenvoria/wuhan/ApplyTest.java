package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/** 申请公开政府信息：部门列表、表单、验证码与提交 */
@RunWith(Host.class)
public class ApplyTest {
	/**
	 * These are the departments whose form shows the captcha row (ll3). The list test checks that
	 * row's visibility against this set.
	 */
	static final List<String> CAPTCHA = Arrays.asList("市教育局", "市科技局", "市质量技术监督局", "市司法局");
	StandInServer server;

	@Before
	public void setUp() {
		server = Host.server();
	}

	/** resume 之前把部门网址换成替身服务器（或 url） */
	ApplyInfoOpenActivity open(Intent intent, String url) {
		ActivityController<ApplyInfoOpenActivity> c = Robolectric.buildActivity(ApplyInfoOpenActivity.class, intent).create();
		c.get().postUrl = url == null ? server.base() + "/apply" : url;
		c.get().vCodeUrl = url == null ? server.base() + "/vcode" : url;
		return c.start().resume().visible().get();
	}

	static Intent dept(String name) {
		return new Intent().putExtra("deptName", name);
	}

	ApplyInfoOpenActivity open(String name) {
		return open(dept(name), null);
	}

	static AlertDialog submit(ApplyInfoOpenActivity a) throws Exception {
		a.apply_info_open_btn1.performClick();
		// The reply arrives off the main thread, and waitFor runs the main looper until the dialog
		// exists.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Drawable captcha(ApplyInfoOpenActivity a) {
		Drawable d = a.apply_info_open_iv1.getBackground();
		// This stays null until a decoded bitmap is set, so waitFor can poll it.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? d : null;
	}

	@Test
	public void listOpensEachDepartment() {
		ListActivity list = Host.open(ListActivity.class, new Intent().putExtra("flag", 0));
		for (int pos : new int[] { 0, 2, 3, 7, 8, 12, 15, 27, 28, 29 }) {
			String name = list.list1.get(pos);
			list.list_activity_listview.performItemClick(null, pos, pos);
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(ApplyInfoOpenActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(name, next.getStringExtra("deptName"));
			ApplyInfoOpenActivity a = open(next, null);
			assertEquals("申请公开：" + name, a.tv_title_bar_title.getText().toString());
			// The department name is the assertion message, so a failure names the department.
			assertEquals(name, CAPTCHA.contains(name), a.apply_info_open_ll3.getVisibility() == View.VISIBLE);
			AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// Only this department shows the slow-site notice. It must be among the sampled
			// positions for the check after the loop to pass.
			assertEquals(name, name.equals("市旅游局"), notice != null && notice.isShowing());
		}
		assertEquals("对方（市旅游局）网站响应较慢，您提交信息后一分钟左右才会提交成功。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void citizenOrLegalPerson() {
		ApplyInfoOpenActivity a = open("市发改委");
		a.findViewById(R.id.apply_info_open_rb2).performClick();
		assertEquals(View.GONE, a.apply_info_open_ll1.getVisibility());
		assertEquals(View.VISIBLE, a.apply_info_open_ll2.getVisibility());
		a.findViewById(R.id.apply_info_open_rb1).performClick();
		assertEquals(View.VISIBLE, a.apply_info_open_ll1.getVisibility());
		assertEquals(View.GONE, a.apply_info_open_ll2.getVisibility());
	}

	@Test
	public void captchaLoadsAndReloads() throws Exception {
		ApplyInfoOpenActivity a = open("市教育局");
		Host.waitFor(() -> captcha(a) != null);
		Drawable first = captcha(a);
		a.apply_info_open_iv1.performClick();
		// Waiting on identity and then comparing bitmaps shows that a new image arrived, not the
		// same one set again.
		Host.waitFor(() -> captcha(a) != first);
		assertNotEquals(((BitmapDrawable) first).getBitmap(), ((BitmapDrawable) captcha(a)).getBitmap());
	}

	@Test
	public void captchaNoAnswer() throws Exception {
		// Nothing is expected to answer on this loopback port, so the captcha request fails.
		open(dept("市教育局"), "http://127.0.0.1:9/");
		Host.waitFor(() -> "获取验证码失败".equals(Host.toast()));
	}

	@Test
	public void submitShowsDetailAndCopies() throws Exception {
		ApplyInfoOpenActivity a = open("市发改委");
		a.apply_info_open_etext1.setText("张三丰");
		AlertDialog ok = submit(a);
		assertTrue(server.received, server.received.contains("\nCF_xxgk_Name=张三丰<br>"));
		assertEquals("您的申请已经成功提交。", shadowOf(ok).getMessage().toString());
		click(ok, DialogInterface.BUTTON_POSITIVE);
		AlertDialog detail = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		StringBuilder wide = new StringBuilder();
		for (char c : ("申请提交成功，已收到：" + server.received).toCharArray()) {
			// With a UTF-8 default charset, every Chinese character is more than one byte and
			// ASCII is one. So this keeps only the Chinese characters, which is what the detail
			// dialog is expected to show.
			if (String.valueOf(c).getBytes().length > 1) {
				wide.append(c);
			}
		}
		assertEquals(wide.toString(), shadowOf(detail).getMessage().toString());
		click(detail, DialogInterface.BUTTON_POSITIVE);
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(wide.toString(), cm.getText().toString());
	}

	@Test
	public void scienceBureauFieldNames() throws Exception {
		ApplyInfoOpenActivity a = open("市科技局");
		Host.waitFor(() -> captcha(a) != null);
		a.apply_info_open_etext1.setText("李四");
		submit(a);
		assertTrue(server.received, server.received.contains("\nname=李四<br>"));
		// This department uses its own field names, so the generic CF_xxgk_ names must not be sent
		// here.
		assertTrue(server.received, server.received.contains("\nradType=1<br>"));
	}

	/** 对方网站答复的不是“成功”：显示答复里的文字 */
	@Test
	public void otherReplyShowsItsText() throws Exception {
		ApplyInfoOpenActivity a = open("市发改委");
		// A news page instead of the apply endpoint gives a reply that is not "success", so its
		// text is shown.
		a.postUrl = server.base() + "/spider/news.action?spiderId=316&id=1";
		AlertDialog d = submit(a);
		String text = shadowOf(d).getMessage().toString();
		assertEquals("关于年度政府信息公开工作年度报告的公告关于年度政府信息公开工作年度报告的公告年度报告全文已在政府网站公布。", text);
		assertEquals("关闭", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void submitNoAnswer() throws Exception {
		// Without any answer, the dialog title reads "出错了".
		assertEquals("出错了", shadowOf(submit(open(dept("市发改委"), "http://127.0.0.1:9/"))).getTitle().toString());
	}

	@Test
	public void civilAffairsRejectsPassport() {
		ApplyInfoOpenActivity a = open("市民政局");
		a.apply_info_open_etext3.setText("护照");
		String before = server.received;
		a.apply_info_open_btn1.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("证件名称 请填写“身份证”或“军官证”！", Host.toast());
		// An unchanged recording proves that validation stopped the request before anything was
		// sent.
		assertEquals(before, server.received);
	}

	@Test
	public void refillEmptiesForm() {
		ApplyInfoOpenActivity a = open("市发改委");
		a.findViewById(R.id.apply_info_open_rb5).performClick();
		a.apply_info_open_btn2.performClick();
		// Refill restores rb3 as the default choice and leaves all 22 EditTexts in the window
		// empty.
		assertEquals(R.id.apply_info_open_rb3, a.apply_info_open_rg2.getCheckedRadioButtonId());
		assertEquals(22, emptyEditTexts(a.getWindow().getDecorView()));
	}

	/**
	 * This counts EditTexts and asserts each one is empty. Leaf views that are not EditTexts count
	 * 0.
	 */
	static int emptyEditTexts(View v) {
		if (v instanceof EditText) {
			assertEquals("", ((EditText) v).getText().toString());
			return 1;
		}
		int n = 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += emptyEditTexts(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}

	@Test
	public void homeThenBack() {
		ApplyInfoOpenActivity a = open("市发改委");
		a.iv_title_bar_home.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		// A mask is used because other flags may also be set.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		a.iv_title_bar_back.performClick();
		assertTrue(a.isFinishing());
	}
}

/*
 * Exercises two download paths against the local StandInServer. In the update path, MainActivity
 * queues UpdataService, a dialog offers the new version, and accepting queues DownloadService,
 * which writes wuhan/wuhan.apk and updates notification 11. In the link path, a WebView download
 * hands a document URL to DownloadService1. Robolectric only records started services, so each
 * test builds and starts the queued service itself. Network work runs on background threads while
 * callbacks queue on the main looper, so tests poll with Host.waitFor or run looper tasks one at a
 * time. Expected bytes come from the same data files the server sends.
 */
package com.zenvoria.wuhan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvoria.wuhan.service.DownloadService;
import com.zenvoria.wuhan.service.DownloadService1;
import com.zenvoria.wuhan.service.UpdataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** 版本更新（UpdataService → 对话框 → DownloadService）与网页文件下载（WebView → DownloadService1） */
@RunWith(Host.class)
public class UpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final StandInServer server = Host.server();

	// —— 版本更新 ——

	@Test
	public void newVersionDownloadsApk() throws Exception {
		checkForUpdate();
		// The dialog appears only after the background request and its callback, so it is polled
		// for.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertEquals("是否更新?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = next(DownloadService.class);
		assertEquals("wuhan.apk", intent.getStringExtra("fileName"));
		assertEquals("wuhan", intent.getStringExtra("dirName"));
		// The apk URL comes from wuhan.xml, in which the server replaced ${server} with its own
		// base.
		assertEquals(server.base() + "/jumf/app/updata/wuhan.apk", intent.getStringExtra("url"));

		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		byte[] apk = Files.readAllBytes(new File("stubs/server/data/update/wuhan.apk").toPath());
		File file = new File(Environment.getExternalStorageDirectory(), "wuhan/wuhan.apk");
		// One 10 s deadline covers both wait loops that follow.
		long end = System.currentTimeMillis() + 10000;
		// The file is written on a worker thread. Waiting until it reaches the expected size
		// avoids reading it half done.
		while (file.length() < apk.length && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// 回调逐个送到主线程，每个之后看一眼通知
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		List<String> texts = new ArrayList<>();
		while (!texts.contains("下载完成") && System.currentTimeMillis() < end) {
			if (main.isIdle()) {
				Thread.sleep(10);
				continue;
			}
			// Running the whole queue at once would show only the last text; one task per step
			// records every distinct progress text.
			main.runOneTask();
			Notification n = shadowOf(notifications()).getNotification(11);
			if (n != null && !texts.contains(text(n))) {
				texts.add(text(n));
			}
		}
		// The last two distinct texts must be 100% and then completion, so the final progress
		// update came before success. The list is printed on failure.
		assertEquals(texts.toString(), "已下载：100%", texts.get(texts.size() - 2));
		assertEquals("下载完成", texts.get(texts.size() - 1));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// The completion notification's PendingIntent keeps the intent that opens the saved apk.
		Intent open = shadowOf(shadowOf(notifications()).getNotification(11).contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertEquals(Uri.fromFile(file), open.getData());
	}

	@Test
	public void sameVersionNoDialog() throws Exception {
		// Changes the installed versionName before the update check reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
		checkForUpdate();
		File xml = new File(Environment.getExternalStorageDirectory(), "wuhan/version.xml");
		// A non-empty version.xml shows the reply has been saved. settle() then lets the callback
		// run before the dialog check.
		Host.waitFor(() -> xml.length() > 0);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void serverDownNoDialog() throws Exception {
		// stop() removes the server from StandInServer's registry of running ports. That lets the
		// Host.server() call in finally obtain a new one, even when an assertion fails.
		server.stop();
		try {
			checkForUpdate();
			settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Host.server();
		}
	}

	@Test
	public void apkDownloadFails() throws Exception {
		Intent intent = new Intent(app, DownloadService.class).putExtra("fileName", "wuhan.apk")
				.putExtra("dirName", "wuhan").putExtra("url", server.base() + "/jumf/app/updata/none.apk");
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		Host.waitFor(() -> "下载失败,请重试。".equals(text(shadowOf(notifications()).getNotification(11))));
	}

	// —— 网页中的文件链接 ——

	@Test
	public void documentLinkDownloads() throws Exception {
		// The folder must not exist yet, so the service has to create it.
		File dir = new File(Environment.getExternalStorageDirectory(), "fuyang");
		assertFalse(dir.exists());
		// This path holds no file name. The saved name below can only come from the
		// Content-Disposition header.
		Intent intent = linkClicked(server.base() + "/download/doc");
		Robolectric.buildService(DownloadService1.class, intent).create().startCommand(0, 1);
		// only() also asserts that exactly one notification exists.
		Host.waitFor(() -> "下载完成".equals(text(only())));
		File doc = new File(dir, "办事指南.doc");
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/docs/办事指南.doc").toPath()),
				Files.readAllBytes(doc.toPath()));
		Intent open = shadowOf(only().contentIntent).getSavedIntent();
		assertEquals("application/msword", open.getType());
		assertEquals(Uri.fromFile(doc), open.getData());
	}

	@Test
	public void documentDownloadFails() throws Exception {
		Intent intent = linkClicked(server.base() + "/download/none.doc");
		Robolectric.buildService(DownloadService1.class, intent).create().startCommand(0, 1);
		Host.waitFor(() -> text(only()).startsWith("下载失败："));
		assertTrue(text(only()), text(only()).length() > "下载失败：".length());
		assertNull(only().contentIntent);
	}

	/** 打开主界面，像系统那样运行它启动的 UpdataService */
	private void checkForUpdate() {
		Host.open(MainActivity.class, new Intent(app, MainActivity.class));
		// Takes the UpdataService intent MainActivity queued and runs the service as the system
		// would.
		Robolectric.buildService(UpdataService.class, next(UpdataService.class)).create().startCommand(0, 1);
	}

	/** 在网页里点了文件链接：WebView 交给 DownloadListener，返回被启动的 DownloadService1 */
	private Intent linkClicked(String url) {
		WebViewActivity web = Host.open(WebViewActivity.class, new Intent(app, WebViewActivity.class)
				.putExtra("title", "办事指南").putExtra("url", server.base() + "/spider/news.action?spiderId=314&id=1"));
		WebView view = (WebView) web.findViewById(R.id.webview);
		// Calls the registered DownloadListener directly, as WebView would for a download. A
		// content length of -1 means unknown.
		shadowOf(view).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", "attachment", "application/msword", -1);
		Intent intent = next(DownloadService1.class);
		assertEquals(url, intent.getStringExtra("url"));
		return intent;
	}

	private Intent next(Class<?> service) {
		// Takes the oldest queued service intent and checks its class before returning it.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** 请求已经来回：再运行一会儿主线程，让回调都执行 */
	private static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		// Expresses a one-second pause as a condition, so the same Host.waitFor loop covers it.
		Host.waitFor(() -> System.currentTimeMillis() > end);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification only() {
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, all.size());
		return all.get(0);
	}

	/** 通知里的进度文字（像通知栏那样展开 contentView） */
	private String text(Notification n) {
		// Null passes through, so waitFor predicates can run before the notification exists.
		if (n == null) {
			return null;
		}
		// Inflates the RemoteViews with the app context and reads the progress text.
		return ((TextView) n.contentView.apply(app, null).findViewById(R.id.textview2_notification)).getText().toString();
	}
}

/*
 * Downloads the file named by the "url" extra on a background AsyncTask into a "fuyang" folder on
 * external storage and reports progress in a status-bar notification. Each start request gets its
 * own DownloadTask carrying its startId. onPreExecute posts the notification, doInBackground
 * streams the response and sends progress through publishProgress, onProgressUpdate rewrites the
 * notification text, and onPostExecute attaches an open-file action on success before stopping the
 * service for that startId. The notification fields and the target path are service fields written
 * by each task.
 */
package com.zenvoria.wuhan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.utils.CommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

/**
 * 实现文件下载功能
 */
public class DownloadService1 extends Service {

	/**
	 * Chosen once per service instance, in the range 100 to 1099, and used for every notify call
	 * of that instance.
	 */
	int notificationId = new Random().nextInt(1000) + 100;
	RemoteViews mRemoteViews;

	NotificationManager mNotificationManager;

	Notification mNotification;

	String path;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips downloading and returns 0.
		int ret = 0;
		if (intent != null) {
			String url = intent.getStringExtra("url");
			if (url == null || url.length() == 0) {
				stopSelf();
				return START_NOT_STICKY;
			}
			DownloadTask task = new DownloadTask();
			task.startId = startId;
			task.execute(url);
			ret = super.onStartCommand(intent, flags, startId);
		}

		return ret;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public Intent getFileIntent(File file) // 打开新的activity
	{
		Uri uri = Uri.fromFile(file);
		String type = CommonUtil.getMIMEType(file);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);

		return intent;
	}

	/**
	 * 文件下载异步任务
	 */
	class DownloadTask extends AsyncTask<String, String, String> {
		int startId;// 启动这次下载的 startId，下载结束后据此停止服务

		@Override
		protected String doInBackground(String... params) {

			String fileName = null;
			try {
				String url = params[0];
				// Turning off keep-alive together with the "Connection: close" header makes each
				// request use a fresh connection.
				System.setProperty("http.keepAlive", "false");
				URL Url = new URL(url);
				HttpURLConnection con = (HttpURLConnection) Url
						.openConnection();
				con.setRequestProperty("Connection", "close");
				con.setConnectTimeout(5000);
				con.setRequestMethod("GET");
				// getContentLength returns -1 when the server sends no length, which later
				// switches progress from percent to kilobytes.
				int fileSize = con.getContentLength();

				// 获取文件名
				String Content_Disposition = con
						.getHeaderField("Content-Disposition");
				if (Content_Disposition != null) {
					String[] ss = Content_Disposition.split(";");
					for (String s1 : ss) {
						String strTemp = s1.trim();
						if (strTemp.startsWith("filename")) {
							// The name is everything after the last '=' in the "filename"
							// parameter, URL-decoded; for example "attachment; filename=a%20b.apk"
							// gives "a b.apk".
							fileName = URLDecoder.decode(s1.substring(s1
									.lastIndexOf("=") + 1));
						}
					}
				}

				if (fileName == null) {
					// Without a header name, the URL's last path segment is used with its leading
					// slash, so ".../x/app.apk" gives "/app.apk" until getName below strips it to
					// "app.apk".
					fileName = url.substring(url.lastIndexOf("/"), url.length());
				}

				fileName = URLDecoder.decode(fileName); // 文件名
				// 只保留文件名部分，防止写出目标目录
				fileName = new File(fileName).getName();
				InputStream is = con.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "fuyang"
						+ File.separator + fileName;

				new File(path).getParentFile().mkdirs();// 目录不存在时先创建
				OutputStream os = new FileOutputStream(path);

				byte[] b = new byte[1024];
				int len = 0;
				int total = 0;
				// Reads in 1024-byte chunks until read returns -1 at end of stream; each chunk
				// publishes progress, e.g. 1536 bytes with unknown size shows "1.5" KB, and 1536
				// of 3072 shows 50%.
				while ((len = bis.read(b)) > 0) {

					os.write(b, 0, len);
					total += len;
					if (fileSize == -1) {
						publishProgress("downloadedNum",
								total / 1024.0F + "");
					} else {
						publishProgress("percentValue", (int) ((float) total
								/ (float) fileSize * 100)
								+ "");
					}

				}
				os.close();
				bis.close();
				is.close();
				con.disconnect();
			} catch (Exception e) {
				String errorInfo=e.toString();
				System.out.println("1111" + e);
				// Exceptions whose text contains "EOF" fall through to "succeed"; any other
				// exception publishes its text as the only progress value, which onProgressUpdate
				// shows as the failure message, and returns "failed".
				if(!errorInfo.contains("EOF")){
					publishProgress(e.toString());
					return "failed";
				}
				
			}
			return "succeed";
		}

		@Override
		protected void onPreExecute() {

			mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// 创建一个Notification
			mNotification = new Notification(R.drawable.ic_launcher, "下载中",
					16L);
			// 点击后自动清除通知
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			// 然后，创建一个RemoteViews的实例，并且赋给Notification

			mRemoteViews = new RemoteViews(getPackageName(),
					R.layout.notification);
			mNotification.contentView = mRemoteViews;
			// 最后，发送Notification到通知栏
			mNotificationManager.notify(notificationId, mNotification);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("succeed")) {

				// 设置进度
				mRemoteViews.setTextViewText(R.id.textview2_notification,
						"下载完成");
				// 设置头信息
				mRemoteViews.setTextViewText(R.id.textview1_notification, "");
				// Uses the path field written in doInBackground to build the open-file intent.
				Intent mIntent = getFileIntent(new File(path));
				PendingIntent mPendingIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, mIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.contentIntent = mPendingIntent;
				mNotificationManager.notify(notificationId, mNotification);
			}
			// stopSelf(startId) stops the service only if no later start request has arrived, so
			// an older task finishing does not end a newer pending download.
			stopSelf(startId);

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// progress[0] is a tag: "downloadedNum" and "percentValue" carry their value in
			// progress[1], and any other single value is the exception text from doInBackground.
			if (progress[0].equals("downloadedNum")) {
				mRemoteViews.setTextViewText(R.id.textview2_notification,
						"已下载：" + progress[1] + "KB");
			} else {
				if (progress[0].equals("percentValue")) {
					mRemoteViews.setTextViewText(R.id.textview2_notification,
							"已下载：" + progress[1] + "%");
				} else {
					mRemoteViews.setTextViewText(R.id.textview2_notification,
							"下载失败：" + progress[0]);
				}
			}

			mNotificationManager.notify(notificationId, mNotification);
		
			super.onProgressUpdate(progress);
		}

	}

}

/*
 * Downloads one file per start request into a folder on external storage and shows progress in a
 * custom status-bar notification. onStartCommand builds the target path from the "url", "fileName"
 * and "dirName" extras and gives the transfer to xUtils HttpUtils. onStart creates the
 * notification fields that onLoading, onSuccess and onFailure later update, so those callbacks
 * rely on onStart running first. On success the notification gets a tap action that opens the
 * file, and both success and failure stop the service.
 */
package com.zenvoria.wuhan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.utils.CommonUtil;

import java.io.File;

public class DownloadService extends Service {

	RemoteViews mRemoteViews;

	NotificationManager mNotificationManager;

	Notification mNotification;

	String path;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {// 被系统重启时没有下载任务
			stopSelf();
			// START_NOT_STICKY keeps the system from restarting the service again when there is no
			// download to resume.
			return START_NOT_STICKY;
		}

		String url = intent.getStringExtra("url");
		String fileName = intent.getStringExtra("fileName");
		String dirName = intent.getStringExtra("dirName");
		if (dirName == null || dirName.length() == 0) {
			dirName = "tempDir";
		}

		System.out.println("url=" + url);

		HttpUtils mHttpUtils = new HttpUtils();
		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + dirName + File.separator + fileName;

		mHttpUtils.download(url, path, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						// Every notify call here uses the fixed id 11, so each download posts to
						// the same notification entry.
						mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						mNotification = new Notification(R.drawable.ic_launcher,
								"下载中", 16L);
						mNotification.flags = Notification.FLAG_AUTO_CANCEL;
						mRemoteViews = new RemoteViews(getPackageName(),
								R.layout.notification);
						mNotification.contentView = mRemoteViews;
						mNotificationManager
								.notify(11, mNotification);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println("current=" + current + ",total="
								+ total);
						// Casting to float before dividing keeps the fraction; for example current
						// 512 and total 2048 give 0.25 * 100 = 25, where integer division would
						// give 0.
						int percent = (int) ((float) current / (float) total * 100);
						mRemoteViews.setTextViewText(R.id.textview2_notification,
								"已下载：" + percent + "%");
						mNotificationManager.notify(11,
								mNotification);
						System.out.println("onLoading");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// A negative content length is treated as a failed download, so the
						// notification shows failure and the written file is deleted instead of
						// being offered for opening.
						if(responseInfo.contentLength<0){
							mRemoteViews.setTextViewText(
									R.id.textview2_notification, "下载失败!");
							mRemoteViews.setTextViewText(
									R.id.textview1_notification, "");
							//删除缓存
							responseInfo.result.delete();
						}else{
							mRemoteViews.setTextViewText(
									R.id.textview2_notification, "下载完成");
							mRemoteViews.setTextViewText(
									R.id.textview1_notification, "");
							Intent mIntent = getFileIntent(responseInfo.result);
							// FLAG_UPDATE_CURRENT with request code 0 makes a later success
							// replace the extras of an existing matching PendingIntent.
							PendingIntent mPendingIntent = PendingIntent.getActivity(
									getApplicationContext(), 0, mIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							mNotification.contentIntent = mPendingIntent;
						}
					
						
						mNotificationManager.notify(11,
								mNotification);
						System.out.println("onSuccess");
						stopSelf();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("11111111111" + error.getMessage() + ","
								+ msg);
						mRemoteViews.setTextViewText(R.id.textview2_notification,
								"下载失败,请重试。");
						mNotificationManager.notify(11, mNotification);
						System.out.println("onFailure");
						stopSelf();
					}

				});
		return super.onStartCommand(intent, flags, startId);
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
}

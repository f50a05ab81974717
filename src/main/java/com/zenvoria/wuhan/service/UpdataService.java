/*
 * Checks for an app update by downloading a version XML from WHApi.UPDATA_URL into a "wuhan"
 * folder on external storage and comparing its version with the installed versionName.
 * getLocalVersionName runs first, so the local version and its success flag are set before the
 * download callback reads them. On a successful download the file is parsed with MyConetntHandler,
 * and a differing version sends a "com.zenvoria.wuhan.updata" broadcast carrying the url from the
 * XML. The service stops itself after the download succeeds or fails.
 */
package com.zenvoria.wuhan.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvoria.wuhan.paserxml.MyConetntHandler;
import com.zenvoria.wuhan.utils.WHApi;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UpdataService extends Service {

	private String networkVersionName;
	private String localVersionName;
	String path;

	private boolean getNLocalVersionSucceess = false;
	private boolean getNetWorkVersionSucceess = false;
	
	private String url;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		System.out.println("onStartCommand");
		
		getLocalVersionName();
		
		HttpUtils mHttpUtils = new HttpUtils();
		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "wuhan" + File.separator + "version.xml";

		mHttpUtils.download(WHApi.UPDATA_URL, path,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						getNetWorkVersionSucceess=true;
						SAXParserFactory spf = SAXParserFactory.newInstance();
						// 禁止解析外部实体
						try {
							// Turns off external entity resolution; a parser that rejects these
							// features throws, and the error is ignored so parsing still goes
							// ahead.
							spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (Exception ignored) {
						}
						try {
					 		SAXParser sp = spf.newSAXParser();
							File f = new File(path);
							MyConetntHandler mMyConetntHandler = new MyConetntHandler();
							sp.parse(f, mMyConetntHandler);
							networkVersionName = mMyConetntHandler.networkVersion;
							url=mMyConetntHandler.url;
							getNetWorkVersionSucceess = true;
							// The broadcast needs both versions read and non-empty; otherwise only
							// an error line is printed.
							if (getNLocalVersionSucceess
									&& getNetWorkVersionSucceess
									&& localVersionName != null
									&& networkVersionName != null
									&& localVersionName.length() != 0
									&& networkVersionName.length() != 0) {
								// The comparison is plain string inequality, so any difference,
								// e.g. "1.2" against "1.10", triggers the broadcast whichever is
								// newer.
								if (!networkVersionName
										.equals(localVersionName)) {
									Intent mIntent=new Intent("com.zenvoria.wuhan.updata");
									mIntent.putExtra("url", url);
									UpdataService.this.sendBroadcast(mIntent);
								}
								System.out.println(networkVersionName + ","
										+ localVersionName);
							} else {
								System.out.println("UpdataService--->error");
							}

						} catch (Exception e) {
							System.out.println("UpdataService--->" + e);
							getNetWorkVersionSucceess = false;

						}
						stopSelf();// 检查完毕

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						getNetWorkVersionSucceess = false;
						System.out.println(error + "," + msg);
						stopSelf();

					}
				});
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads this app's versionName from the PackageManager; a NameNotFoundException leaves the
	 * success flag false, which blocks the update broadcast.
	 */
	private void getLocalVersionName() {
		try {
			PackageInfo mPackageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			localVersionName = mPackageInfo.versionName;
			getNLocalVersionSucceess = true;
		} catch (PackageManager.NameNotFoundException e) {
			getNLocalVersionSucceess = false;
		}

	}

}

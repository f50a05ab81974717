/*
 * Hosts the home screen: onCreate places a HomeFragment tagged "Home" in the content frame,
 * registers one receiver for two actions, and starts UpdataService. The receiver either asks the
 * tagged fragment to refresh its UI or, on the update action, shows a dialog whose confirm button
 * starts DownloadService with the received url and fixed file and folder names. Leaving needs two
 * back presses within two seconds. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.zenvoria.wuhan;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.lidroid.xutils.util.LogUtils;
import com.zenvoria.wuhan.fragment.HomeFragment;
import com.zenvoria.wuhan.service.DownloadService;
import com.zenvoria.wuhan.service.UpdataService;
import com.zenvoria.wuhan.utils.ShowToast;

public class MainActivity extends FragmentActivity{
	
	private HomeFragment homeFragment;
	private WebView mWebView;
	private MyApplication mMyApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content);
		FragmentManager mManager = getSupportFragmentManager();
		FragmentTransaction mTransaction = mManager.beginTransaction();
		homeFragment = new HomeFragment();
		mTransaction.replace(R.id.content_frame, homeFragment, "Home");
		mTransaction.commit();
		mMyApplication = (MyApplication) getApplication();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshUI");
		intentFilter.addAction("com.zenvoria.wuhan.updata");
		// Only senders holding this permission reach the receiver, and the null handler makes
		// onReceive run on the main thread, where it can build dialogs.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter, "com.zenvoria.wuhan.permission.BROADCAST", null);
		Intent mIntent = new Intent(this,UpdataService.class);
		startService(mIntent);
		
	}

	/**
	 * Set by the first back press and cleared 2000 ms later by the posted Runnable.
	 */
	private boolean isExit;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDispatch = false;
		// The first press is kept from super, so the activity stays open and only a toast appears.
		// A second press while isExit is still true falls to the else branch, and super's default
		// back handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isExit) {
				isExit = true;
				ShowToast.show(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);
		} else {
			isDispatch = super.onKeyDown(keyCode, event);
		}
		return isDispatch;
	
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.refreshUI")) {
				((HomeFragment) getSupportFragmentManager().findFragmentByTag("Home")).refreshUI();
			}
			if(action.equals("com.zenvoria.wuhan.updata")){
				// Declared final so the dialog's click listener can pass it on to DownloadService.
				final String url = intent.getStringExtra("url");
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
				mBuilder.setTitle("发现新版本");
				mBuilder.setMessage("是否更新?");
				mBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent mIntent = new Intent(MainActivity.this,DownloadService.class);
						mIntent.putExtra("fileName", "wuhan.apk");
						mIntent.putExtra("dirName", "wuhan");
						mIntent.putExtra("url", url);
						startService(mIntent);
					}
				});
				mBuilder.show();
				
			}
		}
	};
	
	public HomeFragment getHomeFragment(){
		// Looks the fragment up again by its "Home" tag rather than trusting the field, and stores
		// the result back into the field. This is null if no fragment carries that tag.
		homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("Home");
		LogUtils.i("homeFragment");
		return homeFragment;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver in onCreate so the receiver is not left registered after
		// the activity is destroyed.
		unregisterReceiver(mRefreshBroadcastReceiver);
	}
	
	

}

/*
 * Shows one of four lists, chosen by the integer "flag" extra read in onCreate, and routes each
 * click to another screen. Each initData variant sets the title, fills the ListView from a
 * string-array resource into list1, and installs a click listener that maps the clicked position
 * to a target: WebViewActivity with a "url" extra, Ptrlv_Activity with a numeric "spiderId" extra,
 * ApplyInfoOpenActivity with the row text as "deptName", or a toast when the row has no target.
 * The listeners read list1 by position to pass the clicked row's text on as the screen title. The
 * title bar's back and home icons are handled by onClick.
 */
package com.zenvoria.wuhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoria.wuhan.utils.ShowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class ListActivity extends Activity implements OnClickListener {
	ImageView iv_title_bar_back, iv_title_bar_home;
	TextView tv_title_bar_title;
	ListView list_activity_listview;
	List<String> list1;
	ArrayAdapter<String> adapter1;
	/**
	 * Screen mode taken from the intent's "flag" extra in onCreate; it selects which initData
	 * method fills the list.
	 */
	int flag = 0;
	// Page URLs for initData0, indexed by list position; entries of 5 chars or fewer are unavailable
	String[] strs1 = { "",
			"http://203.0.113.10/spider/news.action?spiderId=327&key=1&appName=40",
			"",
			"",
			"http://203.0.113.10/spider/news.action?spiderId=328&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=329&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=330&key=1&appName=40",
			"",
			"",
			"http://203.0.113.10/spider/news.action?spiderId=500&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=501&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=502&key=1&appName=40",
			"",
			"http://203.0.113.10/spider/news.action?spiderId=503&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=504&key=1&appName=40",
			"-1",
			"-2",
			"http://203.0.113.10/spider/news.action?spiderId=505&key=1&appName=40",
			"http://203.0.113.20:8080/wuhan/swj.html",
			"http://203.0.113.10/spider/news.action?spiderId=506&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=507&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=508&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=509&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=510&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=511&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=512&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=513&key=1&appName=40",
			"-1",
			"-1",
			"-1",
			"http://203.0.113.10/spider/news.action?spiderId=515&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=516&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=517&key=1&appName=40",
			"http://203.0.113.10/spider/news.action?spiderId=518&key=1&appName=40",
			"-2",
			"http://203.0.113.10/spider/news.action?spiderId=519&key=1&appName=40" };
	String[] msg = {
			"公民、法人和其他组织需要市经济和信息化委员会提供主动公开信息以外的政务信息，可以向本单位申请获取，除特殊情况外，本单位将予以提供。 \n\n（一）受理机构\n\n本单位受理部门为武汉市经济和信息化委员会办公室。\n\n办公地址：示例路1号\n\n办公时间：上午 8:30 - 12:00 ，下午 2:30 - 5:30\n\n（法定节假日除外）\n\n联系电话： 000-00000001　　传真号码： 000-00000002\n\n电子信箱：office@agency.example　　邮政编码： 000000 \n\n（二）申请的具体步骤\n\n1、提出申请\n\n公民、法人和其他组织可以通过以下方式提出申请：\n\n⑴网上申请，申请人可以在本单位网站上下载电子版《武汉市经济和信息化委员会政务信息公开申请表》，网址为http://www.agency.example/ ， 申请人填表后通过网上提交即可。\n\n⑵信函、传真、电子邮件申请。申请人通过信函方式提出申请的，请在信封左上角注明\"政务信息公开申请\"的字样；申请人通过传真方式提出申请的，请在首页左上角注明\"政务信息公开申请\"的字样；通过电子邮件方式提出申请的 , 请在邮件主题中注明\"政务信息公开申请\"的字样，发送至office@agency.example。\n\n⑶当面申请。申请人可持相关证件到省经信委办公室，当面提出申请。\n\n⑷本机关不直接受理通过电话方式提出的申请，但申请人可以通过电话咨询相应的业务。 \n\n2 、申请处理\n\n⑴审查。本单位收到申请后，将从形式上对申请的要件是否完备进行审查，对于要件不完备的申请予以退回，并要求申请人补充或更正。\n\n⑵登记。对于《申请表》填写完整且能提供有效身份证明的申请，即时预以登记并出具回执。\n\n⑶答复。本机关将在登记之日起 10 个工作日内根据情况作出书面答复。如果属于本单位已经主动公开的信息,本机关中止受理申请程序, 告知申请人获得信息的方式和途径。 \n\n",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"" };
	String[] downloadUrl = { "http://www.agency.example/Download.aspx?urlStr=V7NaJx8N2AWggm70tlUqoqFgKrlBBKNrUvm3F49Gf4e%2fxEMyE7VcTETaY6PZZlDSNcIscjT5ETelzLm59nC4R7QusT%2fuDxrAWRSlrOW%2buIbZqSXcBBZ%2bhC7Pj4c4j%2fGS3l9UfI4yDSrDqG5p1fNFDTeP7d8RvKspfXYcc31994xx8d%2b1iCsRbcd7%2fOXrGfmwfbB89zhhV%2b%2f78heci%2brXhGeDiT5NR9Pf", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		// Must run before any initData method, since they write to the title and list views that
		// initView looks up.
		initView();
		// A missing extra gives 0 and so the first list; values other than 0 to 3 leave the list
		// unfilled and the title unchanged.
		flag = getIntent().getIntExtra("flag", 0);
		if (flag == 0) {// 申请公开
			initData0();
		} else if (flag == 1) {// 部门信息公开
			initData1();
		} else if (flag == 2) {// 部门文件下载
			initData2();
		} else if (flag == 3) {// 各区文件下载
			initData3();
		}
	}

	private void initData3() {
		tv_title_bar_title.setText("各区文件");
		// Arrays.asList wraps the resource array in a fixed-size list; the click listener below
		// reads the row text from it by position.
		list1 = Arrays.asList(getResources().getStringArray(R.array.strings12));
		adapter1 = new ArrayAdapter<String>(this, R.layout.textview2, list1);
		list_activity_listview.setAdapter(adapter1);
		list_activity_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(ListActivity.this,
						Ptrlv_Activity.class).putExtra("title",
						list1.get(arg2));
				// Adding one makes the cases 1-based, so case 8 is position 7. Positions 5 and 6
				// and every position from 9 on add no spiderId, and the intent is still started
				// with only the title.
				switch (arg2 + 1) {
				case 1:
					mIntent.putExtra("spiderId", 352);
					break;
				case 2:
					mIntent.putExtra("spiderId", 353);
					break;
				case 3:
					mIntent.putExtra("spiderId", 495);
					break;
				case 4:
					mIntent.putExtra("spiderId", 496);
					break;
				case 5:
					mIntent.putExtra("spiderId", 497);
					break;
				case 8:
					mIntent.putExtra("spiderId", 498);
					break;
				case 9:
					mIntent.putExtra("spiderId", 499);
					break;
				}
				startActivity(mIntent);
			}
		});
	}

	private void initData2() {
		tv_title_bar_title.setText("部门文件");
		list1 = Arrays.asList(getResources().getStringArray(R.array.strings11));
		adapter1 = new ArrayAdapter<String>(this, R.layout.textview2, list1);
		list_activity_listview.setAdapter(adapter1);
		list_activity_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows 0 to 4 map to consecutive ids by offset, e.g. position 2 gives 347 + 2 =
				// 349; later rows only show the toast.
				int spiderId = 347;
				if (arg2 < 5) {
					spiderId = spiderId + arg2;
					Intent mIntent = new Intent(ListActivity.this, Ptrlv_Activity.class);
					mIntent.putExtra("spiderId", spiderId);
					mIntent.putExtra("title", list1.get(arg2));
					startActivity(mIntent);
				} else {
					ShowToast.show(ListActivity.this, "此功能建设中...");
				}
			}
		});
	}

	private void initData1() {
		tv_title_bar_title.setText("部门信息公开");
		list1 = Arrays.asList(getResources().getStringArray(R.array.strings10));
		adapter1 = new ArrayAdapter<String>(this, R.layout.textview2, list1);
		list_activity_listview.setAdapter(adapter1);
		list_activity_listview
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent mIntent = new Intent(ListActivity.this,
								WebViewActivity.class);
						// The defaults of an empty url and spiderId -1 let the check after the
						// switch tell whether a case set any target.
						mIntent.putExtra("title", list1.get(arg2));
						mIntent.putExtra("url", "");
						mIntent.putExtra("spiderId", -1);
						switch (arg2) {
						case 0:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=331&key=1&appName=40");
							break;
						case 1:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=332&key=1&appName=40");
							break;
						case 2:
							// setClass redirects this intent to Ptrlv_Activity while keeping the
							// extras already set; the url stays empty, so only the positive
							// spiderId lets the final check pass.
							mIntent.setClass(ListActivity.this,Ptrlv_Activity.class);
							mIntent.putExtra("spiderId", 333);
							break;
						case 3:
							mIntent.putExtra("url", "http://203.0.113.20:8080/wuhan/xxxx.html");
							break;
						case 4:
							mIntent.putExtra("url", "http://203.0.113.20:8080/wuhan/xxxx1.html");
							break;
						case 5:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=337&key=1&appName=40");
							break;
						case 9:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=338&key=1&appName=40");
							break;
						case 10:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=339&key=1&appName=40");
							break;
						case 11:
							mIntent.setClass(ListActivity.this,Ptrlv_Activity.class);
							mIntent.putExtra("spiderId", 340);
							break;
						case 12:
							mIntent.putExtra("url",
									"http://203.0.113.10/spider/news.action?spiderId=342&key=1&appName=40");
							break;
						case 13:
							mIntent.setClass(ListActivity.this,Ptrlv_Activity.class);
							mIntent.putExtra("spiderId", 343);
							break;
						case 14:
							mIntent.setClass(ListActivity.this,Ptrlv_Activity.class);
							mIntent.putExtra("spiderId", 344);
							break;
						// Positions 6, 7, 8 and those above 14 keep both defaults and end in the
						// toast.
						default:
							break;
						}
						// Starts the intent when a case set either a positive id or a non-empty
						// url; the url extra is always present because it was put before the
						// switch, e.g. position 7 has spiderId -1 and url "", so the toast is
						// shown.
						if (mIntent.getIntExtra("spiderId", 0) > 0
								|| mIntent.getStringExtra("url").length() > 0) {
							startActivity(mIntent);
						} else {
							ShowToast.show(ListActivity.this, "此功能建设中...");
						}

					}
				});
	}

	private void initData0() {
		tv_title_bar_title.setText("申请公开政府信息");
		list1 = Arrays.asList(getResources().getStringArray(R.array.strings9));
		adapter1 = new ArrayAdapter<String>(this, R.layout.textview2, list1);
		list_activity_listview.setAdapter(adapter1);
		list_activity_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String s = list1.get(arg2);
				// These positions open the application form with the row text as the department
				// name instead of looking up strs1.
				if (arg2 == 0 || arg2 == 2 || arg2 == 3 || arg2 == 7
						|| arg2 == 12 || arg2 == 15 || arg2 == 27
						|| arg2 == 28 || arg2 == 29
						|| arg2 == 8) {
					Intent mIntent = new Intent(ListActivity.this,
							ApplyInfoOpenActivity.class);
					mIntent.putExtra("deptName", s);
					startActivity(mIntent);
				} else {
					// Positions past the end of strs1 are ignored with no feedback.
					if (arg2 >= strs1.length) {
						return;
					}
					String url = strs1[arg2];
					// The length test separates real addresses from the short placeholders:
					// position 16 holds "-2", length 2, so it shows the toast, while position 1
					// holds a full address and opens WebViewActivity.
					if (url.length() > 5) {
						Intent mIntent = new Intent(ListActivity.this,
								WebViewActivity.class).putExtra("url", url)
								.putExtra("title", list1.get(arg2));
						startActivity(mIntent);
					} else {
						ShowToast.show(ListActivity.this, "因为网站故障此项目暂无实现");
					}
				}
			}
		});
	}

	/**
	 * Downloads the response body of the given address into a fixed .doc path on external storage,
	 * first printing the file name given in the Content-Disposition header.
	 */
	class MyThread extends Thread {
		String url;

		MyThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			try {
				URL Url = new URL(url);
				URLConnection con = Url.openConnection();
				// Each ';'-separated part of the header is trimmed; the part starting with
				// "filename" is URL-decoded after its '=', e.g. "attachment; filename=a%20b.doc"
				// prints "FILENAME=a b.doc".
				String[] ss = con.getHeaderField("Content-Disposition").split(
						";");
				for (String s : ss) {
					String strTemp = s.trim();
					if (strTemp.startsWith("filename")) {
						System.out
								.println("FILENAME="
										+ URLDecoder.decode(strTemp.substring(
												strTemp.indexOf("=") + 1,
												strTemp.length())));
					}
				}
				InputStream is = con.getInputStream();
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "fuyang"
						+ File.separator
						+ "xxx" + ".doc";
				// FileOutputStream does not create parent directories, so the "fuyang" folder must
				// already exist or this throws into the catch below.
				OutputStream os = new FileOutputStream(path);
				byte[] b = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1 at end of stream; only the len
				// bytes actually read are written each time.
				while (true) {
					int len = is.read(b);
					if (len <= 0) {
						break;
					}
					os.write(b, 0, len);
				}
				os.close();
				is.close();
			} catch (Exception e) {
				// Any exception from connecting, reading the header or writing the file ends the
				// download here and is only printed.
				System.out.println("1111" + e);
			}
			super.run();
		}
	}

	private void initView() {
		iv_title_bar_back = (ImageView) findViewById(R.id.iv_title_bar_back);
		iv_title_bar_home = (ImageView) findViewById(R.id.iv_title_bar_home);
		tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		list_activity_listview = (ListView) findViewById(R.id.list_activity_listview);
		// Both title icons are made visible here, and their clicks are routed to onClick through
		// this activity as listener.
		iv_title_bar_back.setVisibility(View.VISIBLE);
		iv_title_bar_home.setVisibility(View.VISIBLE);
		iv_title_bar_back.setOnClickListener(this);
		iv_title_bar_home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_back:
			// Back just closes this screen, returning to whichever activity started it.
			finish();
			break;
		case R.id.iv_title_bar_home:
			// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
			// task, this one included, instead of stacking a new main screen on top.
			startActivity(new Intent(ListActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		default:
			break;
		}
	}
}

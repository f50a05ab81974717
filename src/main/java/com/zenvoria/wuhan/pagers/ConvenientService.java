/*
 * Shows two swipeable grids of service shortcuts, and each tile opens WebViewActivity with that
 * tile's title and web address. initView inflates the layout and keeps the inflater, which
 * initData later uses to inflate both grids, so initView must come first. initData builds the tile
 * data through initListData, binds it to the grids, puts the grids into an inner pager and links
 * that pager with a two-button radio group. Last, it sets isLoadSuccess so that the hosting pager
 * does not load this page again when it is selected again. The tile data lives in list1 and list2,
 * which the adapters and click handlers share.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;

import java.util.ArrayList;
import java.util.HashMap;

public class ConvenientService extends BasePage {

	/**
	 * Root view from initView, and initData looks up its children here, so it is null until
	 * initView has run.
	 */
	private View view;
	private RadioGroup convenient_service_radiogroup;
	private RadioButton convenient_service_radiobutton1;
	private RadioButton convenient_service_radiobutton2;
	private ViewPager convenient_service_viewpager;
	private LayoutInflater inflater;
	private GridView mGridView1, mGridView2;
	private SimpleAdapter mSimpleAdapter1, mSimpleAdapter2;
	private String[] titles1, titles2;
	/**
	 * Pages of the inner pager, in order: grid 1 at index 0 and grid 2 at index 1.
	 */
	private ArrayList<View> list = new ArrayList<View>();
	/**
	 * Holds one map per tile with the keys icon, title and url, where list1 feeds the first grid
	 * and list2 the second.
	 */
	private ArrayList<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Each index here goes with ids1 at the same index and with the title at that position in the
	 * strings7 array, and this array has 14 entries, the same as ids1.
	 */
	private String[] urls1 = new String[] {
			"http://jiaojing.qq.com/electriccars/showcardpoint?code=&ga=YOUR_WECHAT_GA",
			"http://jiaojing.qq.com/inspection?code=&ga=YOUR_WECHAT_GA",
			"http://publicwy.whwater.com/weixin/module/whzls/stopWater/waterNews.jsp?companyid=YOUR_COMPANY_ID",
			"http://jiaojing.qq.com/notice/article?code=YOUR_AUTH_CODE&ga=YOUR_WECHAT_GA&type=1",
			"http://jiaojing.qq.com/notice/article?code=YOUR_AUTH_CODE&ga=YOUR_WECHAT_GA&type=2",
			"http://weixin.whga.gov.cn/?ac=index&do=jidongche&op=handle&id=1",
			"http://12315.egs.gov.cn/m12315/complain/addComplainMobile.shtml",
			"http://203.0.113.10/whdswx/wx/tagGroup/7",
			"http://weixin.whga.gov.cn/?ac=index&do=twlists&id=4",
			"http://www.wpl.gov.cn/ptm-1508-1.html",
			"http://jiaojing.qq.com/xianxing/weihao?code=YOUR_AUTH_CODE&state=YOUR_WECHAT_GA",
			"http://www.whjg.gov.cn:8089/whtp/clx/wx/tpba/notice",
			"http://jiaojing.qq.com/citylife/ssp?code=YOUR_AUTH_CODE&ga=YOUR_WECHAT_GA",
			"http://jiaojing.qq.com/static/lineguide?code=&ga=YOUR_WECHAT_GA"
	};
	/**
	 * Paired by index with ids2 and the strings8 titles, with 15 entries, the same as ids2.
	 */
	private String[] urls2 = new String[] {
			"http://jiaojing.qq.com/position/newindex?ga=YOUR_WECHAT_GA",
			"http://publicwy.whwater.com/weixin/module/whzls/pay/payList.jsp?openid=YOUR_OPENID&companyid=YOUR_COMPANY_ID",
			"http://publicwy.whwater.com/weixin/module/whzls/stopWater/waterNews.jsp?companyid=YOUR_COMPANY_ID",
			"http://publicwy.whwater.com/weixin/module/whzls/sbbd/bindWaterMeter.jsp?openid=YOUR_OPENID&companyid=YOUR_COMPANY_ID",
			"https://www.hkbchina.com/pcweb/othermain.html?id=24",
			"http://huodong.dachuw.com/wuhangongjijin/index.php?s=/addon/Gongjijin/Index/daikuan.html",
			"http://huodong.dachuw.com/wuhangongjijin/index.php?s=/addon/Gongjijin/Index/login.html",
			"http://huodong.dachuw.com/wuhangongjijin/index.php?s=/addon/Gongjijin/Index/map.html",
			"http://www.wbus.cn/q2.jsp?channelId=YOUR_CHANNEL_ID",
			"http://www.metrowh.cn/metro_weixin_service/user/metroStationInterchangePage",
			"http://map.baidu.com/mobile/webapp/index/index/qt=bt&sn=/#subway/show/city=wuhan&da_src=indexnearbypg.nearby/ref=index",
			"http://weixin.whrt.gov.cn/weishenghuo/public/export_guide",
			"http://hbs.weitoqi.com/home/route/index/areaid/24/?AppToken=YOUR_APP_TOKEN&transferType=url",
			"http://app.tengchu.com/balance",
			"http://waptianqi.2345.com/wuhan-57494.htm" };

	/**
	 * Icons for the first grid, in the same order as urls1.
	 */
	private int[] ids1 = new int[] { R.drawable.bianmin_ddc,
			R.drawable.bianmin_clnjcx,
			R.drawable.bianmin_wscgs,
			R.drawable.bianmin_jgdt,
			R.drawable.bianmin_jttg,
			R.drawable.bianmin_jdc,
			R.drawable.bianmin_12315,
			R.drawable.bianmin_sl,
			R.drawable.bianmin_xfyw,
			R.drawable.bianmin_ghxmgs,
			R.drawable.bianmin_lqsxx,
			R.drawable.bianmin_cltpjb,
			R.drawable.bianmin_clwfjb,
			R.drawable.bianmin_cxzn
	};

	private int[] ids2 = new int[] { R.drawable.bianmin_sslk,
			R.drawable.bianmin_sfjn,
			R.drawable.bianmin_sfcx,
			R.drawable.bianmin_bdsb,
			R.drawable.bianmin_gjye,
			R.drawable.bianmin_dkcx,
			R.drawable.bianmin_gjjjccx,
			R.drawable.bianmin_wdcx,
			R.drawable.bianmin_zngj,
			R.drawable.bianmin_dthc,
			R.drawable.bianmin_dtxl,
			R.drawable.bianmin_dtck,
			R.drawable.bianmin_whyry,
			R.drawable.main_gv1_icon5_1,
			R.drawable.bianmin_tqyb };

	public ConvenientService(Context ct) {
		super(ct);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Kept for initData, which inflates the two grids with it.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.convenient_service_layout, null);

		return view;
	}

	@Override
	public void initData() {
		// 初始化控件
		convenient_service_radiogroup = (RadioGroup) view
				.findViewById(R.id.convenient_service_radiogroup);
		convenient_service_radiobutton1 = (RadioButton) view
				.findViewById(R.id.convenient_service_radiobutton1);
		convenient_service_radiobutton2 = (RadioButton) view
				.findViewById(R.id.convenient_service_radiobutton2);
		convenient_service_viewpager = (ViewPager) view
				.findViewById(R.id.convenient_service_viewpager);
		TextView tv_title_bar_title = (TextView) view
				.findViewById(R.id.tv_title_bar_title);
		tv_title_bar_title.setText("便民服务");

		// 初始化gridView
		mGridView1 = (GridView) inflater.inflate(R.layout.gridview2, null);
		// Both grids use the same layout, but each inflate call returns its own view, so the two
		// pages never share a widget.
		mGridView2 = (GridView) inflater.inflate(R.layout.gridview2, null);

		// 初始化标题
		titles1 = ct.getResources().getStringArray(R.array.strings7);
		// A title array must have no more entries than its icon and url arrays, because
		// initListData indexes those arrays by title position, and a shorter title array just
		// leaves the trailing tiles out.
		titles2 = ct.getResources().getStringArray(R.array.strings8);

		// 初始化list的数据
		initListData();

		// Binds each map's icon to the item's image and its title to the item's text, while the
		// url key is not displayed and is read only by the click handlers.
		mSimpleAdapter1 = new SimpleAdapter(ct, list1,
				R.layout.gridview_item2, new String[] { "icon", "title" },
				new int[] { R.id.gridview_item2_iv1,
						R.id.gridview_item2_tv1 });

		mSimpleAdapter2 = new SimpleAdapter(ct, list2,
				R.layout.gridview_item2, new String[] { "icon", "title" },
				new int[] { R.id.gridview_item2_iv1,
						R.id.gridview_item2_tv1 });

		mGridView1.setAdapter(mSimpleAdapter1);
		mGridView2.setAdapter(mSimpleAdapter2);

		list.clear();// 重新填充时换成新的 gridView
		// Without the clear above, a second initData would leave four pages, with the old grids
		// still first.
		list.add(mGridView1);
		list.add(mGridView2);

		mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the tapped position, and it indexes straight into list1 because the
				// adapter was built from that same list.
				Intent mIntent = new Intent(ct, WebViewActivity.class);
				mIntent.putExtra("title", (String) list1.get(arg2).get("title"));
				mIntent.putExtra("url", (String) list1.get(arg2).get("url"));
				ct.startActivity(mIntent);
			}
		});

		// 第二个gridView的点击事件
		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent mIntent = new Intent(ct, WebViewActivity.class);
				mIntent.putExtra("title", (String) list2.get(arg2).get("title"));
				mIntent.putExtra("url", (String) list2.get(arg2).get("url"));
				ct.startActivity(mIntent);

			}
		});

		// 给ViewPager安放适配器
		convenient_service_viewpager
				.setAdapter(new PagerAdapter() {

					@Override
					public boolean isViewFromObject(View arg0, Object arg1) {
						// Each page object is the grid view itself, so an identity comparison is
						// enough.
						return arg0 == arg1;
					}

					@Override
					public void destroyItem(ViewGroup container,
							int position, Object object) {
						// Removes the grid that instantiateItem added for this position, and the
						// grid stays in list so it can be added again.
						container.removeView(list.get(position));
					}

					@Override
					public Object instantiateItem(ViewGroup container,
							int position) {
						container.addView(list.get(position));
						return list.get(position);
					}

					@Override
					public int getCount() {
						return list.size();
					}
				});

		// viewPager的滑动监听事件
		convenient_service_viewpager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						// Keeps the radio group on whichever page is shown after a swipe, and 0
						// and 1 are the only pages.
						switch (arg0) {
						case 0:
							convenient_service_radiogroup
									.check(R.id.convenient_service_radiobutton1);
							break;
						case 1:
							convenient_service_radiogroup
									.check(R.id.convenient_service_radiobutton2);
							break;

						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

		// 事件监听
		convenient_service_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {

						// Tapping a button scrolls the pager to its page with the default
						// animation, and the pager listener then checks the same button again.
						switch (arg1) {
						case R.id.convenient_service_radiobutton1:

							convenient_service_viewpager.setCurrentItem(0);
							break;
						case R.id.convenient_service_radiobutton2:
							convenient_service_viewpager.setCurrentItem(1);
							break;

						default:
							break;
						}

					}
				});
		// Read by HomeFragment's page listener, which skips initData for any page already marked
		// as loaded.
		isLoadSuccess = true;
		
		// runAdd adds one to times on each run, while runReset sets times to zero and clears
		// posted, and both are built anew on each initData call.
		runAdd = new Runnable() {
			public void run() {
				times++;
			}
		};
		
		runReset = new Runnable() {
			public void run() {
				times = 0;
				posted = false;
			}
		};
	}

	/**
	 * Rebuilds both tile lists from scratch, and clearing first keeps repeated initData calls from
	 * doubling the tiles. For example, tile 0 of the first grid pairs titles1[0] and ids1[0] with
	 * the first address in urls1.
	 */
	private void initListData() {
		list1.clear();
		list2.clear();

		for (int i = 0; i < titles1.length; i++) {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("icon", ids1[i]);
			hm.put("title", titles1[i]);
			hm.put("url", urls1[i]);
			list1.add(hm);
		}

		for (int j = 0; j < titles2.length; j++) {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("icon", ids2[j]);
			hm.put("title", titles2[j]);
			hm.put("url", urls2[j]);
			list2.add(hm);
		}
	}
	/**
	 * Shared with the two runnables built at the end of initData.
	 */
	int times =0;
	boolean posted = false;
	Runnable runAdd;
	Runnable runReset;
	
}

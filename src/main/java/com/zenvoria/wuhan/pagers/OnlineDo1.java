/*
 * Shows a ten-row list of online service links with a header title, grouped under section headers,
 * and opens the chosen link in a WebViewActivity. initView must run before initData, because
 * initData reads the inflated view and the saved inflater. initData loads five icons, fills the
 * list through MyAdapter and handles row clicks. Row position is the shared key: it indexes the
 * header, label and URL arrays at once.
 */
package com.zenvoria.wuhan.pagers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.WebViewActivity;
import com.zenvoria.wuhan.base.BasePage;
import com.zenvoria.wuhan.utils.ShowToast;

public class OnlineDo1 extends BasePage {
	private View view;
	LayoutInflater inflater;

	private ListView online_do_lv1;
	int i=0;
	private TextView tv_title_bar_title;
	Drawable mDrawable1;
	Drawable mDrawable2;
	Drawable mDrawable3;
	Drawable mDrawable4;
	Drawable mDrawable5;
	/**
	 * strs1, strs2 and urls are parallel arrays indexed by row position, so all three must stay
	 * the same length. getCount reads strs1's length, while clicks index strs2 and urls. An empty
	 * strs1 entry means the row has no section header of its own; for example, row 1 sits under
	 * the header at row 0.
	 */
	private String[] strs1=new String[]{"办事指南","","在线办事","","进度查询","","","办事热点","",""};
	private String[] strs2=new String[]{"个人办事","企业办事","消防服务办理","智慧工商","市民之家办事进度查询","治安（户政）业务查询",
							"公安局事项进度查询","出入境常见问题","公积金办事流程","公司设立流程"};

	
	/**
	 * Order matters: initData loads ids[0] to ids[4] into mDrawable1 to mDrawable5 in turn.
	 */
	private int[] ids=new int[]{R.drawable.wsbs_bszn,R.drawable.wsbs_zxbs,R.drawable.wsbs_zxyy,R.drawable.wsbs_jdcx,R.drawable.wsbs_bsrd};
	private String[] urls=new String[]{
			"http://www.whhome.gov.cn/sgo/egs/site/cga/project/showAllFwdxDeptList!showAllFwdxDeptList.action?fwdx=0",
			"http://www.whhome.gov.cn/sgo/egs/site/cga/project/showAllFwdxDeptList!showAllFwdxDeptList.action?fwdx=1",
			"http://weixin.whga.gov.cn/whxf/index.php",
			"http://203.0.113.20:8081/gsServices/gsapp/whsmzj.jsp",
			"http://203.0.113.30:8080/weixin/bscx/index.jhtml",
			"http://weixin.whga.gov.cn/?ac=index&do=zhian&op=handle",
			"http://weixin.whga.gov.cn/?ac=index&do=form&op=search",
			"http://203.0.113.30:8080/weixin/zhrcg/index.jhtml",
			"http://203.0.113.30:8080/weixin/gjj/29.jhtml",
			"http://203.0.113.30:8080/weixin/qygs/30.jhtml"
	};
	public OnlineDo1(Context ct) {
		super(ct);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.online_do_layout1, null);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void initData() {
		 mDrawable1=ct.getResources().getDrawable(ids[0]);
		// setCompoundDrawables draws a drawable at its own bounds, so each icon needs bounds set
		// here or it shows with zero size.
		mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
		 mDrawable2=ct.getResources().getDrawable(ids[1]);
		mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
		 mDrawable3=ct.getResources().getDrawable(ids[2]);
		mDrawable3.setBounds(0, 0, mDrawable3.getMinimumWidth(), mDrawable3.getMinimumHeight());
		 mDrawable4=ct.getResources().getDrawable(ids[3]);
		mDrawable4.setBounds(0, 0, mDrawable4.getMinimumWidth(), mDrawable4.getMinimumHeight());
		 mDrawable5=ct.getResources().getDrawable(ids[4]);
		mDrawable5.setBounds(0, 0, mDrawable5.getMinimumWidth(), mDrawable5.getMinimumHeight());
		
		online_do_lv1=(ListView) view.findViewById(R.id.online_do_lv1);
		tv_title_bar_title = (TextView) view.findViewById(R.id.tv_title_bar_title);
		tv_title_bar_title.setText(	"网上办事");
		online_do_lv1.setAdapter(new MyAdapter()); 
		online_do_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  long arg3) {
				Intent mIntent = new Intent(ct,WebViewActivity.class);
				// arg2 is the clicked row's position, the same index used for strs1 and strs2 in
				// getView.
				mIntent.putExtra("title", strs2[arg2]);
				mIntent.putExtra("url", urls[arg2]);
				
				// A row whose URL is empty shows a toast instead of starting the activity.
				if(urls[arg2].length()==0){
					ShowToast.show(ct, "此功能还在建设...");
				}else{
					ct.startActivity(mIntent);//开启activity
				}
			}
		});
		// Set only after the views, adapter and listener are all in place.
		isLoadSuccess = true;
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return strs1.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String s1=strs1[position];
			String s2=strs2[position];
			
			ViewHolder mViewHolder;
			// Recycled rows reuse the TextViews cached in their tag, which avoids repeated
			// findViewById calls.
			if(convertView==null){
				mViewHolder = new ViewHolder();
				convertView=inflater.inflate(R.layout.listview_item2, null);
				mViewHolder.tv1=(TextView) convertView.findViewById(R.id.listview_item2_tv1);
				mViewHolder.tv2=(TextView) convertView.findViewById(R.id.listview_item2_tv2);
				mViewHolder.tv=(TextView) convertView.findViewById(R.id.listview_item2_tv);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			
			// Visibility is set in both branches because a recycled row may have been hidden by an
			// earlier position.
			if(s1.length()==0){
				mViewHolder.tv1.setVisibility(View.GONE);
				mViewHolder.tv.setVisibility(View.GONE);
			}else{
				mViewHolder.tv1.setVisibility(View.VISIBLE);
				mViewHolder.tv.setVisibility(View.VISIBLE);
			}
			
			// The icon is picked by header text. Rows with an empty header match no branch, but
			// their tv1 was hidden just above.
			if(s1.equals("办事指南")){
				mViewHolder.tv1.setCompoundDrawables(mDrawable1, null, null, null);
			}else if(s1.equals("在线预约")){
				mViewHolder.tv1.setCompoundDrawables(mDrawable3, null, null, null);
			}else if(s1.equals("在线办事")){
				mViewHolder.tv1.setCompoundDrawables(mDrawable2, null, null, null);
			}else if(s1.equals("进度查询")){
				mViewHolder.tv1.setCompoundDrawables(mDrawable4, null, null, null);
			}else if(s1.equals("办事热点")){
				mViewHolder.tv1.setCompoundDrawables(mDrawable5, null, null, null);
			}	
			mViewHolder.tv1.setText(s1);
			mViewHolder.tv2.setText(s2);
			return convertView;
		}
		
	}
	
	/**
	 * Caches the three TextViews of one list row. It is stored as that row view's tag.
	 */
	class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv;
	}
}

/*
 * Hosts five pages in a swipe pager and keeps a radio-button tab bar in step with it, loading each
 * page's data the first time that page is selected. initView inflates the layout and injects the
 * annotated views, so it has to run before initData. initData builds the page list, wires the
 * pager and tab listeners, then selects the starting tab. Pager index and tab id map one-to-one in
 * both directions, and index 2 is where the fragment starts.
 */
package com.zenvoria.wuhan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvoria.wuhan.R;
import com.zenvoria.wuhan.base.BaseFragment;
import com.zenvoria.wuhan.base.BasePage;
import com.zenvoria.wuhan.pagers.ConvenientService;
import com.zenvoria.wuhan.pagers.HomePager;
import com.zenvoria.wuhan.pagers.InfoDeclaration1;
import com.zenvoria.wuhan.pagers.OnlineDo1;
import com.zenvoria.wuhan.pagers.PublicParticipation;
import com.zenvoria.wuhan.view.CustomViewPager;
import com.zenvoria.wuhan.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
	@ViewInject(R.id.main_checkbox1)
	private CheckBox main_checkbox1;
	@ViewInject(R.id.main_radio)
	private RadioGroup main_radio;
	/**
	 * Starting tab, read only by the check call at the end of initData, which opens index 2.
	 */
	private int checkedId = R.id.rb_smart_service;
	List<BasePage> list = new ArrayList<BasePage>();
	private View view;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.frag_home2, null);
		// Fills every @ViewInject field from this inflated view, including viewpager, which is
		// declared further down.
		ViewUtils.inject(this, view);
		return view;
	}
	
	@ViewInject(R.id.viewpager)
	private CustomViewPager viewpager;
	
	public CustomViewPager getViewPager(){
		return viewpager;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		list.add(new InfoDeclaration1(ct));
		list.add(new OnlineDo1(ct));
		list.add(new HomePager(ct));
		list.add(new PublicParticipation(ct));
		list.add(new ConvenientService(ct));
		HomePageAdapter adapter = new HomePageAdapter(ct, list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// A page whose isLoadSuccess is still false loads here on its first selection,
				// while an already loaded page keeps its data.
				BasePage bp = list.get(position);
				if (!bp.isLoadSuccess){
					bp.initData();
				}
				switch (position) {
				case 0:
					main_radio.check(R.id.rb_function);
					break;
				case 1:
					main_radio.check(R.id.rb_news_center);
					break;
				case 2:
					main_radio.check(R.id.rb_smart_service);
					break;
				case 3:
					main_radio.check(R.id.rb_gov_affairs);
					break;
				case 4:
					main_radio.check(R.id.rb_setting);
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
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checkedId parameter hides the field of the same name, so the assignments
				// below change only the value tested after the switch and leave the field as it
				// was.
				switch (checkedId) {
				case R.id.rb_function:
					viewpager.setCurrentItem(0, false);
					checkedId = 0;
					break;

				case R.id.rb_news_center:
					viewpager.setCurrentItem(1, false);
					checkedId =1;
					break;

				case R.id.rb_smart_service:
					viewpager.setCurrentItem(2, false);
					checkedId =2;
					break;

				case R.id.rb_gov_affairs:
					viewpager.setCurrentItem(3, false);
					checkedId =3;
					break;

				case R.id.rb_setting:
					viewpager.setCurrentItem(4, false);
					checkedId =4;
					break;

				default:
					break;
				}
				// The checkbox is ticked only when the smart service tab, index 2, is selected.
				if ( checkedId == 2 ){
					main_checkbox1.setChecked(true);
				}else{
					main_checkbox1.setChecked(false);
				}
			}
		});
		main_radio.check(checkedId);
	}
	
	public void refreshUI() {
		// Unlike page selection, this reloads the current page whether or not it has loaded
		// before.
		BasePage bp = list.get( viewpager.getCurrentItem() );
		bp.initData();
	}

}

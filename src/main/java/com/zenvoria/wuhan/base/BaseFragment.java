/*
 * Gives subclasses a fixed order of calls. ct is set to the hosting Activity in onCreate, and the
 * view comes from initView in onCreateView. initData runs only after onActivityCreated, so by then
 * both ct and the views exist.
 */
package com.zenvoria.wuhan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 的父类，抽象方法要实现：initView 填充布局，initData 初始化数据
 */
public abstract class BaseFragment extends Fragment {
	public Context ct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ct = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Activity 创建完成后再初始化数据
		initData(savedInstanceState);
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData(Bundle savedInstanceState);
}

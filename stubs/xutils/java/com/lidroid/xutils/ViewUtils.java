// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.function.IntFunction;

/** 把标了 @ViewInject(id) 的字段（含父类中、私有的）填为对应的 View。 */
public class ViewUtils {

	public static void inject(final Activity activity) {
		fill(activity, activity::findViewById);
	}

	public static void inject(Object target, final View root) {
		fill(target, root::findViewById);
	}

	private static void fill(Object target, IntFunction<View> finder) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			String n = c.getName();
			if (n.startsWith("android.") || n.startsWith("java.")) {
				break;
			}
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = finder.apply(vi.value());
				if (v == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(target, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("ViewInject " + f, e);
				}
			}
		}
	}
}

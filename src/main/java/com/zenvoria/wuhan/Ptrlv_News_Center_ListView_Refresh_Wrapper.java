/*
 * Plain holder of two TextView fields for one list item's name and content.
 */
package com.zenvoria.wuhan;

import android.widget.TextView;

/**
 * 用于listview的内容填充，对view的重利用具有功效
 */
class Ptrlv_News_Center_ListView_Refresh_Wrapper {
	TextView lv_ref_item_name;
	TextView lv_ref_item_content;
}

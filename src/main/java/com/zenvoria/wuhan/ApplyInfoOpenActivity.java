/*
 * Collects one application for the release of public information on a single form and posts it to
 * the endpoint of the department named in the launching Intent's "deptName" extra. setDeptFlag
 * turns that name into an integer flag and a postUrl. For flags 2, 3, 7 and 10, reSetVcodeUrl then
 * picks a verification-image URL and reveals the code entry row. Two worker threads share one
 * HttpClient: MyThread1 loads the code image into mBitmap, and MyThread2 posts the field map that
 * onClick builds for the current flag. Both report back through mHandler, whose message codes 0 to
 * 3 drive the image display and the result dialogs on the UI thread. initView must run before
 * setDeptFlag, and mHandler must exist before either thread starts.
 */
package com.zenvoria.wuhan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvoria.wuhan.utils.ShowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * One instance serves as the click listener for the submit, reset, code-image, back and home
 * views, so every tap arrives in onClick and is told apart by view id.
 */
public class ApplyInfoOpenActivity extends Activity implements View.OnClickListener{
	TextView tv_title_bar_title,apply_info_open_tv1;
	ImageView iv_title_bar_back,iv_title_bar_home,apply_info_open_iv1;
	EditText apply_info_open_etext1,apply_info_open_etext2,apply_info_open_etext3,
	apply_info_open_etext4,apply_info_open_etext5,apply_info_open_etext6,
	apply_info_open_etext7,apply_info_open_etext8,apply_info_open_etext9,
	apply_info_open_etext11,apply_info_open_etext12,apply_info_open_etext13,
	apply_info_open_etext14,apply_info_open_etext15,apply_info_open_etext16,
	apply_info_open_etext17,apply_info_open_etext18,apply_info_open_etext21,
	apply_info_open_etext22,apply_info_open_etext23,apply_info_open_etext24,
	apply_info_open_etext25;
	Button apply_info_open_btn1,apply_info_open_btn2;
	RadioGroup apply_info_open_rg1,apply_info_open_rg2;
	/**
	 * ll1 and ll2 hold the citizen and legal-person blocks and are swapped by rg1; ll3 holds the
	 * verification-code row and is made visible only by reSetVcodeUrl.
	 */
	LinearLayout apply_info_open_ll1,apply_info_open_ll2,apply_info_open_ll3;//申请公开信息的存放容器
	/**
	 * A single DefaultHttpClient keeps its cookie store across requests, so cookies set by the
	 * code-image response go out again with the later form post.
	 */
	HttpClient mHttpClient;//http用来发http请求
	Handler mHandler;//用来发放加载图片
	/**
	 * Written on MyThread1 and read in handleMessage case 0; the message is sent only after the
	 * assignment, so the handler sees the decoded image.
	 */
	Bitmap mBitmap;// 请求回来的验证码图片
//根据flag值的不同，将使用不同的网址，不同的发出请求，所以先保存起来
	int flag=1;

	
	/**
	 * The order matters: views must be found before setDeptFlag writes the title, and the flag
	 * must be known before reSetVcodeUrl can choose a code URL.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.activity_apply_info_open);
		// Created before any worker thread can start, because both threads call execute on it
		// without a null check.
		mHttpClient=new DefaultHttpClient();
		//初始化组件
		initView();
		//设置要访问的网址
		setDeptFlag();
		//重设vCodeUrl
		reSetVcodeUrl();
				
		// 设置界面加载图片
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Message codes: 0 shows the fetched code image, 1 reports a failed fetch, 2
				// carries the filtered server reply in obj, and 3 reports a failed post.
				switch (msg.what) {
				// Uses the bitmap as the ImageView background rather than as its source image.
				case 0:
					// 加载验证码
					apply_info_open_iv1.setBackgroundDrawable(new
							BitmapDrawable(mBitmap));
					break;
				case 1:
					ShowToast.show(ApplyInfoOpenActivity.this, "获取验证码失败");
					break;
				// obj holds only the multi-byte characters MyThread2 kept from the reply, or the
				// fixed "成功" for flag 6; the dialog chosen depends on whether that text contains
				// "成功" (success).
				case 2:
					final String s=msg.obj.toString();
					if(s.contains("成功")){
						// The same builder is reused on purpose: "查看详细" retitles it, swaps in the
						// server text and buttons, and shows it a second time as a new dialog.
						final AlertDialog.Builder mBuilder=new AlertDialog.Builder(ApplyInfoOpenActivity.this);
						mBuilder.setTitle("提示");
						mBuilder.setMessage("您的申请已经成功提交。");
						mBuilder.setNegativeButton("关闭", null);
						mBuilder.setPositiveButton("查看详细", new DialogInterface.OnClickListener() {
							@SuppressWarnings("deprecation")
							@SuppressLint("NewApi")
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								mBuilder.setTitle("对方网站反馈的信息");
								mBuilder.setMessage(s);
								mBuilder.setNegativeButton("关闭", null);
								// The "复制" button copies the full filtered server text s, not the
								// short success message.
								mBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// Copying happens only from Honeycomb on, using the
										// clipboard class imported from android.content; on older
										// systems the user only gets a message that the version is
										// too low.
										ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
										  // 将文本内容放到系统剪贴板里。
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											cm.setText(s);
											ShowToast.show(ApplyInfoOpenActivity.this, "已经复制到剪切板");
										} else {
											ShowToast.show(ApplyInfoOpenActivity.this, "您的系统版本太低，不支持此功能！");
										}
									}
								});
								
								mBuilder.show();
							}
						});
						mBuilder.show();
					}else{
						final AlertDialog.Builder mBuilder=new AlertDialog.Builder(ApplyInfoOpenActivity.this);
						mBuilder.setTitle("提示");
						mBuilder.setMessage(s);
						mBuilder.setPositiveButton("关闭", null);
						mBuilder.show();
					}
					
					
					break;
				// Sent by MyThread2 when building, sending or reading the post throws; the dialog
				// names a poor network or a server fault as possible causes.
				case 3:
					AlertDialog.Builder mBuilder=new AlertDialog.Builder(ApplyInfoOpenActivity.this);
					mBuilder.setTitle("出错了");
					mBuilder.setMessage("可能的原因：\n1、您当前网络不佳，请稍后再试。\n2、对方服务器故障。");
					mBuilder.setPositiveButton("关闭", null);
					mBuilder.show();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		// The code image is clickable, so the user can fetch a fresh verification image by tapping
		// it.
		apply_info_open_btn1.setOnClickListener(this);
		apply_info_open_btn2.setOnClickListener(this);		
		apply_info_open_iv1.setOnClickListener(this);
		iv_title_bar_back.setOnClickListener(this);
		iv_title_bar_home.setOnClickListener(this);
		
		//给每个edittext预先设置一些内容
		apply_info_open_etext1.setText("老虎");
		// Every field except the code entry starts filled with sample text. Many get a random
		// integer from 0 to 99999, and the mail fields get "@qq.com" appended, so each launch
		// shows new values.
		apply_info_open_etext2.setText("长白山");
		apply_info_open_etext3.setText("身份证");
		apply_info_open_etext4.setText("110101199001011234");
		apply_info_open_etext5.setText("13800000000");
		apply_info_open_etext6.setText("02700000");
		apply_info_open_etext7.setText(new Random().nextInt(100000)+"@qq.com");
		apply_info_open_etext8.setText("23424");
		apply_info_open_etext9.setText("长白山山脚11号");
		apply_info_open_etext9.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext11.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext12.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext13.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext14.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext15.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext16.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext17.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext18.setText(new Random().nextInt(100000)+"@qq.com");
		apply_info_open_etext21.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext22.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext23.setText(new Random().nextInt(100000)+"");
		apply_info_open_etext24.setText(new Random().nextInt(100000)+"");
						
	}
	/**
	 * Only the four flags that use a verification code fetch the image. Because this runs on every
	 * resume, returning to the screen loads the image again.
	 */
	@Override
	protected void onResume() {
		if(flag==2||flag==3||flag==7||flag==10){
			new MyThread1().start();//将验证码加载到iv1中显示出来
		}		
		super.onResume();
	}
	
	/**
	 * Expects a non-null "deptName" extra. The title is set before matching, and a name that
	 * matches no branch leaves flag at its default 1 while postUrl stays null.
	 */
	private void setDeptFlag(){
		String deptName=getIntent().getStringExtra("deptName");
		tv_title_bar_title.setText("申请公开："+deptName);
		if(deptName.equals("市发改委")){
			flag=1;
			postUrl="http://www.whdrc.gov.cn/fovo/msgbox.jsp?msg=letter,add_save,1";
		}else if(deptName.equals("市教育局")){
			flag=2;
			postUrl="http://www.whjyj.gov.cn/customform/CustomFormSubmit.aspx";		
		}else if(deptName.equals("市科技局")){
			flag=3;
			postUrl="http://www.whst.gov.cn/admin/disclosure/ajax.ashx?action=add";		
		}else if(deptName.equals("市民政局")){
			flag=4;
			postUrl="http://www.whmzj.gov.cn/TJSQ.ashx/aa";		
		}else if(deptName.equals("市环保局")){
			flag=5;
			postUrl="http://www.whepb.gov.cn/ysqgk_save.jspx";		
		}else if(deptName.equals("市交通运输委")){
			flag=6;
			postUrl="http://www.whjt.gov.cn/xxgk.asp?act=save";		
		}else if(deptName.equals("市质量技术监督局")){
			flag=7;
			postUrl="http://www.whbts.gov.cn/customform/CustomFormSubmit.aspx";		
		}else if(deptName.equals("市安全生产监督管理局")){
			flag=8;
			postUrl="http://59.175.160.42/zwgk/input.jsp";		
		}else if(deptName.equals("市旅游局")){
			flag=9;
			// This department alone also shows an immediate notice that its site responds slowly
			// and a submission takes about a minute.
			postUrl="http://www.wuhantour.gov.cn/saveYsqgk.jspx";
			AlertDialog.Builder mBuilder=new AlertDialog.Builder(this);
			mBuilder.setTitle("提示");
			mBuilder.setMessage("对方（市旅游局）网站响应较慢，您提交信息后一分钟左右才会提交成功。");
			mBuilder.setPositiveButton("我知道了", null);
			mBuilder.show();
		}else if(deptName.equals("市司法局")){
			flag=10;
			postUrl="http://www.whsfxz.gov.cn/customform/CustomFormSubmit.aspx";		
		}
	}
	/**
	 * The Math.random() query suffix gives each URL a distinct query string when it is built; flag
	 * 3 uses a fixed URL. Other flags leave vCodeUrl null and ll3 as the layout set it.
	 */
	private void reSetVcodeUrl(){
		switch(flag){
		case 2:
			vCodeUrl="http://www.whjyj.gov.cn/comm/Image.aspx?k="+Math.random();
			apply_info_open_ll3.setVisibility(View.VISIBLE);
			break;
		case 3:
			vCodeUrl="http://www.whst.gov.cn/tools/verify_code.ashx";
			apply_info_open_ll3.setVisibility(View.VISIBLE);
			break;
		case 7:
			vCodeUrl="http://www.whbts.gov.cn/comm/Image.aspx?k="+Math.random();
			apply_info_open_ll3.setVisibility(View.VISIBLE);
			break;
		case 10:
			vCodeUrl="http://www.whsfxz.gov.cn/comm/Image.aspx?k="+Math.random();
			apply_info_open_ll3.setVisibility(View.VISIBLE);
			break;
		}
	}
	/** 初始化组件。*/
	private void initView(){
		// Every view reference used later is bound here, so any field read in onClick or
		// clearContent must also be looked up in this method.
		tv_title_bar_title=(TextView) findViewById(R.id.tv_title_bar_title);
		apply_info_open_tv1=(TextView) findViewById(R.id.apply_info_open_tv1);
		
		apply_info_open_rg1=(RadioGroup) findViewById(R.id.apply_info_open_rg1);
		apply_info_open_rg2=(RadioGroup) findViewById(R.id.apply_info_open_rg2);
		
		apply_info_open_ll1=(LinearLayout) findViewById(R.id.apply_info_open_ll1);
		apply_info_open_ll2=(LinearLayout) findViewById(R.id.apply_info_open_ll2);
		apply_info_open_ll3=(LinearLayout) findViewById(R.id.apply_info_open_ll3);
		
		apply_info_open_etext1=(EditText) findViewById(R.id.apply_info_open_etext1);
		apply_info_open_etext2=(EditText) findViewById(R.id.apply_info_open_etext2);
		apply_info_open_etext3=(EditText) findViewById(R.id.apply_info_open_etext3);
		apply_info_open_etext4=(EditText) findViewById(R.id.apply_info_open_etext4);
		apply_info_open_etext5=(EditText) findViewById(R.id.apply_info_open_etext5);
		apply_info_open_etext6=(EditText) findViewById(R.id.apply_info_open_etext6);
		apply_info_open_etext7=(EditText) findViewById(R.id.apply_info_open_etext7);
		apply_info_open_etext8=(EditText) findViewById(R.id.apply_info_open_etext8);
		apply_info_open_etext9=(EditText) findViewById(R.id.apply_info_open_etext9);
		
		apply_info_open_etext11=(EditText) findViewById(R.id.apply_info_open_etext11);
		apply_info_open_etext12=(EditText) findViewById(R.id.apply_info_open_etext12);
		apply_info_open_etext13=(EditText) findViewById(R.id.apply_info_open_etext13);
		apply_info_open_etext14=(EditText) findViewById(R.id.apply_info_open_etext14);
		apply_info_open_etext15=(EditText) findViewById(R.id.apply_info_open_etext15);
		apply_info_open_etext16=(EditText) findViewById(R.id.apply_info_open_etext16);
		apply_info_open_etext17=(EditText) findViewById(R.id.apply_info_open_etext17);
		apply_info_open_etext18=(EditText) findViewById(R.id.apply_info_open_etext18);
		
		apply_info_open_etext21=(EditText) findViewById(R.id.apply_info_open_etext21);
		apply_info_open_etext22=(EditText) findViewById(R.id.apply_info_open_etext22);
		apply_info_open_etext23=(EditText) findViewById(R.id.apply_info_open_etext23);
		apply_info_open_etext24=(EditText) findViewById(R.id.apply_info_open_etext24);
		apply_info_open_etext25=(EditText) findViewById(R.id.apply_info_open_etext25);
		
		apply_info_open_btn1=(Button) findViewById(R.id.apply_info_open_btn1);
		apply_info_open_btn2=(Button) findViewById(R.id.apply_info_open_btn2);		
		apply_info_open_iv1=(ImageView) findViewById(R.id.apply_info_open_iv1);
		
		iv_title_bar_back=(ImageView) findViewById(R.id.iv_title_bar_back);
		iv_title_bar_home=(ImageView) findViewById(R.id.iv_title_bar_home);
		// The back and home icons in the shared title bar are made visible here.
		iv_title_bar_back.setVisibility(ImageView.VISIBLE);//设为可见
		iv_title_bar_home.setVisibility(ImageView.VISIBLE);
		// Toggles between the two applicant blocks: rb1 shows ll1 and hides ll2, rb2 does the
		// reverse, and any other id changes nothing.
		apply_info_open_rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.apply_info_open_rb1:
					apply_info_open_ll1.setVisibility(View.VISIBLE);
					apply_info_open_ll2.setVisibility(View.GONE);
					break;
				case R.id.apply_info_open_rb2:
					apply_info_open_ll2.setVisibility(View.VISIBLE);
					apply_info_open_ll1.setVisibility(View.GONE);
					break;
				}
			}
		});			
	}
	
	/**
	 * Submitting builds a fresh map of form field name to value, using the exact names each
	 * department's form expects, then hands it to a new MyThread2; the network work stays off the
	 * UI thread.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.apply_info_open_iv1://加载验证码
			new MyThread1().start();
			break;	
		case R.id.apply_info_open_btn1://提交
			// The keys chosen depend entirely on flag. When none of rb3, rb4 or rb5 in rg2 is
			// checked, the delivery-mode key is simply left out for most flags.
			HashMap<String,String> hm=new HashMap<String,String>();
			switch(flag){
			case 1://发改委
				
				// rb3, rb4 and rb5 stand for email, fax and self-collection; this pattern repeats
				// in every branch with department-specific keys and values.
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("CF_xxgk_Kind", "电子邮件");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("CF_xxgk_Kind", "传真");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("CF_xxgk_Kind", "自取");	
				}
				
				hm.put("CF_xxgk_Name", apply_info_open_etext1.getText().toString());
				hm.put("CF_xxgk_Company", apply_info_open_etext2.getText().toString());
				hm.put("CF_xxgk_Credentials", apply_info_open_etext3.getText().toString());
				hm.put("CF_xxgk_CNum", apply_info_open_etext4.getText().toString());
				
				hm.put("CF_xxgk_Phone", apply_info_open_etext5.getText().toString());
				hm.put("CF_xxgk_fax", apply_info_open_etext6.getText().toString());
				hm.put("CF_xxgk_Mail", apply_info_open_etext7.getText().toString());				
				hm.put("CF_xxgk_Postcode", apply_info_open_etext8.getText().toString());
				hm.put("CF_xxgk_Address", apply_info_open_etext9.getText().toString());				
				
				hm.put("CF_xxgk_Lawer", apply_info_open_etext11.getText().toString());
				hm.put("CF_xxgk_OrganiseNum", apply_info_open_etext12.getText().toString());
				hm.put("CF_xxgk_Representative", apply_info_open_etext13.getText().toString());
				hm.put("CF_xxgk_RName", apply_info_open_etext14.getText().toString());
				hm.put("CF_xxgk_RPhone", apply_info_open_etext15.getText().toString());				
				hm.put("CF_xxgk_RFax", apply_info_open_etext16.getText().toString());
				hm.put("CF_xxgk_RAddress", apply_info_open_etext17.getText().toString());				
				hm.put("CF_xxgk_REmail", apply_info_open_etext18.getText().toString());
				
				hm.put("CF_xxgk_Content", apply_info_open_etext22.getText().toString());
				hm.put("CF_xxgk_Infomation", apply_info_open_etext23.getText().toString());
				hm.put("CF_xxgk_Remarks", apply_info_open_etext24.getText().toString());
				
				
				break;
			// Flags 2, 7 and 10 build the same map as flag 1, plus "CustomFormID" fixed at "1" and
			// "CFValidate" holding the code the user typed in etext25.
			case 2://教育局
				
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("CF_xxgk_Kind", "电子邮件");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("CF_xxgk_Kind", "传真");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("CF_xxgk_Kind", "自取");	
				}
				hm.put("CustomFormID", "1");
				hm.put("CF_xxgk_Name", apply_info_open_etext1.getText().toString());
				hm.put("CF_xxgk_Company", apply_info_open_etext2.getText().toString());
				hm.put("CF_xxgk_Credentials", apply_info_open_etext3.getText().toString());
				hm.put("CF_xxgk_CNum", apply_info_open_etext4.getText().toString());
				
				hm.put("CF_xxgk_Phone", apply_info_open_etext5.getText().toString());
				hm.put("CF_xxgk_fax", apply_info_open_etext6.getText().toString());
				hm.put("CF_xxgk_Mail", apply_info_open_etext7.getText().toString());				
				hm.put("CF_xxgk_Postcode", apply_info_open_etext8.getText().toString());
				hm.put("CF_xxgk_Address", apply_info_open_etext9.getText().toString());				
				
				hm.put("CF_xxgk_Lawer", apply_info_open_etext11.getText().toString());
				hm.put("CF_xxgk_OrganiseNum", apply_info_open_etext12.getText().toString());
				hm.put("CF_xxgk_Representative", apply_info_open_etext13.getText().toString());
				hm.put("CF_xxgk_RName", apply_info_open_etext14.getText().toString());
				hm.put("CF_xxgk_RPhone", apply_info_open_etext15.getText().toString());				
				hm.put("CF_xxgk_RFax", apply_info_open_etext16.getText().toString());
				hm.put("CF_xxgk_RAddress", apply_info_open_etext17.getText().toString());				
				hm.put("CF_xxgk_REmail", apply_info_open_etext18.getText().toString());
				
				hm.put("CF_xxgk_Content", apply_info_open_etext22.getText().toString());
				hm.put("CF_xxgk_Infomation", apply_info_open_etext23.getText().toString());
				hm.put("CF_xxgk_Remarks", apply_info_open_etext24.getText().toString());
				hm.put("CFValidate", apply_info_open_etext25.getText().toString());
				
				break;
				
				
			// Pressing submit for this department also relabels tv1 as a postcode field. Delivery
			// mode is sent as the codes 1, 2 and 3 instead of text.
			case 3://科技局
				apply_info_open_tv1.setText("邮政编码：");
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("receive_type", "1");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("receive_type", "2");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("receive_type", "3");	
				}
				if(apply_info_open_rg1.getCheckedRadioButtonId()==R.id.apply_info_open_rb1){//公民
					hm.put("radType", "1");
					
					hm.put("name", apply_info_open_etext1.getText().toString());
					hm.put("unit", apply_info_open_etext2.getText().toString());
					hm.put("certificate_name", apply_info_open_etext3.getText().toString());
					hm.put("certificate_number", apply_info_open_etext4.getText().toString());
					
					hm.put("phone", apply_info_open_etext5.getText().toString());
					hm.put("fax", apply_info_open_etext6.getText().toString());
					hm.put("email", apply_info_open_etext7.getText().toString());
					hm.put("postalcode", apply_info_open_etext8.getText().toString());
					hm.put("address", apply_info_open_etext9.getText().toString());
														
					hm.put("description", apply_info_open_etext22.getText().toString());
					hm.put("purpose", apply_info_open_etext23.getText().toString());
					hm.put("remark", apply_info_open_etext24.getText().toString());
					hm.put("btnSubmit", "提\u00a0交");
					hm.put("txtCode", apply_info_open_etext25.getText().toString());
					// The citizen branch still sends the legal-person keys, but as empty strings,
					// so both branches post the same key set.
					hm.put("legal_representative", "");//法人代表
					hm.put("linkman_name", "");//联系人姓名
					hm.put("linkman_phone", "");//联系人电话
					hm.put("name1", "");//联系人
					hm.put("unit1", "");//联系人单位
					
				}else{
					// In the legal-person branch the organisation name from etext11 fills both
					// "name" and "name1", and the unused citizen keys are sent empty.
					hm.put("radType", "2");
					
					hm.put("name", apply_info_open_etext11.getText().toString());
					hm.put("unit", "");
					hm.put("certificate_name", "");//法人代表身份证类别
					hm.put("certificate_number", "");//法人代表身份证号码
														
					hm.put("phone", "");
					hm.put("fax", apply_info_open_etext16.getText().toString());
					hm.put("email", apply_info_open_etext18.getText().toString());
					hm.put("postalcode", apply_info_open_etext21.getText().toString());
					hm.put("address", apply_info_open_etext17.getText().toString());
					
					hm.put("description", apply_info_open_etext22.getText().toString());
					hm.put("purpose", apply_info_open_etext23.getText().toString());
					hm.put("remark", apply_info_open_etext24.getText().toString());				
					hm.put("btnSubmit", "提\u00a0交");
					hm.put("txtCode", apply_info_open_etext25.getText().toString());
					
					hm.put("legal_representative", apply_info_open_etext13.getText().toString());
					hm.put("linkman_name", apply_info_open_etext14.getText().toString());
					hm.put("linkman_phone", apply_info_open_etext15.getText().toString());
					hm.put("name1", apply_info_open_etext11.getText().toString());
					hm.put("unit1", apply_info_open_etext12.getText().toString());
				}
								
				break;
			case 4://民政局
				// All fields go out as a single value under the empty key "". Each part is
				// URL-encoded with the one-argument URLEncoder.encode, and the form entity then
				// encodes the whole string again, so "&" becomes %26 and "=" becomes %3D in the
				// body.
				String encodedUrl;//每个关键字的内容都预先编码，关键字之间用&连接，整体作为一个参数提交
				if(apply_info_open_rg1.getCheckedRadioButtonId()==R.id.apply_info_open_rb1){//公民
					String gmname=apply_info_open_etext1.getText().toString();
					String gzdw=apply_info_open_etext2.getText().toString();
					String zjmc=apply_info_open_etext3.getText().toString();
					String zjhm=apply_info_open_etext4.getText().toString();
					String lxdh=apply_info_open_etext5.getText().toString();
					String yzbm=apply_info_open_etext8.getText().toString();
					String czdh=apply_info_open_etext6.getText().toString();
					String lxdz=apply_info_open_etext9.getText().toString();
					String dzyx=apply_info_open_etext7.getText().toString();//电子邮箱
					Date date=new Date();
					// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
					// The result joins year, month and day with 年, 月 and 日 and does not pad them
					// with zeros.
					String sqsj=(date.getYear()+1900)+"年"+(date.getMonth()+1)+"月"+date.getDate()+"日";
					String xxzt=apply_info_open_etext21.getText().toString();//信息主题
					String xxlrms=apply_info_open_etext22.getText().toString();//所需信息列表及内容描述
					String xxyt=apply_info_open_etext23.getText().toString();//获取信息用途
					String infotype=null;
					if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
						infotype="电子邮件";				
					}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
						infotype="传真";
					}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
						infotype="自行领取";
					}
					String ptype="公民";
					// A citizen's ID type must be exactly "身份证" or "军官证". Any other text shows a
					// message and returns before a thread starts, so nothing is posted.
					if(zjmc.equals("身份证")||zjmc.equals("军官证")){
						encodedUrl="gmname="+URLEncoder.encode(gmname)+
								"&gzdw="+URLEncoder.encode(gzdw)+
								"&zjmc="+URLEncoder.encode(zjmc)+
								"&zjhm="+URLEncoder.encode(zjhm)+
								"&lxdh="+URLEncoder.encode(lxdh)+
								"&yzbm="+URLEncoder.encode(yzbm)+
								"&czdh="+URLEncoder.encode(czdh)+
								"&lxdz="+URLEncoder.encode(lxdz)+
								"&dzyx="+URLEncoder.encode(dzyx)+
								"&sqsj="+URLEncoder.encode(sqsj)+
								"&xxzt="+URLEncoder.encode(xxzt)+
								"&xxlrms="+URLEncoder.encode(xxlrms)+
								"&xxyt="+URLEncoder.encode(xxyt)+
								"&infotype="+URLEncoder.encode(infotype)+
								"&ptype="+URLEncoder.encode(ptype);
						System.out.println("encodedUrl="+encodedUrl);
						// The empty key makes UrlEncodedFormEntity emit a body that starts with
						// "=" followed by the encoded string.
						hm.put("", encodedUrl);	
					}else{
						ShowToast.show(this, "证件名称 请填写“身份证”或“军官证”！");
						return;
					}
													
					
														
				}else{//法人	
					String mc=apply_info_open_etext11.getText().toString();
					String zzjgdm=apply_info_open_etext12.getText().toString();
					String frdb=apply_info_open_etext13.getText().toString();
					String lxrxm=apply_info_open_etext14.getText().toString();
					String lxrdh=apply_info_open_etext15.getText().toString();
					String czdh1=apply_info_open_etext16.getText().toString();
					String lxdz1=apply_info_open_etext17.getText().toString();
					Date date=new Date();
					String sq1=(date.getYear()+1900)+"年"+(date.getMonth()+1)+"月"+date.getDate()+"日";
					String dzyx1=apply_info_open_etext18.getText().toString();
					String xxzt=apply_info_open_etext21.getText().toString();
					String xxlrms=apply_info_open_etext22.getText().toString();
					String xxyt=apply_info_open_etext23.getText().toString();
					String infotype=null;
					if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
						infotype="电子邮件";				
					}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
						infotype="传真";
					}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
						infotype="自行领取";
					}
					String ptype="法人";
					
					encodedUrl="mc="+URLEncoder.encode(mc)+
							"&zzjgdm="+URLEncoder.encode(zzjgdm)+
							"&frdb="+URLEncoder.encode(frdb)+
							"&lxrxm="+URLEncoder.encode(lxrxm)+
							"&lxrdh="+URLEncoder.encode(lxrdh)+
							"&czdh1="+URLEncoder.encode(czdh1)+
							"&lxdz1="+URLEncoder.encode(lxdz1)+
							"&sq1="+URLEncoder.encode(sq1)+
							"&dzyx1="+URLEncoder.encode(dzyx1)+
							"&xxzt="+URLEncoder.encode(xxzt)+
							"&xxlrms="+URLEncoder.encode(xxlrms)+
							"&xxyt="+URLEncoder.encode(xxyt)+
							"&infotype="+URLEncoder.encode(infotype)+
							"&ptype="+URLEncoder.encode(ptype);
					System.out.println("encodedUrl="+encodedUrl);
					hm.put("", encodedUrl);	
					
				}
				
				break;	
			// Some keys are sent with fixed values: "zjmc" as "0", "ishow" as "1" and "sex" as
			// "男". zjhm, yzbm, zzjgdm and frlxrxm are sent whichever applicant type is chosen.
			case 5://环保局
				hm.put("zjmc", "0");//证件名称
				hm.put("ishow", "1");
				hm.put("content", apply_info_open_etext22.getText().toString());//所需信息列表及内容描述
				hm.put("zy", apply_info_open_etext23.getText().toString());
				hm.put("bz", apply_info_open_etext24.getText().toString());
				
				hm.put("zjhm", apply_info_open_etext4.getText().toString());
				hm.put("yzbm", apply_info_open_etext8.getText().toString());
				hm.put("zzjgdm", apply_info_open_etext12.getText().toString());//组织机构代码
				hm.put("frlxrxm", apply_info_open_etext13.getText().toString());
				hm.put("sex", "男");
				
				// "mytype" 1 takes the contact fields from the citizen block, and 2 takes them
				// from the legal-person block under the same key names.
				if(apply_info_open_rg1.getCheckedRadioButtonId()==R.id.apply_info_open_rb1){//公民
					hm.put("mytype", "1");
					hm.put("phone", apply_info_open_etext5.getText().toString());//phone
					hm.put("name", apply_info_open_etext1.getText().toString());//申请人姓名
					hm.put("deptname", apply_info_open_etext2.getText().toString());//工作单位
					hm.put("cz", apply_info_open_etext6.getText().toString());
					hm.put("email", apply_info_open_etext7.getText().toString());//电子邮箱
				}else{//法人
					hm.put("mytype", "2");
					hm.put("phone", apply_info_open_etext15.getText().toString());
					hm.put("name", apply_info_open_etext14.getText().toString());
					hm.put("deptname", apply_info_open_etext11.getText().toString());//机构名称
					hm.put("cz", apply_info_open_etext16.getText().toString());
					hm.put("email", apply_info_open_etext18.getText().toString());
				}
				// Delivery mode is coded as "0", "1" or "2" under "fs".
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("fs" , "0");
				}else if (apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("fs" ,"1");
				}else if (apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("fs" ,"2");										
				}
				break;
				
				
			case 6://交通运输委
				// Sends year and month joined by a dot, with the month taken from a zero-based
				// Calendar field plus one and not padded. Each getInstance call reads the clock
				// again.
				hm.put("xxsqsj", Calendar.getInstance().get(Calendar.YEAR)+"."+(Calendar.getInstance().get(Calendar.MONTH)+1));
				hm.put("xxnrms", apply_info_open_etext22.getText().toString());
				hm.put("xxyt", apply_info_open_etext23.getText().toString());
				hm.put("xxbz", apply_info_open_etext24.getText().toString());				
				
				hm.put("xxname", apply_info_open_etext1.getText().toString());
				hm.put("xxwork", apply_info_open_etext2.getText().toString());
				hm.put("xxzjmc", apply_info_open_etext3.getText().toString());
				hm.put("xxzjhm", apply_info_open_etext4.getText().toString());
				hm.put("xxtel",apply_info_open_etext5.getText().toString());
				hm.put("xxcode", apply_info_open_etext8.getText().toString());
				hm.put("xxdz", apply_info_open_etext9.getText().toString());
				hm.put("xxcz",apply_info_open_etext6.getText().toString());
				hm.put("xxyj",apply_info_open_etext7.getText().toString());
				hm.put("xxfrmc", apply_info_open_etext11.getText().toString());
				hm.put("xxjgdm", apply_info_open_etext12.getText().toString());
				hm.put("xxdbr", apply_info_open_etext13.getText().toString());
				hm.put("xxlxxm", apply_info_open_etext14.getText().toString());
				hm.put("xxlxdh", apply_info_open_etext15.getText().toString());
				hm.put("xxfrcz",apply_info_open_etext16.getText().toString());
				hm.put("xxfrlxdz", apply_info_open_etext17.getText().toString());
				hm.put("xxfrdzyj", apply_info_open_etext18.getText().toString());
				// Delivery mode is sent as one of three separate keys set to "on", like a checked
				// checkbox; the other two are left out.
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("dzyj", "on");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("cz", "on");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("zxlq", "on");	
				}
				
				break;
				
			case 7://质量技术监督局
				
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("CF_xxgk_Kind", "电子邮件");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("CF_xxgk_Kind", "传真");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("CF_xxgk_Kind", "自取");	
				}
				hm.put("CustomFormID", "1");
				hm.put("CF_xxgk_Name", apply_info_open_etext1.getText().toString());
				hm.put("CF_xxgk_Company", apply_info_open_etext2.getText().toString());
				hm.put("CF_xxgk_Credentials", apply_info_open_etext3.getText().toString());
				hm.put("CF_xxgk_CNum", apply_info_open_etext4.getText().toString());
				
				hm.put("CF_xxgk_Phone", apply_info_open_etext5.getText().toString());
				hm.put("CF_xxgk_fax", apply_info_open_etext6.getText().toString());
				hm.put("CF_xxgk_Mail", apply_info_open_etext7.getText().toString());				
				hm.put("CF_xxgk_Postcode", apply_info_open_etext8.getText().toString());
				hm.put("CF_xxgk_Address", apply_info_open_etext9.getText().toString());				
				
				hm.put("CF_xxgk_Lawer", apply_info_open_etext11.getText().toString());
				hm.put("CF_xxgk_OrganiseNum", apply_info_open_etext12.getText().toString());
				hm.put("CF_xxgk_Representative", apply_info_open_etext13.getText().toString());
				hm.put("CF_xxgk_RName", apply_info_open_etext14.getText().toString());
				hm.put("CF_xxgk_RPhone", apply_info_open_etext15.getText().toString());				
				hm.put("CF_xxgk_RFax", apply_info_open_etext16.getText().toString());
				hm.put("CF_xxgk_RAddress", apply_info_open_etext17.getText().toString());				
				hm.put("CF_xxgk_REmail", apply_info_open_etext18.getText().toString());
				
				hm.put("CF_xxgk_Content", apply_info_open_etext22.getText().toString());
				hm.put("CF_xxgk_Infomation", apply_info_open_etext23.getText().toString());
				hm.put("CF_xxgk_Remarks", apply_info_open_etext24.getText().toString());
				hm.put("CFValidate", apply_info_open_etext25.getText().toString());
				
				break;
			case 8://安全生产监督管理局
				// Pressing submit also relabels tv1 as the business-licence field, whose value
				// etext21 is posted as "FR_YYZZ".
				apply_info_open_tv1.setText("营业执照:");
				hm.put("flag", "1");
				// "image.x" and "image.y" are the coordinate pair a browser sends when an
				// image-type submit input is clicked; here they are fixed numbers.
				hm.put("image.x", "33");
				hm.put("image.y", "13");
				hm.put("NRMS", apply_info_open_etext22.getText().toString());
				hm.put("XXYT", apply_info_open_etext23.getText().toString());
				hm.put("GM_XM", apply_info_open_etext1.getText().toString());
				hm.put("GM_GZDW", apply_info_open_etext2.getText().toString());
				hm.put("GM_ZJMC", apply_info_open_etext3.getText().toString());
				hm.put("GM_ZJHM", apply_info_open_etext4.getText().toString());
				hm.put("GM_TXDZ", apply_info_open_etext9.getText().toString());
				hm.put("GM_YZBM", apply_info_open_etext8.getText().toString());
				hm.put("GM_LXDH", apply_info_open_etext5.getText().toString());
				hm.put("GM_DZYX", apply_info_open_etext7.getText().toString());
				hm.put("FR_JGMC", apply_info_open_etext11.getText().toString());
				hm.put("FR_JGDM", apply_info_open_etext12.getText().toString());
				hm.put("FR_YYZZ", apply_info_open_etext21.getText().toString());
				// etext14 fills both "FR_SQR" and "FR_LXR". Both applicant groups are always sent,
				// and "TYPE" 0 or 1 marks which one applies.
				hm.put("FR_SQR", apply_info_open_etext14.getText().toString());
				hm.put("FR_FRDB", apply_info_open_etext13.getText().toString());
				hm.put("FR_LXR", apply_info_open_etext14.getText().toString());
				hm.put("FR_LXRDH", apply_info_open_etext15.getText().toString());
				hm.put("FR_LXRDZYX", apply_info_open_etext18.getText().toString());
				if(apply_info_open_rg1.getCheckedRadioButtonId()==R.id.apply_info_open_rb1){//公民
					hm.put("TYPE", "0");															
				}else{
					hm.put("TYPE", "1");
				}
				
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){//电子邮件
					hm.put("XXHQFS", "电子邮件");														
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("XXHQFS", "传真");
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("XXHQFS", "自取");
				}
				
				break;
			case 9://旅游局
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("hqfs", "电子邮件");
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("hqfs", "传真");
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("hqfs", "自取");
				}
				
				hm.put("nrms", apply_info_open_etext22.getText().toString());
				hm.put("xxyt", apply_info_open_etext23.getText().toString());
				hm.put("bzinfo", apply_info_open_etext24.getText().toString());
				
				// "gmlx" 1 sends the citizen fields and 2 the legal-person fields; the two
				// branches use different key names.
				if(apply_info_open_rg1.getCheckedRadioButtonId()==R.id.apply_info_open_rb1){//公民
					hm.put("gmlx", "1");
					hm.put("ybid",apply_info_open_etext8.getText().toString());
					hm.put("czid", apply_info_open_etext6.getText().toString());
					hm.put("cellphone", apply_info_open_etext5.getText().toString());
					hm.put("cardid", apply_info_open_etext4.getText().toString());
					hm.put("job", apply_info_open_etext2.getText().toString());
					hm.put("address", apply_info_open_etext9.getText().toString());
					hm.put("email", apply_info_open_etext7.getText().toString());
					hm.put("cardtype", apply_info_open_etext3.getText().toString());//证件类型
					hm.put("gmname", apply_info_open_etext1.getText().toString());
				}else{//法人
					hm.put("gmlx", "2");
					hm.put("zzcz", apply_info_open_etext16.getText().toString());
					hm.put("lxdh", apply_info_open_etext15.getText().toString());
					hm.put("zzjgdm", apply_info_open_etext12.getText().toString());
					hm.put("fddbr", apply_info_open_etext13.getText().toString());
					hm.put("lxrxm", apply_info_open_etext14.getText().toString());
					hm.put("lxdz", apply_info_open_etext17.getText().toString());
					hm.put("lxyx", apply_info_open_etext18.getText().toString());
					hm.put("frname", apply_info_open_etext11.getText().toString());
				}				
				
				
				// The notice is shown as soon as the thread is about to start, before any reply
				// arrives.
				ShowToast.show(this, "正在提交，需耗时一分钟左右，请耐心等待！");			
				break;
				
			case 10://司法局
				
				if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb3){
					hm.put("CF_xxgk_Kind", "电子邮件");					
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb4){
					hm.put("CF_xxgk_Kind", "传真");	
				}else if(apply_info_open_rg2.getCheckedRadioButtonId()==R.id.apply_info_open_rb5){
					hm.put("CF_xxgk_Kind", "自取");	
				}
				hm.put("CustomFormID", "1");
				hm.put("CF_xxgk_Name", apply_info_open_etext1.getText().toString());
				hm.put("CF_xxgk_Company", apply_info_open_etext2.getText().toString());
				hm.put("CF_xxgk_Credentials", apply_info_open_etext3.getText().toString());
				hm.put("CF_xxgk_CNum", apply_info_open_etext4.getText().toString());
				
				hm.put("CF_xxgk_Phone", apply_info_open_etext5.getText().toString());
				hm.put("CF_xxgk_fax", apply_info_open_etext6.getText().toString());
				hm.put("CF_xxgk_Mail", apply_info_open_etext7.getText().toString());				
				hm.put("CF_xxgk_Postcode", apply_info_open_etext8.getText().toString());
				hm.put("CF_xxgk_Address", apply_info_open_etext9.getText().toString());				
				
				hm.put("CF_xxgk_Lawer", apply_info_open_etext11.getText().toString());
				hm.put("CF_xxgk_OrganiseNum", apply_info_open_etext12.getText().toString());
				hm.put("CF_xxgk_Representative", apply_info_open_etext13.getText().toString());
				hm.put("CF_xxgk_RName", apply_info_open_etext14.getText().toString());
				hm.put("CF_xxgk_RPhone", apply_info_open_etext15.getText().toString());				
				hm.put("CF_xxgk_RFax", apply_info_open_etext16.getText().toString());
				hm.put("CF_xxgk_RAddress", apply_info_open_etext17.getText().toString());				
				hm.put("CF_xxgk_REmail", apply_info_open_etext18.getText().toString());
				
				hm.put("CF_xxgk_Content", apply_info_open_etext22.getText().toString());
				hm.put("CF_xxgk_Infomation", apply_info_open_etext23.getText().toString());
				hm.put("CF_xxgk_Remarks", apply_info_open_etext24.getText().toString());
				hm.put("CFValidate", apply_info_open_etext25.getText().toString());
				
				break;
				
			default:
				break;
				
			}		
			
			
			// A new thread starts on each press. The map is handed over and not touched again on
			// this thread.
			new MyThread2(hm).start();
						
			break;			
		case R.id.apply_info_open_btn2://重填
			// Clears every text field and resets the delivery mode, but not the applicant type.
			clearContent();
			break;
		case R.id.iv_title_bar_back:
			finish();
			break;
		case R.id.iv_title_bar_home:
			// CLEAR_TOP brings an existing MainActivity to the front and finishes the activities
			// above it in the task, this one included.
			Intent mIntent=new Intent(this,MainActivity.class).setFlags
			(Intent.FLAG_ACTIVITY_CLEAR_TOP);//回到主页面
			startActivity(mIntent);
			break;
		}
	}
	/** 清空EditText的内容*/
	void clearContent(){
		// Also empties etext25, so a new verification code has to be typed after a reset.
		apply_info_open_etext1.setText("");
		apply_info_open_etext2.setText("");
		apply_info_open_etext3.setText("");
		apply_info_open_etext4.setText("");
		apply_info_open_etext5.setText("");
		apply_info_open_etext6.setText("");
		apply_info_open_etext7.setText("");
		apply_info_open_etext8.setText("");
		apply_info_open_etext9.setText("");
				
		apply_info_open_etext11.setText("");
		apply_info_open_etext12.setText("");
		apply_info_open_etext13.setText("");
		apply_info_open_etext14.setText("");
		apply_info_open_etext15.setText("");
		apply_info_open_etext16.setText("");
		apply_info_open_etext17.setText("");
		apply_info_open_etext18.setText("");
		
		apply_info_open_etext21.setText("");
		apply_info_open_etext22.setText("");
		apply_info_open_etext23.setText("");
		apply_info_open_etext24.setText("");
		apply_info_open_etext25.setText("");
		// Resets delivery mode to rb3, which the comment marks as email; rg1 keeps its current
		// choice.
		apply_info_open_rg2.check(R.id.apply_info_open_rb3);//电子邮件		
	}
	
	/**
	 * Filled in by reSetVcodeUrl and read by MyThread1; it stays null for flags without a
	 * verification code.
	 */
	String vCodeUrl;//获取验证码的网址		
	/**
	 * Filled in by setDeptFlag from the department name and read by MyThread2 when it builds the
	 * post.
	 */
	String postUrl;//上传数据的网址
	
	/**
	 * Fetches the verification image on a background thread, because executing a request on the UI
	 * thread would block it.
	 */
	class MyThread1 extends Thread{

		@Override
		public void run() {
			// 获取验证码图片			
			HttpGet mHttpGet = new HttpGet(vCodeUrl);
			// For flag 3 the GET carries browser-like headers and a fixed Cookie header; the same
			// set is repeated on the post in MyThread2.
			if(flag==3){//科技局
				mHttpGet.addHeader("Cookie","_gscu_356477466=YOUR_GSCU_ID;ASP.NET_SessionId=YOUR_SESSION_ID");
				mHttpGet.addHeader("Accept","text/html, application/xhtml+xml, */*");
				mHttpGet.addHeader("Accept-Encoding","gzip, deflate");
				mHttpGet.addHeader("Accept-Language","zh-CN");
				mHttpGet.addHeader("Connection","Keep-Alive");
				mHttpGet.addHeader("Host","www.whst.gov.cn");
				mHttpGet.addHeader("User-Agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");	
			}
			
			// Extra request headers used when flag is 4.
			if(flag==4){//民政局
				mHttpGet.addHeader("Accept","*/*");
				mHttpGet.addHeader("Accept-Encoding","gzip, deflate");
				mHttpGet.addHeader("Accept-Language","zh-cn");
				mHttpGet.addHeader("Cache-Control","no-cache");
				mHttpGet.addHeader("Content-Length","800");
				mHttpGet.addHeader("Connection","Keep-Alive");
				mHttpGet.addHeader("Content-Type","application/json;");				
				mHttpGet.addHeader("Host","www.whmzj.gov.cn");
				mHttpGet.addHeader("User-Agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");	
				mHttpGet.addHeader("x-requested-with","XMLHttpRequest");
			}
			
			try {
				// Reads the whole response body into memory and decodes it as a bitmap before
				// signalling message 0.
				HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);// 发出http请求
				byte[] bytes = EntityUtils.toByteArray(mHttpResponse
						.getEntity());
				mBitmap = BitmapFactory
						.decodeByteArray(bytes, 0, bytes.length);
				mHandler.sendEmptyMessage(0);// 加载验证码到ImageView中
				
			} catch (Exception e) {
				// Any failure, from the network or from reading the body, is reported to the UI as
				// message 1 and logged together with the URL that was used.
				mHandler.sendEmptyMessage(1);
				System.out.println("MyThread1-->" + e);
				System.out.println("vCodeUrl-->" + vCodeUrl);
			}
			// A Thread created without a Runnable does nothing in Thread.run, so this call has no
			// effect.
			super.run();
		}
	}
		/** 提交申请数据*/
	class MyThread2 extends Thread{
		/**
		 * The field map built by onClick for one submission; this thread only reads it.
		 */
		HashMap<String, String> hm;
		public MyThread2(HashMap<String, String> hm) {
			this.hm=hm;
		}
		@Override
		public void run() {
			// Posts to whatever postUrl holds when the thread runs; flag, which it also reads, is
			// set once in onCreate.
			HttpPost mHttpPost=new HttpPost(postUrl);									
			if(flag==3){//科技局
				mHttpPost.addHeader("Cookie","_gscu_356477466=YOUR_GSCU_ID;ASP.NET_SessionId=YOUR_SESSION_ID");
				mHttpPost.addHeader("Accept","text/html, application/xhtml+xml, */*");
				mHttpPost.addHeader("Accept-Encoding","gzip, deflate");
				mHttpPost.addHeader("Accept-Language","zh-CN");
				mHttpPost.addHeader("Connection","Keep-Alive");
				mHttpPost.addHeader("Host","www.whst.gov.cn");
				mHttpPost.addHeader("User-Agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
			}
			// Copies the map into name-value pairs. HashMap iteration order is unspecified, so
			// fields may appear in any order in the body.
			List<NameValuePair> list= new ArrayList<NameValuePair>();
			Iterator<String> mIterator=hm.keySet().iterator();
			while(mIterator.hasNext()){
				String key=mIterator.next();
				String value=hm.get(key);
				list.add(new BasicNameValuePair(key, value));
			}
			try {
				// The body is form-encoded as UTF-8, so Chinese values are sent as percent-encoded
				// UTF-8 bytes.
				mHttpPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));
				HttpResponse mHttpResponse=mHttpClient.execute(mHttpPost);										
								
				// EntityUtils.toString decodes the body with the charset from the response's
				// Content-Type, or ISO-8859-1 when none is given.
				String response = EntityUtils.toString(mHttpResponse.getEntity());											
				System.out.println("MyThread2--->response:"+response);
				
				// 只保留多字节字符（汉字等）
				StringBuffer sb=new StringBuffer();
				
				// Keeps only characters whose default-charset encoding takes more than one byte.
				// For a reply of "<p>提交成功</p>" only "提交成功" survives; markup, digits and Latin
				// letters are dropped.
				final char[] ch = response.toCharArray();
				for(char c:ch){
					if(String.valueOf(c).getBytes().length>1){
						sb.append(c);
					}
				}
				
				final Message mMessage=mHandler.obtainMessage();
				mMessage.obj=sb.toString();
								
				// For flag 6 the reply text is replaced by "成功", so the handler always shows the
				// success dialog for that department.
				if(flag==6){
					mMessage.obj="成功";
				}
				
				// The filtered text goes to the UI thread as message 2, where handleMessage picks
				// the dialog.
				mMessage.what=2;
				mHandler.sendMessage(mMessage);
				
			} catch (Exception e) {
				// Any exception while encoding, sending or reading is reported as message 3, which
				// shows the network or server error dialog.
				mHandler.sendEmptyMessage(3);
				System.out.println("eeeeeeee: "+e);
			}
			
		}
		
	}




}

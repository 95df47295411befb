/*
 * Registration screen that checks four input fields, then sends name, nickname, password and role
 * to the server's "reg" action on a background thread. userRole comes from the launching intent.
 * The worker stores the reply in res and posts message 1 for a reply of "0" or message 2
 * otherwise. myMessageHandler then dismisses the progress dialog and shows a Toast on the main
 * thread; the screen stays open in both cases.
 */
package com.hf.xst;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Zhuce extends Activity{
	private Button button;
	private EditText et1,et2,et3,et4;
	private String name,nicheng,paw1,paw2;
	public HttpThread thread;
	String res="";
	ProgressDialog mProgressDialog = null;
	private int userRole=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.rx_zhuce);
		button=(Button) findViewById(R.id.btnzhuce);
		et1=(EditText) findViewById(R.id.zhuce_et1);
		et2=(EditText) findViewById(R.id.zhuce_et2);
		et3=(EditText) findViewById(R.id.zhuce_et3);
		et4=(EditText) findViewById(R.id.zhuce_et4);
		// The role comes from the "ID" extra and falls back to 1 when the extra is absent.
		userRole=this.getIntent().getIntExtra("ID", 1);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name=et1.getText().toString().trim();
				nicheng=et2.getText().toString().trim();
				paw1=et3.getText().toString().trim();
				paw2=et4.getText().toString().trim();
				
				
				// On Android getBytes encodes as UTF-8, so any non-ASCII character makes the byte
				// count exceed the character count. For example, "张san123" has 7 chars but 9 bytes
				// and is rejected.
				if (name.getBytes().length != name.length()) {
					Toast.makeText(Zhuce.this, "登录名不能含有汉字", Toast.LENGTH_SHORT).show();
				}
				else if(name.length()<6){
					// The check rejects lengths below 6, so a 6-character name passes.
					Toast.makeText(Zhuce.this, "登录名必须大于6位", Toast.LENGTH_SHORT).show();
				}else if(nicheng.length()>12||nicheng.length()==0){
					Toast.makeText(Zhuce.this, "用户昵称小于12位且不能为空", Toast.LENGTH_SHORT).show();
				}
				else if(paw1.length()<6||paw1.length()>12){
					Toast.makeText(Zhuce.this, "密码6-12位", Toast.LENGTH_SHORT).show();
				}else if(!paw2.equals(paw1))
				{
					Toast.makeText(Zhuce.this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
					
				}else{
		  				// The checks run in order and only the first failing one shows its
		  				// message; the request starts only when all pass.
		  				mProgressDialog=new ProgressDialog(Zhuce.this);
			  			mProgressDialog.setMessage("正在注册,请稍等......");//设置进度条的消息
			  			mProgressDialog.setCancelable(false);//设置返回键不能撤销
			  			mProgressDialog.show();
			  			thread=new HttpThread();
			  			thread.start();
				}
			}
		});
	}
	
	 
	
	
	/**
	 * http联网注册
	 */
	public class HttpThread extends Thread{
		@Override
		public void run() {
			super.run();
			//创建请求参数
			 List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); 
			 params.add(new BasicNameValuePair("name", name)); 
			 params.add(new BasicNameValuePair("realname", nicheng)); 
			 params.add(new BasicNameValuePair("pwd", paw1)); 
			 // The int role is sent as its decimal string, e.g. 1 becomes "1".
			 params.add(new BasicNameValuePair("user_role", userRole+"")); 
			
			 httpconn http=new httpconn();
			 // This is a blocking call, kept on this worker thread.
			 res=http.getHttpcontent("reg",params);
			 System.out.println("------------------res "+res);
			 
			
			//根据返回结果判断是否注册成功
			if(res.equals("0")){
			 	//注册不成功
				Message message = new Message();
	    		// Only an exact "0" counts as a failed registration; any other reply takes the
	    		// success branch.
	    		message.what = 1;
	    		// The dialog and Toasts must be touched on the main thread, so the result is
	    		// handed to myMessageHandler instead of being shown here.
	    		myMessageHandler.sendMessage(message);//通知接口的实现者
			}else{
				//注册成功
				Message message = new Message();
	    		message.what = 2;
	    		myMessageHandler.sendMessage(message);//通知接口的实现者
			}
	    	
			}
			
		
		}
	
	
	/**
	 * Built during field initialisation with the no-argument constructor, so it is bound to the
	 * looper of the thread that creates the activity.
	 */
	Handler myMessageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		    
			
			switch(msg.what){
			// Message 1 reports that the name or nickname is already taken; the dialog is
			// dismissed so the user can edit and retry.
			case 1://注册失败
				mProgressDialog.dismiss();
				Toast.makeText(Zhuce.this, "已存在相同用户名或昵称，请重新输入", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(Zhuce.this, "注册成功！", Toast.LENGTH_SHORT).show();
				break;
			default:
				mProgressDialog.dismiss();
				Toast.makeText(Zhuce.this, "登录超时", Toast.LENGTH_SHORT).show();
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	
	
}

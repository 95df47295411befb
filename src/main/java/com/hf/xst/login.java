/*
 * A tap on login shows a non-cancelable progress dialog and starts HttpThread, which posts name
 * and pwd to "login". The thread reports back through myMessageHandler with what 1 for reply "0",
 * 2 for an id, or 3 for "", meaning no server. The handler runs on the main thread: it dismisses
 * the dialog, then either toasts or saves the credentials and opens main with the id. Saved
 * preferences can refill the fields and, with auto-login on, press the button from onCreate.
 */
package com.hf.xst;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Login screen, the app's start: name and password are sent to "login" on a worker thread; the
 * reply is the user's id, or "0" when the name or password is wrong.
 */
public class login extends Activity{
	private EditText txtname,txtpwd;
	private CheckBox checkjz,checkzd;
	private Button btnlogin,btnreg,btnlm;
	/**
	 * Set on the main thread before the worker starts, then read by the worker and by the handler.
	 */
	private String name,pwd;
	public HttpThread thread;
	/**
	 * Written by the worker before it sends its message, so the handler always sees that attempt's
	 * reply.
	 */
	String res="";
	ProgressDialog mProgressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.login);
		txtname=(EditText) findViewById(R.id.txtname);
		txtpwd=(EditText) findViewById(R.id.txtpwd);
		checkjz=(CheckBox) findViewById(R.id.checkjz);
		checkzd=(CheckBox) findViewById(R.id.checkzd);
		btnlogin=(Button) findViewById(R.id.btnlogin);
		btnreg=(Button) findViewById(R.id.btnreg);
		btnlm=(Button) findViewById(R.id.btnlm);
		btnlogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				name=txtname.getText().toString().trim();
				pwd=txtpwd.getText().toString().trim();
				mProgressDialog=new ProgressDialog(login.this);
				mProgressDialog.setMessage("正在登录,请稍等......");
				mProgressDialog.setCancelable(false);//设置返回键不能撤销
				mProgressDialog.show();
				thread=new HttpThread();
				thread.start();
			}
		});
		btnreg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(login.this, Zhuce.class));
			}
		});
		//匿名登录
		btnlm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(login.this, main.class);
				// An anonymous user is id "0", the same text the server sends for a failed login.
				intent.putExtra("userid", "0");
				startActivity(intent);
				finish();
			}
		});
		
		//记住密码、自动登录
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		boolean zd="1".equals(userInfo.getString("zd", "0"));
		// The fields are refilled when either remember-password or auto-login was saved as "1".
		if(zd||"1".equals(userInfo.getString("jz", "0"))){
			txtname.setText(userInfo.getString("name", ""));
			txtpwd.setText(userInfo.getString("pwd", ""));
			checkjz.setChecked("1".equals(userInfo.getString("jz", "0")));
			checkzd.setChecked(zd);
		}
		if(zd){
			// Runs the normal login path from onCreate, so auto-login shows the same dialog and
			// toasts as a tap.
			btnlogin.performClick();
		}
	}
	
	/**
	 * http联网登录
	 */
	public class HttpThread extends Thread{
		@Override
		public void run() {
			super.run();
			//创建请求参数
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); 
			params.add(new BasicNameValuePair("name", name)); 
			params.add(new BasicNameValuePair("pwd", pwd)); 
			
			httpconn http=new httpconn();
			res=http.getHttpcontent("login",params);
			
			Message message = new Message();
			if(res.equals("0")){
				message.what = 1;//用户名或密码错误
			}else if(res.equals("")){
				message.what = 3;//连不上服务器
			}else{
				message.what = 2;//登录成功，res是用户id
			}
			myMessageHandler.sendMessage(message);
		}
	}
	
	/**
	 * Created during construction on the main thread, so its messages are handled there and may
	 * touch views.
	 */
	Handler myMessageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();
			switch(msg.what){
			case 1:
				Toast.makeText(login.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Credentials and both checkbox states are stored only after a successful login,
				// as the boxes stand when the reply arrives.
				getSharedPreferences("user_info", MODE_PRIVATE).edit()
					.putString("name", name)
					.putString("pwd", pwd)
					.putString("jz", checkjz.isChecked()?"1":"0")
					.putString("zd", checkzd.isChecked()?"1":"0")
					.commit();
				Intent intent = new Intent(login.this, main.class);
				intent.putExtra("userid", res);
				intent.putExtra("userpwd", pwd);
				startActivity(intent);
				finish();
				break;
			default:
				Toast.makeText(login.this, "登录超时", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}

/*
 * Collects a feedback text and an optional contact field, sends them to the server's "addidea"
 * action on a background thread and closes the screen when the reply is "1". The click handler
 * copies both fields into et and xinxi, shows a non-cancelable progress dialog and then starts
 * HttpThreadCli. That thread's run calls clicks, which builds the request from those fields and
 * uid, then dismisses the dialog.
 */
package com.hf.xst;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FanKui extends Activity{
	private Button button;
	private EditText editText,editText2;
	private HttpThreadCli threadCli;
	/**
	 * Never reassigned in this class, so every submission sends userid "0".
	 */
	private String uid="0";
	private String et=null;
	private String xinxi=null;
	private ProgressDialog mProgressDialog=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		
		setContentView(R.layout.rx_fankui);
		editText=(EditText) findViewById(R.id.fankui_et1);
		button=(Button) findViewById(R.id.fankui_btok);
		editText2=(EditText) findViewById(R.id.fankui_et2);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				   et=editText.getText().toString();
				   xinxi=editText2.getText().toString();
				   // Only the feedback text is required; an empty contact field is still sent, as
				   // an empty string.
				   if(et.length()!=0){
					   
					   mProgressDialog=new ProgressDialog(FanKui.this);
					   mProgressDialog.setMessage("正在提交,请稍等......");
		  			   mProgressDialog.setCancelable(false);//设置返回键不能撤销
					   mProgressDialog.show();
				   // A new thread starts per click; while it runs, the non-cancelable dialog stays
				   // up.
				   threadCli=new HttpThreadCli();
				   threadCli.start();
				   
				   }else{
					   Toast.makeText(FanKui.this, "意见或建议不能为空", Toast.LENGTH_SHORT).show();
				   }
			}
		});
	}
	
	/**
	 * 提交反馈请求
	 */
	
	public void clicks(){
		

		 httpconn http=new httpconn();
		 		  
		 //创建请求参数
		 List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); 
		 params.add(new BasicNameValuePair("userid", uid)); 
		 params.add(new BasicNameValuePair("text", et)); 
		 params.add(new BasicNameValuePair("lxfs", xinxi)); 
		 // This is a blocking network call, which is why clicks runs on HttpThreadCli rather than
		 // on the UI thread.
		 String res=http.getHttpcontent("addidea", params);
		 
		 // Only the reply "1" means the feedback was kept; otherwise the screen stays, with its text.
		 mProgressDialog.dismiss();
		 if("1".equals(res)){
			 finish();
		 }else{
			 // clicks runs on the worker thread, so the Toast is posted to the UI thread.
			 runOnUiThread(new Runnable() {
				 public void run() {
					 Toast.makeText(FanKui.this, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
				 }
			 });
		 }
		 
		

	}
	



/**
 * Worker thread whose only job is to run clicks off the UI thread.
 */
public class HttpThreadCli extends Thread{
	@Override
	public void run() {
		super.run();
		clicks();
		
	}
	
	
	
}

}

/*
 * Runs the main screen of a phone-list client: it pages through number records fetched from a
 * server, shows them in a list, and lets the user call, text, annotate, collect or save each one,
 * with bulk texting, statistics, password change and a read-only script browser besides. Every
 * server action takes the same path: a UI handler opens a ProgressDialog and starts a Thread
 * subclass, the thread calls httpconn and leaves its result in a shared field such as newData or
 * src, then posts a Message to a Handler that runs on the main thread, copies the result into
 * mData, refreshes the adapter and dismisses the dialog. The fields userid, num, page and
 * emp_status form the query for every page reload, so any step that changes one of them then calls
 * show(). A userid of "0" marks an anonymous session, which turns off the random draw and the
 * password change. Text-message templates live in one SharedPreferences file per template, keyed
 * "title" and "text".
 */
package com.hf.xst;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Activity that is also its own accelerometer listener; onResume registers it so that a shake can
 * start a random draw.
 */
public class main extends Activity implements SensorEventListener{
	/**
	 * Statistics labels; they stay null until the statistics menu item inflates its layout and
	 * binds them, which happens before StatisticsThread starts, so statisticsHandler can fill
	 * them.
	 */
	TextView allnum,scnum;
	TextView telnum1,telnum2;
	TextView mailnum1,mailnum2;
	TextView num1,num2,num3,num4;
	
	/**
	 * list shows mData through MyAdapter; txtinfo shows "page/count", and txtlast, txtnext and
	 * btngo move between pages, each ending in show().
	 */
	ListView list;
	TextView txtinfo;
	Button txtlast;
	Button txtnext;
	Button btngo;
	Button btnyao;
	Button btngd;
	Button btnmailall;
	EditText editgo;
	
	/**
	 * mData is what MyAdapter reads, and it is only replaced from handlers on the main thread;
	 * newData is where worker threads leave a freshly fetched page until the matching handler
	 * copies it over. Rows are read by key: id, tel, name, remark, status, mail_status, sc_status
	 * and isvisible.
	 */
	List<Map<String, Object>> mData;
	List<Map<String, Object>> newData;
	/**
	 * userid and userpwd come from the launching intent, and userid "0" marks an anonymous
	 * session. userpwd is the value the old-password field is checked against, and passwordHandler
	 * replaces it after a successful change.
	 */
	String userid="0";
	String userpwd="";
	String pwd="";
	/**
	 * Paging query sent with every getdata call: num is the page size, page the one-based page
	 * number, and count the page total returned by getdatanum. All three are kept as strings and
	 * parsed only when the page number is stepped or checked.
	 */
	String num="50";
	String page="1";
	String count="0";
	
	/**
	 * Number and record id of the row picked by RandomThread, kept for the call confirmation
	 * dialog built in randomHandler.
	 */
	String randomtel="";
	String randomid="";
	
	LinearLayout layoutSpinner;
	
	/**
	 * One shared progress dialog: each action replaces it before starting its thread, and the
	 * handler for that thread dismisses whatever instance the field holds at that moment.
	 */
	ProgressDialog mProgressDialog=null;
	/**
	 * builder serves the password dialog. builder2 is rebuilt by many flows (member edit,
	 * statistics, text messages, call confirmation), so whichever flow ran last decides what
	 * builder2.show() displays.
	 */
	AlertDialog.Builder builder;
	AlertDialog.Builder builder2;
	
	/**
	 * Adapter for the current page; it is recreated on every full page load and only redrawn with
	 * notifyDataSetChanged after single-record actions.
	 */
	MyAdapter adapter;
	/**
	 * Handles to the most recent worker of each kind; starting a new one overwrites the field
	 * without waiting for the previous thread.
	 */
	public HttpThread thread;
	public RemarkThread remarkThread;
	public RemarkLoadThread remarkLoadThread;
	public MailThread mailThread;
	public MailAllThread mailAllThread;
	public CollectThread collectThread;
	public StatisticsThread statisticsThread;
	public RandomThread randomThread;
	public PasswordThread passwordThread;
	public CollectAllThread collectAllThread;
	
	/**
	 * Comma list sent to scall; it always begins with the placeholder "0".
	 */
	String idall="0";
	/**
	 * emp_name, remark and id describe the record being edited or acted on. id is set from the
	 * tapped row before any per-record thread starts, and the threads read it from here.
	 */
	String emp_name="";
	String remark="";
	String id="";
	/**
	 * emp_status is the list filter, the spinner position as a string. emp_status_rd is the status
	 * loaded from the server, and emp_status_selected_rd is the one chosen with the radio buttons
	 * and sent on update.
	 */
	String emp_status="0";
	String emp_status_rd="1";
	String emp_status_selected_rd="1";
	/**
	 * Index into mData of the row last opened from the list; the member dialog's confirm button
	 * uses it to find the record id.
	 */
	int selectindex=1;
	/**
	 * Views of the member dialog, bound again each time createBuilder inflates it. editText2 is
	 * also rebound by the text-message and template dialogs, so it always points at the newest of
	 * them.
	 */
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	EditText editText;
	EditText editText1;
	EditText editText2;
	/**
	 * Message body shared by the single and bulk text flows: filled from the chosen template,
	 * replaced by the edited text on confirm, then read by MailAllThread.
	 */
	String strContent="";
	String strtitle="";
	
	/**
	 * Re-entry guard for the random draw: set to 1 when a draw starts and reset to 0 by
	 * randomHandler whatever the outcome, so shakes during a draw are ignored.
	 */
	int randomindex=0;
	
	/**
	 * Parallel comma lists built from the checked rows. Both start with "0", so index i in one
	 * matches index i in the other, and ids equal to "0" alone means nothing was checked.
	 */
	String ids="0";
	String tels="0";
	/**
	 * Raw statistics reply, written by StatisticsThread and split again in statisticsHandler.
	 */
	String src="";
	/**
	 * Decides whether getView's first masking branch shortens numbers; it is cleared for anonymous
	 * sessions.
	 */
	boolean istel=true;
	
    /**
     * Builds the screen, wires every button, reads the session from the intent and prepares the
     * member dialog. The first page is not fetched here: the spinner reports its initial selection
     * once it is laid out, and SpinnerXMLSelectedListener then calls show().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        // Full-screen translucent help overlay shown at start. Tapping its image area closes it,
        // and both the shake and the shake button dismiss it too.
        helpDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
										WindowManager.LayoutParams.FLAG_FULLSCREEN);
		helpDialog.setContentView(R.layout.help);
		((LinearLayout) helpDialog.findViewById(R.id.helpimgbtn01)).setOnClickListener(new OnClickListener() {
			public void onClick(View paramView) {helpDialog.dismiss();}});
		// initData fills groupList and itemList for the script browser. It appends to those lists,
		// so it must run only once.
		initData();
		helpDialog.show();
        // Only the manager is fetched here; the accelerometer listener is registered in onResume,
        // which runs after onCreate.
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        //震动服务
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        
    	txtlast=(Button)findViewById(R.id.txtlast);
    	txtnext=(Button)findViewById(R.id.txtnext);        
        txtinfo=(TextView)findViewById(R.id.txtinfo);        
        editgo=(EditText)findViewById(R.id.editgo);       
        btngo=(Button)findViewById(R.id.btngo);
        btnyao=(Button)findViewById(R.id.btnyao);
        layoutSpinner=(LinearLayout)findViewById(R.id.layoutSpinner);
        btngd=(Button)findViewById(R.id.btngd);
        btnmailall=(Button)findViewById(R.id.btnmailall);
   	            
        // The click listeners are fields initialised when the activity is constructed, so they
        // already exist when onCreate wires them.
        txtlast.setOnClickListener(txtlastClick);
        txtnext.setOnClickListener(txtnextClick);
        btngo.setOnClickListener(btngoClick);
        btnyao.setOnClickListener(yaoClick);
        btngd.setOnClickListener(gdClick);
        btnmailall.setOnClickListener(btnmailallClick);
        // Spinner entries come from the plantes array; the selected position becomes emp_status,
        // the status filter for getdata.
        spinner2 =(Spinner)findViewById(R.id.Spinner02);
        //建立 Adapter controller
		adapter2 = ArrayAdapter.createFromResource(this, R.array.plantes,
				android.R.layout.simple_spinner_item);
		//設定下拉想選單的顯示 
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//將adapter 加入spinner 中
		spinner2.setAdapter(adapter2);		
		//將spinner2 加入 OnItemSelectedListener
		spinner2.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
		//設定顯示spinner 的內容
		spinner2.setVisibility(View.VISIBLE);  
		
        
    	list=(ListView)findViewById(R.id.ListView01);
        cb=(CheckBox)findViewById(R.id.cb);
            //给checkBox添加事件监听
        cb.setOnClickListener(
                new CheckBox.OnClickListener() { //选中状态改变时被触发
                    public void onClick(View v) {
                        if(cb.isChecked()){
                            for(int i=0;i<adapter.getCount();i++){
    		  			    	adapter.isSelected.put(i, true);
    		  			    	adapter.notifyDataSetChanged();
    		  			    }
                        }else{
                        	for(int i=0;i<adapter.getCount();i++){
    		  			    	adapter.isSelected.put(i, false);
    		  			    	adapter.notifyDataSetChanged();
    		  			    }
                        	
                        }
                    }
                });    	                
        // Reads the session passed in by the launching screen; a missing extra leaves the field
        // null.
        Intent intent=this.getIntent();
        try{
            userid=intent.getStringExtra("userid");
            userpwd=intent.getStringExtra("userpwd");
        }catch(Exception ee){}
        
        // Anonymous session: istel off, help overlay closed, shake button gone and status spinner
        // hidden. onSensorChanged also checks userid, so shaking does nothing.
        if("0".equals(userid)){
        	istel=false;
        	helpDialog.dismiss();
        	btnyao.setVisibility(View.GONE);
        	layoutSpinner.setVisibility(View.INVISIBLE);
        }
        
        // Prepares builder2 with the member layout so that its views exist before RemarkLoadThread
        // fills them.
        createBuilder();
        
    }
   /**
    * Inflates the member-edit layout into builder2 and binds editText1, editText2 and the four
    * status radio buttons to fields. Row action d_bt2 calls this again before loading remarks, so
    * the views the loader writes into belong to the dialog that is then shown.
    */
   public  void createBuilder(){
       LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
       builder2 = new AlertDialog.Builder(this);
       View view=inflater.inflate(R.layout.style, null);
       builder2.setView(view);
	   editText1=(EditText) view.findViewById(R.id.editText1);
	   editText2=(EditText) view.findViewById(R.id.editText2);
	   radio1=(RadioButton)view.findViewById(R.id.radio1);
	   radio2=(RadioButton)view.findViewById(R.id.radio2);
	   radio3=(RadioButton)view.findViewById(R.id.radio3);
	   radio4=(RadioButton)view.findViewById(R.id.radio4);
	   // Each radio button writes its status code, 1 to 4, into emp_status_selected_rd. Only a
	   // click changes it, so a record loaded with status 3 and confirmed untouched sends 3, the
	   // value RemarkLoadThread preset.
	   radio1.setOnClickListener(new View.OnClickListener() {
   		public void onClick(View v) {
   			if(radio1.isChecked()){
   				emp_status_selected_rd="1";
	          }
   		}
   	   });
   	   radio2.setOnClickListener(new View.OnClickListener() {
   		public void onClick(View v) {
   			if(radio2.isChecked()){
   				emp_status_selected_rd="2";
	          }
   		}
   	   });
   	   radio3.setOnClickListener(new View.OnClickListener() {
   		public void onClick(View v) {
   			if(radio3.isChecked()){
   				emp_status_selected_rd="3";
	          }
   		}
   	   });
   	   radio4.setOnClickListener(new View.OnClickListener() {
   		public void onClick(View v) {
   			if(radio4.isChecked()){
   				emp_status_selected_rd="4";
	          }
   		}
   	   });
       // The result of create() is dropped; callers later call builder2.show(), which builds a new
       // dialog from the same settings.
       builder2.setTitle("会员管理")
	      .setPositiveButton("确定",new DialogInterface.OnClickListener(){
	       public void onClick(DialogInterface dialog, int which) {
	    	emp_name=editText1.getText().toString();
	 	    remark=editText2.getText().toString();
	 	    // The record id is taken from selectindex, the row that opened the dialog.
	 	    id=mData.get(selectindex).get("id").toString();
	 	   // Nothing is sent when the name is empty or "未知" and the remark is empty as well. Any
	 	   // other combination, even a cleared name with a remark, starts RemarkThread.
	 	   if(("".equals(emp_name)||"未知".equals(emp_name))
	 		&&("".equals(remark)||remark==null)){
	 	    	
	 	   }else{	   
		       mProgressDialog=new ProgressDialog(main.this);
		       mProgressDialog.setCancelable(false);
			   mProgressDialog.setMessage("备注更新,请稍等......");
			   mProgressDialog.show();
			   //建立网络进程来连接网络获取数据
			   remarkThread=new RemarkThread();
			   remarkThread.start();
	 	   }
	       // The dialog closes whether or not an update was started.
	       dialog.cancel();
	       }})
	      .setNegativeButton("取消",new DialogInterface.OnClickListener(){
	       public void onClick(DialogInterface dialog, int which) {
	    	   dialog.dismiss();
	       }})
	      .create();
   }
   /**
    * Full page reload: opens the wait dialog and lets HttpThread fetch the page, after which
    * myMessageHandler rebuilds the adapter. Callers set page or emp_status first.
    */
   public void show(){
	    //建立等待框
	   mProgressDialog=new ProgressDialog(this);
	   mProgressDialog.setCancelable(false);
	   mProgressDialog.setMessage("数据获取,请稍等......");
	   mProgressDialog.show();
	   //建立网络进程来连接网络获取数据
	   thread=new HttpThread();
	   thread.start();
   }
   /**
    * Runs on HttpThread. Sends userid, num, page and emp_status to getdata, and the same
    * parameters to getdatanum, leaving the rows in newData and the page total in count.
    */
   public void getdate(){
 	   httpconn http=new httpconn();
 	   List<NameValuePair> params = new ArrayList<NameValuePair>();
 	   params.add(new BasicNameValuePair("id",userid));
 	   params.add(new BasicNameValuePair("num", num));
 	   params.add(new BasicNameValuePair("page", page));
 	   params.add(new BasicNameValuePair("emp_status", emp_status));
 	   String res=http.getHttpcontent("getdata",params);
 	   System.out.println("res=====:"+res+"---"+emp_status+userid);
 	   
 	   // An empty or "0" reply means no rows. newData becomes null, which MyAdapter.getCount turns
 	   // into an empty list.
 	   if("".equals(res)||"0".equals(res)){
 		  newData =null;
 	   }else{
 		  newData=httpconn.getList(res);
 	   }
 	   
	   // The page total is fetched with the same parameter list as the rows, so count and newData
	   // describe the same query.
	   count=http.getHttpcontent("getdatanum",params);
   }
   /**
    * Runs on RemarkThread: posts the edited name, remark and chosen status for record id to
    * updateinfo, then refetches the current page so the list shows the new state.
    */
   public void update(){
	   	httpconn http=new httpconn();
	   	List<NameValuePair> params = new ArrayList<NameValuePair>();
	    params.add(new BasicNameValuePair("id", id));
	    params.add(new BasicNameValuePair("emp_name", emp_name));
	    params.add(new BasicNameValuePair("remark", remark));
	    params.add(new BasicNameValuePair("emp_status", emp_status_selected_rd));
	    http.getHttpcontent("updateinfo",params);
	    // The reload uses the same four paging fields as getdate, but it has no empty-reply check
	    // and does not fetch the page count.
	    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
	    params1.add(new BasicNameValuePair("id",userid));
	    params1.add(new BasicNameValuePair("num", num));
	    params1.add(new BasicNameValuePair("page", page));
	    params1.add(new BasicNameValuePair("emp_status", emp_status));
	    String res=http.getHttpcontent("getdata",params1);
	    newData = httpconn.getList(res);
   }
   /**
    * Runs on MailThread after one text was sent: marks record id as messaged through
    * updateinfomail, then refetches the current page.
    */
   public void updatemail(){
	   	httpconn http=new httpconn();
	   	List<NameValuePair> params = new ArrayList<NameValuePair>();
	   	params.add(new BasicNameValuePair("id", id));
	    http.getHttpcontent("updateinfomail",params);
	    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
	    params1.add(new BasicNameValuePair("id",userid));
	    params1.add(new BasicNameValuePair("num", num));
	    params1.add(new BasicNameValuePair("page", page));
	    params1.add(new BasicNameValuePair("emp_status", emp_status));
	    String res=http.getHttpcontent("getdata",params1);
	    newData = httpconn.getList(res);
   }
   /**
    * Runs on CollectThread: sends record id to sc, then refetches the current page.
    */
   public void updatesc(){
	   	httpconn http=new httpconn();
	   	List<NameValuePair> params = new ArrayList<NameValuePair>();
	   	params.add(new BasicNameValuePair("id", id));
        http.getHttpcontent("sc",params);
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
	    params1.add(new BasicNameValuePair("id",userid));
	    params1.add(new BasicNameValuePair("num", num));
	    params1.add(new BasicNameValuePair("page", page));
	    params1.add(new BasicNameValuePair("emp_status", emp_status));
	    String res=http.getHttpcontent("getdata",params1);
	    newData = httpconn.getList(res);
   }
   /**
    * Runs on CollectAllThread: joins the ids of every row now in mData into idall and sends them
    * to scall in one request, then refetches the current page. For rows with ids 12 and 15, idall
    * is "0,12,15".
    */
   public void updatescall(){
	 
	   httpconn http=new httpconn();
	   idall="0";
	   for(int i=0;i<mData.size();i++){
		   idall=idall+","+mData.get(i).get("id").toString();
	   }
	   List<NameValuePair> params = new ArrayList<NameValuePair>();
	   params.add(new BasicNameValuePair("idall", idall));
       System.out.println("idall"+idall);
       http.getHttpcontent("scall",params);
       List<NameValuePair> params1 = new ArrayList<NameValuePair>();
	   params1.add(new BasicNameValuePair("id",userid));
	   params1.add(new BasicNameValuePair("num", num));
	   params1.add(new BasicNameValuePair("page", page));
	   params1.add(new BasicNameValuePair("emp_status", emp_status));
	   String res=http.getHttpcontent("getdata",params1);
	   newData = httpconn.getList(res);
   }
   
   /**
    * Worker for show(): calls getdate off the main thread, then posts what=1 so the list is
    * rebuilt on the main thread. The row call button also subclasses it to report a call.
    */
   public class HttpThread extends Thread{
    	public void run(){
    		super.run();
    		//调用getdate()函数
    		getdate();
    		Message message2 = new Message();
    		message2.what = 1;
    		myMessageHandler.sendMessage(message2);
    	}
    }
   /**
    * Created in a field initializer while the activity is constructed on the main thread, so
    * handleMessage runs there. It rebuilds the adapter instead of refreshing it, because the page
    * may have a different row count and isSelected needs one entry per row; this also clears every
    * row check box.
    */
   Handler myMessageHandler = new Handler() {
  		public void handleMessage(Message msg) {		
  		    mData=newData;
  		    adapter=new MyAdapter(main.this);
  		    //把适配器和list连接
            list.setAdapter(adapter);    		 
            // On page 2 of 7 this reads "2/7 页".
            txtinfo.setText(page+"/"+count+" 页");
            mProgressDialog.dismiss();
			super.handleMessage(msg);
  		}
   };
   /*备注*/
   public class RemarkThread extends Thread{
    	/**
    	 * RemarkThread: sends the member edit through update(), then posts to remarkHandler.
    	 */
    	public void run(){
    		super.run();
    		update();
    		Message message2 = new Message();
    		message2.what = 1;
    		remarkHandler.sendMessage(message2);
    	}
    }
   /**
    * Common shape of the single-record handlers: take the refetched page, redraw the existing
    * adapter and close the wait dialog.
    */
   Handler remarkHandler = new Handler() {
 		public void handleMessage(Message msg) {		
           mData=newData;
           adapter.notifyDataSetChanged();
           mProgressDialog.dismiss();
		   super.handleMessage(msg);
 		}
   };
   /*读取备注*/
   public class RemarkLoadThread extends Thread{
    	/**
    	 * RemarkLoadThread: fetches record id from getbyempid and presets the member dialog's
    	 * name, remark and status radio from the first row. Any exception, including an unreadable
    	 * reply, posts what=2 instead of 1.
    	 */
    	public void run(){
    		super.run();
    		Message message2 = new Message();
       	    httpconn http=new httpconn();
       	    try{
       	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    		    params.add(new BasicNameValuePair("id",id));
    		    String src=http.getHttpcontent("getbyempid",params);
    		    List<Map<String, Object>> dataremark=httpconn.getList(src);
    		    
    		    // An empty result leaves the fields as createBuilder made them and still posts
    		    // what=1, so the dialog opens blank.
    		    if(dataremark.size()>0){
    		    	editText1.setText(dataremark.get(0).get("name").toString());
    		    	editText2.setText(dataremark.get(0).get("remark").toString());
    		    	// The loaded and the selected status start out equal, so confirming without
    		    	// touching a radio button keeps the stored status.
    		    	emp_status_rd=dataremark.get(0).get("emp_status").toString();
    		    	emp_status_selected_rd=dataremark.get(0).get("emp_status").toString();
    		    	if(emp_status_rd.equals("1")){radio1.setChecked(true);}
    		    	if(emp_status_rd.equals("2")){radio2.setChecked(true);}
    		    	if(emp_status_rd.equals("3")){radio3.setChecked(true);}
    		    	if(emp_status_rd.equals("4")){radio4.setChecked(true);}
    		    	
    		    }

       	    	message2.what = 1;
       	        remarkLoadHandler.sendMessage(message2);
       	    }catch(Exception e){
	        	message2.what = 2;
	            remarkLoadHandler.sendMessage(message2);
       	    }
    	}
    }
   /**
    * what=1 opens the member dialog prepared by createBuilder; what=2 shows the timeout message
    * and opens no dialog.
    */
   Handler remarkLoadHandler = new Handler() {
 		public void handleMessage(Message msg) {		
 			if (msg.what == 1) {
 	          	    mProgressDialog.dismiss();
       		        builder2.show();
 			}
 			if (msg.what == 2) {
 		        mProgressDialog.dismiss();
  	            Toast.makeText(main.this, "联连超时", Toast.LENGTH_SHORT).show();
 			}
			super.handleMessage(msg);
 		}
   };
   /*短信*/
   public class MailThread extends Thread{
    	/**
    	 * MailThread: runs updatemail after mailsend has already handed the message to SmsManager.
    	 */
    	public void run(){
    		super.run();
    		updatemail();
    		Message message2 = new Message();
    		message2.what = 1;
    		mailHandler.sendMessage(message2);
    	}
    }
   Handler mailHandler = new Handler() {
 		public void handleMessage(Message msg) {		
           mData=newData;
           adapter.notifyDataSetChanged();
           mProgressDialog.dismiss();
		   super.handleMessage(msg);
 		}
   };
   /*群发短信*/
   public class MailAllThread extends Thread{
    	/**
    	 * MailAllThread: sends strContent to every checked number, reports each one to
    	 * updateinfomail, then refetches the page. Index 0 of both split lists is the "0"
    	 * placeholder and is skipped. With tels "0,555,777" and ids "0,12,15", it texts 555 for
    	 * record 12 and 777 for record 15.
    	 */
    	public void run(){
    		super.run();
    		String[] tel=tels.split(",");
    		String[] id=ids.split(",");
    		SmsManager smsManager = SmsManager.getDefault();
    		PendingIntent sentIntent = PendingIntent.getBroadcast(main.this, 0, new Intent(), 0);
    		httpconn http=new httpconn();
    	    for(int i=0;i<tel.length;i++){
    	    	// The "0" check skips the placeholder, and also any row whose number is literally
    	    	// "0".
    	    	if(!("0".equals(tel[i]))){
    	    		 smsManager.sendTextMessage(tel[i], null, strContent, sentIntent, null);
	    	    	 List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		    		 params1.add(new BasicNameValuePair("id", id[i]));
		    		 http.getHttpcontent("updateinfomail",params1);
    	    	}
    	    }
    		
   		    //------------------刷新数据---------------------
   		    List<NameValuePair> params2 = new ArrayList<NameValuePair>();
   		    // Refetch of the current page, built the same way as in update().
   		    params2.add(new BasicNameValuePair("id",userid));
   		    params2.add(new BasicNameValuePair("num", num));
   		    params2.add(new BasicNameValuePair("page", page));
   		    params2.add(new BasicNameValuePair("emp_status", emp_status));
   		    String res=http.getHttpcontent("getdata",params2);
   		    newData = httpconn.getList(res);
   		    Message message2 = new Message();
   		    message2.what = 1;
   		    mailAllHandler.sendMessage(message2);
    	}
    }
   /**
    * Redraws the current adapter with the refetched page after bulk sending.
    */
   Handler mailAllHandler = new Handler() {
 		public void handleMessage(Message msg) {		
           mData=newData;
           adapter.notifyDataSetChanged();
           mProgressDialog.dismiss();
		   super.handleMessage(msg);
 		}
   };
   /*收藏*/
   public class CollectThread extends Thread{
    	/**
    	 * CollectThread: runs updatesc for record id. It is started from the save-contact dialog
    	 * once a name was given.
    	 */
    	public void run(){
    		super.run();
    		updatesc();
    		Message message = new Message();
            message.what = 1;
            collectHandler.sendMessage(message);
    		
    	}
    }
    /**
     * Same refresh as remarkHandler, after a single record was collected.
     */
    Handler collectHandler = new Handler() {
		public void handleMessage(Message msg) {
            mData=newData;
            adapter.notifyDataSetChanged();
            mProgressDialog.dismiss();
			super.handleMessage(msg);
		}
    };
    /*统计*/
    public class StatisticsThread extends Thread{
    	/**
    	 * StatisticsThread: fetches the user's counters from getstatistics into src. A reply with
    	 * at least eight comma-separated parts posts what=1; a shorter reply or an exception posts
    	 * what=2.
    	 */
    	public void run(){
    		super.run();
    		Message message2 = new Message();
       	    httpconn http=new httpconn();
       	    try{
       	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    		    params.add(new BasicNameValuePair("id",userid));
    		    src=http.getHttpcontent("getstatistics",params);
    		    // For "100,30,45,12,5,6,7,8" the split gives 8 parts, so what=1.
    		    message2.what = src.split(",").length>=8?1:2;
       	        statisticsHandler.sendMessage(message2);
       	    }catch(Exception e){
	        	message2.what = 2;
	            statisticsHandler.sendMessage(message2);
       	    }
       	 }
    	}
   /**
    * Fills the statistics layout that d_bt3 inflated into builder2, then shows builder2. Part 0 is
    * the total, parts 1 and 2 are counts whose remainders are derived, part 3 goes to scnum, and
    * parts 4 to 7 go to num1 to num4.
    */
   Handler statisticsHandler = new Handler() {
 		public void handleMessage(Message msg) {		
 			if (msg.what == 1) {
 				mProgressDialog.dismiss();
				String[] num=src.split(",");
				allnum.setText(num[0]);
				scnum.setText(num[3]);
				telnum1.setText(num[1]);
				// Remainder is the total minus part 1: for "100,30,..." telnum2 shows 70.
				telnum2.setText(String.valueOf(Integer.parseInt(num[0])-Integer.parseInt(num[1])));

				mailnum1.setText(num[2]);
				// Same derivation with part 2: a total of 100 and a part of 45 give 55.
				mailnum2.setText(String.valueOf(Integer.parseInt(num[0])-Integer.parseInt(num[2])));
				
				num1.setText(num[4]);
				num2.setText(num[5]);
				num3.setText(num[6]);
				num4.setText(num[7]);
       		    builder2.show();
 			}
 			if (msg.what == 2) {
 		        mProgressDialog.dismiss();
  	            Toast.makeText(main.this, "联连超时", Toast.LENGTH_SHORT).show();
 			}
			super.handleMessage(msg);
 		}
   };
   /*随机取号*/
   public class RandomThread extends Thread{
    	/**
    	 * RandomThread: asks getrandom for this user's candidate rows and picks one uniformly. A
    	 * reply of "0" posts what=3 (none left), a successful pick posts what=1, and any exception
    	 * posts what=2.
    	 */
    	public void run(){
    		super.run();
    		Message message2 = new Message();
       	    httpconn http=new httpconn();
       	    try{
       	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    		    params.add(new BasicNameValuePair("userid",userid));
    		    String src=http.getHttpcontent("getrandom", params);
    		    if(!("0".equals(src))){
    		    	List<Map<String, Object>> data=httpconn.getList(src);
       		        int num=data.size();
       		        // Math.random() lies in [0,1), so the index runs from 0 to num-1: with five
       		        // rows, 0.99 gives (int)4.95 = 4. An empty list gives index 0 and an
       		        // exception, which becomes what=2.
       		        int random=(int) (Math.random()*num);
       		        randomtel=data.get(random).get("tel").toString();
       		        randomid=data.get(random).get("id").toString();
       		        message2.what = 1;
       		        randomHandler.sendMessage(message2);
    		    }else{
    		    	message2.what = 3;
       		        randomHandler.sendMessage(message2);
    		    }
       	    }catch(Exception e){
	        	message2.what = 2;
	            randomHandler.sendMessage(message2);
       	    }
    	}
    }
   /**
    * what=1 asks for confirmation before calling randomtel. On confirm it dials with ACTION_CALL
    * and reports the call for randomid on a throwaway thread, which keeps the network call off the
    * main thread.
    */
   Handler randomHandler = new Handler() {
 		public void handleMessage(Message msg) {		
 			if (msg.what == 1) {
 	          	    mProgressDialog.dismiss();
 	          	    /*电话拨打确认*/
		            builder2= new AlertDialog.Builder(main.this);
		            builder2.setTitle("拨打确认？")
		            .setPositiveButton("确定",new DialogInterface.OnClickListener(){
		             public void onClick(DialogInterface dialog, int which) {
		            	Uri uri = Uri.parse("tel:"+randomtel);
			            Intent intent1 = new Intent(Intent.ACTION_CALL, uri);
			            startActivity(intent1);
			            dialog.cancel();
			            
			            httpconn http=new httpconn();
	  				    List<NameValuePair> params = new ArrayList<NameValuePair>();
	  				    params.add(new BasicNameValuePair("id",randomid));
	  				    // http and params are captured by the anonymous thread, which Java allows
	  				    // only because they are effectively final locals.
	  				    new Thread(){public void run(){http.getHttpcontent("call", params);}}.start();
	 	        	  
		             }})
		            .setNegativeButton("取消",new DialogInterface.OnClickListener(){
		             public void onClick(DialogInterface dialog, int which) {
		            	dialog.dismiss();
		             }})
		            .create().show();
 			}
 			if (msg.what == 2) {
 		        mProgressDialog.dismiss();
  	            Toast.makeText(main.this, "联连超时", Toast.LENGTH_SHORT).show();
 			}
 			if (msg.what == 3) {
 		        mProgressDialog.dismiss();
  	            Toast.makeText(main.this, "没有未拨号码了！", Toast.LENGTH_SHORT).show();
 			}
 			// Reset on every outcome so that the next shake or button press can start a new draw.
 			randomindex=0;
			super.handleMessage(msg);
 		}
   };
   /*修改密码*/
   public class PasswordThread extends Thread{
    	/**
    	 * PasswordThread: sends userid and the new pwd to pwdupdate. Only the reply "1" counts as
    	 * success; any other reply, or an exception, posts what=2.
    	 */
    	public void run(){
    		super.run();
    		Message message2 = new Message();
       	    httpconn http=new httpconn();
       	    try{
       	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    		    params.add(new BasicNameValuePair("userid",userid));
    		    params.add(new BasicNameValuePair("pwd",pwd));
    		    String src=http.getHttpcontent("pwdupdate",params);
    		    System.out.println("src---"+src);
    		    if("1".equals(src)){
    		    	message2.what = 1;
       		        passwordHandler.sendMessage(message2);
    		    }else{
    		    	message2.what = 2;
       		        passwordHandler.sendMessage(message2);
    		    }
       	    }catch(Exception e){
	        	message2.what = 2;
	            passwordHandler.sendMessage(message2);
       	    }
    	}
    }
   /**
    * On success userpwd takes the new value, so the next change must supply it as the old
    * password. Every failure shows the same timeout message, a refusal from the server included.
    */
   Handler passwordHandler = new Handler() {
 		public void handleMessage(Message msg) {		
 			if (msg.what == 1) {
 	          	mProgressDialog.dismiss();
          	    userpwd=pwd;
          	    Toast.makeText(main.this, "修改成功", Toast.LENGTH_SHORT).show();
 			}
 			if (msg.what == 2) {
 		        mProgressDialog.dismiss();
  	            Toast.makeText(main.this, "联连超时", Toast.LENGTH_SHORT).show();
 			}
			super.handleMessage(msg);
 		}
   };
   /*全部收藏*/
   public class CollectAllThread extends Thread{
    	/**
    	 * CollectAllThread: runs updatescall, then posts to collectAllHandler, which also writes
    	 * the page to the phone's contacts.
    	 */
    	public void run(){
    		super.run();
    		updatescall();
    		Message message = new Message();
            message.what = 1;
            collectAllHandler.sendMessage(message);
    		
    	}
    }
    /**
     * After taking the refetched page, adds one phone contact per row, with the record id as the
     * given name and the tel value as a mobile number. Each row is tried on its own: a failure
     * sets failed and the loop goes on, so one toast covers all failed rows.
     */
    Handler collectAllHandler = new Handler() {
		public void handleMessage(Message msg) {
		    mData=newData;
		    /*手机联系人操作*/
		    boolean failed=false;
 		    for(int i=0;i<mData.size();i++){
 			    String mobile_number= mData.get(i).get("tel").toString();
 			    String given_name=  mData.get(i).get("id").toString();
					try {
						ContentValues values = new ContentValues();
						// An empty raw contact is inserted first only to obtain rawContactId; the
						// name and the number are then attached as Data rows that reference it,
						// each tagged with its MIME type.
						Uri rawContactUri =getContentResolver().insert(RawContacts.CONTENT_URI, values);
						//获得id号
						long rawContactId = ContentUris.parseId(rawContactUri);
						// 2.给联系人添加数据
						// 2.1 添加姓名数据
						if(!"".equals(given_name)){
							// Reached only for a non-empty id. With an empty id no name row is
							// added, but the raw contact already exists and still gets the number.
							values.clear();
							values.put(Data.RAW_CONTACT_ID, rawContactId);
							values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
							// 参考ContactsContract.java 类中定义好的item
							values.put(StructuredName.GIVEN_NAME, given_name);
							getContentResolver()
									.insert(ContactsContract.Data.CONTENT_URI, values);
						}
			
						// 2.2添加电话号码数据
						if(!"".equals(mobile_number)){
							values.clear();
							values.put(Data.RAW_CONTACT_ID, rawContactId);
							values.put(
									Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE);
							// 参考ContactsContract.java 类中定义好的item
							values.put(Phone.NUMBER, mobile_number);
							// Stored with the mobile phone type.
							values.put(Phone.TYPE,
									// CommonDataKinds.Phone.TYPE_MOBILE类中定义好的item
									CommonDataKinds.Phone.TYPE_MOBILE);
							getContentResolver()
									.insert(ContactsContract.Data.CONTENT_URI, values);
						}
					} catch (Exception e) {
						failed=true;
					}
 		    }    		    
 		    // One toast if any row failed; the list is redrawn either way.
 		    if(failed){Toast.makeText(main.this, "保存联系人失败", Toast.LENGTH_LONG).show();}
            adapter.notifyDataSetChanged();
            mProgressDialog.dismiss();
			super.handleMessage(msg);
		}
    };
    /**
     * Row adapter over the activity's mData. It keeps no copy, so it shows whatever list mData
     * points to; getItem and getItemId return placeholders because every row reads mData by
     * position directly.
     */
    public class MyAdapter extends BaseAdapter{
    	 /**
    	  * Check state per row position, keyed 0 to n-1. It starts as false for each row, is
    	  * toggled by the row check boxes and the select-all box, and is read by btnmailallClick
    	  * to build ids and tels.
    	  */
    	 public HashMap<Integer, Boolean> isSelected;
   	     private LayoutInflater mInflater;
   	     public MyAdapter(Context context){
   	    	this.mInflater=LayoutInflater.from(context);
   	    	init();
   	     }
   	     /**
   	      * Fills isSelected with false for every current row. With null mData it stays empty,
   	      * which matches a getCount of 0.
   	      */
   	     public void init() {
	  			isSelected = new HashMap<Integer, Boolean>(); 
	  			if(mData!=null){
	  				// 初始化数据 
	  				for (int i = 0; i < mData.size(); i++) { 
	  					isSelected.put(i, false); 
	  				}
	  			} 
	     }
		 public int getCount() {
			return mData!=null?mData.size():0;
		 }

		 public Object getItem(int arg0) {
			return null;
		  }

		 public long getItemId(int position) {
			return 0;
		 }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder=new ViewHolder(); 
				convertView = mInflater.inflate(R.layout.list_items, null);
				holder.name = (TextView)convertView.findViewById(R.id.ItemName);
				holder.tel = (TextView)convertView.findViewById(R.id.ItemTel);
				holder.btnTel=(ImageButton)convertView.findViewById(R.id.btnTel);
				holder.btnPj=(ImageButton)convertView.findViewById(R.id.btnPj);
				holder.btnDx=(ImageButton)convertView.findViewById(R.id.btnDx);
				holder.layoutitems=(LinearLayout)convertView.findViewById(R.id.layoutitems);
				holder.layout_cb= (LinearLayout) convertView.findViewById(R.id.layout_cb);
				holder.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				/*设置tag*/
				convertView.setTag(holder);
			}else {
				/*取出holder*/
				holder = (ViewHolder) convertView.getTag(); 
			} 
		    // Unboxes the row's entry, so isSelected needs a key for every position the list asks
		    // for.
		    holder.item_cb.setChecked(isSelected.get(position));
			holder.name.setTextColor(Color.WHITE);
			// Collected rows, with sc_status "1", show the number in red.
			if("1".equals(mData.get(position).get("sc_status").toString())){
				holder.tel.setTextColor(Color.RED);
			}else{
				holder.tel.setTextColor(Color.WHITE);
			}
			// Rows are numbered from 1 within the page: position 0 shows "1".
			holder.name.setText(position+1+"");
		    String telnum=mData.get(position).get("tel").toString();
		    if(istel){
		        holder.tel.setText(telnum.substring(0, (telnum).length()-4)+"****");
		    }else{
		    	holder.tel.setText(telnum);
		    }
			// isvisible "999" shows the full number; anything else shows it masked, keeping all
			// but the last four digits, so "12345678901" becomes "1234567****".
			if("999".equals(mData.get(position).get("isvisible").toString())){
		    	holder.tel.setText(telnum);
		    }else{
		    	holder.tel.setText(telnum.substring(0, (telnum).length()-4)+"****");
		    }
		    // The icons follow per-row flags: status "1" picks tel2, an empty name and remark pick
		    // pj1, and mail_status "1" picks mail2. createImg loads and scales them from assets on
		    // every bind.
		    if("1".equals(mData.get(position).get("status").toString())){
		    	holder.btnTel.setImageBitmap(createImg("tel2.png",0.5));  
		    }else{
		    	holder.btnTel.setImageBitmap(createImg("tel1.png",0.5)); 
		    }
   	     
		    if("".equals(mData.get(position).get("name").toString())
		    	&&"".equals(mData.get(position).get("remark").toString())){
			    holder.btnPj.setImageBitmap(createImg("pj1.png",0.6)); 
		    }else{
		    	holder.btnPj.setImageBitmap(createImg("pj2.png",0.6)); 
		    }
		    if("1".equals(mData.get(position).get("mail_status").toString())){
		    	holder.btnDx.setImageBitmap(createImg("mail2.png",0.6)); 
		    }else{
		    	holder.btnDx.setImageBitmap(createImg("mail1.png",0.6));  
		    }
//		  ----------------电话操作----------------
			final  int index=position;
			// Tapping the check area toggles the box and writes the new state into isSelected
			// under this row's position.
			holder.layout_cb.setOnClickListener(new OnClickListener() { 
				@Override 
				public void onClick(View arg0) { 
					 CheckBox item_cb = 
						(CheckBox) arg0.findViewById(R.id.item_cb); 
					 // 改变CheckBox的状态 
					 item_cb.toggle(); 
					 // 将CheckBox的选中状况记录下来 
					 adapter.isSelected.put(index, item_cb.isChecked()); 
				}
			});
			
		    // Tapping the row opens this row's action dialog (call, member edit, save contact,
		    // text, close); selectindex and index tie each action to this row.
		    holder.layoutitems.setOnClickListener(new OnClickListener() {
 				public void onClick(View arg0) {
 					Dialog lDialog = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
 					lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 					lDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	 								WindowManager.LayoutParams.FLAG_FULLSCREEN);
 					lDialog.setContentView(R.layout.dut);
 					selectindex=index;
 		  			//添加button监听
 		  			Button d_bt1 = (Button) lDialog.findViewById(R.id.d_bt1);
 		  			// Dials the row's number directly, then reports the call for the row's id on a
 		  			// subclassed HttpThread. Its run does the network call and then super.run(),
 		  			// which runs getdate and posts to myMessageHandler, so the page is also
 		  			// reloaded after the call is reported.
 		  			d_bt1.setOnClickListener(new View.OnClickListener() {
 		  				public void onClick(View v) {
 		  					selectindex=index;
 				            	Uri uri = Uri.parse("tel:"+mData.get(index).get("tel").toString());
 					            Intent intent1 = new Intent(Intent.ACTION_CALL, uri);
 					            startActivity(intent1);
 					            
 					            httpconn http=new httpconn();
 			  				    List<NameValuePair> params = new ArrayList<NameValuePair>();
 			  				    params.add(new BasicNameValuePair("id",mData.get(index).get("id").toString()));
 			 	        	  
 			 	        	  thread=new HttpThread(){public void run(){
 			  				    http.getHttpcontent("call", params);
 			  				    super.run();
 			 	        	  }};
 			 			      thread.start();
 			 	        	lDialog.dismiss();
 		  				}
 		  			});
 		  			Button d_bt2 = (Button) lDialog.findViewById(R.id.d_bt2);
 		  			// Sets id, rebuilds the member dialog with createBuilder, then loads the
 		  			// record's current values on RemarkLoadThread; remarkLoadHandler shows the
 		  			// dialog once they are loaded.
 		  			d_bt2.setOnClickListener(new View.OnClickListener() {
 		  				public void onClick(View v) {
 		  					selectindex=index;
 							id=mData.get(index).get("id").toString();
 		  					createBuilder();

 		  					//建立等待框
 		  					mProgressDialog=new ProgressDialog(main.this);
 		  					mProgressDialog.setMessage("获取备注信息,请稍等...");
 		  				    mProgressDialog.show();

 				            remarkLoadThread=new RemarkLoadThread();
 				            remarkLoadThread.start();
 				            
 				            lDialog.dismiss();
 		  				}
 		  			});
 		  			Button d_bt5 = (Button) lDialog.findViewById(R.id.d_bt5);
 		  			// Asks for a customer name and saves this row's number as a phone contact
 		  			// under that name. When a name was given, it also marks the record as
 		  			// collected on the server through CollectThread.
 		  			d_bt5.setOnClickListener(new View.OnClickListener() {
 		  				public void onClick(View v) {
 		  					selectindex=index;
 		  					id=mData.get(index).get("id").toString();
 		  				    LayoutInflater inflater1 = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
 		  				    builder2 = new AlertDialog.Builder(main.this);
 		  				    View view1=inflater1.inflate(R.layout.style2, null);
 		  				    builder2.setView(view1);
 		  				    editText2=(EditText) view1.findViewById(R.id.editText2);
 		  				    editText2.setText(strContent);
 		  				    builder2.setTitle("客户名称")
 		    				        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
 		    				        public void onClick(DialogInterface dialog, int which) {
 			  				            String mobile_number=mData.get(index).get("tel").toString();
 			  		  				    String given_name=editText2.getText().toString().trim();
 			  		  				    try{
 							   			    ContentValues values = new ContentValues();
 							   			    // Same raw-contact-then-data-rows sequence as in
 							   			    // collectAllHandler, but with the typed name.
 							   			    Uri rawContactUri =getContentResolver().insert(RawContacts.CONTENT_URI, values);
 							   			    //获得id号
 							   			    long rawContactId = ContentUris.parseId(rawContactUri);
 							   			    // 2.给联系人添加数据
 							   			    // 2.1 添加姓名数据
 							   			    if(!"".equals(given_name)){
 							   				    values.clear();
 							   				    values.put(Data.RAW_CONTACT_ID, rawContactId);
 							   				    values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
 							   				    // 参考ContactsContract.java 类中定义好的item
 							   				    values.put(StructuredName.GIVEN_NAME, given_name);
 							   				    getContentResolver()
 									   					.insert(ContactsContract.Data.CONTENT_URI, values);
 									   	    }
 							   			
 									   	    // 2.2添加电话号码数据
 									   	    if(!"".equals(mobile_number)){
 									   		    values.clear();
 									   		    values.put(Data.RAW_CONTACT_ID, rawContactId);
 									   	    values.put(
 									   			   Data.MIMETYPE,
 									   			   Phone.CONTENT_ITEM_TYPE);
 									   		// 参考ContactsContract.java 类中定义好的item
 									   	    values.put(Phone.NUMBER, mobile_number);
 									   		values.put(Phone.TYPE,
 									   				// CommonDataKinds.Phone.TYPE_MOBILE类中定义好的item
 									   			    CommonDataKinds.Phone.TYPE_MOBILE);
 									   		    getContentResolver()
 									   		    	.insert(ContactsContract.Data.CONTENT_URI, values);
 					    				    }
			    	    			    // The contact is inserted even with an empty name, holding
			    	    			    // only the number; only the server collect is skipped,
			    	    			    // with a warning.
			    	    			    if(!"".equals(given_name)){
			    	    	    		    mProgressDialog=new ProgressDialog(main.this);
			    		 	   			    mProgressDialog.setMessage("正在收藏,请稍等...");
			    		 	   			    mProgressDialog.show();
			    			   			    //收藏
			    		 	   			    collectThread=new CollectThread();
			    		 	   			    collectThread.start();
			    	    			    }else{
			    	    				    Toast.makeText(main.this, "客户名称不能为空", Toast.LENGTH_LONG).show();
			    	    			    }
 				    				    } catch (Exception e) {Toast.makeText(main.this, "保存联系人失败", Toast.LENGTH_LONG).show();}
			    	    	    	    dialog.cancel();
			    	                }}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
			    	                    public void onClick(DialogInterface dialog, int which) {
			    	    	    		dialog.dismiss();
			    	                }}).create().show();
			    	    	lDialog.dismiss();
 		  				}
 		  			});
 		  			Button d_bt3 = (Button) lDialog.findViewById(R.id.d_bt3);
 		  			// Opens the template picker for this row. Titles come from each template's
 		  			// "title" preference or fall back to 模板N, and choosing one calls mailsend with
 		  			// that template and the row's number.
 		  			d_bt3.setOnClickListener(new View.OnClickListener() {
 		  				public void onClick(View v) {
 		  				    selectindex=index;
							id=mData.get(index).get("id").toString();
        	            	/*短信模板选择*/
 	            	    	final Dialog lDialog1 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
 	            	    	lDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	            	    	lDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 	            	    			                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	            	    	lDialog1.setContentView(R.layout.style5);
 	            	
 	            	    	LinearLayout mp01=(LinearLayout)lDialog1.findViewById(R.id.mp01);
 	            	    	LinearLayout mp02=(LinearLayout)lDialog1.findViewById(R.id.mp02);
 	            	    	LinearLayout mp03=(LinearLayout)lDialog1.findViewById(R.id.mp03);
 	            	    	LinearLayout mp04=(LinearLayout)lDialog1.findViewById(R.id.mp04);
 	            	    	LinearLayout mp05=(LinearLayout)lDialog1.findViewById(R.id.mp05);
 	            	    	LinearLayout mp06=(LinearLayout)lDialog1.findViewById(R.id.mp06);
 	            	    	LinearLayout mp07=(LinearLayout)lDialog1.findViewById(R.id.mp07);
 	            	    	LinearLayout mp08=(LinearLayout)lDialog1.findViewById(R.id.mp08);
 	            	    	LinearLayout mp09=(LinearLayout)lDialog1.findViewById(R.id.mp09);
 	            	    	LinearLayout mp10=(LinearLayout)lDialog1.findViewById(R.id.mp10);
 	            	    	TextView mptitle01=(TextView)lDialog1.findViewById(R.id.mptitle01);
 	            	    	TextView mptitle02=(TextView)lDialog1.findViewById(R.id.mptitle02);
 	            	    	TextView mptitle03=(TextView)lDialog1.findViewById(R.id.mptitle03);
 	            	    	TextView mptitle04=(TextView)lDialog1.findViewById(R.id.mptitle04);
 	            	    	TextView mptitle05=(TextView)lDialog1.findViewById(R.id.mptitle05);
 	            	    	TextView mptitle06=(TextView)lDialog1.findViewById(R.id.mptitle06);
 	            	    	TextView mptitle07=(TextView)lDialog1.findViewById(R.id.mptitle07);
 	            	    	TextView mptitle08=(TextView)lDialog1.findViewById(R.id.mptitle08);
 	            	    	TextView mptitle09=(TextView)lDialog1.findViewById(R.id.mptitle09);
 	            	    	TextView mptitle10=(TextView)lDialog1.findViewById(R.id.mptitle10);
 	            	    	
 	            	    	
 	            			// Each template is its own SharedPreferences file named after it; an
 	            			// empty or missing title falls back to the numbered label.
 	            			SharedPreferences mail=getSharedPreferences("模板一", MODE_PRIVATE); 			
 	            			String strtitle1=mail.getString("title","");
 	            			if("".equals(strtitle1)){
 	            				mptitle01.setText("模板1");
 	            			}else{
 	            				mptitle01.setText(strtitle1);
 	            			}
 	            			
 	            	    	SharedPreferences mail2=getSharedPreferences("模板二", MODE_PRIVATE); 			
 	            			String strtitle2=mail2.getString("title","");
 	            			if("".equals(strtitle2)){
 	            				mptitle02.setText("模板2");
 	            			}else{
 	            				mptitle02.setText(strtitle2);
 	            			}
 	            	    	SharedPreferences mail3=getSharedPreferences("模板三", MODE_PRIVATE); 			
 	            			String strtitle3=mail3.getString("title","");
 	            			if("".equals(strtitle3)){
 	            				mptitle03.setText("模板3");
 	            			}else{
 	            				mptitle03.setText(strtitle3);
 	            			}
 	            	    	SharedPreferences mail4=getSharedPreferences("模板四", MODE_PRIVATE); 			
 	            			String strtitle4=mail4.getString("title","");
 	            			if("".equals(strtitle4)){
 	            				mptitle04.setText("模板4");
 	            			}else{
 	            				mptitle04.setText(strtitle4);
 	            			}
 	            	    	SharedPreferences mail5=getSharedPreferences("模板五", MODE_PRIVATE); 			
 	            			String strtitle5=mail5.getString("title","");
 	            			if("".equals(strtitle5)){
 	            				mptitle05.setText("模板5");
 	            			}else{
 	            				mptitle05.setText(strtitle5);
 	            			}
 	            	    	SharedPreferences mail6=getSharedPreferences("模板六", MODE_PRIVATE); 			
 	            			String strtitle6=mail6.getString("title","");
 	            			if("".equals(strtitle6)){
 	            				mptitle06.setText("模板6");
 	            			}else{
 	            				mptitle06.setText(strtitle6);
 	            			}
 	            	    	SharedPreferences mail7=getSharedPreferences("模板七", MODE_PRIVATE); 			
 	            			String strtitle7=mail7.getString("title","");
 	            			if("".equals(strtitle7)){
 	            				mptitle07.setText("模板7");
 	            			}else{
 	            				mptitle07.setText(strtitle7);
 	            			}
 	            	    	SharedPreferences mail8=getSharedPreferences("模板八", MODE_PRIVATE); 			
 	            			String strtitle8=mail8.getString("title","");
 	            			if("".equals(strtitle8)){
 	            				mptitle08.setText("模板8");
 	            			}else{
 	            				mptitle08.setText(strtitle8);
 	            			}
 	            	    	SharedPreferences mail9=getSharedPreferences("模板九", MODE_PRIVATE); 			
 	            			String strtitle9=mail9.getString("title","");
 	            			if("".equals(strtitle9)){
 	            				mptitle09.setText("模板9");
 	            			}else{
 	            				mptitle09.setText(strtitle9);
 	            			}
 	            	    	SharedPreferences mail10=getSharedPreferences("模板十", MODE_PRIVATE); 			
 	            			String strtitle10=mail10.getString("title","");
 	            			if("".equals(strtitle10)){
 	            				mptitle10.setText("模板10");
 	            			}else{
 	            				mptitle10.setText(strtitle10);
 	            			}
 	     
 	            	    	// The template files 模板一 to 模板十 match the ten slots mp01 to mp10 in
 	            	    	// order.
 	            	    	mp01.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板一",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp02.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板二",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp03.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板三",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp04.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板四",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp05.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板五",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp06.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板六",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp07.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板七",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp08.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板八",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp09.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板九",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	 
 	            	    	mp10.setOnClickListener(new OnClickListener() {
 	        					public void onClick(View arg0) {
 	            			    	   mailsend("模板十",mData.get(index).get("tel").toString());
 	            		               lDialog1.dismiss();
 	        					}
 	        				});	  
 	            	        lDialog1.show();
 		  				    lDialog.dismiss();	 
 		  				}
 		  			});
 		  		    // Closes the action dialog and does nothing else.
 		  		    Button d_bt4 = (Button) lDialog.findViewById(R.id.d_bt4);
 		  		    d_bt4.setOnClickListener(new View.OnClickListener() {
 		  			    public void onClick(View v) {
 		  			    	lDialog.dismiss(); 						  			    	
 		  				}
 		  		    });	
 					lDialog.show();
 				} 
 				
 			});	
			return convertView;
		   }

		/**
		 * View references for one row, stored in the row view's tag.
		 */
		public final class ViewHolder {
			public ImageButton btnDx;
			public ImageButton btnPj;
			public ImageButton btnTel;
			public CheckBox item_cb;
			public LinearLayout layout_cb;
			public LinearLayout layoutitems;
			public TextView name;
			public TextView tel;
		}
    }
    
    /**
     * Adapter and spinner for the status filter, assigned in onCreate.
     */
    private ArrayAdapter adapter2;
    private Spinner spinner2;
    /**
     * Select-all box above the list.
     */
    public  CheckBox cb;
    
    //------------------------禁止返回键-----------------------------
    public boolean onKeyDown(int keycode, KeyEvent event){
        // Back asks whether to quit instead of leaving directly. Every key returns false, and
        // super is not called.
        switch (keycode) {
        case KeyEvent.KEYCODE_BACK:
            quitDialog();
            break;
        case KeyEvent.KEYCODE_HOME:
            /*返回home屏幕操作*/
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            break;
        }
        return false;
          }
    /**
     * Confirming ends the app's process at once; "否" only closes the dialog.
     */
    private void quitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出");
        builder.setPositiveButton("是",
              new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    finish();
                } });
        builder.setNegativeButton("否", null);
        builder.show();
    }
   /**
    * Single-recipient text: loads template mailname's "text" into an editable dialog. On confirm
    * the edited body must be non-empty and shorter than 70 characters; it is then sent to tel with
    * SmsManager, after which MailThread marks record id as messaged and refetches the page. The
    * message is sent before the server is told.
    */
   public void mailsend(String mailname,String tel){
	   /*短信模板*/
 	    SharedPreferences mail=getSharedPreferences(mailname, MODE_PRIVATE); 			
		strContent=mail.getString("text","");
			  			    
			  				    LayoutInflater inflater1 = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
			  				    builder2 = new AlertDialog.Builder(main.this);
			  				    View view1=inflater1.inflate(R.layout.style1, null);
			  				    builder2.setView(view1);
			  				    editText2=(EditText) view1.findViewById(R.id.editText2);
			  				    editText2.setText(strContent);
			    	    	    builder2.setTitle("发送短信")
			    				        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
				    				        public void onClick(DialogInterface dialog, int which) {
				    	    	    			strContent=editText2.getText().toString();
				    	    	    			if(!("".equals(strContent))){
				    	    	    				SmsManager smsManager = SmsManager.getDefault();
				    	    	    				PendingIntent sentIntent = PendingIntent.getBroadcast(main.this, 0, new Intent(), 0);
				    	    	    				// Strictly below 70: a 69-character body is sent,
				    	    	    				// while a 70-character one is refused with a toast.
				    	    	    				if(strContent.length()<70){
				    	    	    					smsManager.sendTextMessage(tel, null, strContent, sentIntent, null);
					    	    	    				//手动发送短信
			    	    			        	        mProgressDialog=new ProgressDialog(main.this);
			    	    			        	        mProgressDialog.setCancelable(false);
			    	    			        		    mProgressDialog.setMessage("发送短信,请稍等...");
			    	    			        		    mProgressDialog.show();
			    	    			        		    //短信修改
			    	    			        		    mailThread=new MailThread();
			    	    			        		    mailThread.start();
				    	    	    				}else{
				    	    	    					Toast.makeText(main.this, "请把字数操制在70个字以内",Toast.LENGTH_LONG).show();
				    	    	    				}
				    	    	    			}else{
				    	    	    				Toast.makeText(main.this, "请编缉短信",Toast.LENGTH_LONG).show();
				    	    	    			}
				    	    	    			dialog.cancel();
				    	                }}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
				    	                    public void onClick(DialogInterface dialog, int which) {
				    	    	    		dialog.dismiss();
				    	                }}).create().show();
	    	      
   }
   /**
    * Bulk version of mailsend for the rows checked in btnmailallClick. It does the same template
    * load and the same empty and under-70 checks, and also refuses when ids is still "0", meaning
    * no row was checked; the sending itself happens on MailAllThread.
    */
   public void mpmailsend(String mailname){
   	    /*短信模板*/
 	    SharedPreferences mail=getSharedPreferences(mailname, MODE_PRIVATE); 			
		strContent=mail.getString("text","");
			  			    
		LayoutInflater inflater1 = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
		builder2 = new AlertDialog.Builder(main.this);
		View view1=inflater1.inflate(R.layout.style1, null);
		builder2.setView(view1);
		editText2=(EditText) view1.findViewById(R.id.editText2);
  				    editText2.setText(strContent);
  				    builder2.setTitle("群发短信")
  				        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
  					        public void onClick(DialogInterface dialog, int which) {
				    	    			strContent=editText2.getText().toString();
				    	    			if(!("".equals(strContent))){
				    	    				if(strContent.length()<70){
				    	    					if(!(ids.equals("0"))){
		    				    	    		    mProgressDialog=new ProgressDialog(main.this);
		    				    	    		    mProgressDialog.setMessage("发送短信,请稍等...");
		    				    	    	    	mProgressDialog.show();
		    				    	    	    	//群发短信
		    				    	                mailAllThread=new MailAllThread();
		    				    	                mailAllThread.start();
				    	    						
				    	    					}else{
				    	    						 Toast.makeText(main.this, 
				                                             "请选择要发送短信的客户号码",Toast.LENGTH_LONG).show();
				    	    					}
							    				

				    	    				}else{
				    	    					Toast.makeText(main.this, "请把字数操制在70个字以内",Toast.LENGTH_LONG).show();
				    	    				}
				    	    			}else{
				    	    				Toast.makeText(main.this, "请编缉短信",Toast.LENGTH_LONG).show();
				    	    			}
  				    	    			dialog.cancel();
  				                }}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
  				                    public void onClick(DialogInterface dialog, int which) {
  				    	    		dialog.dismiss();
  				                }}).create().show();
	      
}
   /**
    * Template editor: shows the stored title and text of file mailname and, on confirm, writes
    * both back with two separate commits.
    */
   public void mpselected(String mailname){							  			    
	  LayoutInflater inflater1 = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
	  builder2 = new AlertDialog.Builder(main.this);
	  	View view1=inflater1.inflate(R.layout.style11, null);
		builder2.setView(view1);
		editText2=(EditText) view1.findViewById(R.id.editText2);
		editText=(EditText) view1.findViewById(R.id.editText);
		
		SharedPreferences mail=getSharedPreferences(mailname, MODE_PRIVATE);
		strtitle=mail.getString("title","");
		strContent=mail.getString("text","");
		
  		editText2.setText(strContent);
  		editText.setText(strtitle);
  		builder2.setTitle(mailname)
  				        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
  					        public void onClick(DialogInterface dialog, int which) {
  					        	// The file is reopened under the same name; mailname can be
  					        	// captured by the listener because it is effectively final.
  					        	SharedPreferences mail=getSharedPreferences(mailname, MODE_PRIVATE); 	
  					        	mail.edit().putString("text", editText2.getText().toString()) .commit();
  				    	    	mail.edit().putString("title", editText.getText().toString()) .commit();
  				    	    	dialog.cancel();
  				                }}).setNegativeButton("取消",new DialogInterface.OnClickListener(){
  				                    public void onClick(DialogInterface dialog, int which) {
  				    	    		dialog.dismiss();
  				                }}).create().show();
	      
}
	/*摇一摇*/
    private SensorManager mSensorManager;
    /**
     * vibrator is obtained in onCreate; mPlayer plays the shake sound and is replaced by
     * initMediaPlayer on each draw.
     */
    private Vibrator vibrator;
    MediaPlayer mPlayer;
	/**
	 * Listens to the accelerometer only while the activity is in the foreground; onPause and
	 * onStop both unregister.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 为加速度传感器注册监听器
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		// 程序退出时取消注册传感器
		mSensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		// 程序退出时取消注册传感器
		mSensorManager.unregisterListener(this);
		super.onStop();
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * A shake starts a random draw when an axis passes its threshold, no draw is running and the
	 * session is not anonymous. The thresholds are |x| or |y| above 14, or |z| above 500, in m/s²,
	 * so a reading of x=15 qualifies. It then closes the help overlay, plays sy.mp3 and starts
	 * RandomThread behind a non-cancelable wait dialog.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			if ((Math.abs(values[0]) > 14|| Math.abs(values[1]) > 14 || Math.abs(values[2]) > 500)&&randomindex==0 &&!("0".equals(userid))) {
				   /*手动随机电话拨打*/
				   if(helpDialog!=null){helpDialog.dismiss();}
				   //播放
				   initMediaPlayer("sy.mp3");
		    	   mPlayer.start();
		    	   mProgressDialog=new ProgressDialog(main.this);
		    	   mProgressDialog.setCancelable(false);
			       mProgressDialog.setMessage("正在随机取号,请稍等...");
			       mProgressDialog.show();
		    	   // Raised before the thread starts, so further events from the same shake are
		    	   // ignored until randomHandler resets it.
		    	   randomindex++;
	        	   randomThread=new RandomThread();
	        	   randomThread.start();
			}
		}
	}
	/**
	 * Releases any previous player first so only one MediaPlayer is held, then loads the asset
	 * through its descriptor range and prepares synchronously. The descriptor can be closed once
	 * setDataSource has it. On IOException the stack trace is printed and the new player is left
	 * unprepared.
	 */
	private void initMediaPlayer(String mpName){
	     if(mPlayer!=null){mPlayer.release();}
	     mPlayer = new MediaPlayer();
	     try {
	          AssetFileDescriptor afd = getResources().getAssets().openFd(mpName);
	          mPlayer.reset();
	          mPlayer.seekTo(0);
	          mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	          afd.close();
	          mPlayer.prepare();
	      } 
	     catch (IOException e) {
	       e.printStackTrace();
	      }
	}
	
	/*<图片缩放>-----------------------------------------------------*/
	private Bitmap createImg(String imgname,double s1){ 
		// Loads an asset image and scales it by s1 on both axes: a 100x80 image with s1 of 0.5
		// becomes 50x40. Returns null if any step fails, a missing asset included.
		Bitmap rp = null;
		try{ 
			InputStream in=getResources().getAssets().open(imgname);
			Bitmap bm = BitmapFactory.decodeStream(in, null, null);
			in.close();
			int w = bm.getWidth(); 
			int h = bm.getHeight();
            double s =s1;//缩放系数
            float sw = 1, sh = 1;//缩放尺度
            sw *= s;//x轴缩放尺度 
            sh *= s;//y轴缩放尺度
            Matrix mx = new Matrix();  
            mx.postScale(sw, sh);//将图象按参数缩放 
			// The filter flag smooths the scaled pixels.
			rp = Bitmap.createBitmap(bm, 0, 0, w, h, mx, true);
	    }catch(Exception e){e.printStackTrace();}
		return rp;
    }
	/*</图片缩放>-----------------------------------------------------*/
   // 定义话术列表所需要的数据
    private String[] groups = new String[] { "一、派单及陌拜话术", "二、电话话术", "三、产品介绍话术", "四、客户筛选话术", "五、异议处理话术" };
    /**
     * The child arrays for groups 0 to 3 are empty; an empty child list is what makes a click on
     * one of those groups open its script text directly.
     */
    private String[] visitItems = new String[] {};
    private String[] phoneItems = new String[] {};
    private String[] productItems = new String[] {};
    private String[] screeningItems = new String[] {};
    /**
     * The ten children of group 4; positions 0 to 9 map to h40 to h49 in onChildClick.
     */
    private String[] objectionItems = new String[] { "1.  客户：你们的手续太繁杂了！",
                                                "2.  客户：办理信用卡比你们这个简单多了，而且利息也低！",
                                                "3.  客户：你们的费用太高了，简直就是高利贷！",
                                                "4.  客户：我可不可以提前还款？提前还的话，费用是怎么算的？",
                                                "5.  客户：你们审批的额度太低了！",
                                                "6.  客户：根据我的情况，审批的额度大概是多少？",
                                                "7.  客户：我现在暂时不需要",
                                                "8.  客户：你们的利息可以少一点吗？",
                                                "9.  客户：你们收费这么高，我看还是找朋友借钱算了。",
                                                "10.  客户：你们和信用卡有什么区别？"};
    // 创建List用来存储组数据
    private List<String> groupList = new ArrayList<String>();
    // 创建List用来存储子数据
    private List<List<String>> itemList = new ArrayList<List<String>>();
    /**
     * Copies groups into groupList and each item array into its own list in itemList, in group
     * order, so itemList.get(g) holds the children of group g. It appends, so it must run only
     * once.
     */
    private void initData() {
        // 将每一个组数据添加到组数据的List
        for (int i = 0; i < groups.length; i++) {
            groupList.add(groups[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item1 = new ArrayList<String>();
        for (int i = 0; i < visitItems.length; i++) {
            item1.add(visitItems[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item2 = new ArrayList<String>();
        for (int i = 0; i < phoneItems.length; i++) {
            item2.add(phoneItems[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item3 = new ArrayList<String>();
        for (int i = 0; i < productItems.length; i++) {
            item3.add(productItems[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item4 = new ArrayList<String>();
        for (int i = 0; i < screeningItems.length; i++) {
            item4.add(screeningItems[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item5 = new ArrayList<String>();
        for (int i = 0; i < objectionItems.length; i++) {
            item5.add(objectionItems[i]);
        }
        // 创建一个List用来存储子数据信息
        List<String> item6 = new ArrayList<String>();

        // 将每一个子数据的List存入子数据的List中
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);
        itemList.add(item6);
    }
    //帮助
    Dialog helpDialog;
  //定义一个处于外部类的变量
    int selected = 0;
    /**
     * Script texts: h00 to h30 belong to groups 0 to 3 by group position, and h40 to h49 to the
     * children of group 4.
     */
    String h00="销售员：\n"
						+ "        您好！无抵押贷款（了解一下！）/您好！快捷无抵押贷款（了解一下！）\n"
						+ "销售员：先生/小姐，您好！了解一下**易贷险，无抵押的银行贷款，当您需要资金周转的时候，我们可以为您提供协助，只需个人资料就可以办理，方便快捷！";
    String h10="销售员：\n"
    					+ "        先生/小姐，您好！打扰一下，我们是**易贷险，是**产险与**银行合作，推出无抵押贷款，手续简单快捷，请问您有这方面需要吗？\n"
    					+ "客户：\n"
    					+ "        我现在不需要\n"
    					+ "销售员：\n"
    					+ "        好的，等会我把我的联系方式以短信的形式发送给您吧，如果您的朋友有需要可以联系我。………打扰您了，感谢您的接听，再见！";
    String h20="客户：\n"
    					+ "        你介绍一下你们的贷款吧。\n"
    					+ "销售员：\n"
    					+ "        我们是**产险与**银行合作推出的**易贷险，可以帮助客户方便快捷的收获**银行的无抵押贷款。只要有收入证明、工作证明、身份证和住址证明，这些简单的材料就可以了。\n"
    					+ "客户：\n"
    					+ "        你们的利率（费用）怎么计算？\n"
    					+ "销售员：\n"
    					+ "        我们的费用分两个部分，一是银行的利息，根据国家规定的费率收取；一个是我们公司收取的保费，费率根据您个人的情况而定。\n"
    					+ "客户：\n"
    					+ "        那具体是多少呢？\n"
    					+ "销售员：\n"
    					+ "        根据个人情况不一样，我们的费率也有一定的区别，我先了解一下您的情况，然后根据您的情况我再介绍具体的费用。\n"
    					+ "客户：\n"
    					+ "        我需要提供什么材料才能贷款？\n"
    					+ "销售员：\n"
    					+ "        贷款所需的材料比较简单，我先了解一下您的情况，才能确定您需要提交哪些申请资料。";
    String h30="销售员：\n"
						+ "        您有在银行贷过款吗？如车贷，或者使用过信用卡。\n"
						+ "      *（如果没有，可视情况是否需要先调查征信记录，后再决定是否符合我们要求，因为有部分人可能有在使用信用卡或准贷记卡，但是不知道）\n"
						+ "      *(如果有，继续提问)\n"
						+ "销售员：\n"
						+ "        那您的还款情况怎么样？\n"
						+ "      *（根据信用记录的筛选条件对客户的征信进行初步预估，以决定是不是符合我们要求的客户，一般来说超过3张信用卡的人很可能负债过高，可以通过问询“是否均在使用”等判断。）\n"
						+ "      *（如果大致符合，继续提问）\n"
						+ "销售员：\n"
						+ "        您在**地（当地）生活多久了？\n"
						+ "      *（按投保守则，必须在当地生活6个月以上才能申请）\n"
						+ "销售员：\n"
						+ "        您年龄多大？\n"
						+ "销售员：\n"
						+ "        您是开公司还是在单位上班？\n"
						+ "\t\t\tA、\t客户：\n"
						+ "        在单位上吧\n"
						+ "销售员：\n"
						+ "        您在现单位工作多久？\n"
						+ "       *（按投保守则，受薪人士必须在现单位工作6个月以上）\n"
						+ "销售员：\n"
						+ "        您的月收入大概有多少？\n"
						+ "      *（按投保守则，受薪人士月均收入必须在2000元以上）\n"
						+ "销售员：\n"
						+ "        工资是银行发放，还是现金发放？\n"
						+ "      *（如果是银行发放，进入下一个环节）\n"
						+ "      *（如果是现金，继续提问）\n"
						+ "销售员：\n"
						+ "        那您最近三个月有在银行存款吗？三个月平均额度大概多少？\n"
						+ "      *（如果有，平均额度大于2000元，进入下一个环节）\n"
						+ "      *（如果没有，那就询问是否需要让他的亲戚朋友过来试试）\n"
						+ "B、客户：\n"
						+ "        自己开公司\n"
						+ "销售员：\n"
						+ "        您的公司主要经营什么？\n"
						+ "      *（与投保守则中的“不建议推广行业”进行对比）\n"
						+ "销售员：\n"
						+ "        您公司有营业执照吗？注册多久？\n"
						+ "      *（按投保守则，私营业主公司必须有营业执照，经营时间必须达到1年以上）\n"
						+ "销售员：\n"
						+ "        您公司和个人的资金流转有通过银行吗？\n"
						+ "      *（如果是银行转账，进入下一个环节）\n"
						+ "      *（如果没有，那不符合最近的投保守则）\n"
						+ "销售员：\n"
						+ "        您大概有多大的资金缺口?\n"
						+ "客户：\n"
						+ "        **元。\n"
						+ "销售员：\n"
						+ "        好的，您的情况我已经大致了解，我现在向您说明一下费用的问题，您可以购买我们的**产品。举个例子，如果您贷一万元，分24期还，含保费，利息每期应该还款**元。（其中，保费**元，银行利息**元。）";
    
    String h40="销售员：\n"
			+ "        您有在银行或者是典当行办理过贷款吗？他们需要提供抵押的资料，要资产公证等等手续，而且没有半个月一个月是不可能放款的，相比较我们这里提供的资料较少，而且只要资料准备好，我们的合作银行可以*天就放款。\n"
			+ "具体分析：\n"
			+ "角度一：常理分析\n"
			+ "销售员：\n"
			+ "        我们无需抵押，只要四项资料就可以办，还麻烦啊，身份证有吧，工作证明，公司开一个就行，水电费单/租赁合同总有把，就是流水要到银行办一下。\n"
			+ "身份证—这个是最最基本的，办公交卡都要身份证，何况是贷款呢;工作收入证明—证明您有稳定的工作和稳定的收入，也是您有足够还款能力的证明，这样我们才能帮您从银行获取无抵押的信用贷款，如果别人向您借钱，也是在别人有还钱能力的前提下您才会借钱对不对；住址证明—您可以站在借款人的角度想一下，把钱借给另一人，肯定要知道他住在哪里吧，所以我们这四项资料已经是最基本最简单的了。\n"
			+ "角度二：对比分析\n"
			+ "销售员：\n"
			+ "        办理这个业务只需要四个证明就可以啦，您要到银行、典当行、担保公司等别的公司就不是这么简单啦，跟他们相比起来，我们所要求的资料已经算是很简便了，如果您希望审批的额度高一些，快一些，这些复印件是最基本的了。\n"
			+ "角度三：私营业主与非私营业主类自雇人士\n"
			+ "销售员：\n"
			+ "        我们无需抵押，只要四项资料就可以办，还麻烦啊，您安排手下处理一下就可以嘛，有什么不清楚的我可以协助处理。";
    String h41="销售员：\n"
            + "        您这个钱是不是急用，办理信用卡一般都需要一个月，而且资金的使用期限比较短，如果您需要长期使用信用卡的资金，那就要去套现，这个风险可是很大的，您自己应该也比较清楚，再说了，套现的费用也是非常高的。";
    String h42="销售员：\n"
            + "        现在银行一般都不办理无抵押无担保的小额贷款，跟担保公司和典当行比，那我们的费用就低多了，他们的年利率都在40%以上，还要抵押担保，至于高利贷，那就更无法跟我们比了，利息高，关键还威胁到我破门的人身安全，要不是实在没办法，谁去找他们贷啊\n"
            + "具体分析：\n"
            + "（1）\t就费用说费用—说明产品是基于合理的成本与定价\n"
            + "销售员：\n"
            + "        先生/小姐，我们做的是无抵押、帮助客户方便快捷的从指定的银行获得贷款，风险较大，产品费率的制定需要与风险的高低相匹配，所以费用方面要比需要有担保、有抵押的银行费用略高，也有人说我们产品费用低，很多借高利贷和地下钱庄的，他们一听就惊讶的说：啊！你们产品费用这么低啊！\n"
            + "（2）\t打比方-将每月费用可以生活中常见的开支项目打比方，降低高费率的感觉，提高客户接受度\n"
            + "销售员：\n"
            + "        先生/小姐，您看，您每月的费用是**元，其实也就是相当您每个月抽包烟或朋友小聚两回的开销，省下这些可以减少的弹性开销，却能帮您解决大问题，不是很划算么？\n"
            + "（3）\t描绘蓝图-阐述客户获得贷款后的收益与功效，相对于所付出的费用成本是值得的。\n"
            + "销售员：\n"
            + "        先生/小姐，您试想，拿到这笔贷款，您的生活质量就能马上得到提高，提前**时间享受**/您就能马上买到**消费品，满足**需求/您就能立刻解决医疗急需的应用费用，缓解巨大的心理压力，度过一时难关;否则，您将还是会比较被动，相对您付出的这点儿费用来说，还是很值得的。\n"
            + "（4）\t着眼未来信用资质—说明获得本产品提高的贷款，是客户信用资质的有力证明，对其未来保持和提升信用度很有价值。\n"
            + "（5）\t举例比较\n"
            + "销售员：\n"
            + "        先生/小姐，您好！您所了解的利息应该是银行有抵押贷款公布的标准信息！银行给您贷款是需要将您房产做抵押的，比如您有一套100万的房产，抵押给银行，银行给您80万，您还需要每年给银行付利息；而我们协助您获取的是无抵押的贷款，您仅需提高简单的资质证明，证明您有能力还款，风险与费用是成正比的，不需要您抵押任何资产，所以费用肯定要比银行的要高一些！\n"
            + "销售员：\n"
            + "        （一般都会和渣打、汇丰等公司做比）他们宣传的费用是比我们的低大概只有10左右，但算上他们每个月的帐户管理费，以及其他手续费，年费用也达到20%左右了，并且他们的这类产品是从国外直接引进的，适不适应国内市场还有待证明，我们的产品是针对国内客户所开发的！同时，其他银行贷款的标准时到手工资3000元以上/月，一般只做白领，而且通过率相对很低，而我们的通过率有50%以上，我们的客户更贴近大众，因此，风险高所以费用比他们的也高一些！\n"
            + "（6）\t银行惯例\n"
            + "销售员：\n"
            + "        先生/小姐，您好！我们的产品费用相对有抵押贷款肯定是要高一些的；您也应该了解风险和利益是成正比的，您可以去网络上也了解下国际上同类贷款的利率";
	String h43="销售员：\n"
			+ "        可以提前还款，银行利息按照您使用的月份计算，保费我们会按一定的比例退还还给您，具体退保全额我们的客服人员会给详细解答。";
	String h44="销售员：\n"
			+ "        银行审批额度是根据您个人的情况综合决定的，当然因为我们是初次合作，额度上可能没有达到您的要求，但是怎么说也是解决了一部分的资金困难，剩余的要解决起来也会比较简单，再说如果下次您还有需要，而且还款的记录很好的话，那我们的额度也会相应提高。";
	String h45="销售员：\n"
			+ "        审批的额度是根据您的个人情况综合决定的，比如您的月平均收入，征信记录等等情况，所以额度我不便猜测和承诺，这也是对您负责。";

	String h46="关键点：\n"
			+ "        提问发现真实原因，若暂时的确不需要则邀约转介绍，注意：不管客户需不需要，都按照其情况设计他的贷款方案信息发给他。\n"
			+ "销售员：\n"
			+ "        是不是觉得我们费用太高？（一针见血，了解真实原因后，再说明，再促成）\n"
			+ "暂时的确不需要的客户：\n"
			+ "销售员：\n"
			+ "        好的，那如果您亲戚朋友问您借钱，您觉得为难是，可以向他/她推荐我们的产品，以后有什么急需，也可以找我，按照名片上的联系方式就行。";
	String h47="销售员：\n"
			+ "        不好意思，先生/小姐，我们公司的费用在第一次合作的时候都是固定的，我们没有办法，不过第二次申请的时候您可以申请减少费用的！";

	String h48="（1）\t维护尊严：先生/小姐，您说的是，如果能那样，那也不错，不过俗话说“君子之交淡如水”，每个人都好面子，想维护自己的尊严，能不向朋友开口尽量不开口。再说，突然借这么大一笔钱，万一朋友犯难回绝了，大家情面上就更过不去了，而办理我们的产品您不用欠任何人的人情，尊严照旧。\n"
			+ "（2）\t保护隐私：我们公司是正规机构，有严格的信息安全措施保护您的隐私，不会给您带来麻烦。";
	String h49="（1）\t比时效：信用卡需要花费您1-2个月的时间来办理，通过投保我们的信用保证保险，办理银行无抵押的信用贷款业务只需*天\n"
			+ "（2）\t比使用功能：信用卡的意义在于刺激我们的消费，而且提现也需要支付一定的手续费，并且提现金额也不高，每天按万分之五计算利息，并且是复利，我们的合作银行是直接将资金打入您的借记卡，供您自由支配。\n"
			+ "（3）\t比计费方式和使用风险：信用卡套现违法，取现有手续费且按日计算安月计复利。相信您也会认为这样的货款方式得不偿失！\n"
			+ "（4）\t比性质：信用卡是透支，最多套现50%且要交手续费，我们帮您获取的是贷款，1-15万，3年期限，审批时间短，额度会比信用卡高，而且在申请方面信用卡需要1-2个月，而我们只要*天";

    /**
     * Next page while page differs from count: page "3" of "5" loads page 4. Both are strings, so
     * the guard is an exact text match.
     */
    public OnClickListener txtnextClick=new OnClickListener(){
        public void onClick(View v) {
    	    if(!(count).equals(page)){
    	        page=(Integer.parseInt(page)+1)+"";
    	        show();
    	    }
        }
    };
    /**
     * Previous page, unless already on "1".
     */
    public OnClickListener txtlastClick=new OnClickListener(){
        public void onClick(View v) {
    	    if(!"1".equals(page)){
    	        page=(Integer.parseInt(page)-1)+"";
    	        show();
    	    }
        }
    };
    /**
     * Collects the checked rows into ids and tels, both reset to "0" first, then opens the
     * ten-template picker, where choosing a template runs mpmailsend. For checked rows 0 and 2
     * with ids 12 and 15, ids becomes "0,12,15".
     */
    public OnClickListener btnmailallClick=new OnClickListener(){
        public void onClick(View v) {
               HashMap<Integer, Boolean> isSelected = adapter.isSelected;
			   ids="0";
			   tels="0";
			   // Walks keys 0 to size-1 of isSelected, which holds one key per row of the page the
			   // adapter was built for.
			   for(int i = 0; i < isSelected.size(); i++) { 
		   			if (isSelected.get(i)) {
		   				ids=ids+","+mData.get(i).get("id").toString();
		   				tels=tels+","+mData.get(i).get("tel").toString();
		   			}
               }

 			   //短信模板
			   Dialog lDialog1 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
			   lDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   lDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			   			                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
			   lDialog1.setContentView(R.layout.style5);
			
				LinearLayout mp01=(LinearLayout)lDialog1.findViewById(R.id.mp01);
				LinearLayout mp02=(LinearLayout)lDialog1.findViewById(R.id.mp02);
				LinearLayout mp03=(LinearLayout)lDialog1.findViewById(R.id.mp03);
				LinearLayout mp04=(LinearLayout)lDialog1.findViewById(R.id.mp04);
				LinearLayout mp05=(LinearLayout)lDialog1.findViewById(R.id.mp05);
				LinearLayout mp06=(LinearLayout)lDialog1.findViewById(R.id.mp06);
				LinearLayout mp07=(LinearLayout)lDialog1.findViewById(R.id.mp07);
				LinearLayout mp08=(LinearLayout)lDialog1.findViewById(R.id.mp08);
				LinearLayout mp09=(LinearLayout)lDialog1.findViewById(R.id.mp09);
				LinearLayout mp10=(LinearLayout)lDialog1.findViewById(R.id.mp10);
				TextView mptitle01=(TextView)lDialog1.findViewById(R.id.mptitle01);
				TextView mptitle02=(TextView)lDialog1.findViewById(R.id.mptitle02);
				TextView mptitle03=(TextView)lDialog1.findViewById(R.id.mptitle03);
				TextView mptitle04=(TextView)lDialog1.findViewById(R.id.mptitle04);
				TextView mptitle05=(TextView)lDialog1.findViewById(R.id.mptitle05);
				TextView mptitle06=(TextView)lDialog1.findViewById(R.id.mptitle06);
				TextView mptitle07=(TextView)lDialog1.findViewById(R.id.mptitle07);
				TextView mptitle08=(TextView)lDialog1.findViewById(R.id.mptitle08);
				TextView mptitle09=(TextView)lDialog1.findViewById(R.id.mptitle09);
				TextView mptitle10=(TextView)lDialog1.findViewById(R.id.mptitle10);
				
				
				SharedPreferences mail=getSharedPreferences("模板一", MODE_PRIVATE); 			
				String strtitle1=mail.getString("title","");
				if("".equals(strtitle1)){
					mptitle01.setText("模板1");
				}else{
					mptitle01.setText(strtitle1);
				}
				
		    	SharedPreferences mail2=getSharedPreferences("模板二", MODE_PRIVATE); 			
				String strtitle2=mail2.getString("title","");
				if("".equals(strtitle2)){
					mptitle02.setText("模板2");
				}else{
					mptitle02.setText(strtitle2);
				}
		    	SharedPreferences mail3=getSharedPreferences("模板三", MODE_PRIVATE); 			
				String strtitle3=mail3.getString("title","");
				if("".equals(strtitle3)){
					mptitle03.setText("模板3");
				}else{
					mptitle03.setText(strtitle3);
				}
		    	SharedPreferences mail4=getSharedPreferences("模板四", MODE_PRIVATE); 			
				String strtitle4=mail4.getString("title","");
				if("".equals(strtitle4)){
					mptitle04.setText("模板4");
				}else{
					mptitle04.setText(strtitle4);
				}
		    	SharedPreferences mail5=getSharedPreferences("模板五", MODE_PRIVATE); 			
				String strtitle5=mail5.getString("title","");
				if("".equals(strtitle5)){
					mptitle05.setText("模板5");
				}else{
					mptitle05.setText(strtitle5);
				}
		    	SharedPreferences mail6=getSharedPreferences("模板六", MODE_PRIVATE); 			
				String strtitle6=mail6.getString("title","");
				if("".equals(strtitle6)){
					mptitle06.setText("模板6");
				}else{
					mptitle06.setText(strtitle6);
				}
		    	SharedPreferences mail7=getSharedPreferences("模板七", MODE_PRIVATE); 			
				String strtitle7=mail7.getString("title","");
				if("".equals(strtitle7)){
					mptitle07.setText("模板7");
				}else{
					mptitle07.setText(strtitle7);
				}
		    	SharedPreferences mail8=getSharedPreferences("模板八", MODE_PRIVATE); 			
				String strtitle8=mail8.getString("title","");
				if("".equals(strtitle8)){
					mptitle08.setText("模板8");
				}else{
					mptitle08.setText(strtitle8);
				}
		    	SharedPreferences mail9=getSharedPreferences("模板九", MODE_PRIVATE); 			
				String strtitle9=mail9.getString("title","");
				if("".equals(strtitle9)){
					mptitle09.setText("模板9");
				}else{
					mptitle09.setText(strtitle9);
				}
		    	SharedPreferences mail10=getSharedPreferences("模板十", MODE_PRIVATE); 			
				String strtitle10=mail10.getString("title","");
				if("".equals(strtitle10)){
					mptitle10.setText("模板10");
				}else{
					mptitle10.setText(strtitle10);
				}
				
				mp01.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板一");
						lDialog1.dismiss();
					}
				});	 
				mp02.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板二");
						lDialog1.dismiss();
					}
				});	 
				mp03.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板三");
						lDialog1.dismiss();
					}
				});	 
				mp04.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板四");
						lDialog1.dismiss();
					}
				});	 
				mp05.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板五");
						lDialog1.dismiss();
					}
				});	 
				mp06.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板六");
						lDialog1.dismiss();
					}
				});	 
				mp07.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板七");
						lDialog1.dismiss();
					}
				});	 
				mp08.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板八");
						lDialog1.dismiss();
					}
				});	 
				mp09.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板九");
						lDialog1.dismiss();
					}
				});	 
				mp10.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						mpmailsend("模板十");
						lDialog1.dismiss();
					}
				});	  
				lDialog1.show();	
        }
    };
    /**
     * Jumps to the typed page when it is not above count. Any parse failure, empty input included,
     * shows the same message.
     */
    public OnClickListener btngoClick=new OnClickListener(){
        public void onClick(View v) {
    	    try{
    		    if(Integer.parseInt(editgo.getText().toString())>Integer.parseInt(count)){
    			    Toast.makeText(main.this, "页数不正确", Toast.LENGTH_SHORT).show();
    		     }else{
    			    page=editgo.getText().toString();
    			    show();
    		     }
    	    }catch(Exception ee){ Toast.makeText(main.this, "页数不正确", Toast.LENGTH_SHORT).show();}
    	
        }
    };
    /**
     * Button version of the shake, with the same randomindex guard, sound and wait dialog. It has
     * no userid check because onCreate hides the button for anonymous sessions.
     */
    public OnClickListener yaoClick=new OnClickListener(){
        public void onClick(View v) {
        	if(randomindex==0){
				if(helpDialog!=null){helpDialog.dismiss();}
		        //播放
		        initMediaPlayer("sy.mp3");
		        mPlayer.start();
		        //进度条
		    	mProgressDialog=new ProgressDialog(main.this);
		    	mProgressDialog.setCancelable(false);
				mProgressDialog.setMessage("正在随机取号,请稍等...");
			    mProgressDialog.show();
			    randomindex++;
		        randomThread=new RandomThread();
		        randomThread.start();
        	}
        	
        }
    };
    /**
     * Opens the menu overlay: d_bt1 logs out, d_bt7 collects the whole page, d_bt2 edits
     * templates, d_bt3 shows statistics, d_bt5 opens about, d_bt6 changes the password and d_bt4
     * opens the script browser. Tapping the background closes it.
     */
    public OnClickListener gdClick=new OnClickListener(){
        public void onClick(View v) {
        	Dialog lDialog = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
		    lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    lDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
									     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    lDialog.setContentView(R.layout.dut1);
		    Button d_bt1 = (Button) lDialog.findViewById(R.id.d_bt1);
 		    d_bt1.setOnClickListener(new View.OnClickListener() {
 		    	public void onClick(View v) {	 
 					// Stores zd = "0" in user_info, then starts login and finishes this screen.
 					SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
 					userInfo.edit().putString("zd", "0").commit();
 		    		Intent intent3 = new Intent();
 		    		intent3.setClass(main.this, login.class);
 		    		startActivity(intent3);
 		    		finish();
    			}
 		    });
 		    Button d_bt7 = (Button) lDialog.findViewById(R.id.d_bt7);
	  		d_bt7.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {	
	  				// Asks for confirmation before starting CollectAllThread; the menu closes at
	  				// once, whatever the answer.
	  				new AlertDialog.Builder(main.this) 
	  				.setMessage("当页号码全部收藏") 
	  				.setPositiveButton("是", new DialogInterface.OnClickListener() { 
		  				public void onClick(DialogInterface dialog, int which) { 
		  				    mProgressDialog=new ProgressDialog(main.this);
		  				    mProgressDialog.setMessage("正在收藏,请稍等...");
		  			        mProgressDialog.show();

		  		     	    collectAllThread=new CollectAllThread();
		  		     	    collectAllThread.start();
		  		     	    
		  		        }}) 
	  		        .setNegativeButton("否",null) 
	  		        .show();
	  				lDialog.dismiss();
	  			}
	  		});
 		    Button d_bt2 = (Button) lDialog.findViewById(R.id.d_bt2);
 		    d_bt2.setOnClickListener(new View.OnClickListener() {
 		    	public void onClick(View v) {	    		 
 				    /*短信模板*/
 					Dialog lDialog5 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
 				    lDialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
 				    lDialog5.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 											      WindowManager.LayoutParams.FLAG_FULLSCREEN);
 				    lDialog5.setContentView(R.layout.style4);
 				    					
 					LinearLayout mp01=(LinearLayout)lDialog5.findViewById(R.id.mp01);
 					LinearLayout mp02=(LinearLayout)lDialog5.findViewById(R.id.mp02);
 					LinearLayout mp03=(LinearLayout)lDialog5.findViewById(R.id.mp03);
 					LinearLayout mp04=(LinearLayout)lDialog5.findViewById(R.id.mp04);
 					LinearLayout mp05=(LinearLayout)lDialog5.findViewById(R.id.mp05);
 					LinearLayout mp06=(LinearLayout)lDialog5.findViewById(R.id.mp06);
 					LinearLayout mp07=(LinearLayout)lDialog5.findViewById(R.id.mp07);
 					LinearLayout mp08=(LinearLayout)lDialog5.findViewById(R.id.mp08);
 					LinearLayout mp09=(LinearLayout)lDialog5.findViewById(R.id.mp09);
 					LinearLayout mp10=(LinearLayout)lDialog5.findViewById(R.id.mp10);
 					TextView mptitle01=(TextView)lDialog5.findViewById(R.id.mptitle01);
 					TextView mptitle02=(TextView)lDialog5.findViewById(R.id.mptitle02);
 					TextView mptitle03=(TextView)lDialog5.findViewById(R.id.mptitle03);
 					TextView mptitle04=(TextView)lDialog5.findViewById(R.id.mptitle04);
 					TextView mptitle05=(TextView)lDialog5.findViewById(R.id.mptitle05);
 					TextView mptitle06=(TextView)lDialog5.findViewById(R.id.mptitle06);
 					TextView mptitle07=(TextView)lDialog5.findViewById(R.id.mptitle07);
 					TextView mptitle08=(TextView)lDialog5.findViewById(R.id.mptitle08);
 					TextView mptitle09=(TextView)lDialog5.findViewById(R.id.mptitle09);
 					TextView mptitle10=(TextView)lDialog5.findViewById(R.id.mptitle10);
 					
 					
 					SharedPreferences mail=getSharedPreferences("模板一", MODE_PRIVATE); 			
 					String strtitle1=mail.getString("title","");
 					if("".equals(strtitle1)){
 						mptitle01.setText("模板1");
 					}else{
 						mptitle01.setText(strtitle1);
 					}
 				
		        	SharedPreferences mail2=getSharedPreferences("模板二", MODE_PRIVATE); 			
			    	String strtitle2=mail2.getString("title","");
				    if("".equals(strtitle2)){
				    	mptitle02.setText("模板2");
			     	}else{
			     		mptitle02.setText(strtitle2);
			     	}
		    	    SharedPreferences mail3=getSharedPreferences("模板三", MODE_PRIVATE); 			
		    	    String strtitle3=mail3.getString("title","");
				    if("".equals(strtitle3)){
					    mptitle03.setText("模板3");
				    }else{
					    mptitle03.setText(strtitle3);
				    }
		        	SharedPreferences mail4=getSharedPreferences("模板四", MODE_PRIVATE); 			
		        	String strtitle4=mail4.getString("title","");
				    if("".equals(strtitle4)){
					    mptitle04.setText("模板4");
				    }else{
					    mptitle04.setText(strtitle4);
				    }
		        	SharedPreferences mail5=getSharedPreferences("模板五", MODE_PRIVATE); 			
			    	String strtitle5=mail5.getString("title","");
				    if("".equals(strtitle5)){
					    mptitle05.setText("模板5");
				    }else{
					    mptitle05.setText(strtitle5);
				    }
		        	SharedPreferences mail6=getSharedPreferences("模板六", MODE_PRIVATE); 			
				    String strtitle6=mail6.getString("title","");
				    if("".equals(strtitle6)){
					    mptitle06.setText("模板6");
				    }else{
					    mptitle06.setText(strtitle6);
				    }
		        	SharedPreferences mail7=getSharedPreferences("模板七", MODE_PRIVATE); 			
				    String strtitle7=mail7.getString("title","");
				    if("".equals(strtitle7)){
					    mptitle07.setText("模板7");
				    }else{
					    mptitle07.setText(strtitle7);
				    }
		        	SharedPreferences mail8=getSharedPreferences("模板八", MODE_PRIVATE); 			
				    String strtitle8=mail8.getString("title","");
				    if("".equals(strtitle8)){
					    mptitle08.setText("模板8");
				    }else{
					    mptitle08.setText(strtitle8);
				    }
		        	SharedPreferences mail9=getSharedPreferences("模板九", MODE_PRIVATE); 			
				    String strtitle9=mail9.getString("title","");
				    if("".equals(strtitle9)){
					    mptitle09.setText("模板9");
				    }else{
					    mptitle09.setText(strtitle9);
				    }
		        	SharedPreferences mail10=getSharedPreferences("模板十", MODE_PRIVATE); 			
				    String strtitle10=mail10.getString("title","");
				    if("".equals(strtitle10)){
					    mptitle10.setText("模板10");
				    }else{
					    mptitle10.setText(strtitle10);
				    }
		 
		        	mp01.setOnClickListener(new OnClickListener() {
		        		public void onClick(View arg0) {
					    	mpselected("模板一");
				            lDialog5.dismiss();
					    }
					});	 
		        	mp02.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板二");
			 	            lDialog5.dismiss();
						}
					});	 
		        	mp03.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板三");
				            lDialog5.dismiss();
					    }
					});	 
				    mp04.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板四");
					        lDialog5.dismiss();
					    }
					});	 
				    mp05.setOnClickListener(new OnClickListener() {
				    	public void onClick(View arg0) {
					    	mpselected("模板五");
						    lDialog5.dismiss();
					    }
					});	 
				    mp06.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板六");
			                lDialog5.dismiss();
				        }
					});	 
				    mp07.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板七");
						    lDialog5.dismiss();
					     }
					});	 
				    mp08.setOnClickListener(new OnClickListener() {
					    public void onClick(View arg0) {
					    	mpselected("模板八");
				            lDialog5.dismiss();
				        }
					});	 
					mp09.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
					    	mpselected("模板九");
					        lDialog5.dismiss();
					   }
				    });	 
				   mp10.setOnClickListener(new OnClickListener() {
					   public void onClick(View arg0) {
					   	   mpselected("模板十");
				           lDialog5.dismiss();
					   }
				   });	  
				   lDialog5.show();	
						
               lDialog.dismiss();	 
  				}
		    });
		   Button d_bt3 = (Button) lDialog.findViewById(R.id.d_bt3);
		   d_bt3.setOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {	
		    	 /*统计*/
           		 LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
           		    // Binds the statistics labels from a freshly inflated layout before the thread
           		    // starts, so statisticsHandler writes into the dialog it then shows.
           		    builder2 = new AlertDialog.Builder(main.this);
           		    View view=inflater.inflate(R.layout.style3, null);
           		    
           		    allnum=(TextView) view.findViewById(R.id.allnum);
           		    scnum=(TextView) view.findViewById(R.id.scnum);
           		    telnum1=(TextView) view.findViewById(R.id.telnum1);
           		    telnum2=(TextView) view.findViewById(R.id.telnum2);
           		    mailnum1=(TextView) view.findViewById(R.id.mailnum1);
           		    mailnum2=(TextView) view.findViewById(R.id.mailnum2);
           		    num1=(TextView) view.findViewById(R.id.num1);
           		    num2=(TextView) view.findViewById(R.id.num2);
           		    num3=(TextView) view.findViewById(R.id.num3);
           		    num4=(TextView) view.findViewById(R.id.num4);
           		    builder2.setView(view);
           		    builder2.setTitle("统计")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                     public void onClick(DialogInterface dialog, int which) {
                    	 dialog.cancel();
                     }})
                    .create();
             	    //建立等待框
                    mProgressDialog=new ProgressDialog(main.this);
                    mProgressDialog.setCancelable(false);
             	    mProgressDialog.setMessage("正在统计信息,请稍等...");
             	    mProgressDialog.show();
             	    //建立网络进程来连接网络获取
             	    statisticsThread=new StatisticsThread();
             	    statisticsThread.start();
		            lDialog.dismiss();
			   }
		    });
		   Button d_bt5 = (Button) lDialog.findViewById(R.id.d_bt5);
		   d_bt5.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   Intent intent4 = new Intent();
				   intent4.setClass(main.this, about.class);
				   startActivity(intent4);
				   lDialog.dismiss();
			   }
		   });
		   Button d_bt6 = (Button) lDialog.findViewById(R.id.d_bt6);
		   d_bt6.setOnClickListener(new View.OnClickListener() {
			   // Password change: anonymous sessions are refused. Otherwise the old password must
			   // equal userpwd and the two new entries must match, all compared after trim(),
			   // before PasswordThread sends pwd.
			   public void onClick(View v) {
   		           LayoutInflater inflater1 = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
   		           builder =new AlertDialog.Builder(main.this);
   		           View view1=inflater1.inflate(R.layout.style6, null);
   		           EditText pwd1=(EditText)view1.findViewById(R.id.pwd1);
   		           EditText pwd2=(EditText)view1.findViewById(R.id.pwd2);
   		           EditText pwd3=(EditText)view1.findViewById(R.id.pwd3);
   		           builder.setView(view1);
   		           builder.setTitle("修改密码")
                   .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                   public void onClick(DialogInterface dialog, int which) {
                	   if ("0".equals(userid)) {
		        	            Toast.makeText(main.this, "匿名登录无法修改密码", Toast.LENGTH_LONG).show();
		        	        }else{
		        	        	if(userpwd.equals(pwd1.getText().toString().trim())){
		        	        		if(pwd2.getText().toString().trim().equals(pwd3.getText().toString().trim())){
		        	        			pwd=pwd2.getText().toString().trim();
		        	        			mProgressDialog=new ProgressDialog(main.this);
		        	        			mProgressDialog.setCancelable(false);
		        	        			mProgressDialog.setMessage("正在修改密码,请稍等...");
		        	        			mProgressDialog.show();
		        	        			//修改
		        	        			passwordThread=new PasswordThread();
		        	        			passwordThread.start();
		        	        			    
		        	        		}else{
		        	        			Toast.makeText(main.this, "新密码与确认密码不同",Toast.LENGTH_LONG).show();
		        	        		}
		        	        	}else{
		        	        		Toast.makeText(main.this, "原密码不正确",Toast.LENGTH_LONG).show();
		        	        	}
		        	        }
                  }})
                  .setNegativeButton("取消",new DialogInterface.OnClickListener(){
                   public void onClick(DialogInterface dialog, int which) {
                	   dialog.dismiss();
                  }}).create();
                  builder.show();
                  lDialog.dismiss();	 
				}
			});	
		    Button d_bt4 = (Button) lDialog.findViewById(R.id.d_bt4);
		    d_bt4.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// Script browser: an expandable list over groupList and itemList inside a
		        	// full-screen dialog.
		        	Dialog lDialog6 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
		  		    lDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  		    lDialog6.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		  									     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  		    lDialog6.setContentView(R.layout.tjcity);
		  		    
		        	ExpandableListView elvForDialog = (ExpandableListView) lDialog6.findViewById(R.id.tjc_elv);
		        	
		            // 创建自定义的ExpanableListView的适配器
		            IdeasExpandableListAdapter mAdapter = new IdeasExpandableListAdapter(main.this, groupList, itemList);
		            //设置适配器
		            elvForDialog.setAdapter(mAdapter);
		            //设置组列表的监听响应事件
		            elvForDialog.setOnGroupClickListener(new OnGroupClickListener() {
		                          // Stores the group in selected for the child handler. A group
		                          // whose child list prints as "[]" (empty) opens a text dialog
		                          // with its title and script, h00 to h30, at once; returning
		                          // false lets the list handle the click as usual as well.
		                          public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		                        	selected = groupPosition;
		                  			if ("[]".equals(itemList.get(groupPosition).toString())) {
		                  				String tt=groupList.get(groupPosition);
		                  				String text="";
		                  				if(groupPosition == 0){
		                  					text=h00;
		                  				}
		                  				if(groupPosition == 1){
		                  					text=h10;
		                  				}
		                  				if(groupPosition == 2){
		                  					text=h20;
		                  				}
		                  				if(groupPosition ==3){
		                  					text=h30;
		                  				}
		            	  			    
		                  			    Dialog lDialog7 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
		                  			    lDialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
		                  			    lDialog7.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                  										       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		                  			    lDialog7.setContentView(R.layout.huashu);
		                  			    
		                  			    TextView textView1=(TextView) lDialog7.findViewById(R.id.text1);
		                  			    textView1.setTextSize(22);
		                  			    textView1.setText(tt);
		                  			
		                  			    TextView textView=(TextView) lDialog7.findViewById(R.id.text);
		                  			    textView.setTextSize(20);
		                  			    textView.setLineSpacing(1.5f,1.5f);
		                  			    
		                  			    textView.setText(text);
		                  			    
		                  			    lDialog7.show();
		                  			}
		                            return false;
		                          }
		            });
		            //设置子列表的监听响应事件
		            elvForDialog.setOnChildClickListener(new OnChildClickListener() {
		                          // The heading is the last clicked group's title plus the child
		                          // text; the body is h40 to h49 for children 0 to 9 of group 4,
		                          // and empty otherwise. Returns false so the list's own click
		                          // handling still runs.
		                          public boolean onChildClick(ExpandableListView parent, View v,int groupPosition,int childPosition, long id) {
		                  			  String tt=groupList.get(selected);
		                			  String tt1=itemList.get(groupPosition).get(childPosition);
		                			  String text="";
		                			  if(groupPosition == 4 && childPosition == 0){
		                				  text=h40;
			                  			}
		                			  if(groupPosition == 4 && childPosition == 1){
		                				  text=h41;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 2){
		                				  text=h42;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 3){
		                				  text=h43;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 4){
		                				  text=h44;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 5){
		                				  text=h45;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 6){
		                				  text=h46;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 7){
		                				  text=h47;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 8){
		                				  text=h48;
				                  		}
		                			  if(groupPosition == 4 && childPosition == 9){
		                				  text=h49;
				                  		}
		                  			  
		            	  			Dialog lDialog7 = new Dialog(main.this, android.R.style.Theme_Translucent_NoTitleBar);
		            			    lDialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            			    lDialog7.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            										       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		            			    lDialog7.setContentView(R.layout.huashu);
		            			    
		            			    TextView textView1=(TextView) lDialog7.findViewById(R.id.text1);
		            			    textView1.setTextSize(22);
		            			    textView1.setText(tt+"\n"+tt1);
		            			    textView1.setLineSpacing(1.5f, 1.5f);
		            			    
		            			
		            			    TextView textView=(TextView) lDialog7.findViewById(R.id.text);
		            			    textView.setTextSize(20);
		            			    textView.setLineSpacing(1.5f,1.5f);
		            			    
		            			    textView.setText(text);
		            			    lDialog7.show();
		                            return false;
		                          }
		           });
		           
		           
		        	   lDialog6.show();
		        	   lDialog.dismiss();
		        	   
		           }
		   });	 
		    
		   // 点击对话框背景关闭
		   RelativeLayout layout01=(RelativeLayout)lDialog.findViewById(R.id.Layout01);
		   // A tap on the background closes the menu.
		   layout01.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
		       		lDialog.dismiss();
				}
			});
		   
		   lDialog.show();
        }
     };
    /**
     * Status filter: the selected position becomes emp_status, paging restarts at page 1 and the
     * list reloads.
     */
    class SpinnerXMLSelectedListener implements OnItemSelectedListener{

 		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
 			 emp_status=position+"";
 			 page="1";
 			 show();
 		}

 		public void onNothingSelected(AdapterView<?> parent) {
                
 		}
 	}
}

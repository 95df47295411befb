/*
 * Sends each server action as a form-encoded POST to server plus the action's name and hands back
 * the reply text, with "" standing for any network failure. getList then turns a JSON array reply
 * into maps. login calls it from a worker thread because it blocks for up to its timeouts.
 */
package com.hf.xst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's link to its server: each action is a form-encoded POST to the server's address plus
 * the action's name, and its reply is text.
 */
public class httpconn {
	/** The server's address, ending in "/"; tests point it at the stand-in server. */
	public static String server="http://localhost:8080/";

	/**
	 * Posts the params to the action and returns the reply, trimmed, or "" when the server can't
	 * be reached.
	 */
	public String getHttpcontent(String action, List<? extends NameValuePair> params){
		try{
			StringBuilder form=new StringBuilder();
			// Builds name=value pairs joined by '&', each side URL-encoded as UTF-8, so a value "a
			// b&c" goes out as a+b%26c; a null value is sent as an empty one.
			for(NameValuePair p:params){
				if(form.length()>0){form.append('&');}
				form.append(URLEncoder.encode(p.getName(),"UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue()==null?"":p.getValue(),"UTF-8"));
			}
			HttpURLConnection conn=(HttpURLConnection)new URL(server+action).openConnection();
			// A connect taking over 10 s or a read silent for over 20 s throws an IOException, so
			// the method returns "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out=conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in=conn.getInputStream();
			ByteArrayOutputStream reply=new ByteArrayOutputStream();
			byte[] buf=new byte[4096];
			for(int n;(n=in.read(buf))>0;){reply.write(buf,0,n);}
			in.close();
			conn.disconnect();
			return reply.toString("UTF-8").trim();
		}catch(IOException e){
			// Also reached when the server answers with an error status, because getInputStream
			// throws then.
			return "";
		}
	}

	/** Turns a reply that is a JSON array of objects into one map per object; any other reply into none. */
	public static List<Map<String, Object>> getList(String src){
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		try{
			JSONArray array=new JSONArray(src);
			for(int i=0;i<array.length();i++){
				JSONObject item=array.getJSONObject(i);
				Map<String, Object> map=new HashMap<String, Object>();
				for(Iterator<String> keys=item.keys();keys.hasNext();){
					String key=keys.next();
					map.put(key,item.get(key));
				}
				list.add(map);
			}
		}catch(JSONException e){}
		return list;
	}
}

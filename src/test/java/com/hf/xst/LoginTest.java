/*
 * Covers the entry screens against the server's three starting users: login, anonymous entry,
 * auto-login, registration and feedback. Each is checked through the toast shown, the next
 * activity started and the server's stored users or ideas. Screens are started directly, and the
 * intent one screen starts is handed to the next to follow a user's path.
 */
package com.hf.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class LoginTest extends AppTestBase {
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Sets auto-login before tapping, so a success stores zd as "1" for the next start.
	 */
	static login loginAs(String name, String pwd, boolean auto) throws Exception {
		login screen = start(login.class, null);
		type(screen, R.id.txtname, name);
		type(screen, R.id.txtpwd, pwd);
		((CheckBox) screen.findViewById(R.id.checkzd)).setChecked(auto);
		click(screen.findViewById(R.id.btnlogin));
		return screen;
	}

	@Test
	public void anonymousEntryOpensMainWithoutShakeOrFilter() throws Exception {
		login screen = start(login.class, null);
		click(screen.findViewById(R.id.btnlm));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("0", next.getStringExtra("userid"));
		main m = start(main.class, next);
		assertEquals(View.GONE, m.btnyao.getVisibility());
		// Anonymous main hides the shake button and the filter, and lists 6 rows on one page.
		assertEquals(View.INVISIBLE, m.layoutSpinner.getVisibility());
		assertEquals(6, m.list.getAdapter().getCount());
		assertEquals("1/1 页", m.txtinfo.getText().toString());
	}

	@Test
	public void loginStartsMainAndAutoLoginLogsInAtTheNextStart() throws Exception {
		login screen = loginAs("zhangsan", "123456", true);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(main.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("userid"));
		assertEquals("123456", next.getStringExtra("userpwd"));
		assertTrue(screen.isFinishing());

		// A fresh login screen finds the saved auto-login flag and starts main for user 1 without
		// a tap.
		login again = start(login.class, null);
		assertEquals("1", shadowOf(again).getNextStartedActivity().getStringExtra("userid"));
	}

	@Test
	public void wrongPasswordOrNoServerStartsNothing() throws Exception {
		login screen = loginAs("zhangsan", "wrong", false);
		assertEquals("用户名或密码错误", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// With the server down httpconn returns "", which the screen reports as 登录超时.
		server.stop();
		screen = loginAs("zhangsan", "123456", false);
		assertEquals("登录超时", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		server.start(0);
	}

	static Zhuce register(String name, String nick, String pwd1, String pwd2) throws Exception {
		Zhuce screen = start(Zhuce.class, null);
		type(screen, R.id.zhuce_et1, name);
		type(screen, R.id.zhuce_et2, nick);
		type(screen, R.id.zhuce_et3, pwd1);
		type(screen, R.id.zhuce_et4, pwd2);
		click(screen.findViewById(R.id.btnzhuce));
		return screen;
	}

	@Test
	public void registerStoresANewNameAndRefusesATakenOne() throws Exception {
		login screen = start(login.class, null);
		click(screen.findViewById(R.id.btnreg));
		assertEquals(Zhuce.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		register("xiaoming", "小明", "abc123", "abc123");
		assertEquals("注册成功！", toast());
		// The new user gets id 4, after the three already stored.
		assertEquals("4", new httpconn().getHttpcontent("login",
				List.of(new BasicNameValuePair("name", "xiaoming"), new BasicNameValuePair("pwd", "abc123"))));

		register("zhangsan", "新人", "abc123", "abc123");
		assertEquals("已存在相同用户名或昵称，请重新输入", toast());
		// The taken name adds nothing.
		assertEquals(4, server.users.size());
	}

	@Test
	public void registerChecksItsFieldsBeforeSending() throws Exception {
		// Each field rule stops the form before anything is sent, so the server still holds its
		// three users.
		register("小明xiaoming", "小明", "abc123", "abc123");
		assertEquals("登录名不能含有汉字", toast());
		register("xiao", "小明", "abc123", "abc123");
		assertEquals("登录名必须大于6位", toast());
		register("xiaoming", "小明", "abc123", "abc124");
		assertEquals("两次输入密码不同", toast());
		assertEquals(3, server.users.size());
	}

	@Test
	public void feedbackFromAboutReachesTheServer() throws Exception {
		about info = start(about.class, null);
		click(info.findViewById(R.id.lbltelbtn));
		// The intent that about started is reused to open FanKui.
		FanKui screen = start(FanKui.class, shadowOf(info).getNextStartedActivity());

		click(screen.findViewById(R.id.fankui_btok));
		assertEquals("意见或建议不能为空", toast());
		assertEquals(0, server.ideas.size());

		// A failed send keeps the screen open with its text for a retry.
		server.stop();
		type(screen, R.id.fankui_et1, "希望能按地区筛选");
		click(screen.findViewById(R.id.fankui_btok));
		assertEquals("提交失败,请稍后再试", toast());
		assertFalse(screen.isFinishing());
		// The restarted server's port is read again into httpconn.server.
		httpconn.server = "http://127.0.0.1:" + server.start(0) + "/";

		type(screen, R.id.fankui_et2, "13912345678");
		click(screen.findViewById(R.id.fankui_btok));
		// Each stored idea is an array with the text at index 1 and the phone number at index 2.
		assertEquals("希望能按地区筛选", server.ideas.get(0)[1]);
		assertEquals("13912345678", server.ideas.get(0)[2]);
		assertTrue(screen.isFinishing());
	}
}

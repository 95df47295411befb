/*
 * Covers what main offers beyond the list: the help overlay, the 更多 menu's items, the back key and
 * password change, all for user 1 unless noted. Each menu test opens the menu through more, taps
 * one of its buttons, and checks the dialog, toast, started activity or server record that
 * follows.
 */
package com.hf.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class MoreMenuTest extends AppTestBase {
	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void helpOverlayClosesOnATap() throws Exception {
		main m = openMain("1", "123456");
		assertTrue(m.helpDialog.isShowing());
		click(m.helpDialog, R.id.helpimgbtn01);
		assertFalse(m.helpDialog.isShowing());
	}

	@Test
	public void templateTitleAndTextAreKeptAndUsed() throws Exception {
		main m = openMain("1", "123456");
		more(m, R.id.d_bt2);
		// An unsaved template shows its default title.
		assertEquals("模板3", text(dialog(), R.id.mptitle03));
		click(dialog(), R.id.mp03);
		type(alert(), R.id.editText, "开场白");
		type(alert(), R.id.editText2, "您好，了解一下贷款吗");
		answer(AlertDialog.BUTTON_POSITIVE);

		// The group-text dialog reads the same titles and texts, so the edit shows there.
		click(m.btnmailall);
		assertEquals("开场白", text(dialog(), R.id.mptitle03));
		click(dialog(), R.id.mp03);
		assertEquals("您好，了解一下贷款吗", text(alert(), R.id.editText2));
	}

	@Test
	public void statisticsFollowCallsAndTexts() throws Exception {
		customer("1").put("status", "1");
		customer("2").put("mail_status", "1");
		customer("3").put("sc_status", "1");
		main m = openMain("1", "123456");
		more(m, R.id.d_bt3);
		// Of 60 customers, one each was set called, texted and saved, leaving 59 uncalled and 59
		// untexted.
		assertEquals("60", text(alert(), R.id.allnum));
		assertEquals("1", text(alert(), R.id.telnum1));
		assertEquals("59", text(alert(), R.id.telnum2));
		assertEquals("1", text(alert(), R.id.mailnum1));
		assertEquals("59", text(alert(), R.id.mailnum2));
		assertEquals("1", text(alert(), R.id.scnum));
		assertEquals("12", text(alert(), R.id.num4));

		// Calling row 5, customer 6, raises the called count to 2.
		rowAction(m, 5, R.id.d_bt1);
		more(m, R.id.d_bt3);
		assertEquals("2", text(alert(), R.id.telnum1));

		server.stop();
		more(m, R.id.d_bt3);
		// With the server down the statistics request fails and only a toast appears.
		assertEquals("联连超时", toast());
		server.start(0);
	}

	@Test
	public void saveAllMarksThePageAndFillsContacts() throws Exception {
		main m = openMain("1", "123456");
		more(m, R.id.d_bt7);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Only page one is saved: customer 50 is marked and 51 is not, and 150 inserts mean three
		// per customer across the 50.
		assertEquals("1", customer("50").get("sc_status"));
		assertEquals("0", customer("51").get("sc_status"));
		assertEquals(150, shadowOf(m.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void salesScriptsOpenTheirText() throws Exception {
		main m = openMain("1", "123456");
		more(m, R.id.d_bt4);
		ExpandableListView scripts = (ExpandableListView) dialog().findViewById(R.id.tjc_elv);
		assertEquals(5, scripts.getExpandableListAdapter().getGroupCount());
		// With the groups collapsed, flat position 1 is group 1, whose tap shows h10.
		scripts.performItemClick(null, 1, 1);
		settle();
		assertEquals(m.h10, text(dialog(), R.id.text));

		scripts.performItemClick(null, 4, 4);
		assertEquals(10, scripts.getExpandableListAdapter().getChildrenCount(4));
		// Flat position 4 + 3 is the third row under the just expanded group 4, child 2, whose
		// text ends with its point 3.
		scripts.performItemClick(null, 4 + 3, 0);
		settle();
		assertEquals(m.h42, text(dialog(), R.id.text));
		assertTrue(text(dialog(), R.id.text1).endsWith("3.  客户：你们的费用太高了，简直就是高利贷！"));
	}

	@Test
	public void aboutOpensFromTheMenu() throws Exception {
		main m = openMain("1", "123456");
		more(m, R.id.d_bt5);
		assertEquals(about.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutOpensLoginThatWaits() throws Exception {
		login screen = LoginTest.loginAs("zhangsan", "123456", true);
		main m = start(main.class, shadowOf(screen).getNextStartedActivity());
		// Logging out clears the auto-login flag, so the login screen it opens waits for a tap.
		more(m, R.id.d_bt1);
		assertEquals("0", m.getSharedPreferences("user_info", 0).getString("zd", ""));
		assertTrue(m.isFinishing());
		login again = start(login.class, shadowOf(m).getNextStartedActivity());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		main m = openMain("1", "123456");
		// A full press, down then up, raises the quit alert; the second time a key-down alone is
		// sent before answering.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出", shadowOf(alert()).getMessage().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(m.isFinishing());
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());
	}

	static void changePassword(main m, String old, String new1, String new2) throws Exception {
		more(m, R.id.d_bt6);
		type(alert(), R.id.pwd1, old);
		type(alert(), R.id.pwd2, new1);
		type(alert(), R.id.pwd3, new2);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void changePasswordNeedsTheOldOneAndAnAccount() throws Exception {
		main m = openMain("1", "123456");
		// Three tries: a wrong old password, mismatched new ones, then a valid change the server's
		// login accepts.
		changePassword(m, "000000", "abcdef", "abcdef");
		assertEquals("原密码不正确", toast());
		changePassword(m, "123456", "abcdef", "abcdeg");
		assertEquals("新密码与确认密码不同", toast());
		changePassword(m, "123456", "abcdef", "abcdef");
		assertEquals("修改成功", toast());
		assertEquals("1", new httpconn().getHttpcontent("login",
				List.of(new BasicNameValuePair("name", "zhangsan"), new BasicNameValuePair("pwd", "abcdef"))));

		// An anonymous user, passed no password, is refused with its own toast.
		changePassword(openMain("0", null), "", "abcdef", "abcdef");
		assertEquals("匿名登录无法修改密码", toast());
	}
}

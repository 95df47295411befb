/*
 * Drives main's customer list against the data in stubs/data.txt, checking both the screen and the
 * customer records the server keeps after each action. The data gives user 1 sixty customers whose
 * ids and numbers follow their order. So page one's row i is customer i + 1, with number 138000000
 * followed by the id in two digits, and rows are addressed by that rule throughout.
 */
package com.hf.xst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

public class CustomerListTest extends AppTestBase {
	static String tel(main m, int row) {
		return ((TextView) row(m, row).findViewById(R.id.ItemTel)).getText().toString();
	}

	@Test
	public void pagesMaskNumbersAndMoveBackAndForth() throws Exception {
		main m = openMain("1", "123456");
		// Sixty customers at fifty a page means page one holds 50 rows and page two the other 10,
		// so there are 2 pages and 3 is refused.
		assertEquals(50, m.list.getAdapter().getCount());
		assertEquals("1/2 页", m.txtinfo.getText().toString());
		// Row 0's last four digits are hidden while row 9's number shows whole.
		assertEquals("1380000****", tel(m, 0));
		assertEquals("13800000010", tel(m, 9));

		click(m.txtnext);
		assertEquals("2/2 页", m.txtinfo.getText().toString());
		assertEquals(10, m.list.getAdapter().getCount());
		click(m.txtlast);
		assertEquals("1/2 页", m.txtinfo.getText().toString());

		m.editgo.setText("3");
		click(m.btngo);
		assertEquals("页数不正确", toast());
		m.editgo.setText("2");
		click(m.btngo);
		assertEquals("2/2 页", m.txtinfo.getText().toString());
	}

	@Test
	public void aUserWithoutCustomersSeesAnEmptyList() throws Exception {
		main m = openMain("9", "123456");
		assertEquals(0, m.list.getAdapter().getCount());
		// With no rows the label reads 1/0, and select-all still toggles.
		assertEquals("1/0 页", m.txtinfo.getText().toString());
		click(m.cb);
		assertTrue(m.cb.isChecked());
	}

	@Test
	public void filterShowsOneStatusFromPageOne() throws Exception {
		main m = openMain("1", "123456");
		// Starts from page two so the reload to page one shows. Filter index 2 keeps the 12
		// customers with emp_status "2", which fit on one page, and settle lets that reload's
		// request finish.
		click(m.txtnext);
		((android.widget.Spinner) m.findViewById(R.id.Spinner02)).setSelection(2);
		settle();
		assertEquals("1/1 页", m.txtinfo.getText().toString());
		assertEquals(12, m.mData.size());
		for (java.util.Map<String, Object> row : m.mData) assertEquals("2", row.get("emp_status"));
	}

	@Test
	public void callDialsTheNumberAndMarksItCalled() throws Exception {
		main m = openMain("1", "123456");
		// Row 2 is customer 3; the call button is tapped while the server holds its reply, so
		// dialing must not wait for the status update.
		row(m, 2).findViewById(R.id.layoutitems).performClick();
		clickWhileServerWaits(dialog().findViewById(R.id.d_bt1));
		Intent call = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000003", call.getDataString());
		assertEquals("1", customer("3").get("status"));
		// The local copy in mData is marked as well as the server's record.
		assertEquals("1", m.mData.get(2).get("status"));
	}

	@Test
	public void remarkIsStoredAndShownAgain() throws Exception {
		// Set before main opens, so the remark arrives with the list and fills the dialog.
		customer("1").put("remark", "下午再打");
		main m = openMain("1", "123456");
		rowAction(m, 0, R.id.d_bt2);
		Dialog d = alert();
		assertEquals("下午再打", ((TextView) d.findViewById(R.id.editText2)).getText().toString());
		type(d, R.id.editText1, "王先生");
		type(d, R.id.editText2, "想要十万");
		click(d, R.id.radio3);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("王先生", customer("1").get("name"));
		assertEquals("想要十万", customer("1").get("remark"));
		assertEquals("3", customer("1").get("emp_status"));

		rowAction(m, 0, R.id.d_bt2);
		// Reopening shows the saved name and status, so the dialog reads the updated row.
		assertEquals("王先生", ((TextView) alert().findViewById(R.id.editText1)).getText().toString());
		assertTrue(((RadioButton) alert().findViewById(R.id.radio3)).isChecked());
	}

	/**
	 * Message templates live in a preferences file named after the template, under the key "text".
	 */
	static void template(main m, String name, String text) {
		m.getSharedPreferences(name, 0).edit().putString("text", text).commit();
	}

	static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void textSendsTheTemplateAndMarksItTexted() throws Exception {
		main m = openMain("1", "123456");
		template(m, "模板二", "您好，无抵押贷款了解一下");
		rowAction(m, 4, R.id.d_bt3);
		// mp02 picks the file 模板二 written above.
		click(dialog(), R.id.mp02);
		assertEquals("您好，无抵押贷款了解一下", ((TextView) alert().findViewById(R.id.editText2)).getText().toString());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("13800000005", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("您好，无抵押贷款了解一下", sms().getLastSentTextMessageParams().getText());
		assertEquals("1", customer("5").get("mail_status"));
	}

	@Test
	public void textRefusesAnEmptyOrLongMessage() throws Exception {
		main m = openMain("1", "123456");
		// Kept to prove below that neither refusal sent anything.
		Object sent = sms().getLastSentTextMessageParams();
		rowAction(m, 0, R.id.d_bt3);
		click(dialog(), R.id.mp01);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("请编缉短信", toast());

		// Seventy characters are already refused.
		template(m, "模板一", "长".repeat(70));
		rowAction(m, 0, R.id.d_bt3);
		click(dialog(), R.id.mp01);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("请把字数操制在70个字以内", toast());
		assertSame(sent, sms().getLastSentTextMessageParams());
		assertEquals("0", customer("1").get("mail_status"));
	}

	static List<ShadowContentResolver.InsertStatement> inserts(main m) {
		return shadowOf(m.getContentResolver()).getInsertStatements();
	}

	@Test
	public void saveToContactsNeedsAName() throws Exception {
		main m = openMain("1", "123456");
		rowAction(m, 1, R.id.d_bt5);
		type(alert(), R.id.editText2, "");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("客户名称不能为空", toast());
		assertEquals("0", customer("2").get("sc_status"));

		rowAction(m, 1, R.id.d_bt5);
		type(alert(), R.id.editText2, "李女士");
		answer(AlertDialog.BUTTON_POSITIVE);
		List<ShadowContentResolver.InsertStatement> rows = inserts(m);
		// Saving a contact adds a name row and then a phone row, so they are the last two inserts.
		assertEquals("李女士", rows.get(rows.size() - 2).getContentValues().get(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
		assertEquals("13800000002", rows.get(rows.size() - 1).getContentValues().get(ContactsContract.CommonDataKinds.Phone.NUMBER));
		assertEquals("1", customer("2").get("sc_status"));
	}

	@Test
	public void groupTextSendsToEachTickedNumber() throws Exception {
		main m = openMain("1", "123456");
		template(m, "模板一", "周末有优惠");
		click(m.btnmailall);
		click(dialog(), R.id.mp01);
		// With nothing ticked the send is refused.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("请选择要发送短信的客户号码", toast());

		// Ticks rows 3 and 7, customers 4 and 8; customer 5 between them must stay untexted.
		click(row(m, 3).findViewById(R.id.layout_cb));
		click(row(m, 7).findViewById(R.id.layout_cb));
		click(m.btnmailall);
		click(dialog(), R.id.mp01);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("13800000008", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("1", customer("4").get("mail_status"));
		assertEquals("1", customer("8").get("mail_status"));
		assertEquals("0", customer("5").get("mail_status"));

		// Select-all reaches the page's last row, customer 50.
		click(m.cb);
		click(m.btnmailall);
		click(dialog(), R.id.mp01);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("1", customer("50").get("mail_status"));
	}

	@Test
	public void shakeOrButtonCallsAnUncalledNumber() throws Exception {
		// Gives every sound a 300 ms length so the app can play one under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		android.hardware.SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {15, 0, 9}).build();
		// Marks every customer but 7 as called, so 7 is the only number a shake can pick.
		for (stubs.StandInServer.Customer c : server.customers) if (!c.get("id").equals("7")) c.put("status", "1");
		main m = openMain("1", "123456");
		shadowOf(sensors).sendSensorEventToListeners(shake);
		settle();
		assertEquals("拨打确认？", shadowOf(alert()).getTitle().toString());
		clickWhileServerWaits(alert().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("tel:13800000007", shadowOf(m).getNextStartedActivity().getDataString());
		assertEquals("1", customer("7").get("status"));

		// With 7 now called too, the button finds no uncalled number left.
		click(m.btnyao);
		assertEquals("没有未拨号码了！", toast());

		// An anonymous user gets no shake handling, so the same event starts no randomThread.
		main anonymous = openMain("0", null);
		shadowOf(sensors).sendSensorEventToListeners(shake);
		settle();
		assertEquals(null, anonymous.randomThread);
	}
}

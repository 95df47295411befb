/*
 * Base for the app's Robolectric tests. Before each test it starts a StandInServer loaded from
 * stubs/data.txt and points httpconn.server at it, and it stops the server afterwards. The app
 * makes its requests on its own threads and answers through the main looper. So each helper that
 * taps something calls settle, which waits for those threads and runs what they posted, and a test
 * can assert right after a tap.
 */
package com.hf.xst;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StandInServer;

/** Runs each test against a fresh stand-in server, and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer("stubs/data.txt");
		// The value start returns is used as the port, so each test reaches its own server through
		// the shared static address.
		httpconn.server = "http://127.0.0.1:" + server.start(0) + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the app's worker threads end and the main looper run what they sent, until none is left. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Only threads whose classes belong to the app's package, such as login's
				// HttpThread, are waited for, each for at most 10 s.
				if (t.getClass().getName().startsWith("com.hf.xst")) {
					t.join(10000);
					busy = true;
				}
			}
			// A round that joined any thread runs again, since that thread may have posted a
			// message after the looper was idled; after 50 rounds the loop gives up quietly.
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) return;
		}
	}

	static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** main, as login starts it for that user. */
	static main openMain(String userid, String userpwd) throws InterruptedException {
		return start(main.class, new Intent(RuntimeEnvironment.getApplication(), main.class)
				.putExtra("userid", userid).putExtra("userpwd", userpwd));
	}

	/** Row i of main's list, as its adapter makes it. */
	static View row(main m, int i) {
		// Builds a fresh row with a null convertView rather than reading one from the screen; the
		// tests tap its views directly.
		return m.list.getAdapter().getView(i, null, m.list);
	}

	/** Taps row i of main's list, then the button of the row's dialog. */
	static void rowAction(main m, int i, int button) throws InterruptedException {
		row(m, i).findViewById(R.id.layoutitems).performClick();
		click(dialog(), button);
	}

	/** Taps 更多, then the button of its menu. */
	static void more(main m, int button) throws InterruptedException {
		m.btngd.performClick();
		click(dialog(), button);
	}

	static void click(Dialog dialog, int id) throws InterruptedException {
		dialog.findViewById(id).performClick();
		settle();
	}

	static void click(View view) throws InterruptedException {
		view.performClick();
		settle();
	}

	/** Taps the view while the stand-in holds its replies back (it answers under its own lock): the tap must not wait. */
	void clickWhileServerWaits(View view) throws InterruptedException {
		long start = System.nanoTime();
		// Holding the server's monitor stops it from replying, so a tap that waited on the request
		// here would run past the 5 s limit checked below.
		synchronized (server) {
			view.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the tap waited for the server", System.nanoTime() - start < 5_000_000_000L);
		settle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a button of the latest alert. */
	static void answer(int which) throws InterruptedException {
		click(alert().getButton(which));
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	StandInServer.Customer customer(String id) {
		for (StandInServer.Customer c : server.customers) {
			if (c.get("id").equals(id)) return c;
		}
		return null;
	}
}

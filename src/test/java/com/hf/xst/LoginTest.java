package com.hf.xst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Test;

public class LoginTest extends AppTestBase {
	@Test
	public void anonymousEntryOpensMainWithoutShakeOrFilter() throws Exception {
		login screen = start(login.class, null);
		click(screen.findViewById(R.id.btnlm));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("0", next.getStringExtra("userid"));
		main m = start(main.class, next);
		assertEquals(View.GONE, m.btnyao.getVisibility());
		assertEquals(View.INVISIBLE, m.layoutSpinner.getVisibility());
		assertEquals(6, m.list.getAdapter().getCount());
		assertEquals("1/1 页", m.txtinfo.getText().toString());
	}
}

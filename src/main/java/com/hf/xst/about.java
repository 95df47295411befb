/*
 * Shows the about layout without a title bar and sends its one button's tap to FanKui.
 */
package com.hf.xst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * About screen, started by main's 关于: its one button, 意见反馈, opens the feedback screen.
 */
public class about extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		((Button) findViewById(R.id.lbltelbtn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(about.this, FanKui.class));
			}
		});
	}
}

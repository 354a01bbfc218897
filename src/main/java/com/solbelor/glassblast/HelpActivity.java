package com.solbelor.glassblast;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the game's help picture with a button that closes it.
 */
public class HelpActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// findViewById gives null if the layout has no ok view, and this line would then throw.
		findViewById(R.id.ok).setOnClickListener(new HelpCloseListener(this));
	}
}

/*
 * Asks the user through a two-button dialog whether to upgrade and returns the choice to the
 * calling activity as the Result extra: y for the positive button, n for the negative, always with
 * RESULT_OK.
 */
package com.talrator.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.talrira.benjibananasadventures.R;

public class UpgradeActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameservice);
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle("\u00ca\u00f5\u00a5\u00ca\u00f1\u221e\u2030\u220f\u00e3\u00cb\u03a9\u03a9");
		dlg.setMessage("\u00ca\u00fa\u00a8\u00ca\u220f\u220f\u00ca\u00e0\u00e8\u00c2\u2211\u2264\u00ca\u00fa\u00e2\u00ca\u00f1\u221e\u00c1\u00e2\u00e0\u00ca\u00fa\u00a8\u00d4\u00ba\u00e5\u00ca\u00f2\u00d8\u00c2\u00ea\u00b6\u00cb\u00b6\u00c5\u2030\u220f\u00e3\u00cb\u03a9\u03a9\u00d4\u00ba\u00fc");
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, "\u00ca\u00f2\u00d8", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The result is set inside returnResult before any finish call, so the caller
				// receives the Result extra.
				UpgradeActivity.this.returnResult("y");
				finish();
			}
		});
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "\u00c2\u00ea\u00b6", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UpgradeActivity.this.returnResult("n");
				finish();
			}
		});
		dlg.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Sets RESULT_OK together with the Result extra and then finishes; the button handlers call
	 * finish again afterwards.
	 */
	private void returnResult(String result){
		 Intent returnIntent = new Intent();
		 returnIntent.putExtra("Result",result);
		 setResult(RESULT_OK,returnIntent);     
		 UpgradeActivity.this.finish(); 
	}

}

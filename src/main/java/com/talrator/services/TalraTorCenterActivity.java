/*
 * Shows a confirm dialog over a layout whose id arrives as the VIEWRESID string extra. Accepting
 * starts two threads that share the static Updater and DownloadingState. UpgradeThread downloads
 * the new APK, installs it unless cancelled, sets the state to 2 and finishes the activity, while
 * DisplayProgressThread polls Updater's byte counters to drive progressBar1. Declining just
 * finishes the activity, and onStop cancels the Updater.
 */
package com.talrator.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ProgressBar;

import com.talrira.benjibananasadventures.R;

public class TalraTorCenterActivity extends Activity{
	
	/**
	 * Used by both worker threads and by onStop, so it must be non-null before the activity stops
	 * or the positive button is pressed.
	 */
	public static TalraTorService Updater = null;
	/**
	 * 0 means idle or reset, 1 downloading, and 2 download over, whether it worked or not; the UI
	 * thread and both workers write it.
	 */
	public static int DownloadingState = 0;
	private int	iViewResID = 0;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		Log.e("<TalraTor>","Enter GameService.");
		super.onCreate(savedInstanceState);
		
		// Pull ViewResID data from intent
		Bundle extras = getIntent().getExtras(); 
		// Without extras iViewResID stays 0 and is passed to setContentView as is; a non-numeric
		// extra makes Integer.valueOf throw NumberFormatException.
		if(extras !=null){
			String ViewResID = extras.getString("VIEWRESID");
			iViewResID = Integer.valueOf(ViewResID);
		}

		// Set the View Resource ID.
		setContentView(iViewResID);
		
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle("\u00ca\u00f5\u00a5\u00ca\u00f1\u221e\u2030\u220f\u00e3\u00cb\u03a9\u03a9");
		dlg.setMessage("\u00ca\u00fa\u00a8\u00ca\u220f\u220f\u00ca\u00e0\u00e8\u00c2\u2211\u2264\u00ca\u00fa\u00e2\u00ca\u00f1\u221e\u00c1\u00e2\u00e0\u00ca\u00fa\u00a8\u00d4\u00ba\u00e5\u00ca\u00f2\u00d8\u00c2\u00ea\u00b6\u00cb\u00b6\u00c5\u2030\u220f\u00e3\u00cb\u03a9\u03a9\u00d4\u00ba\u00fc");
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, "\u00ca\u00f2\u00d8", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both threads start together; the progress thread waits until the download
				// reports a byte total or sets state 2.
				DownloadingState = 0;
				new UpgradeThread().start();
				new DisplayProgressThread().start();			
			}
		});
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "\u00c2\u00ea\u00b6", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DownloadingState = 0;
				finish();
			}
		});
		dlg.show();
	}
	
	/**
	 * Runs whenever the activity stops, including after UpgradeThread calls finish, so the Updater
	 * is cancelled in that case too.
	 */
	public void onStop(){
		// Make sure cancel upgrading while onStop invoked
		Updater.cancel(true);
		super.onStop();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	class UpgradeThread extends Thread{
		public void run(){
			DownloadingState = 1;
			if(Updater.downloadUpgradeApk()&&(!Updater.isCancelled())){
				Updater.installNewApk();
			}
			DownloadingState = 2;
			finish();
		}
	}

	class DisplayProgressThread extends Thread{
		public void run(){			
			ProgressBar pb = (ProgressBar)findViewById(R.id.progressBar1);
			
			// Wait until TotalBytesNeedToBeDownloaded got initialized or the download failed.
			while((Updater.TotalBytesNeedToBeDownloaded == 0)&&(DownloadingState<2));
			// Example: if a failed download leaves the total at 0, the progress loop never runs,
			// because 0 < 0 is false.
			DownloadingState = 0;			
			pb.setMax(Updater.TotalBytesNeedToBeDownloaded);
			// Set the upper bound of ProgressBar
			
			// Display the progress indicated by the value of ProgressBar. 
			while(Updater.DownloadedUpgradedBytes<Updater.TotalBytesNeedToBeDownloaded){
				pb.setProgress(Updater.DownloadedUpgradedBytes);
				if(Updater.isCancelled()){
					Log.e("<TalraTor>","Download incompleted.");
					break;
				}
			}
		}
	}
}

/*
 * Stand-in for the CMCC billing SDK's GameInterface, which is not here. It bills nothing: every
 * purchase answers failed (2), unless a test has called setPaid(true); it has no sign-in, so a
 * login listener hears "unknown" (0); the exit popup is a plain dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String message, Object obj);
	}

	private static final String TAG = "GameInterface";
	private static boolean paid;

	/** For tests only: makes purchases answer paid (1). */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getPackageName());
	}

	public static void initializeApp(Activity activity, String gameName, String gameProvider, String serviceTel) {
		Log.i(TAG, "initializeApp " + gameName + " " + gameProvider + " " + serviceTel);
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " sms=" + useSms + " repeated=" + isRepeated);
		// The callback runs before doBilling returns, with no payment screen shown; the CMCC SDK
		// first shows its own confirmation screen and answers only after that.
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	public static void retryBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "retryBilling " + billingIndex);
		doBilling(context, useSms, isRepeated, billingIndex, cpParam, callback);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(final Context context) {
		new AlertDialog.Builder(context)
				.setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	public static void setLoginListener(Context context, ILoginCallback callback) {
		Log.i(TAG, "setLoginListener");
		callback.onResult(0, null, null);
	}

	public static void exitApp() {
		Log.i(TAG, "exitApp");
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}
}

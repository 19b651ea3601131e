/*
 * Builds and shows an alert with a title, message, icon and two buttons. The positive button opens
 * the stored store URL through a view intent, and the negative button only closes the dialog. The
 * one-argument overload passes a null message, which selects the default message string resource.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalmeto.lightdrops.R;

public class DemoPrefsUtil {
	
	public final static String JALMETO_LightDropsPro_STORE_URL = "https://play.google.com/store/apps/details?id=com.jalmeto.lightdropspro";
	
	
	public static void getBuyItDlg(final Context mContext )
	{
		
		getBuyItDlg(mContext, null);
		
		
	}
	
	
	public static void getBuyItDlg(final Context mContext, String msg)
	{
		
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setTitle(R.string.BuyDialog_Title);

		// A null msg selects the resource string; any other text, even an empty one, is shown as
		// given.
		if (msg == null) {
			
			alert.setMessage(R.string.BuyDialog_Msg);
		}
		else
		{
			alert.setMessage(msg);
		}
			

		alert.setIcon(R.drawable.logo_pro);

		alert.setPositiveButton(R.string.BuyDialog_PositiveBtn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

						DemoPrefsUtil.startBuying(mContext);

					}
				});

		alert.setNegativeButton(R.string.BuyDialog_NegativeBtn,
				new DialogInterface.OnClickListener() {

					
					// Left empty: tapping an AlertDialog button already dismisses the dialog.
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				});

		AlertDialog dialog = alert.create();

		dialog.show();
		
		
	}
	
	private static void startBuying(Context mContext) {

		Uri uriUrl = Uri.parse(JALMETO_LightDropsPro_STORE_URL);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		// If no installed app handles the view intent, startActivity throws
		// ActivityNotFoundException, and nothing here catches it.
		mContext.startActivity(launchBrowser);

	}

}

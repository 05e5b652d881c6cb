/*
 * Reports whether the device has a connected network, using a Context that the constructor stores
 * statically. hasConnection returns true if the Wi-Fi network, the mobile network or the active
 * network reports connected. Because of this, a VerifyConnection has to be constructed before the
 * first call.
 */
package net.velriren.ecuavisaapp.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VerifyConnection {
	
	
	
	    /**
	     * Shared by all instances; each new construction replaces it with its own Context.
	     */
	    static Context context;

	    public VerifyConnection(Context context) {
	        VerifyConnection.context = context;
	    }

	    public static boolean hasConnection() {
	        boolean ok = false;

	        ConnectivityManager cm = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);

	        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if (wifiNetwork != null && wifiNetwork.isConnected()) {
	            ok = true;
	        }

	        NetworkInfo mobileNetwork = cm
	                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if (mobileNetwork != null && mobileNetwork.isConnected()) {
	            ok = true;
	        }

	        // Also checks the active network, so connection types other than Wi-Fi and mobile
	        // count too.
	        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	        if (activeNetwork != null && activeNetwork.isConnected()) {
	            ok = true;
	        }

	        return ok;
	    }


}

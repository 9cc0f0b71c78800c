// Stand-in for the Google Play services helper: the status of the services on this device (found by
// looking for their package, which is missing here) with the message, button label and intent that
// let the user get them.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil {
	public static final String SERVICES_PACKAGE = "com.google.android.gms";
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	private GooglePlayServicesUtil() {
	}

	public static int getServicesStatus(Context context) {
		try {
			// Only checks that the package is installed; the library also rejects an out-of-date
			// version.
			context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
			return SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return SERVICE_MISSING;
		}
	}

	public static String getStatusMessage(Context context, int status) {
		return status == SUCCESS ? "Google Play services are ready." : "Google Play services are missing on this device.";
	}

	/** The label of the button that fixes the status, or null when there is nothing to fix. */
	public static String getStatusButtonLabel(Context context, int status) {
		return status == SUCCESS ? null : "Get Google Play services";
	}

	/** Opens the market page of the services, to install them. */
	public static Intent getStatusIntent(int status) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE));
	}
}

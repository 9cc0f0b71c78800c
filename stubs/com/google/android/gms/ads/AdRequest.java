// Stand-in for the ads SDK's ad request. With no ad network here, every request fails with
// ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for the libGDX Android backend's configuration: the one setting the app writes. The
// backend stand-in reads no sensors, so it has nothing to switch.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
}

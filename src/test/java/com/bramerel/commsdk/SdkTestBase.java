package com.bramerel.commsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.service.AsyncImageLoader;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.service.OnRunDownloadService;
import com.bramerel.commsdk.ui.CommonSDK;
import com.bramerel.pushserver.PushServer;
import com.nineoldandroids.animation.ValueAnimator;
import com.welnovel.game.maya1.TestSteps;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs the push-server stand-in on 127.0.0.1 and gives each test fresh SDK singletons. */
public abstract class SdkTestBase extends TestSteps {
	/**
	 * One server serves every test in the class: it starts before the first test and stops after
	 * the last.
	 */
	static PushServer server;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PushServer.start(new File(PushServer.DATA), PushServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshSdk() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the SDK keeps its first Context in statics; a new test has a new application
		clear(CommonSDK.class, "ruiyouSDK");
		clear(CommonPre.class, "instance");
		clear(AsyncImageLoader.class, "imgInstance");
		clear(OnRunDownloadService.class, "context");
		clear(DownloadService.class, "context");
		// This map is private, so it is reached by reflection. It is cleared so that downloads one
		// test queued do not carry into the next.
		Field download = OnRunDownloadService.class.getDeclaredField("download");
		download.setAccessible(true);
		((Map<?, ?>) download.get(null)).clear();
		DownloadService.download.clear();
		// Robolectric resets its shadows for each test, so the storage state has to be set again
		// here every time.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// NineOldAndroids keeps running animations in statics, and their next frame was in the
		// looper queue that Robolectric emptied; left there they stop all new ones
		ValueAnimator.clearAllAnimations();
	}

	/**
	 * Each package gets an ApplicationInfo with the same name, so a lookup that reads
	 * applicationInfo finds one and not null.
	 */
	protected void install(String... packages) {
		for (String p : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = p;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/** Installs every app that push.json promotes, then starts the SDK. */
	protected void installAllAndStartSdk() {
		// These must be the packages push.json promotes, or the installed list never holds them
		// all.
		String[] all = { "com.example.promo.ballblast", "com.example.promo.jewels", "com.example.promo.frogpond",
				"com.example.promo.solitaire" };
		install(all);
		startSdk(all);
	}

	/** The SDK start as the app runs it; waits until the answer and the installed apps are saved. */
	protected void startSdk(final String... installed) {
		// The answer is saved after onStart returns, so the state is polled.
		CommonSDK.getRuiyouSDK(app).onStart();
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				CommonPre pre = CommonPre.getInstance(app);
				// The wait ends only once the saved date for "selfserver" is no longer 1 and every
				// given package is in the saved installed list.
				return pre.getPushDate("selfserver") != 1
						&& pre.getInstalledList().containsAll(java.util.Arrays.asList(installed));
			}
		});
	}

	/** Runs the service whose start the code asked for, as Android would. */
	protected <T extends Service> T runStartedService(Class<T> cls) {
		Intent i;
		// The queue is drained. Starts of other services are taken off it and dropped, so each
		// call sees only starts that came after the last one.
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (i.getComponent().getClassName().equals(cls.getName()))
				return Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
		}
		// No matching start in the queue fails the test.
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}
}

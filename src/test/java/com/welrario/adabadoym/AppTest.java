/*
 * Robolectric tests of the launch flow. Each test stores remote switches in the
 * "mobclick_online_config" preferences, which the MobclickAgent stub reads, and launches MainA
 * through Start.launch. It then checks the started intents, the "lisence" preferences, the views
 * and the log lines that the SDK stubs write. Points come from the AppOffersManager stub's fixed 0
 * unless FiftyPoints is installed as a shadow.
 */
package com.welrario.adabadoym;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidemu.snes.EmulatorActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.youmi.android.appoffers.AppOffersManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The file the first launch is expected to fill with the bytes of the asset "huanxiang".
	 */
	private final File rom = new File(Environment.getExternalStorageDirectory(), "roms/sfc/abado.sfc");

	/** Test code alone gives the offer wall 50 points. */
	@Implements(AppOffersManager.class)
	public static class FiftyPoints {
		@Implementation
		protected static int getPoints(Context context) {
			return 50;
		}
	}

	private void config(String key, String value) {
		// commit writes synchronously, so the value is in place before the next launch reads it.
		app.getSharedPreferences("mobclick_online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private SharedPreferences prefs() {
		// The file where MainA keeps "times", set once the ROM has been copied, and "jump", set
		// when the game may open straight away.
		return app.getSharedPreferences("lisence", Context.MODE_PRIVATE);
	}

	private static List<Intent> started(MainA activity) {
		// Drains Robolectric's queue of started intents, so a second call sees only activities
		// started after the first call; the list is empty when none were started.
		List<Intent> intents = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			intents.add(intent);
		}
		return intents;
	}

	/** The activity opened exactly one screen: the game, with the ROM. */
	private void assertGameOpenedOnce(MainA activity) {
		List<Intent> intents = started(activity);
		// Because started drains the queue, this also fails when the game was opened twice.
		assertEquals(1, intents.size());
		assertEquals(ReActivity.class.getName(), intents.get(0).getComponent().getClassName());
		assertEquals("file:///sdcard/roms/sfc/abado.sfc", intents.get(0).getDataString());
	}

	private static boolean logged(String message) {
		// Prefix match against every log line of the current test, so "Airpush started" matches
		// whatever app id follows it.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	private void click(MainA activity, int id) {
		activity.findViewById(id).performClick();
		// Runs what the click posted to the main thread, such as showing a dialog, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchCopiesTheRomOnce() throws Exception {
		config("allad", "on");
		Start.launch();
		try (InputStream asset = app.getAssets().open("huanxiang")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(rom.toPath()));
		}
		// This flag stops a second copy: after the file is deleted, the next launch leaves it
		// absent.
		assertTrue(prefs().getBoolean("times", false));
		rom.delete();
		Start.launch();
		assertFalse(rom.exists());
	}

	@Test
	public void remoteSwitchesOffOpenTheGameOnceAndCloseOnReturn() throws Exception {
		config("allad", "off");
		ActivityController<MainA> controller = Start.launch();
		assertGameOpenedOnce(controller.get());
		// Returning to the activity after the game screen makes it finish.
		controller.pause().stop().restart();
		assertTrue(controller.get().isFinishing());

		config("allad", "on");
		config("ymadone", "off");
		// With ads on overall, "ymadone" being off still opens the game directly.
		assertGameOpenedOnce(Start.launch().get());

		// Rewrites the package's UMENG_CHANNEL meta-data so the next launch sees the channel
		// "yadtwom"; there, "ymadtwo" off opens the game even though "ymadone" is on.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "yadtwom");
		config("ymadone", "on");
		config("ymadtwo", "off");
		assertGameOpenedOnce(Start.launch().get());
	}

	@Test
	public void menuShowsPointsAndOpensOfferWallAndFeedback() throws Exception {
		config("allad", "on");
		ActivityController<MainA> controller = Start.launch();
		MainA activity = controller.get();
		TextView label = activity.findViewById(R.id.PointsTextView);
		assertEquals("积分: 0", label.getText().toString());
		assertTrue(logged("Airpush started") && logged("receivePushMessage"));
		assertEquals(6, ((ViewGroup) activity.findViewById(R.id.rootId)).getChildCount());

		// Clearing the label first proves that tapping moreb writes the points again rather than
		// leaving the text from launch.
		label.setText("");
		click(activity, R.id.moreb);
		assertEquals("积分: 0", label.getText().toString());
		click(activity, R.id.radvb);
		assertTrue(logged("showAppOffers"));
		click(activity, R.id.advice);
		assertTrue(logged("openUmengFeedbackSDK"));
		// Unlike the ads-off launch, returning here leaves the menu open.
		controller.restart();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void underFiftyPointsNextAsksForActivation() throws Exception {
		config("allad", "on");
		MainA activity = Start.launch().get();
		click(activity, R.id.nextb);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(logged("showAppOffers"));
		// The negative button opens the offer wall; the game stays closed and "jump" stays unset.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("showAppOffers"));
		assertTrue(started(activity).isEmpty());
		assertFalse(prefs().getBoolean("jump", false));
	}

	@Test
	@Config(shadows = FiftyPoints.class, instrumentedPackages = "net.youmi.android.appoffers")
	public void atFiftyPointsNextSavesJumpAndOpensTheGame() throws Exception {
		config("allad", "on");
		MainA activity = Start.launch().get();
		click(activity, R.id.nextb);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(prefs().getBoolean("jump", false));
		assertGameOpenedOnce(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedJumpOpensTheGameOnceWithPushClients() throws Exception {
		// A saved "jump" skips the menu even with ads off, yet both push clients are still
		// started.
		prefs().edit().putBoolean("jump", true).commit();
		config("allad", "off");
		MainA activity = Start.launch().get();
		assertGameOpenedOnce(activity);
		assertTrue(activity.isFinishing());
		assertTrue(logged("Airpush started") && logged("receivePushMessage"));
	}

	@Test
	public void bannerIsAnOverlayRemovedOnDismissOrDestroy() throws Exception {
		config("allad", "on");
		ActivityController<MainA> controller = Start.launch();
		assertNotNull(controller.get().adView.getParent());
		assertTrue(logged("loadAd"));
		// Called directly because the AdView stub never calls its listener; the removal is posted,
		// hence the idle before checking.
		controller.get().onDismissScreen(controller.get().adView);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.get().adView.getParent());
		controller.pause().stop().destroy();

		// A fresh launch checks that destroy alone also takes the banner off its parent.
		ActivityController<MainA> other = Start.launch();
		other.pause().stop().destroy();
		assertNull(other.get().adView.getParent());
	}

	@Test
	public void analyticsHearResumeAndPause() throws Exception {
		config("allad", "on");
		ActivityController<MainA> controller = Start.launch();
		assertTrue(logged("onResume MainA"));
		controller.pause();
		assertTrue(logged("onPause MainA"));
	}

	@Test
	public void bootStartsAirpush() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Finds the receiver the manifest registers for BOOT_COMPLETED and calls it as the system
		// would; only the first match is used.
		String name = app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name;
		((BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance()).onReceive(app, boot);
		assertTrue(logged("Airpush started"));
	}

	@Test
	public void reActivityHandsTheRomToTheEmulator() {
		// ReActivity forwards at once to EmulatorActivity with the fixed ROM path and finishes
		// itself.
		ReActivity activity = Robolectric.buildActivity(ReActivity.class).setup().get();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmulatorActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("file:///sdcard/roms/sfc/abado.sfc", intent.getDataString());
		assertTrue(activity.isFinishing());
	}
}

/*
 * Launches a bundled SNES game behind a gate funded by an offer-wall balance. onCreate adds an
 * AdMob banner as a floating window and reads two saved flags. If "jump" is set, it goes straight
 * to ReActivity and finishes. Otherwise ContThread copies the ROM once, waits for the Umeng online
 * parameter "allad" and posts message 3 to mainHandler on the UI thread. The handler either builds
 * the points menu or starts the game at once. The fields settings, removeadv, menuShown and
 * bannerRemoved carry state between these callbacks.
 */
package com.welrario.adabadoym;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.airpush.android.Airpush;
import com.androidemu.snes.FileUtils;
import com.exchange.View.ExchangeViewManager;
import com.feedback.UMFeedbackService;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.kuguo.pushads.PushAdsManager;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;

import net.youmi.android.appoffers.AppOffersManager;

/**
 * AdListener is implemented only so onDismissScreen can remove the overlay banner; the other
 * callbacks do nothing.
 */
public class MainA extends Activity implements AdListener {
	AdView adView;

	WindowManager wm;
	WindowManager.LayoutParams wmParams;

	TextView pointsTextView;
	String displayText;
	int pointTotal;


	boolean update_text = false;
	boolean next = false;
	String spareText = null;

	String channel = null;
	String appKey = null;
	boolean removeadv = false;
	Intent gameIntent = null;
	/**
	 * Label for the offer-wall currency, used both in the points text and in the activation
	 * dialog.
	 */
	String goldname = "积分";
	/**
	 * Name of the private preferences file that holds the "times" and "jump" flags.
	 */
	String PREFS_NAME = "lisence";

	private Thread contThread = null;

	Handler mainHandler = null;

	SharedPreferences settings = null;
	boolean menuShown = false;
	boolean romCopied, bannerRemoved = false;
	
	/**
	 * Data URI handed to ReActivity; it names the place the bundled ROM is copied to on external
	 * storage.
	 */
	Uri uri = Uri.parse("file:///sdcard/roms/sfc/abado.sfc");


	/**
	 * Copies displayText into the points view only when update_text marks it as new, then clears
	 * the mark, so a second run changes nothing.
	 */
	Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (pointsTextView != null && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.upload);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// "times" is written by ContThread only after a copy that threw no IOException, so later
		// launches skip the copy.
		romCopied = settings.getBoolean("times", false);

		// "jump" is saved by getUpdatePoints once the balance reaches 50; when it is set, the menu
		// is never built.
		removeadv = settings.getBoolean("jump", false);
		MobclickAgent.updateOnlineConfig(this);
		AppOffersManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET",
				false);
		// Must run before the handler calls adsEnabled(), which reads channel.
		readMetaData();
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// The banner is shown as a floating overlay window at the top of the screen
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = PixelFormat.RGBA_8888;
		// The banner window takes no key focus, and touches outside it pass through to the windows
		// behind it.
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.width = LayoutParams.WRAP_CONTENT;
		// With CENTER_HORIZONTAL gravity, x is an offset from the centre, so -40 moves the banner
		// 40 px to the left.
		wmParams.x = -40;
		wmParams.y = 0;
		wmParams.height = LayoutParams.WRAP_CONTENT;
		wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		// This view belongs to the window manager, not this layout, so it must be removed by hand.
		// onDismissScreen and onDestroy do that, and bannerRemoved keeps it from being removed twice.
		wm.addView(adView, wmParams);

		adView.loadAd(new AdRequest());
		adView.setAdListener(this);
		// This path returns before mainHandler and ContThread are created, so no ROM copy and no
		// config wait happen here.
		if (removeadv) {
			new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,true);
			PushAdsManager.getInstance().receivePushMessage(this);
			gameIntent = new Intent(Intent.ACTION_VIEW, uri, MainA.this, ReActivity.class);
			startActivity(gameIntent);
			finish();
			return;
		}

		mainHandler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == 3) {
					// The result is kept in menuShown because onRestart uses it to decide whether
					// to finish.
					menuShown = adsEnabled();

					if (menuShown) {

						new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,true);
						PushAdsManager.getInstance().receivePushMessage(
								MainA.this);
						contThread.interrupt();
						// All findViewById calls below depend on this layout having been set
						// first.
						MainA.this.setContentView(R.layout.mainac);
						pointsTextView = findViewById(R.id.PointsTextView);
						// This must come after pointsTextView is found, because getUpdatePoints
						// writes to it directly.
						getUpdatePoints();
						Button moreb = findViewById(R.id.moreb);
						Button adviceb = findViewById(R.id.advice);
						ViewGroup rootLayout = findViewById(R.id.rootId);
						ExchangeViewManager exchangeViewManager = new ExchangeViewManager();
						exchangeViewManager.addView(MainA.this, rootLayout, 0);
						adviceb.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								UMFeedbackService.openUmengFeedbackSDK(MainA.this);
							}
						});

						moreb.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								getUpdatePoints();
							}
						});

						Button nextb = findViewById(R.id.nextb);

						nextb.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {

								// The balance is refreshed before removeadv is tested, so a
								// balance that has just reached 50 opens the game on this same
								// click.
								getUpdatePoints();

								if (removeadv) {
									new Airpush(getApplicationContext(),"YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,true);
									PushAdsManager.getInstance()
											.receivePushMessage(MainA.this);
									gameIntent = new Intent(
											Intent.ACTION_VIEW, uri,
											MainA.this, ReActivity.class);
									startActivity(gameIntent);
									 finish();

								} else {
									showActivationDialog();
								}
							}
						});
						Button removeb = findViewById(R.id.radvb);

						removeb.setOnClickListener(new Button.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {

								// Opens the offer wall, where points are earned; the balance shown
								// changes only when moreb or nextb is tapped.
								AppOffersManager.showAppOffers(MainA.this);
							}
						});
					} else {
						// This screen stays open behind the game. onRestart finishes it on return,
						// because menuShown is false.
						Intent gameIntent = new Intent(
								Intent.ACTION_VIEW, uri,
								MainA.this, ReActivity.class);
						startActivity(gameIntent);
					}
				}
			}
		};
		contThread = new ContThread();
		contThread.start();
	}

	/**
	 * True only when "allad" is not "off" and the switch for this channel is not "off". "yadonem"
	 * is gated by "ymadone" and "yadtwom" by "ymadtwo".
	 */
	private boolean adsEnabled() {
		boolean enabled = false;
		String allAdSwitch = MobclickAgent.getConfigParams(this, "allad");
		String adOneSwitch = MobclickAgent.getConfigParams(this, "ymadone");
		String adTwoSwitch = MobclickAgent.getConfigParams(this, "ymadtwo");

		// An empty value, meaning the config has not been fetched, does not equal "off" and so
		// counts as on. Example: allad "on", channel "yadonem", ymadone "off" returns false; the
		// same values with channel "other" return true.
		if (allAdSwitch.equals("off")) {
		} else {
			if (channel.equals("yadonem") && adOneSwitch.equals("off")) {

			} else if (channel.equals("yadtwom") && adTwoSwitch.equals("off")) {

			} else {
				enabled = true;
			}
		}
		return enabled;
	}

	/**
	 * Copies the UMENG_CHANNEL and UMENG_APPKEY manifest meta-data into fields; on
	 * NameNotFoundException both stay null.
	 */
	private void readMetaData() {
		ApplicationInfo ai;
		try {
			ai = getPackageManager().getApplicationInfo(
					getComponentName().getPackageName(),
					PackageManager.GET_META_DATA);

			Bundle bundle = ai.metaData;
			channel = (String) bundle.get("UMENG_CHANNEL");

			appKey = (String) bundle.get("UMENG_APPKEY");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When bannerRemoved is true, onDismissScreen has already removed the banner.
		if (!bannerRemoved) {
			wm.removeView(adView);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent is given onPause and onResume in pairs so it can measure each visit to
		// this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * Reads the offer-wall balance and shows it as goldname followed by ": " and the number. A
	 * balance of 49 clears removeadv, and 50 sets it and saves "jump". Dropping below 50 only
	 * clears the in-memory flag; a saved "jump" stays.
	 */
	public void getUpdatePoints() {
		update_text = true;
		pointTotal = AppOffersManager.getPoints(MainA.this);
		displayText = goldname + ": " + pointTotal;
		if (pointTotal >= 50) {
			removeadv = true;
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("jump", true);
			editor.commit();
		} else {
			removeadv = false;
		}
		// pointsTextView exists only after mainHandler sets the menu layout, so this method must
		// not run before that.
		pointsTextView.setText(displayText);
	}

	/**
	 * Its only button opens the offer wall. The 50 quoted in the message matches the threshold in
	 * getUpdatePoints.
	 */
	protected void showActivationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您需要50免费" + goldname + "激活程序，激活后，" + "该界面和游戏中的广告将不会再次出现！");
		builder.setTitle("敬告");
		builder.setNegativeButton("免费" + goldname,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppOffersManager.showAppOffers(MainA.this);

					}
				});
		builder.create().show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// While the menu is shown, coming back from the offer wall or feedback screen keeps this
		// activity so the balance can be refreshed.
		if (!menuShown) {
			finish();
		}

	}

	@Override
	public void onDismissScreen(Ad ad) {
		// This runs after the ad's full-screen view closes, and the banner is not added again for
		// the rest of this activity's life.
		wm.removeView(adView);
		bannerRemoved = true;
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
	}

	/**
	 * Sends what=3 exactly once. It goes at once if "allad" is non-empty, otherwise after 2000 ms
	 * if "allad" has come in by then, else after 2000 + 3000 ms = 5 s.
	 */
	class ContThread extends Thread {
		@Override
		public void run() {
			// "allad" is read before the ROM copy, so a value that arrives during a long copy is
			// only seen at the second check.
			String allAdSwitch = MobclickAgent.getConfigParams(MainA.this,
					"allad");
			try {
				if (!romCopied) {
					new FileUtils().CopyDatabase("roms/sfc", "abado.sfc", "huanxiang",
							MainA.this);
					// The flag is written only when CopyDatabase returns normally; if it throws
					// IOException the copy is tried again on the next launch.
					Editor editor = settings.edit();
					editor.putBoolean("times", true);

					editor.commit();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (!"".equals(allAdSwitch)) {
				Message msg = new Message();
				msg.what = 3;
				// mainHandler was created on the UI thread before this thread started, so the
				// message is handled there and never arrives before the handler exists.
				mainHandler.sendMessage(msg);
			} else {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				allAdSwitch = MobclickAgent.getConfigParams(MainA.this, "allad");
				if (!"".equals(allAdSwitch)) {
					Message msg = new Message();
					msg.what = 3;
					mainHandler.sendMessage(msg);
				} else {

					try {
						sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// This message goes out even if "allad" is still empty. adsEnabled then finds
					// no "off" value, so the menu is shown.
					Message msg = new Message();
					msg.what = 3;
					mainHandler.sendMessage(msg);
				}
			}
		}
	}
}

/*
 * launch builds MainA from the launcher intent and drives it to resumed. settle then waits for the
 * background ContThread and drains the main looper, so its message has been handled on return.
 * start prints either the activity that was opened or, failing that, the text of every TextView in
 * the window, depth first.
 */
package com.welrario.adabadoym;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (mvn -q test -Dtest=Start): launches MainA as Android does, lets
 * ContThread's message arrive and prints what the screen shows or the activity it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		MainA activity = launch().get();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		if (opened != null) {
			System.out.println("opened " + opened.getComponent().getClassName() + " " + opened.getData());
		} else {
			print(activity.getWindow().getDecorView());
		}
	}

	/** Launches MainA as Android does and lets ContThread's message arrive. */
	static ActivityController<MainA> launch() throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs create, start, resume and makes the window visible, all on the main thread.
		ActivityController<MainA> controller = Robolectric.buildActivity(MainA.class, intent).setup();
		settle();
		return controller;
	}

	/** Waits for every ContThread to end, then runs what it posted to the main thread. */
	private static void settle() throws InterruptedException {
		// This is a snapshot of live threads: a ContThread that already ended is not listed, but
		// its message is already queued, so the idle below still runs it. A thread started after
		// the snapshot is not awaited.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MainA.ContThread) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(View view) {
		// Views that are neither a TextView nor a ViewGroup print nothing.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Starts EmulatorActivity with the fixed ROM URI as its data as soon as the inherited MainActivity
 * setup has run. It then finishes itself, so it only passes the game on to the emulator.
 */
package com.welrario.adabadoym;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.androidemu.snes.EmulatorActivity;
import com.androidemu.snes.MainActivity;

public class ReActivity extends MainActivity {
	Uri uri = Uri.parse("file:///sdcard/roms/sfc/abado.sfc");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent gameIntent = new Intent(Intent.ACTION_VIEW, uri, ReActivity.this,
				EmulatorActivity.class);
		startActivity(gameIntent);
		finish();
	}
}

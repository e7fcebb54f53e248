package com.androidemu.snes;

import android.app.Activity;

/**
 * Stand-in for the emulator's game screen (the emulator is not rebuilt here): a plain activity
 * that is handed the ROM uri and runs nothing.
 */
public class EmulatorActivity extends Activity {
}

package com.androidemu.snes;

import android.app.Activity;

/**
 * Stand-in for the emulator's start screen (the emulator is not rebuilt here): a plain activity.
 */
public class MainActivity extends Activity {
}

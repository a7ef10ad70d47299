/*
 * Bridges Java and the native engine: it declares native entry points for sound and for item
 * grants, and holds the activity's Handler. init must be called first.
 */
package com.galsafen.jgbJD;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper {
	private static Handler mHandler;
	
	public static void init(Handler h) {
		mHandler = h;
	}
	
	public static native void setPackageName(String pName);
	
	public static native void exitApp();
	
	public static native void openSound();
	
	public static native void closeSound();
	
	public static native void giveBuy0();
	public static native void giveBuy1();
	public static native void giveBuy2();
	public static native void giveBuy3();
	public static native void giveBuy4();
	public static native void giveBuy5();
	public static native void giveBuy6();
	public static native void giveBuy7();
	public static native void giveBuy8();
	public static native void giveBuy9();
	
	
	
	/**
	 * Sends a SHOW_DIALOG message carrying title and msg in a DialogMessage. It throws
	 * NullPointerException if init has not set mHandler yet.
	 */
	private static void showTipDialog(String title, String msg) {
		Message m = mHandler.obtainMessage();
		m.what = JgbJD.SHOW_DIALOG;
		
		DialogMessage d = new DialogMessage();
		d.title = title;
		d.msg = msg;
		
		m.obj = d;
		m.sendToTarget();
	}
	
}

/*
 * Holds a dialog's title and message as two public, mutable fields.
 */
package com.galsafen.jgbJD;

/**
 * Title and text that the native side hands to showTipDialog.
 */
public class DialogMessage {
	public String title;
	public String msg;
}

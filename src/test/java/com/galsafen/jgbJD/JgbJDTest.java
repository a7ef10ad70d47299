/*
 * Robolectric tests that launch the game activity, drive its purchase, exit and tip dialogs by
 * clicking their buttons, then check the toasts shown and what reached the native side. Native
 * calls land in ShadowJniTestHelper's static fields, and GameInterface.musicEnabled is static too,
 * so this state outlives each test and reset() restores it. Each action is followed by idling the
 * main looper so anything posted to it has run before the checks. Two tests swap in Billing to
 * choose the result code; elsewhere doBilling answers 2.
 */
package com.galsafen.jgbJD;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

import cn.cmgame.billing.api.GameInterface;
import cocos2dcpp.ShadowJniTestHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JgbJDTest {
	/** Launches the manifest's launcher activity through create, start and resume, as Android does. */
	static JgbJD launch() throws Exception {
		// The launcher activity comes from the manifest rather than a named class; a missing
		// launcher gives a null intent and a NullPointerException, and a class that is not a JgbJD
		// fails in asSubclass.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galsafen.jgbJD");
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(JgbJD.class), intent).setup().get();
	}

	static void idle() {
		// Runs every task now queued on the main looper, so posted dialog or toast work happens
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(int button) {
		// Clicks a button on the most recently shown dialog; with no dialog, or no such button,
		// this throws NullPointerException.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String title() {
		// AlertDialog has no title getter, so the title is read through its shadow.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static void buy(int n) throws Exception {
		// Calls the no-argument method buyN by reflection; a name JgbJD lacks gives
		// NoSuchMethodException.
		JgbJD.class.getMethod("buy" + n).invoke(JgbJD.rtnActivity());
		idle();
	}

	@After
	public void reset() {
		GameInterface.musicEnabled = true;
		ShadowJniTestHelper.granted.clear();
	}

	@Test
	public void startShowsGlViewAndHandsPackageToGame() throws Exception {
		JgbJD game = launch();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(game, JgbJD.rtnActivity());
		assertEquals("com.galsafen.jgbJD", ShadowJniTestHelper.packageName);
	}

	@Test
	public void soundFollowsBillingMusicSetting() throws Exception {
		GameInterface.musicEnabled = false;
		launch();
		assertEquals(false, ShadowJniTestHelper.sound);
		GameInterface.musicEnabled = true;
		launch();
		assertEquals(true, ShadowJniTestHelper.sound);
	}

	@Test
	public void buyUnpaidGrantsNothingAndCancelBillsNothing() throws Exception {
		launch();
		buy(4);
		// Positive is expected to start billing; doBilling answers 2, which must give a failure
		// toast.
		press(BUTTON_POSITIVE);
		assertEquals("支付005失败", ShadowToast.getTextOfLatestToast());
		// Cleared so the failure toast above cannot pass for one from the cancelled attempt.
		ShadowToast.reset();
		buy(4);
		press(BUTTON_NEGATIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), ShadowJniTestHelper.granted);
	}

	@Test
	@Config(shadows = Billing.class)
	public void buyPaidGrantsThatItemOnly() throws Exception {
		launch();
		// Read by Billing.doBilling; 1 must count as paid.
		Billing.result = 1;
		// For each item, e.g. n = 3, the dialog title must be SIM_TEXT[3], the toast must carry
		// SIM_NUM[3], and granted must hold only 3.
		for (int n = 0; n < 10; n++) {
			ShadowJniTestHelper.granted.clear();
			buy(n);
			assertEquals(JgbJD.SIM_TEXT[n], title());
			press(BUTTON_POSITIVE);
			assertEquals("支付" + JgbJD.SIM_NUM[n] + "成功", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(n), ShadowJniTestHelper.granted);
		}
	}

	@Test
	@Config(shadows = Billing.class)
	public void cancelledPaymentGrantsNothing() throws Exception {
		launch();
		// Result 0 is expected to mean cancelled: a cancel toast and no grant.
		Billing.result = 0;
		buy(2);
		press(BUTTON_POSITIVE);
		assertEquals("支付003取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), ShadowJniTestHelper.granted);
	}

	@Test
	public void exitCancelKeepsGameAndConfirmExits() throws Exception {
		JgbJD game = launch();
		game.exitGamee();
		press(BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.exitGamee();
		// Installed only after the cancel check; it turns System.exit into a SecurityException so
		// the test JVM survives.
		System.setSecurityManager(new NoExit());
		try {
			// Clicked without press() because the exit happens while the looper idles, so
			// assertThrows must wrap idle itself; the message shows status 0.
			ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
			assertEquals("exit 0", assertThrows(SecurityException.class, JgbJDTest::idle).getMessage());
		} finally {
			// Removed in finally so later tests run without it even when a check fails.
			System.setSecurityManager(null);
		}
		// The exit threw, so finishing must already have started before it.
		assertTrue(game.isFinishing());
	}

	@Test
	public void tipDialogShowsCurrentItem() throws Exception {
		launch();
		// A static the tip dialog reads: the title must come from SIM_TEXT[7], not from the "tip"
		// argument.
		JgbJD.SIM_ID = 7;
		// showTipDialog is not public, so it is looked up by declared name and opened with
		// setAccessible; the null target works because it is static.
		Method show = JniTestHelper.class.getDeclaredMethod("showTipDialog", String.class, String.class);
		show.setAccessible(true);
		show.invoke(null, "tip", "text");
		idle();
		assertEquals(JgbJD.SIM_TEXT[7], title());
	}

	/** Test-only billing answer; the SDK stand-in itself always answers unpaid. */
	@Implements(GameInterface.class)
	public static class Billing {
		/**
		 * Never reset, so each test using this shadow sets it before buying.
		 */
		static int result;

		@Implementation
		protected static void doBilling(Context context, boolean isRepeated, boolean useSms,
				String billingIndex, String cpParam, GameInterface.IPayCallback callback) {
			// Answers at once on the calling thread with the chosen code and the given index,
			// ignoring the other arguments.
			callback.onResult(result, billingIndex, null);
		}
	}

	/**
	 * Keeps Robolectric's class loader from instrumenting this class.
	 */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			// Refuses every exit and puts the status in the message, which the exit test reads.
			throw new SecurityException("exit " + status);
		}

		@Override
		public void checkPermission(Permission perm) {
		}
	}
}

/*
 * Stand-in for the game's native side (libcocos2dcpp), which is not here: a Robolectric shadow of
 * JniTestHelper's natives that records what the Java side hands to the game.
 */
package cocos2dcpp;

import com.galsafen.jgbJD.JniTestHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {

	public static String packageName;
	/** True after openSound, false after closeSound, null before either. */
	public static Boolean sound;
	/** The items granted, in order: N for each giveBuyN. */
	public static final List<Integer> granted = new ArrayList<Integer>();

	@Implementation
	protected static void setPackageName(String pName) {
		packageName = pName;
	}

	@Implementation
	protected static void openSound() {
		sound = true;
	}

	@Implementation
	protected static void closeSound() {
		sound = false;
	}

	@Implementation
	protected static void giveBuy0() {
		granted.add(0);
	}

	@Implementation
	protected static void giveBuy1() {
		granted.add(1);
	}

	@Implementation
	protected static void giveBuy2() {
		granted.add(2);
	}

	@Implementation
	protected static void giveBuy3() {
		granted.add(3);
	}

	@Implementation
	protected static void giveBuy4() {
		granted.add(4);
	}

	@Implementation
	protected static void giveBuy5() {
		granted.add(5);
	}

	@Implementation
	protected static void giveBuy6() {
		granted.add(6);
	}

	@Implementation
	protected static void giveBuy7() {
		granted.add(7);
	}

	@Implementation
	protected static void giveBuy8() {
		granted.add(8);
	}

	@Implementation
	protected static void giveBuy9() {
		granted.add(9);
	}
}

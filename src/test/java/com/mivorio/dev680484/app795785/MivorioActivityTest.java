/*
 * Checks the access gate: only the requirement none passes, and a screen that asks for more
 * finishes in onCreate.
 */
package com.mivorio.dev680484.app795785;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MivorioActivityTest {
	/** A screen that asks for a paid requirement. */
	public static class PaidScreen extends MivorioActivity {
		@Override
		protected boolean isFeatureEnabled() {
			return new FeatureCheck().isEnabled(this, "premium");
		}

		@Override
		public String[] getActivityClasses() {
			return new String[0];
		}
	}

	@Test
	public void onlyTheFreeRequirementOpensAScreen() {
		// The context may be null, since check never reads it.
		assertTrue(new MivorioActivity.AppChecker().check(null, "none"));
		for (String requirement : new String[] {"premium", null}) {
			assertFalse(new MivorioActivity.AppChecker().check(null, requirement));
		}
		// create() alone is enough, because the gate runs in onCreate.
		assertTrue(Robolectric.buildActivity(PaidScreen.class).create().get().isFinishing());
		assertFalse(Robolectric.buildActivity(Gallery150720_Content.class).setup().get().isFinishing());
	}
}

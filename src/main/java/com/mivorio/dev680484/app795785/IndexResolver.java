/*
 * Matches the screen's fully qualified class name against the list; a name that is not listed
 * gives -1.
 */
package com.mivorio.dev680484.app795785;

import java.util.Arrays;

/** Finds a screen's place in its list of screen classes (R.array.activity_000_classes). */
final class IndexResolver {
	static int resolve(MivorioActivity activity) {
		return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getName());
	}
}

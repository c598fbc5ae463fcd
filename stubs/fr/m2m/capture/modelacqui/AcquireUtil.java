// Stand-in for the Acquire model library (fr.m2m.capture.modelacqui, M2M's, not available here): version comparison.
package fr.m2m.capture.modelacqui;

public class AcquireUtil {

	/** Compares two dotted versions number by number: negative, zero or positive as a is older, equal or newer. */
	public static int compareVersions(String a, String b) {
		String[] partsA = a.split("\\.");
		String[] partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int numberA = i < partsA.length ? Integer.parseInt(partsA[i].trim()) : 0;
			int numberB = i < partsB.length ? Integer.parseInt(partsB[i].trim()) : 0;
			if (numberA != numberB) {
				return Integer.compare(numberA, numberB);
			}
		}
		return 0;
	}
}

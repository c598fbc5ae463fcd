// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.gate;

public enum EDetectionMode {
	MAX_PEAK,
	LAST_PEAK,
	FIRST_PEAK,
	FIRST_THRESHOLD
}

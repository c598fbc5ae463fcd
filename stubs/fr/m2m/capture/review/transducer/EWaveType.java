// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

public enum EWaveType {
	LW,
	SW
}

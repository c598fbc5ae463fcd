// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review;

public enum EAcquisitionStatus {
	VALID,
	CORRUPTED,
	VERSION_NOT_SUPPORTED,
	UNKNOWN_FILE
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.platform;

public enum EProductType {
	PANTHER_16x64,
	PANTHER_32x64,
	PANTHER_32x128,
	PANTHER_64x64,
	PANTHER_64x128,
	PANTHER_64x256,
	PANTHER_128x128,
	PANTHER_128x256,
	PANTHER_256x256
}

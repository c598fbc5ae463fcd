// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

public enum ETfmMode {
	LL,
	TT,
	LLL,
	TTT,
	LLLL,
	TTTT,
	TLT,
	TLL,
	LTT
}

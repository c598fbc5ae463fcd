// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface IBasicWeld {

	double getGap();

	EWeldSymmetry getSymmetry();

	EWeldOrientation getOrientation();

	IWeldChamfer getTopChamfer();

	IWeldChamfer getBottomChamfer();

	IHaz getHaz();
}

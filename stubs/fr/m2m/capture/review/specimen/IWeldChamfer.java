// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface IWeldChamfer {

	double getWidth();

	double getHeight();

	EWeldChamferType type();

	IWeldUChamfer asUChamfer();

	IWeldVChamfer asVChamfer();

	IWeldMultiChamfer asMultiChamfer();
}

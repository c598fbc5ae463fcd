// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

public interface IWedge {

	double getHeight();

	double getLength();

	double getWidth();

	double getBeamExitOffset();

	double getLWSpeed();

	EWedgeType type();

	IFlatWedge asFlatWedge();

	IAngledWedge asAngledWedge();
}

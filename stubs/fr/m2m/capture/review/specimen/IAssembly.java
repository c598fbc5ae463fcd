// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface IAssembly {

	IGeometry getMainGeometry();

	IGeometry getSecondaryGeometry();

	double getWeldAngle();

	double getWeldOffset();
}

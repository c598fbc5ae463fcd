// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface IWeldBead {

	double getHeight();

	double getLength();

	double getAngle();

	double getExternalLength();

	double getThroat();
}

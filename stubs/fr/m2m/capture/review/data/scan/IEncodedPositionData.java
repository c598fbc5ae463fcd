// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.scan;

public interface IEncodedPositionData {

	double getMainAxisCoord();

	double getSecondAxisCoord();

	double getSkew();
}

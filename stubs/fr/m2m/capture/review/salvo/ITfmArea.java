// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.geometry.ILocalPoint;

public interface ITfmArea {

	double getWidth();

	double getHeight();

	double getHorizontalStep();

	double getVerticalStep();

	double getSkew();

	double getTilt();

	ILocalPoint getTopLeftPoint();

	ILocalPoint getTopRightPoint();

	ILocalPoint getBottomLeftPoint();

	ILocalPoint getBottomRightPoint();
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.scanner.IEncodedAxis;

public interface IScanAxis {

	EAxisDirection getDirection();

	EAxisSign getSign();

	double getStart();

	double getEnd();

	double getStep();

	IEncodedAxis getEncodedAxis();
}

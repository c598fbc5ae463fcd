// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

public interface IDigitization {

	double getDigitStart();

	double getDigitEnd();

	double getDigitStep();

	double getTimeOffset();

	IGate getDigitGate();
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

public interface ITofdSettings {

	double getPcs();

	double getTimeDelay();

	double getLateralWaveTime();

	double getBackWallEchoTime();

	IGate getLateralWaveGate();

	IGate getBackWallEchoGate();
}

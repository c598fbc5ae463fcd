// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

public interface ICustomSweep {

	EWaveType getWaveType();

	List<IShot> getShots();
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

import fr.m2m.capture.review.specimen.IMaterial;

public interface IAngledWedge {

	double getHeight();

	double getLength();

	double getWidth();

	double getBeamExitOffset();

	double getLWSpeed();

	IMaterial getSpecimenMaterial();

	double getOrthoHeight();

	double getIncidentAngle();

	double getRefractedAngle();

	EWaveType getWaveType();
}

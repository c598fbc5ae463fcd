// Stand-in for the AngledWedge type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface AngledWedge {
	Material getMaterial();
	double getOrthoHeight();
	double getIncidentAngle();
	double getRefractedAngle();
	int getWaveType();
}

// Stand-in for the Wedge type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface Wedge {
	int getType();
	double getHeight();
	double getLength();
	double getWidth();
	double getBeamExitOffset();
	double getLwSpeed();
	AngledWedge getAngledWedge();
}

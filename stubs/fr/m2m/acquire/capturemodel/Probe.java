// Stand-in for the Probe type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface Probe {
	double getSpinAngle();
	double getTiltAngle();
	double getOffset();
	Voie getVoies(int i);
	int getVoiesLength();
	ElementDicing getElementDicing();
	ElementBalancing getElementBalancing();
}

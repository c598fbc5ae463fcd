// Stand-in for the SectorialSweep type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface SectorialSweep {
	double getInitialAngle();
	double getFinalAngle();
	double getAngleStep();
	int getFirstElement();
	int getLastElement();
}

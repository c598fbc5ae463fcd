// Stand-in for the Transducer type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface Transducer {
	String getName();
	double getFrequency();
	int getReference();
	Wedge getWedge();
	Probe getProbes(int i);
	int getProbesLength();
}

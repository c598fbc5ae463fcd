// Stand-in for the WeldChamfer type of the Acquire capture model (fr.m2m.acquire.capturemodel, another module of M2M's, not available): getters read from CaptureModel.xml by fr.deli.xml.dtd2java.XmlReader.
package fr.m2m.acquire.capturemodel;

public interface WeldChamfer {
	int getTypeInt();
	double getWidth();
	double getHeight();
	WeldUChamfer getWeldUChamfer();
	WeldVChamfer getWeldVChamfer();
	WeldMultiChamfer getWeldMultiChamfer();
}

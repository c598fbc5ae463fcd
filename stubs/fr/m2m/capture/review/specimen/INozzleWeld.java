// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface INozzleWeld {

	double getGap();

	double getInnerRadius();

	double getOutterRadius();

	IWeldChamfer getInnerChamfer();

	IWeldChamfer getOutterChamfer();

	IWeldBead getBead();

	ICylinder getWeldedCylinder();

	boolean isVariableAngle();
}

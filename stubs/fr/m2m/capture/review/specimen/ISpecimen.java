// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface ISpecimen {

	String getName();

	IGeometry getGeometry();

	IWeld getWeld();

	IMaterial getMaterial();
}

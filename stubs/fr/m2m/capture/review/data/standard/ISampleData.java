// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.standard;

public interface ISampleData {

	float getValue();

	float getTime();
}

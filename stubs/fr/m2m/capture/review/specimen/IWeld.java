// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.specimen;

public interface IWeld {

	double getGap();

	EWeldType type();

	IBasicWeld asBasicWeld();

	ITeeWeld asTeeWeld();

	INozzleWeld asNozzleWeld();
}

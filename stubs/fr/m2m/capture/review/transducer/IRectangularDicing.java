// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

import java.util.List;

public interface IRectangularDicing {

	int getLongitudinalElementCount();

	double getLongitudinalPitch();

	double getLongitudinalGap();

	int getTransversalElementCount();

	double getTransversalPitch();

	double getTransversalGap();

	List<Integer> getElements();
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

import java.util.Map;

public interface IProbe {

	double getSpinAngle();

	double getTiltAngle();

	double getOffset();

	Map<Integer, Integer> getElementToChannelMap();

	IElementDicing getElementDicing();

	IElementBalancing getElementBalacing();
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

import java.util.Map;
import java.util.Set;

public interface IElementBalancing {

	Set<Integer> getDisabledElements();

	Set<Integer> getDefectiveElements();

	Map<Integer, Double> getGainMap();
}

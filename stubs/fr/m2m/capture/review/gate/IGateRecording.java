// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;

import java.util.Set;

public interface IGateRecording {

	boolean hasPeak();

	boolean hasSignal();

	Set<Integer> getCompressionFactors();

	IStandardPeakDataAccess createPeakDataAccess();

	IStandardSignalDataAccess createSignalDataAccess(int index);
}

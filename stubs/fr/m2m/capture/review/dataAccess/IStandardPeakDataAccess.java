// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISampleData;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface IStandardPeakDataAccess {

	float getMinSignalValue();

	float getMaxSignalValue();

	float getRefSignalValue();

	int getShotCount();

	Set<Integer> getTriggerIds();

	List<ISampleData> getPeaks(int triggerId) throws IOException;
}

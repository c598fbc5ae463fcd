// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.ITimedPositionData;

import java.io.IOException;
import java.util.Set;

public interface ITimedScanDataAccess {

	Set<Integer> getTriggerIds();

	ITimedPositionData getTimedPosition(int triggerId) throws IOException;
}

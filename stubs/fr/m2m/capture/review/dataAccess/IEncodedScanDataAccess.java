// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;

import java.io.IOException;
import java.util.Set;

public interface IEncodedScanDataAccess {

	Set<Integer> getTriggerIds();

	IEncodedPositionData getEncodedPosition(int triggerId) throws IOException;
}

// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;

public interface IScanRecording {

	boolean hasTimedScan();

	boolean hasEncodedScan();

	ITimedScanDataAccess createTimedScanDataAccess();

	IEncodedScanDataAccess createEncodedScanAccess();
}

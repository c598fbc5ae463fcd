/*
 * Describes a recording that holds encoded-scan data only. The timed-scan queries report that no
 * timed scan exists and return null. The encoded data access is built from the acquisition on the
 * first request.
 */
package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.dataaccess.AcquireEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.scan.IScanRecording;

public class AcquireEncodedScanRecording implements IScanRecording {
	private final AcquireAcquisition acquisition;
	private AcquireEncodedScanDataAccess dataAccess;
	
	public AcquireEncodedScanRecording(AcquireAcquisition acquisition) {
		this.acquisition = acquisition;
	}

	@Override
	public boolean hasTimedScan() {
		return false;
	}

	@Override
	public boolean hasEncodedScan() {
		return true;
	}

	@Override
	public ITimedScanDataAccess createTimedScanDataAccess() {
		// Callers need to check hasTimedScan first, since this always returns null here.
		return null;
	}

	@Override
	public IEncodedScanDataAccess createEncodedScanAccess() {
		// The access is created once and cached, so repeated calls return the same
		// AcquireEncodedScanDataAccess object.
		if(this.dataAccess == null){
			this.dataAccess = new AcquireEncodedScanDataAccess(this.acquisition);
		}
		return this.dataAccess;
	}

}

package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.dataaccess.AcquireTimeScanDataAccess;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.scan.IScanRecording;

/**
 * Implementation of {@link IScanRecording} interface for Acquire.
 */
public class AcquireTimeScanRecording implements IScanRecording {

  private AcquireTimeScanDataAccess dataAccess;
  private final AcquireAcquisition acquisition;

  /**
   * Instantiates a new acquire time scan recording.
   * 
   * @param acquisition
   *          the file format for time scan access
   */
  public AcquireTimeScanRecording(AcquireAcquisition acquisition) {
    super();
    this.acquisition = acquisition;
  }

  @Override
  public boolean hasTimedScan() {
    // Acquire have always a timed scan
    return true;
  }

  @Override
  public boolean hasEncodedScan() {
    // Encoded scan is not implemented for Acquire
    return false;
  }

  @Override
  public ITimedScanDataAccess createTimedScanDataAccess() {
    if (dataAccess == null) {
      dataAccess = new AcquireTimeScanDataAccess(acquisition);
    }
    return dataAccess;
  }

  @Override
  public IEncodedScanDataAccess createEncodedScanAccess() {
    return null;

  }

}

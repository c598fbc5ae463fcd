package fr.m2m.acquire.captureapi.scanner;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.scanner.IBasicScanner;

/**
 * Implementation of {@link IBasicScanner} interface for Acquire.
 */
public class AcquireBasicScanner extends AcquireScanner implements IBasicScanner {

  /**
   * Instantiates a new acquire basic scanner.
   * 
   * @param data
   *          the data from Acquire module
   */
  public AcquireBasicScanner(IM2kData data) {
    super(data);
  }
}

package fr.m2m.acquire.captureapi.scanner;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.scanner.EScannerMode;
import fr.m2m.capture.review.scanner.IEncodedAxis;

/**
 * Implementation of {@link IEncodedAxis} interface for Acquire.
 */
public class AcquireEncodedAxis implements IEncodedAxis {
  /** The encoder model from Acquire API */
  public IM2kData.IParametresMecanique.ICoder model;
  /** The index output in control card */
  public int indexCoderInFile;

  /**
   * Instantiates a new acquire encoded axis.
   *
   * @param model
   *          the encoded axis from Acquire
   * @param indexCoderInFile
   *          the output in control card
   */
  public AcquireEncodedAxis(IM2kData.IParametresMecanique.ICoder model, int indexCoderInFile) {
    super();
    this.model = model;
    this.indexCoderInFile = indexCoderInFile;
  }

  @Override
  public String getName() {
    return model.getName();
  }

  @Override
  public EScannerMode getMode() {
    return EScannerMode.QUADRATURE;
  }

  @Override
  public int getInput() {
    return indexCoderInFile;
  }

  @Override
  public double getResolution() {
    return Math.abs(model.getResolution());
  }

  @Override
  public boolean isOppositeDirection() {
    return model.getResolution() < 0.0;
  }
}

package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.TeeWeld;
import fr.m2m.capture.review.specimen.ITeeWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.specimen.IWeldChamfer;

/**
 * Acquire implementation of {@link ITeeWeld}.
 */
public class AcquireTeeWeld implements ITeeWeld {
  
  /** Instance to model from Acquire API. */
  public TeeWeld model;
  
  /** Instance of acquire left chamfer */
  public AcquireWeldChamfer chamferLeft;
  /** Instance of acquire right chamfer */
  public AcquireWeldChamfer chamferRight;
  /** Instance of acquire left weld bead */
  public AcquireWeldBead beadLeft;
  /** Instance of acquire right weld bead */
  public AcquireWeldBead beadRight;
  
  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setModel(TeeWeld weld) {
    this.model = weld;
    getLeftChamfer();
    getRightChamfer();
    getLeftBead();
    getRightBead();
  }

  @Override
  public double getGap() {
    return model.getGap();
  }

  @Override
  public IWeldChamfer getLeftChamfer() {
    if (chamferLeft == null && model.getWeldChamfersLength() > 0) {
      chamferLeft = new AcquireWeldChamfer();
      chamferLeft.setmodel(model.getWeldChamfers(0));
    }
    return chamferLeft;
  }

  @Override
  public IWeldChamfer getRightChamfer() {
    if (chamferRight == null && model.getWeldChamfersLength() > 1) {
      chamferRight = new AcquireWeldChamfer();
      chamferRight.setmodel(model.getWeldChamfers(1));
    }
    return chamferRight;
  }

  @Override
  public IWeldBead getLeftBead() {
    if (beadLeft == null && model.getWeldBeadsLength() > 0) {
      beadLeft = new AcquireWeldBead();
      beadLeft.setmodel(model.getWeldBeads(0));
    }
    return beadLeft;
  }

  @Override
  public IWeldBead getRightBead() {
    if (beadRight == null && model.getWeldBeadsLength() > 1) {
      beadRight = new AcquireWeldBead();
      beadRight.setmodel(model.getWeldBeads(1));
    }
    return beadRight;
  }
}

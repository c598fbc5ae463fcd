package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.WeldBead;
import fr.m2m.capture.review.specimen.IWeldBead;

/**
 * Acquire implementation of {@link IWeldBead}.
 */
public class AcquireWeldBead implements IWeldBead {

  /** Instance to model from Acquire API. */
  public WeldBead model;

  /**
   * Sets the model.
   * @param bead
   *        the model to set to the capture model
   */
  public void setmodel(WeldBead bead) {
    this.model = bead;
  }


  @Override
  public double getHeight() {
    return model.getHeight();
  }

  @Override
  public double getLength() {
    return model.getLength();
  }

  @Override
  public double getAngle() {
    return model.getAngle();
  }

  @Override
  public double getExternalLength() {
    // Bead triangle sides length
    //a^2 = b^2 + c^2
    return Math.sqrt(Math.pow(getHeight(),2) + Math.pow(getLength(), 2));
  }

  @Override
  public double getThroat() {
    // The smallest section of the weld (triangle opposite side height)
    // throat / LengthLeg1 = sin(angle)
    double LengthLeg1 = getLength();
    return LengthLeg1 * Math.sin(Math.acos(LengthLeg1/getExternalLength()));
  }

}

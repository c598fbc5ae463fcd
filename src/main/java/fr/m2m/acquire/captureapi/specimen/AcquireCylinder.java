package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Cylinder;
import fr.m2m.capture.review.specimen.ICylinder;

/**
 * Acquire implementation of {@link ICylinder}.
 */
public class AcquireCylinder implements ICylinder {
  
  /** Instance of capture model */
  private Cylinder model;

  /**
   * Sets the model.
   * @param cylinder
   *        the model to set to the capture model
   */
  public void setModel(Cylinder cylinder) {
    this.model = cylinder;
  }
  
  @Override
  public double getLength() {
    return model.getLength();
  }

  @Override
  public double getOpeningAngle() {
    return model.getOpeningAngle();
  }

  @Override
  public double getExternalRadius() {
    return model.getExternalRadius();
  }

  @Override
  public double getInternalRadius() {
    return model.getInternalRadius();
  }

  @Override
  public double getThickness() {
    return model.getThickness();
  }

}

package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Plane;
import fr.m2m.capture.review.specimen.IPlane;

/**
 * Acquire implementation of {@link IPlane}.
 */
public class AcquirePlane implements IPlane {
  
  /** Instance of capture model */
  private Plane model;

  /**
   * Sets the model.
   * @param model
   *        the model to set to the capture model
   */
  public void setModel(Plane model) {
    this.model = model;
  }
  

  @Override
  public double getLength() {
    return model.getWidth();
  }

  @Override
  public double getWidth() {
    return model.getLength();
  }

  @Override
  public double getThickness() {
    return model.getThickness();
  }

}

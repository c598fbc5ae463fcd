package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Assembly;
import fr.m2m.capture.review.specimen.IAssembly;
import fr.m2m.capture.review.specimen.IGeometry;

/**
 * Acquire implementation of {@link IAssembly}.
 */
public class AcquireAssembly implements IAssembly {

  /** Instance to model from Acquire API. */
  private Assembly model;
  /** Instance of acquire main geometry */
  public AcquireGeometry main;
  /** Instance of acquire secondary geometry */
  public AcquireGeometry second;

  /**
   * Sets the model.
   * @param assembly
   *        the model to set to the capture model
   */
  public void setModel(Assembly assembly) {
    this.model = assembly;
    getMainGeometry();
    getSecondaryGeometry();
  }
  
  @Override
  public IGeometry getMainGeometry() {
    if (main == null) {
      main = new AcquireGeometry();
      main.setModel(model.getGeometrys(0));
    }
    return main;
  }

  @Override
  public IGeometry getSecondaryGeometry() {
    if (second == null) {
      second = new AcquireGeometry();
      second.setModel(model.getGeometrys(1));
    }
    return second;
  }

  @Override
  public double getWeldAngle() {
    return model.getWeldAngle();
  }

  @Override
  public double getWeldOffset() {
    return model.getWeldOffset();
  }

}

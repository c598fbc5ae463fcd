package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Material;
import fr.m2m.capture.review.specimen.IMaterial;

/**
 * Acquire implementation of {@link IMaterial}.
 */
public class AcquireMaterial implements IMaterial {
  
  /** Instance to model from Acquire API. */
  public Material model;
  
  /**
   * Sets the model.
   * @param material
   *        the model to set to the capture model
   */
  public void setModel(Material material) {
    this.model = material;
  }

  @Override
  public String getName() {
    return model.getName();
  }

  @Override
  public double getLWSpeed() {
    return model.getLwSpeed();
  }

  @Override
  public double getSWSpeed() {
    return model.getSwSpeed();
  }

  @Override
  public double getDensity() {
    return model.getDensity();
  }

}

package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.NozzleWeld;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.INozzleWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.specimen.IWeldChamfer;

/**
 * Acquire implementation of {@link INozzleWeld}.
 */
public class AcquireNozzleWeld implements INozzleWeld {

  /** Instance to model from Acquire API. */
  public NozzleWeld model;
  
  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setModel(NozzleWeld weld) {
    this.model = weld;
  }
  
  @Override
  public double getGap() {
    return model.getGap();
  }

  @Override
  public double getInnerRadius() {
    return model.getInnerRadius();
  }

  @Override
  public double getOutterRadius() {
    return model.getOuterRadius();
  }

  @Override
  public IWeldChamfer getInnerChamfer() {
    // not implemented for acquire
    return null;
  }

  @Override
  public IWeldChamfer getOutterChamfer() {
    // not implemented for acquire
    return null;
  }

  @Override
  public IWeldBead getBead() {
    // always return null
    // not implemented for acquire
    // acquire type is weld bead array, capture type is simple weld bead
    return null;
  }

  @Override
  public ICylinder getWeldedCylinder() {
    // always return null
    // not implemented for acquire
    // acquire type is nozzle weld referenced by cylinder, capture type is cylinder referencing nozzle weld
    return null;
  }

  @Override
  public boolean isVariableAngle() {
    // always return false
    // not implemented for acquire
    return false;
  }
}

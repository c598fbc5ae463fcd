/*
 * Adapts a Weld model to IWeld by using its numeric type to pick one of three wrappers: 0 is
 * basic, 1 is tee and 2 is nozzle. setModel builds the matching wrapper at once. getGap and type()
 * then switch on the same code, and the as* methods return that wrapper or null.
 */
package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Weld;
import fr.m2m.capture.review.specimen.EWeldType;
import fr.m2m.capture.review.specimen.IBasicWeld;
import fr.m2m.capture.review.specimen.INozzleWeld;
import fr.m2m.capture.review.specimen.ITeeWeld;
import fr.m2m.capture.review.specimen.IWeld;

/**
 * Acquire implementation of {@link IWeld}.
 */
public class AcquireWeld implements IWeld {

  /** Instance to model from Acquire API. */
  public Weld model;
  
  /** Instance of acquire tee weld */
  public AcquireTeeWeld teeWeld;
  /** Instance of acquire basic weld */
  public AcquireBasicWeld basicWeld;
  /** Instance of acquire nozzle weld */
  public AcquireNozzleWeld nozzleWeld;
  
  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setModel(Weld weld) {
    this.model = weld;
    // Calling all three as* methods builds only the wrapper whose code matches. For type 1,
    // teeWeld is created and the other two calls return null. getGap reads these fields directly,
    // so it depends on this step.
    asNozzleWeld();
    asBasicWeld();
    asTeeWeld();
  }

  @Override
  public double getGap() {
    // Unknown codes throw here and in type(), while the as* methods just return null for them.
    switch(model.getType()) {
    case 0:
      return basicWeld.getGap();
    case 1:
      return teeWeld.getGap();
    case 2:
      return nozzleWeld.getGap();
    default:
      throw new RuntimeException("Unknown weld type.");
    }
  }

  @Override
  public EWeldType type() {
    switch(model.getType()) {
    case 0:
      return EWeldType.BASIC;
    case 1:
      return EWeldType.TEE;
    case 2:
      return EWeldType.NOZZLE;
    default:
      throw new RuntimeException("Unknown weld type.");
    }
  }

  @Override
  public IBasicWeld asBasicWeld() {
    // The wrapper is created once and reused. A different type gives null, so check type() first.
    if (model.getType() == 0) {
      if (basicWeld == null) {
        basicWeld = new AcquireBasicWeld();
        basicWeld.setModel(model.getBasicWeld());
      }
      return basicWeld;
    }
    return null;
  }

  @Override
  public ITeeWeld asTeeWeld() {
    if (model.getType() == 1) {
      if (teeWeld == null) {
        teeWeld = new AcquireTeeWeld();
        teeWeld.setModel(model.getTeeWeld());
      }
      return teeWeld;
    }
    return null;
  }

  @Override
  public INozzleWeld asNozzleWeld() {
    if (model.getType() == 2) {
      if (nozzleWeld == null) {
        nozzleWeld = new AcquireNozzleWeld();
        nozzleWeld.setModel(model.getNozzleWeld());
      }
      return nozzleWeld;
    }
    return null;
  }


}

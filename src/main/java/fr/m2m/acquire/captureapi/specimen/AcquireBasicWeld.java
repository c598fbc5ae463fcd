/*
 * Adapts a BasicWeld model to IBasicWeld. Numeric symmetry and orientation codes become enums, and
 * chamfer and haz wrappers are built lazily on first request, then cached in public fields.
 * setModel must run before any getter, because every getter reads the model.
 */
package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.BasicWeld;
import fr.m2m.capture.review.specimen.EWeldOrientation;
import fr.m2m.capture.review.specimen.EWeldSymmetry;
import fr.m2m.capture.review.specimen.IBasicWeld;
import fr.m2m.capture.review.specimen.IHaz;
import fr.m2m.capture.review.specimen.IWeldChamfer;

/**
 * Acquire implementation of {@link IBasicWeld}.
 */
public class AcquireBasicWeld implements IBasicWeld {

  /** Instance of capture model */
  private BasicWeld model;
  
  /** Instance of acquire top chamfer */
  public AcquireWeldChamfer chamferTop;
  /** Instance of acquire bottom chamfer */
  public AcquireWeldChamfer chamferBottom;
  /** Instance of acquire haz */
  public AcquireHaz haz;

  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setModel(BasicWeld weld) {
    this.model = weld;
  }
  
  @Override
  public double getGap() {
   return model.getGap();
  }

  @Override
  public EWeldSymmetry getSymmetry() {
    // Symmetry code 0 maps to SYMMETRIC and 1 to ONE_SIDED. Any other code, such as 2, throws
    // instead of returning null.
    switch(model.getSymmetryInt()) {
    case 0:
      return EWeldSymmetry.SYMMETRIC;

    case 1: 
      return EWeldSymmetry.ONE_SIDED;

    default:
      throw new RuntimeException("Unknown basic weld symetry type.");
    }
  }

  @Override
  public EWeldOrientation getOrientation() {
    switch(model.getOrientationInt()) {
    case 0:
      return EWeldOrientation.ALONG;

    case 1: 
      return EWeldOrientation.ACROSS;

    default:
      throw new RuntimeException("Unknown basic weld orientation type.");
    }
  }

  @Override
  public IWeldChamfer getTopChamfer() {
    // The top chamfer is model chamfer 0. It is built only when at least one chamfer exists;
    // otherwise null is returned. Later calls reuse the cached wrapper.
    if(chamferTop == null && model.getWeldChamfersLength() > 0) {
      chamferTop = new AcquireWeldChamfer();
      chamferTop.setmodel(model.getWeldChamfers(0));
    }
    return chamferTop;
  }

  @Override
  public IWeldChamfer getBottomChamfer() {
    // The bottom chamfer needs two chamfers. With exactly one, top is set and bottom stays null.
    if (chamferBottom == null && model.getWeldChamfersLength() > 1) {
      chamferBottom = new AcquireWeldChamfer();
      chamferBottom.setmodel(model.getWeldChamfers(1));
    }
    return chamferBottom;
  }

  @Override
  public IHaz getHaz() {
    if (haz != null) {
      return haz;
    }
    // A missing haz gives null and nothing is cached, so the model is asked again on the next
    // call.
    if (model.getHaz() != null) {
      haz = new AcquireHaz(model.getHaz());
    }
    return haz;
  }

}

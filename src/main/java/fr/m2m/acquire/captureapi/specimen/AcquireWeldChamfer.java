/*
 * Wraps a WeldChamfer model as an IWeldChamfer, choosing from the model's integer type code which
 * typed wrapper to build and how type() reports it. setmodel must run before the other methods,
 * since every one reads the model or the wrappers that init() creates. Width and height come from
 * the multi-chamfer wrapper when one exists, otherwise from the model.
 */
package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.WeldChamfer;
import fr.m2m.capture.review.specimen.EWeldChamferType;
import fr.m2m.capture.review.specimen.IWeldChamfer;
import fr.m2m.capture.review.specimen.IWeldMultiChamfer;
import fr.m2m.capture.review.specimen.IWeldUChamfer;
import fr.m2m.capture.review.specimen.IWeldVChamfer;

/**
 * Acquire implementation of {@link IWeldChamfer}.
 */
public class AcquireWeldChamfer implements IWeldChamfer {
  
  /** Instance to model from Acquire API. */
  public WeldChamfer model;
  
  /** Instance of acquire u chamfer */
  public AcquireWeldUChamfer uChamfer;
  /** Instance of acquire v chamfer */
  public AcquireWeldVChamfer vChamfer;
  /** Instance of acquire multi chamfer */
  public AcquireWeldMultiChamfer multiChamfer;

  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setmodel(WeldChamfer weld) {
    this.model = weld;
    init();
  }

  /**
   * Initialize the capture model.
   */
  public void init() {
    // Codes 0, 1 and 2 map to U, V and multi; any other code throws. A wrapper is built only while
    // its field is null, so a later setmodel with another model keeps the existing one.
    switch(model.getTypeInt()) {
    case 0:
      if (uChamfer == null) {
        uChamfer = new AcquireWeldUChamfer();
        uChamfer.setModel(model);
      }
      break;
    case 1:
      if (vChamfer == null) {
        vChamfer = new AcquireWeldVChamfer();
        vChamfer.setModel(model);
      }
      break;
    case 2:
      if (multiChamfer == null) {
        multiChamfer = new AcquireWeldMultiChamfer();
        // Unlike the U and V wrappers, which receive the whole model, this one receives only its
        // nested multi-chamfer part.
        multiChamfer.setModel(model.getWeldMultiChamfer());
      }
      break;
    default:
      throw new RuntimeException("Unknown chamfer type");
    }
  }

  @Override
  public double getWidth() {
    // For code 1 no multi wrapper exists, so the model's own width is returned.
    if(asMultiChamfer() != null) {
      return multiChamfer.getWidth();
    } else {
      return model.getWidth();
    }
  }

  @Override
  public double getHeight() {
    if(asMultiChamfer() != null) {
      return multiChamfer.getHeight();
    } else {
      return model.getHeight();
    }
  }

  @Override
  public EWeldChamferType type() {
    switch(model.getTypeInt()) {
    case 0:
      return EWeldChamferType.U_CHAMFER;
    case 1:
      return EWeldChamferType.V_CHAMFER;
    case 2:
      return EWeldChamferType.MULTI_CHAMFER;
    default:
      throw new RuntimeException("Unknown chamfer type");
    }
  }

  @Override
  public IWeldUChamfer asUChamfer() {
    // Stays null unless init() saw code 0; the V and multi accessors behave the same for codes 1
    // and 2.
    return uChamfer;
  }

  @Override
  public IWeldVChamfer asVChamfer() {
    return vChamfer;
  }

  @Override
  public IWeldMultiChamfer asMultiChamfer() {
    return multiChamfer;
  }

}

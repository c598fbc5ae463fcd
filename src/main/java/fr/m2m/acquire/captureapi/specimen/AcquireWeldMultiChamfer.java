package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.WeldMultiChamfer;
import fr.m2m.capture.review.specimen.IWeldChamfer;
import fr.m2m.capture.review.specimen.IWeldMultiChamfer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acquire implementation of {@link IWeldMultiChamfer}.
 */
public class AcquireWeldMultiChamfer implements IWeldMultiChamfer {

  /** Instance to model from Acquire API. */
  private WeldMultiChamfer model;
  /** List of weld multi chamfer */
  private List<IWeldChamfer> list;

  /**
   * Sets the model.
   * @param weld
   *        the model to set to the capture model
   */
  public void setModel(WeldMultiChamfer weld) {
    this.model = weld;
  }
  

  @Override
  public List<IWeldChamfer> getChamferList() {
    AcquireWeldChamfer acq;
    // The list is built on the first call and cached, so later calls return the same instance.
    if(list == null) {
      list = new ArrayList<IWeldChamfer>();
      // Chamfers are added in reverse order of the model
      for(int i = model.getWeldChamfersLength() - 1; i > -1; i--) {
        acq = new AcquireWeldChamfer();
        acq.setmodel(model.getWeldChamfers(i));
        list.add(acq);
      }
    }
    return list;
  }

  /** The sum of the chamfers' heights. */
  public double getHeight() {
    // With no chamfers the height is 0.
    double height = 0;
    for (IWeldChamfer chamfer : getChamferList()) {
      height += chamfer.getHeight();
    }
    return height;
  }

  /** The widest chamfer's width. */
  public double getWidth() {
    // Starting at 0 means an empty list gives 0 and the result is never negative.
    double width = 0;
    for (IWeldChamfer chamfer : getChamferList()) {
      width = Math.max(width, chamfer.getWidth());
    }
    return width;
  }

}

package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Haz;
import fr.m2m.capture.review.specimen.EHazType;
import fr.m2m.capture.review.specimen.IHaz;

/**
 * Acquire implementation of {@link IHaz}.
 */
public class AcquireHaz implements IHaz {
  
  /** Instance to model from Acquire API. */
  private final Haz modelAcquireHaz;

  /**
   * Instantiates a new acquire haz.
   * @param modelAcquireHaz
   *          the haz from Acquire
   */
  public AcquireHaz(Haz modelAcquireHaz) {
    this.modelAcquireHaz = modelAcquireHaz;
  }

  @Override
  public EHazType getType() {
    if (modelAcquireHaz.getType() == 0) {
      return EHazType.STRAIGHT;
    } else if (modelAcquireHaz.getType() == 1) {
      return EHazType.CHAMFER;
    } else {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public double getWidth() {
    return modelAcquireHaz.getWidth();
  }

}

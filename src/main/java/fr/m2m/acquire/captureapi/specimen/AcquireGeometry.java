package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Geometry;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.specimen.IAssembly;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.IExtrudedGeometry;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IPlane;

/**
 * Acquire implementation of {@link IGeometry}.
 */
public class AcquireGeometry implements IGeometry {
  
  /** Instance to model from Acquire API. */
  public Geometry model;
  /** Instance of acquire plane */
  public AcquirePlane plane;
  /** Instance of acquire cylinder */
  public AcquireCylinder cylinder;
  /** Instance of acquire assembly */
  public AcquireAssembly assembly;
  
  /**
   * Sets the model.
   * @param geometry
   *        the model to set to the capture model
   */
  public void setModel(Geometry geometry) {
    // init reads the new model's type, so the model must be assigned first.
    this.model = geometry;
    init();
  }
  
  /**
   * Initialize the capture model.
   */
  public void init() {
    // Only the wrapper for this type is built, so the as* getters for the other types return null.
    // An unknown type throws after the model has been assigned.
    switch(model.getType()) {
    case 0:
      plane = new AcquirePlane();
      plane.setModel(model.getPlane());
      break;
    case 1:
      cylinder = new AcquireCylinder();
      cylinder.setModel(model.getCylinder());
      break;
    case 2:
      assembly  = new AcquireAssembly();
      assembly.setModel(model.getAssembly());
      break;
    default:
      throw new RuntimeException("Unknown geometry type");
    }
  }

  @Override
  public double getThickness() {
    // This relies on init having built the wrapper for the same type code.
    switch(model.getType()) {
    case 0:
      return plane.getThickness();
    case 1:
      return cylinder.getThickness();
    case 2:
      // An assembly has no thickness of its own, so it reports its main geometry's thickness.
      return assembly.getMainGeometry().getThickness();
    default:
      throw new RuntimeException("Unknown geometry type");
    }
  }

  @Override
  public EGeometryType type() {
    switch(model.getType()) {
    case 0:
      return EGeometryType.PLANE;
    case 1:
      return EGeometryType.CYLINDER;
    case 2:
      return EGeometryType.ASSEMBLY;
    default:
      throw new RuntimeException("Unknown geometry type");
    }
  }

  @Override
  public IPlane asPlane() {
    return plane;
  }

  @Override
  public ICylinder asCylinder() {
    return cylinder;
  }

  @Override
  public IAssembly asAssembly() {
    return assembly;
  }

  @Override
  public IExtrudedGeometry asExtruded() {
    // not implemented for acquire
    return null;
  }

}

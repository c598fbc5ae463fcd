package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.Geometry;
import fr.m2m.acquire.capturemodel.Specimen;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.IWeld;

/**
 * Acquire implementation of {@link ISpecimen}.
 */
public class AcquireSpecimen implements ISpecimen {

  /** Instance to model from Acquire API. */
  public Specimen specimen;
  /** Instance of acquire geometry */
  public IGeometry geometry;
  /** Instance of acquire weld */
  public AcquireWeld weld;
  /** Instance of acquire material */
  public AcquireMaterial material;
  
  /**
   * Sets the model.
   * @param specimen
   *        the model to set to the capture model
   */
  public void setModel(Specimen specimen) {
    this.specimen = specimen;
    if (specimen.getWeld() != null) {
      weld = new AcquireWeld();
      weld.setModel(specimen.getWeld());
    }
    createGeometryFromModel(specimen.getGeometry());
    material = new AcquireMaterial();
    material.setModel(specimen.getMaterial());
  }
  
  /**
   * Creates the instance of geometry from Acquire geometry model.
   *
   * @param geometry
   *          the geometry from Acquire
   */
  private void createGeometryFromModel(Geometry geometry) {
    this.geometry = new AcquireGeometry();
    ((AcquireGeometry)this.geometry).setModel(geometry);
  }
  
  @Override
  public String getName() {
    String name = specimen.getName();
    if ( name == null || name.length() < 1) {
      name = "New_Specimen";
    }
    return name;
  }

  @Override
  public IGeometry getGeometry() {
    return geometry;
  }

  @Override
  public IWeld getWeld() {
    return weld;
  }

  @Override
  public IMaterial getMaterial() {
    return material;
  }

}

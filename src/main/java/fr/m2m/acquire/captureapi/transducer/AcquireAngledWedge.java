package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.captureapi.specimen.AcquireMaterial;
import fr.m2m.acquire.capturemodel.Wedge;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.IAngledWedge;

/**
 * Implementation of interface IAngledWedge interface
 */
public class AcquireAngledWedge implements IAngledWedge {

	public Wedge model;
	public AcquireMaterial material;

	public void setModel(final Wedge model) {
		this.model = model;
	}

	/**
	 * @return value of height of the wedge
	 */
	@Override
	public double getHeight() {
		return model.getHeight();
	}

	/**
	 * @return value of length of the wedge
	 */
	@Override
	public double getLength() {
		return model.getLength();
	}

	/**
	 * @return value of width of the wedge
	 */
	@Override
	public double getWidth() {
		return model.getWidth();
	}

	/**
	 * @return value of the beam exit offset along A axis of the wedge
	 */
	@Override
	public double getBeamExitOffset() {
		return model.getBeamExitOffset();
	}

	/**
	 * @return value of LW speed of the beam in the wedge
	 */
	@Override
	public double getLWSpeed() {
		return model.getLwSpeed();
	}

	/**
	 * @return wedge material
	 */
	@Override
	public IMaterial getSpecimenMaterial() {
		if (material == null) {
			material = new AcquireMaterial();
			material.setModel(model.getAngledWedge().getMaterial());
		}
		return material;
	}

	/**
	 * @return value of ortho height of the wedge
	 */
	@Override
	public double getOrthoHeight() {
		return model.getAngledWedge().getOrthoHeight();
	}

	/**
	 * @return value of the incident angle of the wedge
	 */
	@Override
	public double getIncidentAngle() {
		return model.getAngledWedge().getIncidentAngle();
	}

	/**
	 * @return value of the refracted angle of the wedge
	 */
	@Override
	public double getRefractedAngle() {
		return model.getAngledWedge().getRefractedAngle();
	}

	/**
	 * @return the wave type of the sound beam in the wedge
	 */
	@Override
	public EWaveType getWaveType() {
		if (model.getAngledWedge().getWaveType() == 0) {
			return EWaveType.LW;
		} else {
			return EWaveType.SW;
		}
	}
}

package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.Wedge;
import fr.m2m.capture.review.transducer.EWedgeType;
import fr.m2m.capture.review.transducer.IAngledWedge;
import fr.m2m.capture.review.transducer.IFlatWedge;
import fr.m2m.capture.review.transducer.IWedge;

/**
 * Implementation of interface IWedge interface
 */
public class AcquireWedge implements IWedge {

	public Wedge model;
	public AcquireFlatWedge flatWedge;
	public AcquireAngledWedge angledWedge;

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
	 * @return type of the wedge
	 */
	@Override
	public EWedgeType type() {
		switch (model.getType()) {
		case 0:
			return EWedgeType.FLAT;
		case 1:
			return EWedgeType.ANGLED;
		default:
			throw new RuntimeException("Unknown wedge type.");
		}
	}

	/**
	 * 
	 * @return flat wedge model
	 */
	@Override
	public IFlatWedge asFlatWedge() {
		if (model.getType() == 0) {
			if (flatWedge == null) {
				flatWedge = new AcquireFlatWedge();
				flatWedge.setModel(model);
			}
			return flatWedge;
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @return angled wedge model
	 */
	@Override
	public IAngledWedge asAngledWedge() {
		if (model.getType() == 1) {
			if (angledWedge == null) {
				angledWedge = new AcquireAngledWedge();
				angledWedge.setModel(model);
			}
			return angledWedge;
		} else {
			return null;
		}
	}

}

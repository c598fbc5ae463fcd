package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.CircularDicing;
import fr.m2m.capture.review.transducer.ICircularDicing;

/**
 * Implementation of interface ICircularDicing interface
 */
public class AcquireCircularDicing implements ICircularDicing {

	private CircularDicing model;

	public void setModel(final CircularDicing model) {
		this.model = model;
	}

	/**
	 * @return number of elements
	 */
	@Override
	public int getElementCount() {
		return 1;
	}

	/**
	 * @return get diameter of the circular dicing
	 */
	@Override
	public double getDiameter() {
		return model.getDiameter();
	}
}

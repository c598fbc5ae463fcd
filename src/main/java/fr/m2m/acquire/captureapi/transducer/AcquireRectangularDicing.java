package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.RectangularDicing;
import fr.m2m.capture.review.transducer.IRectangularDicing;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of interface IRectangularDicing interface
 */
public class AcquireRectangularDicing implements IRectangularDicing {

	public RectangularDicing model;
	private final ArrayList<Integer> elements = new ArrayList<>();

	public void setModel(final RectangularDicing model) {
		this.model = model;
		final int[] elements = model.getElements();
		for (int i = 0; i < elements.length; i++) {
			this.elements.add(elements[i]);
		}
	}

	/**
	 * @return number of elements along x axis
	 */
	@Override
	public int getLongitudinalElementCount() {
		return model.getLongiElementCount();
	}

	/**
	 * @return value of the pitch along x axis
	 */
	@Override
	public double getLongitudinalPitch() {
		return model.getLongiPitch();
	}

	/**
	 * @return value of the gap along x axis
	 */
	@Override
	public double getLongitudinalGap() {
		return model.getLongiGap();
	}

	/**
	 * @return number of elements along y axis
	 */
	@Override
	public int getTransversalElementCount() {
		return model.getTransElementCount();
	}

	/**
	 * @return value of the pitch along y axis
	 */
	@Override
	public double getTransversalPitch() {
		return model.getTransPitch();
	}

	/**
	 * @return value of the gap along y axis
	 */
	@Override
	public double getTransversalGap() {
		return model.getTransGap();
	}

	@Override
	public List<Integer> getElements() {
		return elements;
	}
}

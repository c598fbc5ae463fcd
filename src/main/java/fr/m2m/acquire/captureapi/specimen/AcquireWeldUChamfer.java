/*
 * Adapts a WeldChamfer to the review U-chamfer view, reading width and height from the WeldChamfer
 * and radius and angle from its U part.
 */
package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.WeldChamfer;
import fr.m2m.acquire.capturemodel.WeldUChamfer;
import fr.m2m.capture.review.specimen.IWeldUChamfer;

public class AcquireWeldUChamfer implements IWeldUChamfer {
	private WeldUChamfer model;
	private WeldChamfer peerModel;

	public AcquireWeldUChamfer() {
		super();
	}

	/**
	 * Call this before any getter, because both fields stay null until then.
	 */
	public void setModel(WeldChamfer model) {
		this.model = model.getWeldUChamfer();
		this.peerModel = model;
	}

	@Override
	public double getWidth() {
		return peerModel.getWidth();
	}

	@Override
	public double getHeight() {
		return peerModel.getHeight();
	}

	@Override
	public double getRadius() {
		return model.getRadius();
	}

	@Override
	public double getAngle() {
		return model.getAngle();
	}
}

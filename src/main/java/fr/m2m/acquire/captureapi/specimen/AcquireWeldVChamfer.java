/*
 * Adapts a WeldChamfer to the review V-chamfer view, reading width and height from the WeldChamfer
 * and the angle from its V part.
 */
package fr.m2m.acquire.captureapi.specimen;

import fr.m2m.acquire.capturemodel.WeldChamfer;
import fr.m2m.acquire.capturemodel.WeldVChamfer;
import fr.m2m.capture.review.specimen.IWeldVChamfer;

public class AcquireWeldVChamfer implements IWeldVChamfer {

	private WeldVChamfer model;
	private WeldChamfer peerModel;

	public AcquireWeldVChamfer() {
		super();
	}

	/**
	 * Call this before any getter, because the getters read these fields.
	 */
	public void setModel(WeldChamfer model) {
		this.model = model.getWeldVChamfer();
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
	public double getAngle() {
		return model.getAngle();
	}
}

/*
 * Presents a linear sweep to review code. Wave type and shots are forwarded to the AcquireSweep
 * peer. The angle and the aperture settings (first element, last element, element count and step)
 * are read from the LinearSweep model.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.capturemodel.LinearSweep;
import fr.m2m.capture.review.sweep.ILinearSweep;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

public class AcquireLinearSweep implements ILinearSweep {
	private final AcquireSweep peer;

	private final LinearSweep model;

	public AcquireLinearSweep(AcquireSweep peer, LinearSweep model) {
		super();

		this.peer = peer;
		this.model = model;
	}

	@Override
	public EWaveType getWaveType() {
		return peer.getWaveType();
	}

	@Override
	public List<IShot> getShots() {
		return peer.getShots();
	}

	@Override
	public double getAngle() {
		return model.getAngle();
	}

	@Override
	public int getApertureFirstElement() {
		return model.getFirstElement();
	}

	@Override
	public int getApertureLastElement() {
		return model.getLastElement();
	}

	@Override
	public int getApertureElementCount() {
		return model.getElementCount();
	}

	/**
	 * The aperture step maps to the model's plain step value, as in the compound sweep.
	 */
	@Override
	public double getApertureStep() {
		return model.getStep();
	}
}

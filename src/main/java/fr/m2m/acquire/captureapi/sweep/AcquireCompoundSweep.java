/*
 * Presents a compound sweep to review code by combining two sources. Wave type and shots are
 * forwarded to the shared AcquireSweep peer. The angle range, angle step and aperture settings are
 * read from the CompoundSweep model. Both references are fixed at construction.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.capturemodel.CompoundSweep;
import fr.m2m.capture.review.sweep.ICompoundSweep;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

public class AcquireCompoundSweep implements ICompoundSweep {
	private final AcquireSweep peer;

	private final CompoundSweep model;

	public AcquireCompoundSweep(AcquireSweep peer, CompoundSweep model) {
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
	public double getInitialAngle() {
		return model.getInitialAngle();
	}

	@Override
	public double getFinalAngle() {
		return model.getFinalAngle();
	}

	@Override
	public double getAngleStep() {
		return model.getAngleStep();
	}

	/**
	 * The aperture step maps to the model's plain step value, because the model has no separate
	 * aperture step.
	 */
	@Override
	public double getApertureStep() {
		return model.getStep();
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
}

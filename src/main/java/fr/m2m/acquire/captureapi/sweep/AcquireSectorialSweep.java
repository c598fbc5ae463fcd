/*
 * Presents a sectorial sweep by combining two sources. Wave type and shots come from the peer
 * AcquireSweep, while the angle range, angle step and aperture element bounds are read from the
 * SectorialSweep model on each call.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.capturemodel.SectorialSweep;
import fr.m2m.capture.review.sweep.ISectorialSweep;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

public class AcquireSectorialSweep implements ISectorialSweep {
	/**
	 * Shared sweep whose shot list is passed back directly, with no filtering here.
	 */
	private final AcquireSweep peer;

	private final SectorialSweep model;

	public AcquireSectorialSweep(AcquireSweep peer, SectorialSweep model) {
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

	@Override
	public int getApertureFirstElement() {
		return model.getFirstElement();
	}

	@Override
	public int getApertureLastElement() {
		return model.getLastElement();
	}
}

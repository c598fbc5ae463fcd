/*
 * Presents a custom sweep to review code by forwarding wave type and shot list to the AcquireSweep
 * peer given at construction.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.capturemodel.CustomSweep;
import fr.m2m.capture.review.sweep.ICustomSweep;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.List;

public class AcquireCustomSweep implements ICustomSweep {
	private final AcquireSweep peer;

	private final CustomSweep model;

	public AcquireCustomSweep(AcquireSweep peer, CustomSweep model) {
		super();

		this.peer = peer;
		this.model = model;
	}

	@Override
	public EWaveType getWaveType() {
		return peer.getWaveType();
	}

	/**
	 * The list comes straight from the peer, and no copy is made here.
	 */
	@Override
	public List<IShot> getShots() {
		return peer.getShots();
	}

}

package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.Probe;
import fr.m2m.acquire.capturemodel.Voie;
import fr.m2m.capture.review.transducer.IElementBalancing;
import fr.m2m.capture.review.transducer.IElementDicing;
import fr.m2m.capture.review.transducer.IProbe;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of interface IProbe interface
 */
public class AcquireProbe implements IProbe {

	public Probe model;
	public HashMap<Integer, Integer> mapElement;
	public AcquireElementDicing dicing;
	public AcquireElementBalancing balance;

	public void setModel(final Probe model) {
		this.model = model;
	}

	/**
	 * @return value of the spin angle
	 */
	@Override
	public double getSpinAngle() {
		return model.getSpinAngle();
	}

	/**
	 * @return value of the tilt angle
	 */
	@Override
	public double getTiltAngle() {
		return model.getTiltAngle();
	}

	/**
	 * @return value of the offset
	 */
	@Override
	public double getOffset() {
		return model.getOffset();
	}

	/**
	 * @return get a mapping between element and channel
	 */
	@Override
	public Map<Integer, Integer> getElementToChannelMap() {
		// Built once from the model set at the first call; later calls return this same mutable
		// map.
		if (mapElement == null) {
			mapElement = new HashMap<>();
			final int voiesLength = model.getVoiesLength();
			for (int i = 0; i < voiesLength; i++) {
				final Voie voie = model.getVoies(i);
				// If two channels name the same element, the later channel in model order
				// overwrites the earlier one.
				mapElement.put(voie.getIndiceElem(), voie.getIndiceVoie());
			}
		}
		return mapElement;
	}

	/**
	 * @return element dicing model
	 */
	@Override
	public IElementDicing getElementDicing() {
		// Created once from the model set at the first call and reused afterwards.
		if (dicing == null) {
			dicing = new AcquireElementDicing();
			dicing.setModel(model.getElementDicing());
		}
		return dicing;
	}

	/**
	 * @return element balancing model
	 */
	@Override
	public IElementBalancing getElementBalacing() {
		if (balance == null) {
			balance = new AcquireElementBalancing();
			// The element count passed to balancing is read from the dicing model.
			balance.setModel(model.getElementBalancing(), model.getElementDicing().getElementCount());
		}
		return balance;
	}
}

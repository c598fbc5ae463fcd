package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.Transducer;
import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.transducer.ETransducerReference;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.IWedge;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of interface ITransducer interface
 */
public class AcquireTransducer implements ITransducer {

	public AcquireWedge wedge;
	public Transducer model;
	public ArrayList<IProbe> listProbe;
	private final int index;

	public AcquireTransducer(final int index) {
		this.index = index;
	}

	public void setModel(final Transducer model) {

		this.model = model;
		/* Create the list of object model of probes */
		listProbe = new ArrayList<>();
		for (int i = 0; i < this.model.getProbesLength(); i++) {
			final AcquireProbe probe = new AcquireProbe();
			probe.setModel(this.model.getProbes(i));
			listProbe.add(probe);
		}

		/* Create the wedge of the transducer if it exist */
		if (this.model.getWedge() == null) {
			wedge = null;
		} else {
			wedge = new AcquireWedge();
			wedge.setModel(this.model.getWedge());
		}
	}

	/**
	 * @return name of the transducer
	 */
	@Override
	public String getName() {
		String name = model.getName();
		if (name == null || name.length() < 1) {
			name = "Acquire Probe " + (index + 1);
		}

		return name;
	}

	@Override
	public String getName(final ELang lang) {
		return getName();
	}

	/**
	 * @return frequency of the transducer
	 */
	@Override
	public double getFrequency() {
		return model.getFrequency();
	}

	/**
	 * @return Reference point of the crystal
	 */
	@Override
	public ETransducerReference getReference() {
		switch (model.getReference()) {
		case 0:
			return ETransducerReference.FRONT;
		case 1:
			return ETransducerReference.BACK;
		case 2:
			return ETransducerReference.BEAM_EXIT_POINT;
		default:
			throw new RuntimeException("Unknown transducer reference ");
		}
	}

	/**
	 * @return wedge of the transducer
	 */
	@Override
	public IWedge getWedge() {
		return wedge;
	}

	/**
	 * @return list of the probe composing the transducer
	 */
	@Override
	public List<IProbe> getProbes() {
		return listProbe;
	}

}

/*
 * Exposes one shot's emission and reception channel arrays as sets. Each set is built on the first
 * request and then cached.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.sweep.IAperture;

import java.util.HashSet;
import java.util.Set;

public class AcquireAperture implements IAperture {

	public HashSet<Integer> emission;
	public HashSet<Integer> reception;
	private final IM2kData.IRafale.ISequence.ITir tir;

	public AcquireAperture(IM2kData.IRafale.ISequence.ITir aTir) {
		super();

		tir = aTir;

	}

	@Override
	public Set<Integer> getEmmissionChannels() {
		// The set is built only once, so later calls return this same set, and changes to the
		// shot's channels after that point are not reflected.
		if (emission == null) {
			emission = new HashSet<Integer>();
			int[] channels = tir.getVoieEmissions();
			for (int i = 0; i < channels.length; i++) {
				// Duplicate channel numbers collapse into one entry, so [3, 3, 5] gives {3, 5},
				// and the order of the array is not kept.
				emission.add(channels[i]);
			}

		}
		return emission;
	}

	@Override
	public Set<Integer> getReceptionChannels() {
		if (reception == null) {
			reception = new HashSet<Integer>();
			int[] channels = tir.getVoieReceptions();
			for (int i = 0; i < channels.length; i++) {
				reception.add(channels[i]);
			}

		}
		return reception;
	}

}

package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.ElementBalancing;
import fr.m2m.capture.review.transducer.IElementBalancing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of interface IElementBalancing interface
 */
public class AcquireElementBalancing implements IElementBalancing {

	public ElementBalancing model;

	public HashSet<Integer> disabled = new HashSet<>();
	public HashSet<Integer> defective = new HashSet<>();
	public HashMap<Integer, Double> gain = new HashMap<>();

	public void setModel(final ElementBalancing model, final int elementCount) {
		this.model = model;

		/* Fill the list of defective elements */
		final int[] defectivedElements = model.getDefectivedElements();
		if (defectivedElements != null) {
			for (int j = 0; j < defectivedElements.length; j++) {
				defective.add(defectivedElements[j]);
			}
		}

		/* Fill the list of disabled elements */
		final int[] disabledElements = model.getDisabledElements();
		if (disabledElements != null) {
			for (int j = 0; j < disabledElements.length; j++) {
				disabled.add(disabledElements[j]);
			}
		}

		/* Fill the array of gain depending of the number of elements */
		final double[] gains = model.getGains();
		if (gains != null) {
			for (int j = 0; j < gains.length; j++) {
				gain.put(j, gains[j]);
			}
		} else {
			for (int j = 0; j < elementCount; j++) {
				gain.put(j, 0d);
			}
		}
	}

	/**
	 * Returns the array of indexes of the disabled elements.
	 * 
	 * @return <code>HashSet<Integer></code> Array of disabled elements.
	 */
	@Override
	public Set<Integer> getDisabledElements() {
		return disabled;
	}

	/**
	 * Returns the array of indexes of the defective elements.
	 * 
	 * @return <code>HashSet<Integer></code> Array of defective elements.
	 */
	@Override
	public Set<Integer> getDefectiveElements() {
		return defective;
	}

	/**
	 * Return get a array of gain for a channel
	 * 
	 * @return <code>HashMap<Integer, Double></code>
	 *         Gains for channels.
	 */
	@Override
	public Map<Integer, Double> getGainMap() {
		return gain;

	}
}

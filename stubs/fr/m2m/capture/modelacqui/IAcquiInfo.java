// Stand-in for the Acquire model library (fr.m2m.capture.modelacqui, M2M's, not available here):
// what the HAL (fr.m2m.hal.access) needs to know of an acquisition to lay out its frames.
package fr.m2m.capture.modelacqui;

public interface IAcquiInfo {

	IRafale[] getRafales();

	interface IRafale {

		/** 0 standard, 6 TFM, 7 ATFM. */
		int getTypeReglage();

		int getShotCount();

		int getEmissionChannel(int shot);

		int[] getReceptionChannels(int shot);

		int getGateCount();

		boolean getSaveAD(int gate);

		boolean getSaveAscan(int gate);

		int getAscanSampleCount(int gate);

		int getTfmWidthPt();

		int getTfmHeightPt();

		int getAtfmWidthPt();

		int getAtfmHeightPt();

		boolean hasFmc();

		int getFmcSampleCount();
	}
}

/*
 * Adapts the M2k configuration to the IAcquiInfo view by wrapping each source rafale once, in the
 * constructor. Each wrapper flattens the shots of all its sequences into one list, so a shot index
 * counts across sequences. Gate flags and TFM or ATFM zone sizes are read on demand from the
 * wrapped rafale. Sample counts are derived by multiplying a width or length by the real
 * digitization frequency and 1e-6, then truncating.
 */
package fr.m2m.acquire.captureapi.model;

import fr.m2m.capture.modelacqui.IAcquiInfo;

import java.util.ArrayList;
import java.util.List;

/** Ce que la HAL doit savoir de l'acquisition pour découper ses trames, tiré de la configuration M2k. */
public class AcquireInfoAcqui implements IAcquiInfo {

	/**
	 * The array is filled once in the constructor, in source order, and getRafales returns that
	 * same array.
	 */
	private final IAcquiInfo.IRafale[] rafales;

	public AcquireInfoAcqui(IM2kData data) {
		IM2kData.IRafale[] source = data.getRafales();
		rafales = new IAcquiInfo.IRafale[source.length];
		for (int i = 0; i < source.length; i++) {
			rafales[i] = new Rafale(source[i]);
		}
	}

	@Override
	public IAcquiInfo.IRafale[] getRafales() {
		return rafales;
	}

	private static class Rafale implements IAcquiInfo.IRafale {

		private final IM2kData.IRafale rafale;
		private final IM2kData.IRafale.IParametresGeneraux parametres;
		/**
		 * For example, sequences with 2 and 3 shots give 5 shots here, and shot index 3 is the
		 * second shot of the second sequence.
		 */
		private final List<IM2kData.IRafale.ISequence.ITir> tirs = new ArrayList<>();

		Rafale(IM2kData.IRafale rafale) {
			this.rafale = rafale;
			this.parametres = rafale.getParametresGeneraux();
			// les tirs de toutes les séquences, dans l'ordre
			for (IM2kData.IRafale.ISequence sequence : rafale.getSequences()) {
				for (IM2kData.IRafale.ISequence.ITir tir : sequence.getTirs()) {
					tirs.add(tir);
				}
			}
		}

		@Override
		public int getTypeReglage() {
			return parametres.getTypeReglage();
		}

		@Override
		public int getShotCount() {
			return tirs.size();
		}

		@Override
		public int getEmissionChannel(int shot) {
			// Only the first emission channel of the shot is returned.
			return tirs.get(shot).getVoieEmissions(0);
		}

		@Override
		public int[] getReceptionChannels(int shot) {
			return tirs.get(shot).getVoieReceptions();
		}

		@Override
		public int getGateCount() {
			// Gate indices passed to the getters below are positions in this portes array, from 0
			// to this count minus 1.
			return parametres.getPortes().length;
		}

		@Override
		public boolean getSaveAD(int gate) {
			return parametres.getPortes()[gate].getSaveAD();
		}

		@Override
		public boolean getSaveAscan(int gate) {
			return parametres.getPortes()[gate].getSaveAscan();
		}

		@Override
		public int getAscanSampleCount(int gate) {
			// Uses the gate's first width. For example, a width of 50 with a frequency of
			// 100000000 gives 50 × 100000000 × 1e-6 = 5000 samples, and any fractional part is
			// dropped by the int cast.
			return (int) (parametres.getPortes()[gate].getLargeurs(0) * parametres.getFrequenceNumReelle() * 1E-6);
		}

		@Override
		public int getTfmWidthPt() {
			return rafale.getTFMParam().getZoneWidthPt();
		}

		@Override
		public int getTfmHeightPt() {
			return rafale.getTFMParam().getZoneHeightPt();
		}

		@Override
		public int getAtfmWidthPt() {
			return rafale.getATFMParam().getZoneWidthPt();
		}

		@Override
		public int getAtfmHeightPt() {
			return rafale.getATFMParam().getZoneHeightPt();
		}

		@Override
		public boolean hasFmc() {
			// The FMC flag is read from the first gate only, so the rafale must have at least one
			// gate.
			return parametres.getPortes()[0].getSaveVoiesElem();
		}

		@Override
		public int getFmcSampleCount() {
			// Same derivation as the A-scan count, but using the digitization length instead of a
			// gate width.
			return (int) (parametres.getLongueurNumerisation() * parametres.getFrequenceNumReelle() * 1E-6);
		}
	}
}

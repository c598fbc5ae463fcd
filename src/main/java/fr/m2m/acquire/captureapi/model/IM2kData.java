/*
 * Types the M2k configuration tree as nested interfaces that follow the file's nesting: the device
 * and trajectories, the control references, the mechanical parameters with coders, and the
 * rafales. Each rafale holds general parameters with gates, a probe reference, TFM and ATFM zones,
 * and sequences of shots. Repeated elements are exposed both as an array and, for several of them,
 * as an indexed getter, sometimes with a separate length getter. Shots carry emission and
 * reception channels with their delays, plus parallel coordinate and time arrays for the paths.
 * AcquireInfoAcqui reads only the rafale branch.
 */
package fr.m2m.acquire.captureapi.model;

/**
 * La configuration M2k d'une acquisition (M2kConfig.xml), lue par {@link M2kDataBuilder}.
 * Chaque getter est un attribut ou un élément du fichier, nommé comme lui.
 */
public interface IM2kData {

	String getVersionAcquire();

	String getDateAcquis();

	int getNumAppareil();

	int getTypeAppareil();

	IAcquisition getAcquisition();

	IControle getControle();

	IParametresMecanique getParametresMecanique();

	IRafale[] getRafales();

	/**
	 * Returns the single rafale at index i, alongside the array form above.
	 */
	IRafale getRafales(int i);

	interface IAcquisition {

		int getDeviceSerial();

		int getDeviceType();

		int getDeviceNbVoies();

		int getTrajPrimaire();

		boolean getHasTrajSecondaire();

		int getTrajSecondaire();

		double getOffsetColonne();

		double getOffsetLigne();
	}

	interface IControle {

		int getDynamicAmplitude();

		int getScanningOrientation();

		int getIndiceMechanicalReferenceColonne();

		IReperePiece getReperePiece();

		IReperePlatine getReperePlatine();

		interface IReperePiece {

			int getTypeOrigine();

			double getOffsetX();

			double getOffsetY();

			double getOffsetZ();
		}

		interface IReperePlatine {

			double getOffsetScanning();

			double getOffsetIncrement();
		}
	}

	interface IParametresMecanique {

		String getRobotDescription();

		/**
		 * Trajectories are only reachable by index.
		 */
		ITrajectoire getTrajectoires(int i);

		ICoder[] getCoders();

		/**
		 * Gives the number of coders without building the array.
		 */
		int getCodersLength();

		interface ITrajectoire {

			String getAxe();

			double getDebut();

			double getFin();

			double getPas();
		}

		interface ICoder {

			String getName();

			double getResolution();
		}
	}

	interface IRafale {

		int getIndex();

		int getIndiceMechanicalElectronicScanning();

		double getOffsetDisplayAscan();

		IParametresGeneraux getParametresGeneraux();

		IRepereSonde getRepereSonde();

		ITfmParam getTFMParam();

		/**
		 * The ATFM zone uses the same ITfmParam shape as the TFM zone.
		 */
		ITfmParam getATFMParam();

		ISequence[] getSequences();

		ISequence getSequences(int i);

		int getSequencesLength();

		interface IParametresGeneraux {

			int getTypeReglage();

			double getTensionEmmission();

			double getLargeurPulse();

			double getRetardNumerisation();

			double getLongueurNumerisation();

			/**
			 * AcquireInfoAcqui multiplies this frequency by a width or length and 1e-6 to get
			 * sample counts.
			 */
			double getFrequenceNumReelle();

			double getGainBalayage();

			double getGainNumerique();

			boolean getModeEnveloppe();

			boolean getModeRedresse();

			IPorte[] getPortes();

			interface IPorte {

				int getIndex();

				String getNom();

				int getMode();

				int getSynchroStart();

				/**
				 * Starts, widths and heights are indexed per gate; AcquireInfoAcqui reads only
				 * width 0.
				 */
				double getDebuts(int i);

				double getLargeurs(int i);

				double getHauteurs(int i);

				boolean getSaveAD();

				boolean getSaveAscan();

				/**
				 * AcquireInfoAcqui reads this flag on the first gate to decide whether the rafale
				 * has FMC.
				 */
				boolean getSaveVoiesElem();
			}
		}

		interface IRepereSonde {

			double getOffsetScanningRef();

			double getOffsetIncrementRef();

			double getOffsetZRef();

			double getRotation();
		}

		/** La zone d'une image TFM (TFMParam) ou ATFM (ATFMParam). */
		interface ITfmParam {

			int getZoneWidthPt();

			int getZoneHeightPt();

			double getZoneMinX();

			double getZoneMaxX();

			double getZoneMinY();

			double getZoneMaxY();

			float getAmplitudeRangeMin();

			float getAmplitudeRangeMax();
		}

		interface ISequence {

			ITir[] getTirs();

			ITir getTirs(int i);

			int getTirsLength();

			interface ITir {

				int[] getVoieEmissions();

				/**
				 * AcquireInfoAcqui takes index 0 as the shot's emission channel.
				 */
				int getVoieEmissions(int i);

				int[] getVoieReceptions();

				double[] getRetardEmissions();

				double[] getRetardReceptions();

				double[] getPathLXs();

				double[] getPathLYs();

				double[] getPathLZs();

				double[] getPathLTs();

				double[] getPathLXRebonds();

				double[] getPathLYRebonds();

				double[] getPathLZRebonds();

				double[] getPathLTRebonds();

				double[] getPathTXs();

				double[] getPathTYs();

				double[] getPathTZs();

				double[] getPathTTs();

				double[] getPathTXRebonds();

				double[] getPathTYRebonds();

				double[] getPathTZRebonds();

				double[] getPathTTRebonds();
			}
		}
	}
}

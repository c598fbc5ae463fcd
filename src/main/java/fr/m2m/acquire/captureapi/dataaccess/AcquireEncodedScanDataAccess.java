package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;

import java.io.IOException;
import java.util.Set;

/** Implementation encoded scan data access.
 * Extraction des données codeur et scanning */
public class AcquireEncodedScanDataAccess implements IEncodedScanDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	/** L'acquisition. */
	public AcquireAcquisition acquisition;

	/** La position codeur en cours. */
	public EncodedPositionData positionData;

	/** L'offset appliqué au codeur - source du scanning. */
	public double offsetScanning;

	/** L'offset appliqué au codeur - source de l'increment. */
	public double offsetIncrement;

	//- Constructors ----------------------------------------------------------------------------------------------------

	/** Instancie un nouvel encoded scan data access. */
	public AcquireEncodedScanDataAccess(AcquireAcquisition acquisition) {
		// The column offset applies to the main axis and the row offset to the second axis. Both
		// are read once here.
		this.acquisition = acquisition;
		this.offsetScanning = acquisition.getAcquireModel().getAcquisition().getOffsetColonne();
		this.offsetIncrement = acquisition.getAcquireModel().getAcquisition().getOffsetLigne();
	}

	//- Public methods --------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Direct access to this acquisition trigger scan ids. */
	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	//*******************************************************************
	/** Direct access to this acquisition trigger encoded positions.
	 * @return Direct access to values from file. */
	@Override
	public IEncodedPositionData getEncodedPosition(int triggerId) throws IOException {
		// One position object is reused for all triggers. A returned position changes when another
		// trigger is requested.
		if (positionData == null) {
			positionData = new EncodedPositionData();
		}
		// Coder values are read only when the trigger changes. triggerId starts at -1, so the
		// first call reads.
		if (positionData.triggerId != triggerId) {
			positionData.posCoder = acquisition.getAcquireFileDataAccess().getCoderPos(triggerId, null);
			positionData.triggerId = triggerId;
		}
		return positionData;
	}

	//*******************************************************************
	// An adapter of the coder position array to an encoded position
	//*******************************************************************

	private class EncodedPositionData implements IEncodedPositionData {

		//- Attributes ------------------------------------------------------------------------------------------------------

		/** La position codeur en cours. */
		private double[] posCoder;

		/** L'id de trigger du contenu du tableau. */
		private int triggerId = -1;

		//- Public methods --------------------------------------------------------------------------------------------------

		//****************************************************************
		/**Donne la coordonnée curviligne ou temporel en millimètre d'un contrôle.  */
		@Override
		public double getMainAxisCoord() {
			// The offset is added on every read, so changing the public offsetScanning also shifts
			// positions already handed out.
			return posCoder[0] + offsetScanning;
		}

		//****************************************************************
		/**Donne la coordonnée en millimètre perpendiculaire à la coordonnée curviligne.  */
		@Override
		public double getSecondAxisCoord() {
			// Single-axis coder data gives 0.0 here, with no increment offset added.
			if (posCoder.length > 1) {
				return posCoder[1] + offsetIncrement;
			}
			return 0.0;
		}

		// ****************************************************************
		/** Donne l'angle en degrés par rapport à la trajectoire principale du Scanning. */
		@Override
		public double getSkew() {
			// Skew is always reported as 0.
			return 0;
		}

	}

}

package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.data.scan.ITimedPositionData;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;

import java.io.IOException;
import java.util.Set;

/**
 * Gives a time for each trigger, taken from the first coder value. One position object is reused
 * for all triggers.
 */
public class AcquireTimeScanDataAccess implements ITimedScanDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	/** L'acquisition en cours. */
	public AcquireAcquisition acquisition;

	/** La position en cours en temps. */
	public TimedPositionData positionData;

	//- Constructors ----------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Object Construction.
	 * @param acquisition L'acquisition en cours.*/
	public AcquireTimeScanDataAccess(AcquireAcquisition acquisition) {
		this.acquisition = acquisition;
	}

	//- Public methods --------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Direct access to this acquisition trigger scan ids. */
	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	//*******************************************************************
	/** Direct access to this acquisition trigger timed positions.
	 * @return Direct access to values from file. */
	@Override
	public ITimedPositionData getTimedPosition(int triggerId) throws IOException {
		if (positionData == null) {
			positionData = new TimedPositionData();
		}
		// Coder values are read only when the trigger changes. The constructor sets triggerId to
		// Integer.MAX_VALUE, so the first call reads for any other id.
		if (positionData.triggerId != triggerId) {
			// The whole coder array is kept, but getTime() uses only element 0.
			positionData.time = acquisition.getAcquireFileDataAccess().getCoderPos(triggerId, null);
			positionData.triggerId = triggerId;
		}
		return positionData;
	}

	//- Class methods ---------------------------------------------------------------------------------------------------

	private class TimedPositionData implements ITimedPositionData {

		//- Attributes ------------------------------------------------------------------------------------------------

		/** L'id de trigger de la cinématique. */
		private int triggerId = -1;

		/** Le temps codeur. */
		private double[] time;

		//- Constructor -----------------------------------------------------------------------------------------------

		//*******************************************************************
		public TimedPositionData() {
			// This overrides the field's -1 initialiser. A request for trigger Integer.MAX_VALUE
			// before any read returns NaN.
			super();
			// force un rafraischissement.
			triggerId = Integer.MAX_VALUE;
		}

		//- Public methods --------------------------------------------------------------------------------------------

		//*****************************************************************************************************************
		/** Donne la coordonnée temporel en seconde.  */
		@Override
		public double getTime() {
			// time stays null until the first read, so NaN is returned then. After a read, time
			// must have at least one element.
			if (time == null) {
				return Double.NaN;
			}
			return time[0];
		}

	}

}

/*
 * Presents one image of one salvo in an acquisition as a TFM recording, reporting which data kinds
 * exist and handing out data access objects for them. Each access object is built on first request
 * from the same acquisition, salvo index and image index, then cached in a field and returned on
 * later calls. Horizontal echo, vertical echo and image are always reported present and PWI never
 * is, while FMC depends on the salvo's saved settings.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.dataaccess.AcquireHorizontalEchoDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireTfmDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireTfmFmcDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireVerticalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.capture.review.salvo.ITfmRecording;

public class AcquireTfmRecording implements ITfmRecording {
	
	public AcquireTfmDataAccess tfmDataAccess;
	public AcquireHorizontalEchoDataAccess echoHDataAccess;
	public AcquireVerticalEchoDataAccess echoVDataAccess;
	public AcquireTfmFmcDataAccess tfmFmcDataAccess;

	public int salvoId;
	public AcquireAcquisition acqui;
	public int imageId;


	/**
	 * salvoId and imageId are array indices into the acquire model; hasFmc uses them unchecked,
	 * and every data access receives them.
	 */
	public AcquireTfmRecording(AcquireAcquisition acqui, int salvoId, int imageId) {
		this.acqui = acqui;
		this.salvoId = salvoId;
		this.imageId = imageId;
	}

	// ITfmRecording 
	
	@Override
	public boolean hasHorizontalEcho() {
		return true;
	}

	@Override
	public boolean hasVerticalEcho() {
		return true;
	}

	@Override
	public boolean hasImage() {
		return true;
	}
	
	@Override
	public boolean hasFmc() {
		// FMC is available when the getSaveVoiesElem flag of entry imageId in the salvo's
		// getPortes() is set. An index out of range throws ArrayIndexOutOfBoundsException.
		return acqui.getAcquireModel().getRafales()[salvoId].getParametresGeneraux().getPortes()[imageId].getSaveVoiesElem();
	}

	@Override
	public boolean hasPwi() {
		return false;
	}

	@Override
	public ITfmHorizontalEchoDataAccess createHorizontalEchoDataAccess() {
		if (echoHDataAccess == null) {
			echoHDataAccess = new AcquireHorizontalEchoDataAccess(acqui, salvoId, imageId);
		}
		return echoHDataAccess;
	}

	@Override
	public ITfmVerticalEchoDataAccess createVerticalEchoDataAccess() {
		if (echoVDataAccess == null) {
			echoVDataAccess = new AcquireVerticalEchoDataAccess(acqui, salvoId, imageId);
		}
		return echoVDataAccess;
	}

	@Override
	public ITfmImageDataAccess createImageDataAccess() {
		if (tfmDataAccess == null) {
			tfmDataAccess = new AcquireTfmDataAccess(acqui, salvoId, imageId);
		}
		return tfmDataAccess;
	}

	@Override
	public ITfmFmcChannelDataAccess createFmcChannelDataAccess() {
		if (tfmFmcDataAccess == null) {
			tfmFmcDataAccess = new AcquireTfmFmcDataAccess(acqui, salvoId, imageId);
		}
		return tfmFmcDataAccess;
	}

	@Override
	public ITfmPwiChannelDataAccess createPwiChannelDataAccess() {
		// No PWI data access exists, matching hasPwi returning false.
		return null;
	}

}

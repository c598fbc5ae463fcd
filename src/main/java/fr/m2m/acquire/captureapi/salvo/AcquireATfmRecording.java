/*
 * Hands out data-access objects for one ATFM recording, identified by acquisition, salvo id and
 * image id. Each create method builds its accessor on the first call, keeps it in a public field
 * and returns that same instance afterwards, so callers share one accessor per kind for the life
 * of the recording. All five has methods return true, so every kind of data is reported as
 * present.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.dataaccess.AcquireAtfmProfileEchoDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireAtfmProfileImageDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireHorizontalEchoDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireTfmDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireTfmFmcDataAccess;
import fr.m2m.acquire.captureapi.dataaccess.AcquireVerticalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.capture.review.salvo.IAtfmRecording;

public class AcquireATfmRecording implements IAtfmRecording {

	public AcquireTfmDataAccess tfmSpecimenDataAccess;
	public AcquireHorizontalEchoDataAccess echoHDataAccess;
	public AcquireVerticalEchoDataAccess echoVDataAccess;
	public AcquireTfmFmcDataAccess tfmFmcDataAccess;

	public AcquireAtfmProfileImageDataAccess tfmProfileImageDataAccess;
	public AcquireAtfmProfileEchoDataAccess tfmProfileEchoDataAccess;

	/**
	 * Acquisition, salvo id and image id are passed unchanged to the accessors built later;
	 * changing these public fields after an accessor exists does not affect that cached instance.
	 */
	public AcquireAcquisition acqui;
	public int salvoId;
	public int imageId;


	public AcquireATfmRecording(AcquireAcquisition acqui, int salvoId, int imageId) {
		this.acqui = acqui;
		this.salvoId = salvoId;
		this.imageId = imageId;
	}

	// IAtfmRecording

	@Override
	public boolean hasSpecimenHorizontalEcho() {
		return true;
	}

	@Override
	public boolean hasSpecimenVerticalEcho() {
		return true;
	}

	@Override
	public boolean hasSpecimenImage() {
		return true;
	}

	@Override
	public boolean hasProfileImage() {
		return true;
	}

	@Override
	public boolean hasProfileEcho() {
		return true;
	}

	@Override
	public ITfmHorizontalEchoDataAccess createSpecimenHorizontalEchoDataAccess() {
		if (echoHDataAccess == null) {
			echoHDataAccess = new AcquireHorizontalEchoDataAccess(acqui, salvoId, imageId);
		}
		return echoHDataAccess;
	}

	@Override
	public ITfmVerticalEchoDataAccess createSpecimenVerticalEchoDataAccess() {
		if (echoVDataAccess == null) {
			echoVDataAccess = new AcquireVerticalEchoDataAccess(acqui, salvoId, imageId);
		}
		return echoVDataAccess;
	}

	@Override
	public ITfmImageDataAccess createSpecimenImageDataAccess() {
		if (tfmSpecimenDataAccess == null) {
			// The specimen image accessor gets a fixed 0 as its third argument instead of imageId,
			// unlike the echo accessors.
			tfmSpecimenDataAccess = new AcquireTfmDataAccess(acqui, salvoId, 0);
		}
		return tfmSpecimenDataAccess;
	}

	@Override
	public ITfmImageDataAccess createProfileImageDataAccess() {
		if (tfmProfileImageDataAccess == null) {
			// The profile image accessor gets a fixed 1 here, which differs from the 0 passed for
			// the specimen image above.
			tfmProfileImageDataAccess = new AcquireAtfmProfileImageDataAccess(acqui, salvoId, 1);
		}
		return tfmProfileImageDataAccess;
	}

	@Override
	public IAtfmProfileEchoDataAccess createProfileEchoDataAccess() {
		if (tfmProfileEchoDataAccess == null) {
			// Profile echo access, like the two specimen echo accessors, uses the stored imageId.
			tfmProfileEchoDataAccess = new AcquireAtfmProfileEchoDataAccess(acqui, salvoId, imageId);
		}
		return tfmProfileEchoDataAccess;
	}

}

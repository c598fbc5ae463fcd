// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;

public interface IAtfmRecording {

	boolean hasSpecimenHorizontalEcho();

	boolean hasSpecimenVerticalEcho();

	boolean hasSpecimenImage();

	boolean hasProfileImage();

	boolean hasProfileEcho();

	ITfmHorizontalEchoDataAccess createSpecimenHorizontalEchoDataAccess();

	ITfmVerticalEchoDataAccess createSpecimenVerticalEchoDataAccess();

	ITfmImageDataAccess createSpecimenImageDataAccess();

	ITfmImageDataAccess createProfileImageDataAccess();

	IAtfmProfileEchoDataAccess createProfileEchoDataAccess();
}

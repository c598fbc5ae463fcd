// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.platform;

import java.util.Date;

public interface IHardware {

	String getSerialNumber();

	EProductType getProductType();

	String getProductRevision();

	Date getCalibrationDate();
}

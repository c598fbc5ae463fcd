// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.tfm;

import java.util.List;

public interface IRowData {

	float getVerticalCoord();

	float getWidth();

	float getValue(float x);

	List<IPixelData> getPixels();
}

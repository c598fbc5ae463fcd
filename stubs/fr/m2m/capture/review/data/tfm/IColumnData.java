// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.tfm;

import java.util.List;

public interface IColumnData {

	float getHorizontalCoord();

	float getHeight();

	float getValue(float y);

	List<IPixelData> getPixels();
}

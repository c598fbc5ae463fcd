// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.data.tfm;

import java.util.Collection;
import java.util.List;

public interface IImageData {

	float getWidth();

	float getHeight();

	int getColumnCount();

	int getRowCount();

	float getValue(float x, float y);

	float getPixelValue(int columnIndex, int rowIndex);

	Collection<IPixelData> getPixels();

	List<IColumnData> getColumns();

	List<IRowData> getRows();

	IImageData limit(float minX, float minY, float maxX, float maxY);
}

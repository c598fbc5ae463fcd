/*
 * Presents a flat buffer of 32-bit ints as a row-major image grid with physical coordinates
 * derived from fixed row and column steps. init must run before any accessor, because until then
 * the buffer is null and the counts and steps are zero. Whole-image, column and row views all read
 * through getPixelValue. Every view hands out one mutable object that is re-pointed on each call,
 * so a result is only valid until the next get or next on the same view. The column and row lists
 * are built once per instance and read the fields live, so a later init is visible through them.
 */
package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.capture.review.data.tfm.IColumnData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.data.tfm.IRowData;

import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ImageDataAccess implements IImageData {

  public ByteBuffer bufferData;
  public int colCount;
  public int rowCount;
  public float colStep;
  public float rowStep;

  /**
   * Can be called again to point the same instance, and every view already handed out, at new
   * data.
   */
  public void init(int rowCount, int colCount, ByteBuffer bufferData, float rowStep, float colStep){
    this.rowCount = rowCount;
    this.colCount = colCount;
    this.bufferData = bufferData;
    this.rowStep = rowStep;
    this.colStep = colStep;
  }

  @Override
  public float getWidth() {
    return colCount * colStep;
  }

  @Override
  public float getHeight() {
    return rowCount * rowStep;
  }

  @Override
  public int getColumnCount() {
    return colCount;
  }

  @Override
  public int getRowCount() {
    return rowCount;
  }

  @Override
  public float getValue(float x, float y) {
    // Coordinates map to indexes by flooring; with colStep 0.5, x = 1.2 gives column 2, and a
    // negative x gives a negative index.
    return getPixelValue((int) Math.floor(x / colStep), (int) Math.floor(y / rowStep));
  }

  /** Pixels are stored row by row as 32-bit ints. */
  @Override
  public float getPixelValue(int columnIndex, int rowIndex) {
    // With colCount 10, row 2 and column 3 give int index 23 and byte offset 92.
    return bufferData.getInt((rowIndex * colCount + columnIndex) * 4);
  }

  @Override
  public Collection<IPixelData> getPixels() {
    return new PixelDataCollection(this);
  }

  /**
   * A new collection is made per getPixels call, but all iterators of one collection share its
   * single PixelData.
   */
  private static class PixelDataCollection extends AbstractCollection<IPixelData> {

    private final ImageDataAccess imageData;
    private final PixelData pixelData;

    public PixelDataCollection(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.pixelData = new PixelData(imageData);
    }

    @Override
    public Iterator<IPixelData> iterator() {
      return new Iterator<IPixelData>() {
        public int columnIndex = 0;
        public int rowIndex = 0;

        @Override
        public boolean hasNext() {
          // Traversal ends once rowIndex reaches the row count; if either count is zero there is
          // nothing to iterate.
          return columnIndex < imageData.getColumnCount()
              && rowIndex < imageData.getRowCount();
        }

        @Override
        public IPixelData next() {
          // The indexes are copied before advancing; with 3 columns, the position after (2, 0)
          // becomes (0, 1).
          pixelData.columnIndex = columnIndex;
          pixelData.rowIndex = rowIndex;

          if (++columnIndex >= imageData.getColumnCount()) {
            ++rowIndex;
            columnIndex = 0;
          }

          return pixelData;
        }
      };
    }

    @Override
    public int size() {
      return imageData.getColumnCount() * imageData.getRowCount();
    }
  }

  /**
   * Reads its value lazily through getPixelValue, so it reflects whatever indexes its owning view
   * set last.
   */
  private static class PixelData implements IPixelData {
    private final ImageDataAccess imageData;
    private int columnIndex;
    private int rowIndex;

    public PixelData(ImageDataAccess imageData) {
      this.imageData = imageData;
    }

    @Override
    public float getValue() {
      return imageData.getPixelValue(columnIndex, rowIndex);
    }

    @Override
    public float getHorizontalCoord() {
      return columnIndex * imageData.colStep;
    }

    @Override
    public float getVerticalCoord() {
      return rowIndex * imageData.rowStep;
    }
  }

  /**
   * Built once per image and holding this instance, so every getColumns call returns the same
   * list.
   */
  private final ColumnDataList columnDataList = new ColumnDataList(this);

  public List<IColumnData> getColumns() {
    return columnDataList;
  }

  private static class ColumnDataList extends AbstractList<IColumnData> {

    private final ImageDataAccess imageData;
    private final ColumnData columnData;

    public ColumnDataList(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.columnData = new ColumnData(imageData);
    }

    @Override
    public IColumnData get(int index) {
      // Re-points the single shared ColumnData with no bounds check, so two results of get are the
      // same object showing the last index.
      columnData.columnIndex = index;
      return columnData;
    }

    @Override
    public int size() {
      return imageData.getColumnCount();
    }
  }

  private static class ColumnData implements IColumnData {

    private final ImageDataAccess imageData;
    private final ColumnPixelDataList pixelDataList;
    private int columnIndex;

    public ColumnData(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.pixelDataList = new ColumnPixelDataList(imageData);
    }

    @Override
    public float getHorizontalCoord() {
      return columnIndex * imageData.colStep;
    }

    @Override
    public float getHeight() {
      return imageData.getHeight();
    }

    @Override
    public float getValue(float y) {
      // Floors y by the row step, as getValue(x, y) does.
      int rowIndex = (int) Math.floor(y / imageData.rowStep);
      return imageData.getPixelValue(columnIndex, rowIndex);
    }

    @Override
    public List<IPixelData> getPixels() {
      // Re-points the shared pixel list at this column, so a pixel list obtained earlier follows
      // the column most recently selected.
      pixelDataList.columnIndex = columnIndex;
      return pixelDataList;
    }
  }

  private static class ColumnPixelDataList extends AbstractList<IPixelData> {

    private final ImageDataAccess imageData;
    private final PixelData pixelData;
    private int columnIndex;

    public ColumnPixelDataList(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.pixelData = new PixelData(imageData);
    }

    /**
     * Sets both indexes on every call because the list's column may have changed since the
     * PixelData was last used.
     */
    @Override
    public IPixelData get(int index) {
      pixelData.columnIndex = columnIndex;
      pixelData.rowIndex = index;
      return pixelData;
    }

    @Override
    public int size() {
      return imageData.getRowCount();
    }
  }

  /**
   * Built once per image like the column list, so getRows always returns the same list.
   */
  private final RowDataList rowDataList = new RowDataList(this);

  public List<IRowData> getRows() {
    return rowDataList;
  }

  private static class RowDataList extends AbstractList<IRowData> {

    private final ImageDataAccess imageData;
    private final RowData rowData;

    public RowDataList(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.rowData = new RowData(imageData);
    }

    @Override
    public IRowData get(int index) {
      // Re-points the single shared RowData; rows fetched earlier change with it.
      rowData.rowIndex = index;
      return rowData;
    }

    @Override
    public int size() {
      return imageData.getRowCount();
    }
  }

  private static class RowData implements IRowData {

    private final ImageDataAccess imageData;
    private final RowPixelDataList pixelDataList;
    private int rowIndex;

    public RowData(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.pixelDataList = new RowPixelDataList(imageData);
    }

    @Override
    public float getVerticalCoord() {
      return rowIndex * imageData.rowStep;
    }

    @Override
    public float getWidth() {
      return imageData.getWidth();
    }

    @Override
    public float getValue(float x) {
      // Floors x by the column step to choose the column within this row.
      int columnIndex = (int) Math.floor(x / imageData.colStep);
      return imageData.getPixelValue(columnIndex, rowIndex);
    }

    @Override
    public List<IPixelData> getPixels() {
      // Re-points the shared pixel list at this row.
      pixelDataList.rowIndex = rowIndex;
      return pixelDataList;
    }
  }

  private static class RowPixelDataList extends AbstractList<IPixelData> {

    private final ImageDataAccess imageData;
    private final PixelData pixelData;
    private int rowIndex;

    public RowPixelDataList(ImageDataAccess imageData) {
      this.imageData = imageData;
      this.pixelData = new PixelData(imageData);
    }

    /**
     * Pixels along a row vary by column, so the index is the column and the row comes from the
     * list.
     */
    @Override
    public IPixelData get(int index) {
      pixelData.columnIndex = index;
      pixelData.rowIndex = rowIndex;
      return pixelData;
    }

    @Override
    public int size() {
      return imageData.getColumnCount();
    }
  }

  /**
   * Cropping is not supported by this implementation.
   */
  @Override
  public IImageData limit(float minX, float minY, float maxX, float maxY) {
    throw new UnsupportedOperationException();
  }
}

/*
 * Reads the vertical-echo block of one salvo and image for a chosen frame and exposes it as a list
 * of pixels. The constructor derives the grid steps from the salvo's TFM zone and allocates one
 * read buffer, which getVerticalEcho refills on every call. EchoVData and PixelData are reused
 * views over that buffer: every get returns the same PixelData re-pointed at a new index. A caller
 * must therefore read a pixel before fetching the next one, and each call overwrites the data
 * behind the list returned before.
 */
package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.IFrameInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

public class AcquireVerticalEchoDataAccess implements ITfmVerticalEchoDataAccess {

  private final AcquireAcquisition acquisition;
  private final int salvoId;
  private final int imageId;
  private final float verticalStep;
  private final float horizontalStep;
  private final int nbRow;
  private final int nbCol;

  private final IFrameInfo frameInfo;
  private final IFrameAccess frameAccess;
  public IFrameExtractor.IImageData frameImageData;
  private final ByteBuffer bufferData;
  private EchoVData echoData;

  public AcquireVerticalEchoDataAccess(
      AcquireAcquisition acquisition, int salvoId, int imageId) {
    this.acquisition = acquisition;
    this.salvoId = salvoId;
    this.imageId = imageId;

    IM2kData.IRafale rafale = acquisition.getAcquireModel().getRafales(salvoId);
    nbRow = rafale.getTFMParam().getZoneHeightPt();
    nbCol = rafale.getTFMParam().getZoneWidthPt();
    // Each step is the zone extent divided by its point count; for example a zone from 0 to 50
    // with 100 points gives 0.5 per point.
    horizontalStep =
            (float) ((rafale.getTFMParam().getZoneMaxX() - rafale.getTFMParam().getZoneMinX()) / nbCol);
    verticalStep = (float) ((rafale.getTFMParam().getZoneMaxY() - rafale.getTFMParam().getZoneMinY()) / nbRow);
    // Sized for nbRow entries of 8 bytes each, the entry layout that PixelData reads.
    bufferData = acquisition.getFrameAccess().allocateBuffer(nbRow * 8);
    frameInfo = acquisition.getFrameAccess().getFrameInfo();
    frameAccess = acquisition.getFrameAccess();
  }

  /**
   * Creates the shared list lazily on the first call; later calls reuse it and only reload the
   * buffer.
   */
  public List<IPixelData> getVerticalEcho(int frameIndex) throws IOException {
    if (echoData == null) {
      echoData = new EchoVData();
    }

    long firstPeakDataAddress = frameInfo.getVEchoDataAddress(frameIndex, salvoId, imageId);
    int firstPeakDataSize = frameInfo.getVEchoDataSize(frameIndex, salvoId, imageId);

    // Rewinding first means the buffer's position is 0 when it is handed to readFramePart.
    bufferData.rewind();
    frameAccess.readFramePart(
        frameIndex, firstPeakDataAddress, firstPeakDataSize, bufferData);
    bufferData.rewind();
    // The list size is nbRow, not a count derived from the bytes read, so it stays fixed for every
    // frame.
    echoData.init(bufferData, nbRow);

    return echoData;
  }

  /**
   * The image value range is fixed rather than read from the acquisition.
   */
  @Override
  public float getMinImageValue() {
    return 0;
  }

  @Override
  public float getMaxImageValue() {
    return 700000;
  }

  /**
   * PixelData.getValue divides raw amplitudes by this value, so a raw 350000 reads as 0.5.
   */
  @Override
  public float getRefImageValue() {
    return 700000;
  }

  @Override
  public Set<Integer> getTriggerIds() {
    return acquisition.getTriggerIds();
  }

  /**
   * List view over the shared buffer; get hands back the one PixelData instance, re-initialised
   * for the requested index.
   */
  private class EchoVData extends AbstractList<IPixelData> {
    private ByteBuffer bufferData;
    public PixelData pixelData = new PixelData();
    private int nbPeak;

    public EchoVData init(ByteBuffer bufferData, int nbPeak) {
      this.bufferData = bufferData;
      this.nbPeak = nbPeak;
      return this;
    }

    @Override
    public IPixelData get(int index) {
      return pixelData.init(bufferData, index);
    }

    @Override
    public int size() {
      return nbPeak;
    }
  }

  /** Each entry takes 8 bytes: an int position followed by an int amplitude. */
  private class PixelData implements IPixelData {
    private ByteBuffer bufferData;
    private int columnIndex = -1;

    public PixelData init(ByteBuffer bufferData, int columnIndex) {
      this.bufferData = bufferData;
      this.columnIndex = columnIndex;
      return this;
    }

    @Override
    public float getValue() {
      // The amplitude is the second int of the entry; for index 3 that is bytes 28 to 31.
      return bufferData.getInt(columnIndex * 8 + 4) / getRefImageValue();
    }

    @Override
    public float getHorizontalCoord() {
      return columnIndex * verticalStep;
    }

    @Override
    public float getVerticalCoord() {
      // The position is the first int of the entry, scaled by horizontalStep; PixelData reads by
      // absolute offset, so the buffer's position has no effect here.
      return bufferData.getInt(columnIndex * 8) * horizontalStep;
    }
  }
}

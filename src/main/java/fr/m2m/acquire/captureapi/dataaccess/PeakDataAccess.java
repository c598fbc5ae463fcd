/*
 * Reads the per-shot peak samples of one salvo and gate for a frame and exposes them as a list of
 * ISampleData. The first getPeaks call builds a PeakDataList holding the digitization delay and
 * step, a value scale, and each peak's file address and size; later calls reuse it. A frame is
 * read only when it differs from the one last loaded, each peak's block being appended into one
 * ShortBuffer. The list and its single PeakData view are shared across calls, so every returned
 * list shows the most recently loaded frame. The signal range is a power of two set by the
 * control's dynamic amplitude.
 */
package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.hal.access.AcquireFileDataAccess;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

public class PeakDataAccess implements IStandardPeakDataAccess {

  private final AcquireAcquisition acquisition;
  private final AcquireFileDataAccess dataAccess;
  private final int salvoId;
  private final int gateId;
  private PeakDataList peakDataList;
  private ByteBuffer buffer;

  public PeakDataAccess(AcquireAcquisition acquisition, int salvoId, int gateId) {
    this.acquisition = acquisition;
    this.dataAccess = acquisition.getAcquireFileDataAccess();
    this.salvoId = salvoId;
    this.gateId = gateId;
  }

  @Override
  public float getMinSignalValue() {
    // With a dynamic amplitude of 12 the range is -4096 to 4096.
    return (int) -Math.pow(2, acquisition.getAcquireModel().getControle().getDynamicAmplitude());
  }

  @Override
  public float getMaxSignalValue() {
    return (int) Math.pow(2, acquisition.getAcquireModel().getControle().getDynamicAmplitude());
  }

  @Override
  public float getRefSignalValue() {
    return 1;
  }

  @Override
  public int getShotCount() {
    return acquisition.getSalvos().get(salvoId).getSweep().getShots().size();
  }

  @Override
  public Set<Integer> getTriggerIds() {
    return acquisition.getTriggerIds();
  }

  @Override
  public List<ISampleData> getPeaks(int frame) throws IOException {

    if (peakDataList == null) {

      ISalvo salvo = acquisition.getSalvos().get(salvoId);

      int peakCount = salvo.getSweep().getShots().size();
      float digitDelay = (float) salvo.getDigitization().getDigitStart();
      float digitStep = (float) salvo.getDigitization().getDigitStep();
      // Scale from raw shorts to signal units; with a maximum of 4096 it is 32767 / 4096, about
      // 8.0, so a raw 16384 reads as about 2048.
      float valueRef = Short.MAX_VALUE / getMaxSignalValue();

      peakDataList = new PeakDataList(peakCount, digitDelay, digitStep, valueRef);

      // Addresses and sizes do not depend on the frame, so they are looked up once per peak and
      // cached.
      for (int peakId = 0; peakId < peakDataList.peakCount; ++peakId) {
        peakDataList.peakDataAddress[peakId] = dataAccess.getPeakGateDataAddress(salvoId, peakId, gateId);
        peakDataList.peakDataSize[peakId] = dataAccess.getPeakGateDataSize(salvoId, peakId, gateId);
      }
    }

    // frameIndex starts at -1, so the first call loads data; asking again for the loaded frame
    // skips the read entirely.
    if (frame != peakDataList.frameIndex) {

      // Marked as unloaded before reading, so if readAD throws partway, the next call reloads
      // instead of serving a partly filled buffer.
      peakDataList.frameIndex = -1;
      // Resets the position so this frame's peaks are appended from the start.
      peakDataList.dataBuffer.clear();

      for (int i = 0; i < peakDataList.peakCount; ++i) {

        int peakDataSize = peakDataList.peakDataSize[i];

        // The scratch buffer only grows and is reused across peaks and frames.
        if (buffer == null || buffer.capacity() < peakDataSize) {
          buffer = AcquireFileDataAccess.allocateBufferNative(peakDataSize);
        }

        buffer.rewind();

        acquisition.getAcquireFileDataAccess().readAD(frame, buffer, peakDataList.peakDataAddress[i], peakDataSize);

        // Puts the position back at 0 so the short view starts at the first byte read.
        buffer.position(0);

        // The whole frame must fit in the 2 * peakCount shorts allocated for the list, otherwise
        // put throws BufferOverflowException.
        peakDataList.dataBuffer.put(buffer.asShortBuffer());
      }
      peakDataList.frameIndex = frame;
    }

    return peakDataList;
  }

  /** Peaks stored as pairs of shorts: amplitude then time. */
  private static class PeakDataList extends AbstractList<ISampleData> {

    /**
     * The single instance handed out by get, re-pointed at each requested peak.
     */
    private final PeakData peakData = new PeakData(this);
    private final int peakCount;
    private final float digitDelay;
    private final float digitStep;
    private final float valueRef;
    private final ShortBuffer dataBuffer;
    private final int[] peakDataAddress;
    private final int[] peakDataSize;
    /**
     * -1 means no frame is loaded yet.
     */
    private int frameIndex = -1;

    public PeakDataList(int peakCount, float digitDelay, float digitStep, float valueRef) {
      this.peakCount = peakCount;
      this.digitDelay = digitDelay;
      this.digitStep = digitStep;
      this.valueRef = valueRef;
      dataBuffer = ShortBuffer.allocate(2 * peakCount);
      peakDataAddress = new int[peakCount];
      peakDataSize = new int[peakCount];
    }

    @Override
    public ISampleData get(int peakId) {
      peakData.peakIndex = peakId;
      return peakData;
    }

    @Override
    public int size() {
      return peakCount;
    }
  }

  private static class PeakData implements ISampleData {
    private final PeakDataList peakDataList;
    private int peakIndex = -1;

    public PeakData(PeakDataList peakDataList) {
      this.peakDataList = peakDataList;
    }

    @Override
    public float getValue() {
      // The amplitude is the first short of the pair, divided by valueRef.
      return peakDataList.dataBuffer.get(2 * peakIndex) / peakDataList.valueRef;
    }

    /** The raw time is an unsigned sample index; two reserved codes map to infinity and NaN. */
    @Override
    public float getTime() {
      // Masking reads the short as unsigned, so a stored -1 becomes 0xFFFF and yields infinity;
      // otherwise, with a delay of 5, a step of 0.01 and rawTime 100, the time is 6.0.
      int rawTime = peakDataList.dataBuffer.get(2 * peakIndex + 1) & 0xFFFF;
      if (rawTime == 0xFFFF) {
        return Float.POSITIVE_INFINITY;
      } else if (rawTime == 0xFFFE) {
        return Float.NaN;
      }
      return peakDataList.digitDelay + peakDataList.digitStep * rawTime;
    }
  }
}

/*
 * Reads one shot's A-scan gate samples for a frame, for a fixed salvo and gate, and exposes them
 * as ISignalData. getSignal reuses a direct native-order read buffer that only grows and a single
 * SignalData whose short array is replaced only when the sample count changes. Each call therefore
 * overwrites the samples behind the signal returned before. SignalData maps a sample index to the
 * gate start time plus the index times the sampling period, and divides raw shorts by valueRef.
 * The sample list views reuse one SampleData object.
 */
package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.gate.AcquireGate;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.hal.access.AcquireFileDataAccess;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

public class SignalDataAccess implements IStandardSignalDataAccess {

  private final AcquireAcquisition acquisition;
  private final AcquireFileDataAccess dataAccess;
  private final int salvoId;
  private final int gateId;
  private final IM2kData.IRafale rafale;
  private final AcquireGate acqGate;

  private SignalData signalData;
  public ByteBuffer bufferRead;

  public SignalDataAccess(
      AcquireAcquisition acquisition, int salvoId, int gateId, AcquireGate acqGate) {
    this.acquisition = acquisition;
    this.dataAccess = acquisition.getAcquireFileDataAccess();
    this.salvoId = salvoId;
    this.gateId = gateId;
    this.acqGate = acqGate;

    this.rafale = this.acquisition.getAcquireModel().getRafales(salvoId);
  }

  @Override
  public float getSamplingPeriod() {
    // The sampling period is the salvo's digitization step; SignalData uses it as the time between
    // samples.
    return (float) acquisition.getSalvos().get(salvoId).getDigitization().getDigitStep();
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
  public Set<Integer> getTriggerIds() {
    return acquisition.getTriggerIds();
  }

  @Override
  public int getShotCount() {
    return acquisition
        .getSalvos().get(salvoId)
        .asStandardSalvo()
        .getSweep()
        .getShots()
        .size();
  }

  @Override
  public ISignalData getSignal(int frameIndex, int shotId) throws IOException {

    if (signalData == null) {
      // Built lazily with no samples; the gate start, the sampling period and the scale are fixed
      // at the first call and kept for later shots and frames.
      signalData =
          new SignalData(null, (float) acqGate.getStartTime(), getSamplingPeriod(), Short.MAX_VALUE / getMaxSignalValue());
    }

    // The address and size depend on the shot and gate, not the frame, while readData receives the
    // frame index.
    int scanGateDataAddress = dataAccess.getAscanGateDataAddress(salvoId, shotId, gateId);
    int scanGateDataSize = dataAccess.getAscanGateDataSize(salvoId, shotId, gateId);

    // Reallocated only when a shot needs more room than the current buffer holds.
    if (bufferRead == null || bufferRead.capacity() < scanGateDataSize) {
      bufferRead = ByteBuffer.allocateDirect(scanGateDataSize);
      // Native order makes the short view below decode the samples in the platform's byte order.
      bufferRead.order(ByteOrder.nativeOrder());
    }

    bufferRead.rewind();
    // Limiting to this shot's size keeps the read and the short view to this block even when the
    // buffer is larger.
    bufferRead.limit(scanGateDataSize);

    dataAccess.readData(frameIndex, bufferRead, scanGateDataAddress, scanGateDataSize);

    // samples are 16-bit
    int sampleCount = scanGateDataSize / 2;

    // The array is replaced only when the count changes, so successive shots of equal length share
    // one array; an odd trailing byte is dropped.
    if (signalData.signal == null || signalData.signal.length != sampleCount) {
      signalData.signal = new short[sampleCount];
    }

    // Rewinding puts the short view at byte 0, with the limit still set to this shot's size.
    bufferRead.rewind();
    bufferRead.asShortBuffer().get(signalData.signal, 0, sampleCount);

    return signalData;
  }

  public static class SignalData implements ISignalData {
    private final float startTime;
    private final float dt;
    private short[] signal;
    public final float valueRef;

    public SignalData(short[] signal, float startTime, float dt, float valueRef) {
      this.signal = signal;
      this.startTime = startTime;
      this.dt = dt;
      this.valueRef = valueRef;
    }

    @Override
    public float getStartTime() {
      return startTime;
    }

    @Override
    public float getEndTime() {
      // With a start of 10, dt of 0.1 and 500 samples, the end time is 60.
      return startTime + dt * signal.length;
    }

    @Override
    public float getValue(float time) {
      throw new UnsupportedOperationException();
    }

    @Override
    public List<ISampleData> getSamples() {
      // Each call makes a new list with its own single SampleData, reused by every get on that
      // list.
      return new SampleDataList(this);
    }

    @Override
    public ISignalData limit(float startTime, float endTime) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int getNbPoint() {
      return signal.length;
    }

    @Override
    public float getSampleValue(int sampleIndex) {
      // Raw samples are divided by valueRef; with valueRef of about 8.0, a raw 800 reads as about
      // 100.
      return signal[sampleIndex] / valueRef;
    }

    @Override
    public float getSampleTime(int sampleIndex) {
      return startTime + sampleIndex * dt;
    }

    public void setSignal(short[] signal) {
      this.signal = signal;
    }

    public short[] getSignal() {
      return signal;
    }

    @Override
    public ISampleData getPreviousSample(float time) {
      // Floor picks the sample at or before the time; with a start of 10 and dt of 0.5, time 11.2
      // gives 2.4, so index 2 at 11.0, while getNextSample gives index 3 at 11.5.
      int sampleIndex = (int) Math.floor((time - startTime) / dt);
      // SampleDataList.get does not check the index, so an out-of-range time only fails once the
      // returned sample's value is read.
      return getSamples().get(sampleIndex);
    }

    @Override
    public ISampleData getNextSample(float time) {
      int sampleIndex = (int) Math.ceil((time - startTime) / dt);
      return getSamples().get(sampleIndex);
    }
  }

  /**
   * Fixed-size list view whose size follows the signal's current array length.
   */
  private static class SampleDataList extends AbstractList<ISampleData> {

    private final SignalData signalData;
    private final SampleData sampleData;

    public SampleDataList(SignalData signalData) {
      this.signalData = signalData;
      this.sampleData = new SampleData(signalData);
    }

    @Override
    public ISampleData get(int sampleIndex) {
      // Re-points the one shared SampleData, so earlier results of get change with it.
      sampleData.sampleIndex = sampleIndex;
      return sampleData;
    }

    @Override
    public int size() {
      return signalData.getNbPoint();
    }
  }

  /**
   * Delegates to the owning SignalData, so it reflects whatever samples getSignal last loaded.
   */
  private static class SampleData implements ISampleData {
    private final SignalData signalData;
    private int sampleIndex;

    public SampleData(SignalData signalData) {
      this.signalData = signalData;
    }

    @Override
    public float getValue() {
      return signalData.getSampleValue(sampleIndex);
    }

    @Override
    public float getTime() {
      return signalData.getSampleTime(sampleIndex);
    }
  }
}

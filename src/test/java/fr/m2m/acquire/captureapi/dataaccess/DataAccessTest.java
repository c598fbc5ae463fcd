/*
 * Opens the TestAcquisition folder and reads frame data back through the data-access objects each
 * recording creates. These cover standard gate peaks and A-scans, TFM image, echoes and FMC
 * signals, and ATFM specimen and profile images and echoes. Each expected number is the fixture's
 * formula at the trigger, shot or pixel asked for, scaled by UNIT for standard amplitudes.
 */
package fr.m2m.acquire.captureapi.dataaccess;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.salvo.IAtfmRecording;
import fr.m2m.capture.review.salvo.ITfmRecording;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each value written by TestAcquisition tells its trigger, salvo, block and index: a read from another place shows. */
class DataAccessTest {

	/** Amplitude of a peak or sample: 2^14 (dynamicAmplitude) over Short.MAX_VALUE. */
	private static final float UNIT = 16384f / Short.MAX_VALUE;

	@TempDir
	Path tmp;

	@Test
	void standardGatePeaksAndSignals() throws Exception {
		List<IGate> gates = open(write(tmp)).getSalvos().get(0).asStandardSalvo().getGates();
		IGateRecording recording = gates.get(0).getRecording();
		assertTrue(recording.hasPeak());
		assertTrue(recording.hasSignal());
		// Trigger 1 has one peak per shot of the standard sequence, hence two.
		List<ISampleData> peaks = recording.createPeakDataAccess().getPeaks(1);
		assertEquals(2, peaks.size());
		// Trigger 1, shot 0 stores 100(1+1)+0 = 200 and sample 10+1+0 = 11, which lands 11 steps
		// of 0.05 after the 4 delay.
		assertEquals(200 * UNIT, peaks.get(0).getValue(), 1e-3);
		assertEquals(4 + 0.05 * 11, peaks.get(0).getTime(), 1e-5); // digitization delay + step × sample
		assertEquals(201 * UNIT, peaks.get(1).getValue(), 1e-3);

		// Trigger 2, shot 1 holds samples 2100 to 2104. They start at delay 4 plus G1's start 2,
		// and sample 2 is two steps later at 6.1.
		ISignalData signal = recording.createSignalDataAccess(0).getSignal(2, 1);
		assertEquals(5, signal.getNbPoint());
		assertEquals(6, signal.getStartTime());
		assertEquals(6.1f, signal.getSampleTime(2), 1e-5);
		assertEquals(2100 * UNIT, signal.getSampleValue(0), 1e-3);
		assertEquals(2104 * UNIT, signal.getSampleValue(4), 1e-3);

		IGateRecording second = gates.get(1).getRecording();
		assertFalse(second.hasSignal());
		List<ISampleData> secondPeaks = second.createPeakDataAccess().getPeaks(0);
		// Trigger 0, shot 0 stores -(200×1+0) = -200 and sample 20, and 4 + 20 × 0.05 = 5.
		assertEquals(-200 * UNIT, secondPeaks.get(0).getValue(), 1e-3);
		assertEquals(5, secondPeaks.get(0).getTime(), 1e-5);
	}

	@Test
	void reservedPeakTimesAreNoneAndUnknown() throws Exception {
		IGate gate = open(write(tmp)).getSalvos().get(0).asStandardSalvo().getGates().get(1);
		// Trigger 1, shot 1 stores 0xFFFF, read as positive infinity; trigger 2 stores 0xFFFE,
		// read as NaN.
		assertEquals(Float.POSITIVE_INFINITY, gate.getRecording().createPeakDataAccess().getPeaks(1).get(1).getTime());
		assertTrue(Float.isNaN(gate.getRecording().createPeakDataAccess().getPeaks(2).get(1).getTime()));
	}

	@Test
	void tfmImageEchoesAndFmcSignals() throws Exception {
		AcquireAcquisition acquisition = open(write(tmp));
		ITfmRecording recording = acquisition.getSalvos().get(1).asTfmSalvo().getRecording();
		// The image has 2 columns and 3 rows from zoneWidthPt and zoneHeightPt. Column 1, row 2 is
		// index 2×2+1 = 5, so its value is 2000 + 20 + 1.
		IImageData image = recording.createImageDataAccess().getImage(2);
		assertEquals(2, image.getColumnCount());
		assertEquals(3, image.getRowCount());
		assertEquals(2021, image.getPixelValue(1, 2));
		assertEquals(2000, image.getPixelValue(0, 0));

		// One entry per column; entry 1 of trigger 1 holds 500 + 1 = 501 over the divisor the test
		// uses.
		List<IPixelData> horizontal = recording.createHorizontalEchoDataAccess().getHorizontalEcho(1);
		assertEquals(2, horizontal.size());
		assertEquals(501f / 0x000AAE60, horizontal.get(1).getValue(), 1e-9);
		// Column 1 lies at zoneMinX -4 plus one horizontal step of 8.
		assertEquals(4, horizontal.get(1).getHorizontalCoord());
		assertEquals(6, horizontal.get(1).getVerticalCoord()); // row 2 × 3 mm
		List<IPixelData> vertical = recording.createVerticalEchoDataAccess().getVerticalEcho(1);
		// One entry per row; entry 2 of trigger 1 holds 600 + 2.
		assertEquals(3, vertical.size());
		assertEquals(602f / 700000, vertical.get(2).getValue(), 1e-9);

		assertTrue(recording.hasFmc());
		ITfmFmcChannelDataAccess fmc = recording.createFmcChannelDataAccess();
		// Emitter 1 listens on channels 1 and 2, emitter 2 only on 2, as in the TFM sequence.
		assertEquals(Set.of(1, 2), fmc.getTransmissionChannelIds());
		assertEquals(Set.of(1, 2), fmc.getReceptionChannelIds(1));
		assertEquals(Set.of(2), fmc.getReceptionChannelIds(2));
		// Arguments are trigger, emitter, receiver: 2000 + 10×12 + 0 = 2120. The next line reads
		// trigger 1, pair 2-2, sample 4: 1000 + 220 + 4.
		ISignalData signal = fmc.getSignal(2, 1, 2);
		assertEquals(5, signal.getNbPoint());
		assertEquals(2120, signal.getSampleValue(0));
		assertEquals(1224, fmc.getSignal(1, 2, 2).getSampleValue(4));
		assertNull(fmc.getSignal(1, 2, 1)); // a channel pair that the frame does not hold
	}

	@Test
	void atfmImagesAndEchoes() throws Exception {
		IAtfmRecording recording = open(write(tmp)).getSalvos().get(2).asAtfmSalvo().getRecording();
		// Trigger 1, column 1, row 1 is index 3: -(1000 + 10 + 1).
		IImageData specimen = recording.createSpecimenImageDataAccess().getImage(1);
		assertEquals(2, specimen.getColumnCount());
		assertEquals(-1011, specimen.getPixelValue(1, 1));
		// The profile image is 3 × 2 from ATFMParam; column 2, row 1 of trigger 2 is 4000 + 10 +
		// 2.
		IImageData profile = recording.createProfileImageDataAccess().getImage(2);
		assertEquals(3, profile.getColumnCount());
		assertEquals(2, profile.getRowCount());
		assertEquals(4012, profile.getPixelValue(2, 1));
		// Entry 2 of trigger 1 is column 2, at 2 - 1 = 1 with depth 1 + 0.5×2 = 2.
		List<IDepthData> echo = recording.createProfileEchoDataAccess().getProfileEcho(1);
		assertEquals(3, echo.size());
		assertEquals(2, echo.get(2).getDepth());
		assertEquals(1, echo.get(2).getHorizontalCoord());
		// Trigger 2 specimen echoes come from the 700t + i pairs: horizontal entry 1 is 1401 and
		// vertical entry 1 is 1403.
		assertEquals(1401f / 0x000AAE60, recording.createSpecimenHorizontalEchoDataAccess().getHorizontalEcho(2).get(1).getValue(), 1e-9);
		assertEquals(1403f / 700000, recording.createSpecimenVerticalEchoDataAccess().getVerticalEcho(2).get(1).getValue(), 1e-9);
	}
}

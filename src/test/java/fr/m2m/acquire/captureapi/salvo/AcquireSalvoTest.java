/*
 * Opens the TestAcquisition folder and checks how each rafale, with the sweep settings of
 * CaptureModel.xml, becomes a salvo. It covers pulse, digitization and gain, gates with
 * thresholds, synchronization and detection modes, TOFD settings, and TFM or ATFM areas. Each
 * variant rewrites one attribute in its own folder before opening.
 */
package fr.m2m.acquire.captureapi.salvo;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.replace;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.EThresholdType;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.ISoundpathRange;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ESignalForm;
import fr.m2m.capture.review.salvo.ETfmMode;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITofdSettings;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireSalvoTest {

	@TempDir
	Path tmp;

	@Test
	void standardSalvoWithItsGatesAndTofd() throws Exception {
		AcquireAcquisition acquisition = open(write(tmp));
		ISalvo salvo = acquisition.getSalvos().get(0);
		assertEquals(ESalvoType.STANDARD, salvo.type());
		// The name carries the rafale index.
		assertEquals("Salvo : 0", salvo.getName());
		// The emitter is the very object held as the first probe of the first transducer.
		assertSame(acquisition.getTransducers().get(0).getProbes().get(0), salvo.getEmitter());
		assertEquals(90, salvo.getPulse().getVoltage());
		assertEquals(0.2, salvo.getPulse().getWidth());
		assertEquals(4, salvo.getDigitization().getDigitStart());
		// The end is retardNumerisation 4 plus longueurNumerisation 30. The step is 1 / 20 000 000
		// s, which is 0.05 µs.
		assertEquals(34, salvo.getDigitization().getDigitEnd());
		assertEquals(0.05, salvo.getDigitization().getDigitStep());
		assertEquals(0.7, salvo.getDigitization().getTimeOffset());
		assertEquals(12.5f, salvo.getGain().getAnalogicalGain());
		assertEquals(3f, salvo.getGain().getDigitalGain());
		// Rafale flags decide the form: modeRedresse true gives RECTIFIED, modeEnveloppe true
		// gives ENVELOPE, and both false give WAVE.
		assertEquals(ESignalForm.RECTIFIED, ((AcquireSalvo) salvo).getSignalForm());
		assertEquals(ESignalForm.ENVELOPE, ((AcquireSalvo) acquisition.getSalvos().get(1)).getSignalForm());
		assertEquals(ESignalForm.WAVE, ((AcquireSalvo) acquisition.getSalvos().get(2)).getSignalForm());

		IStandardSalvo standard = salvo.asStandardSalvo();
		IGate first = standard.getGates().get(0);
		IGate second = standard.getGates().get(1);
		assertEquals("G1", first.getName());
		assertEquals(6, first.getRange().getStartTime()); // gate start + digitization delay
		// The end is the start 6 plus largeurs 0.25.
		assertEquals(6.25, first.getRange().getEndTime());
		assertEquals(EThresholdType.NEGATIVE, first.getThreshold().getThresholdType());
		assertEquals(0, first.getThreshold().getPositiveValue());
		// hauteurs -40 becomes -0.4, and the NEGATIVE threshold keeps 0 on its positive side.
		assertEquals(-0.4, first.getThreshold().getNegativeValue());
		assertEquals(EDetectionMode.LAST_PEAK, first.getDetectionMode());
		assertNull(((ISoundpathRange) first.getRange()).getSynchronizingGate());
		assertEquals(1, second.getRange().getStartTime()); // synchronized on G1: no digitization delay
		// G2 ends at its start 1 plus largeurs 0.5, and hauteurs 25 gives ±0.25 for its ABSOLUTE
		// threshold.
		assertEquals(1.5, second.getRange().getEndTime());
		assertEquals(EThresholdType.ABSOLUTE, second.getThreshold().getThresholdType());
		assertEquals(0.25, second.getThreshold().getPositiveValue());
		assertEquals(-0.25, second.getThreshold().getNegativeValue());
		assertEquals(EDetectionMode.FIRST_PEAK, second.getDetectionMode());
		// synchroStart=1 ties G2 to the same G1 object, which is also the salvo's synchro gate.
		assertSame(first, ((ISoundpathRange) second.getRange()).getSynchronizingGate());
		assertSame(first, standard.getSynchroGate());

		ITofdSettings tofd = standard.getTofdSettings();
		assertEquals(60, tofd.getPcs());
		assertEquals(0.5, tofd.getTimeDelay());
		assertEquals(8, tofd.getLateralWaveTime());
		assertEquals(14, tofd.getBackWallEchoTime());
		assertSame(first, tofd.getLateralWaveGate());
		assertSame(second, tofd.getBackWallEchoGate());
	}

	@Test
	void gateThresholdTypeAndDetectionModeFollowItsMode() throws Exception {
		// Each row gives the gate mode, hauteurs, threshold type and detection mode, and null
		// means getDetectionMode throws. Modes 2 and 8, both with hauteurs 10, show that the mode
		// alone chooses POSITIVE or ABSOLUTE.
		Object[][] cases = { { 2, 10, EThresholdType.POSITIVE, EDetectionMode.FIRST_THRESHOLD }, { 0, -10, EThresholdType.NEGATIVE, EDetectionMode.MAX_PEAK },
				{ 8, 10, EThresholdType.ABSOLUTE, EDetectionMode.MAX_PEAK }, { 11, 10, EThresholdType.ABSOLUTE, EDetectionMode.LAST_PEAK },
				{ 12, 10, EThresholdType.ABSOLUTE, EDetectionMode.MAX_PEAK }, { 5, 10, EThresholdType.ABSOLUTE, null }, { 14, 10, EThresholdType.ABSOLUTE, null } };
		for (Object[] c : cases) {
			File folder = write(tmp, "mode" + c[0] + ".acquire_data");
			// The pattern spells out all of G1's attributes, so G2, which also has mode and
			// synchroStart, stays unchanged.
			replace(folder, "M2kConfig.xml", "mode=\"3\" synchroStart=\"0\" debuts=\"2\" largeurs=\"0.25\" hauteurs=\"-40\"", "mode=\"" + c[0] + "\" synchroStart=\"0\" debuts=\"2\" largeurs=\"0.25\" hauteurs=\"" + c[1] + "\"");
			IGate gate = open(folder).getSalvos().get(0).asStandardSalvo().getGates().get(0);
			assertEquals(c[2], gate.getThreshold().getThresholdType(), "mode " + c[0]);
			if (c[3] == null) {
				assertThrows(UnsupportedOperationException.class, gate::getDetectionMode);
			} else {
				assertEquals(c[3], gate.getDetectionMode(), "mode " + c[0]);
			}
		}
	}

	@Test
	void noTofdSetting() throws Exception {
		File folder = write(tmp);
		// Without the tofdSetting element the standard salvo's TOFD settings read as null.
		replace(folder, "CaptureModel.xml", "<tofdSetting [^>]*/>", "");
		assertNull(open(folder).getSalvos().get(0).asStandardSalvo().getTofdSettings());
	}

	@Test
	void tfmSalvoWithItsModeAndArea() throws Exception {
		ISalvo salvo = open(write(tmp)).getSalvos().get(1);
		assertEquals(ESalvoType.TFM, salvo.type());
		// Asking for another salvo kind returns null instead of throwing.
		assertNull(salvo.asStandardSalvo());
		assertEquals(ETfmMode.TT, salvo.asTfmSalvo().getMode());
		assertFalse(salvo.asTfmSalvo().isPci());
		ITfmArea area = salvo.asTfmSalvo().getArea();
		// Width is 4 - (-4) = 8 and height is 9 - 0 = 9. Each step divides by one less than the
		// point count: 8 / (2-1) = 8 and 9 / (3-1) = 4.5.
		assertEquals(8, area.getWidth());
		assertEquals(9, area.getHeight());
		assertEquals(8, area.getHorizontalStep());
		assertEquals(4.5, area.getVerticalStep());
		// The bottom edge is at zoneMaxY, so the bottom-left point has x zoneMinX and z 9.
		assertEquals(-4, area.getBottomLeftPoint().getX());
		assertEquals(9, area.getBottomLeftPoint().getZ());
		assertEquals(4, area.getTopRightPoint().getX());
	}

	@Test
	void atfmSalvoWithItsProfileAndSpecimenAreas() throws Exception {
		ISalvo salvo = open(write(tmp)).getSalvos().get(2);
		assertEquals(ESalvoType.ATFM, salvo.type());
		ITfmArea profile = salvo.asAtfmSalvo().getProfileArea();
		// The profile area comes from ATFMParam: width 3 - (-3) = 6 over 3 points gives step 3,
		// top-left x -3, and bottom z at zoneMaxY 2.
		assertEquals(6, profile.getWidth());
		assertEquals(3, profile.getHorizontalStep());
		assertEquals(-3, profile.getTopLeftPoint().getX());
		assertEquals(2, profile.getBottomRightPoint().getZ());
		// The specimen area comes from the same rafale's TFMParam: height 6 - 4 = 2, with the top
		// edge at zoneMinY 4.
		ITfmArea specimen = salvo.asAtfmSalvo().getSpecimenArea();
		assertEquals(2, specimen.getHeight());
		assertEquals(4, specimen.getTopLeftPoint().getZ());
	}
}

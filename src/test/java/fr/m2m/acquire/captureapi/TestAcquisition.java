/*
 * Builds the acquisition folder that the capture API tests open. It holds two XML descriptions
 * kept as text blocks and a binary frame stream generated value by value. write lays the folder
 * out, replace edits one attribute so a test can vary one setting, and open asserts that opening
 * worked. The frame blocks follow the salvos declared in M2K in order: standard, then TFM, then
 * ATFM. Each number is a formula of its trigger and position, so a read at a wrong offset yields a
 * value the tests reject.
 */
package fr.m2m.acquire.captureapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Writes a small acquisition folder as Acquire does: an encoded scan, a standard salvo (2 shots, 2 gates), a TFM
 * salvo with FMC and an ATFM salvo, and 3 triggers whose values tell where they were read from.
 */
public final class TestAcquisition {

	/**
	 * One frame per trigger; tests expect trigger ids 0 to TRIGGERS-1.
	 */
	public static final int TRIGGERS = 3;
	/**
	 * Bytes per frame: 16 for two position doubles, 36 for two standard shots of 18, 94 for TFM
	 * (24 + 16 + 24 + 30) and 96 for ATFM (16 + 24 + 32 + 24), 242 in all.
	 */
	public static final int FRAME_SIZE = 242;

	/**
	 * Three rafale elements give the standard, TFM and ATFM salvos. The Scan trajectory runs from
	 * 10 down to 0 by -2, and the Index trajectory from 0 to 6 by 3. replace edits every match, so
	 * any text a test targets must appear only where that test intends.
	 */
	private static final String M2K = """
			<?xml version="1.0" encoding="UTF-8"?>
			<M2kData versionAcquire="1.2.0" dateAcquis="05-06-2026 07:08:09" numAppareil="77" typeAppareil="21">
			 <acquisition deviceSerial="-1" deviceType="-1" deviceNbVoies="128" trajPrimaire="1" hasTrajSecondaire="true" trajSecondaire="2" offsetColonne="0.5" offsetLigne="-0.25"/>
			 <controle dynamicAmplitude="14" scanningOrientation="1" indiceMechanicalReferenceColonne="1">
			  <reperePiece typeOrigine="1" offsetX="3" offsetY="4" offsetZ="5"/>
			  <reperePlatine offsetScanning="30" offsetIncrement="40"/>
			 </controle>
			 <parametresMecanique robotDescription="Gantry">
			  <trajectoire axe="T" debut="0" fin="12" pas="0.25"/>
			  <trajectoire axe="Scan" debut="10" fin="0" pas="-2"/>
			  <trajectoire axe="Index" debut="0" fin="6" pas="3"/>
			  <coder name="Index" resolution="0.2"/>
			  <coder name="Scan" resolution="-0.5"/>
			 </parametresMecanique>
			 <rafale index="0" indiceMechanicalElectronicScanning="1" offsetDisplayAscan="0.7">
			  <parametresGeneraux typeReglage="0" tensionEmmission="90" largeurPulse="0.2" retardNumerisation="4" longueurNumerisation="30" frequenceNumReelle="20000000" gainBalayage="12.5" gainNumerique="3" modeEnveloppe="false" modeRedresse="true">
			   <porte index="0" nom="G1" mode="3" synchroStart="0" debuts="2" largeurs="0.25" hauteurs="-40" saveAD="true" saveAscan="true"/>
			   <porte index="1" nom="G2" mode="13" synchroStart="1" debuts="1" largeurs="0.5" hauteurs="25" saveAD="true" saveAscan="false"/>
			  </parametresGeneraux>
			  <repereSonde offsetScanningRef="1.5" offsetIncrementRef="-2.5" offsetZRef="0.5" rotation="0"/>
			  <sequence>
			   <tir voieEmissions="1 2" voieReceptions="1 2" retardEmissions="0.1 0.2" retardReceptions="0.3 0.4" pathLXs="0 4 10" pathLYs="0 0 0" pathLZs="-8 0 6" pathLTs="0 3 6"/>
			  </sequence>
			  <sequence>
			   <tir voieEmissions="3 4" voieReceptions="3 4" retardEmissions="0.5 0.6" retardReceptions="0.7 0.8" pathLXs="0 1 2" pathLYs="0 0 0" pathLZs="-8 0 1" pathLTs="0 3 4" pathLXRebonds="0 5 9 12" pathLYRebonds="0 0 0 0" pathLZRebonds="-8 0 20 10" pathLTRebonds="0 3 8 10"/>
			  </sequence>
			 </rafale>
			 <rafale index="1" indiceMechanicalElectronicScanning="1" offsetDisplayAscan="0">
			  <parametresGeneraux typeReglage="6" tensionEmmission="70" largeurPulse="0.1" retardNumerisation="1" longueurNumerisation="0.25" frequenceNumReelle="20000000" gainBalayage="20" gainNumerique="0" modeEnveloppe="true" modeRedresse="false">
			   <porte index="0" nom="T" mode="0" synchroStart="0" debuts="0" largeurs="0.25" hauteurs="10" saveVoiesElem="true"/>
			  </parametresGeneraux>
			  <repereSonde offsetScanningRef="2" offsetIncrementRef="4" offsetZRef="0" rotation="180"/>
			  <TFMParam zoneWidthPt="2" zoneHeightPt="3" zoneMinX="-4" zoneMaxX="4" zoneMinY="0" zoneMaxY="9" amplitudeRangeMin="-80" amplitudeRangeMax="80"/>
			  <sequence>
			   <tir voieEmissions="1" voieReceptions="1 2" retardEmissions="0" retardReceptions="0 0" pathTXs="0 0 3" pathTYs="0 2 2" pathTZs="-5 0 4" pathTTs="0 2 4"/>
			   <tir voieEmissions="2" voieReceptions="2" retardEmissions="0" retardReceptions="0" pathTXs="0 0 3" pathTYs="1 2 2" pathTZs="-5 0 4" pathTTs="0 2 4"/>
			  </sequence>
			 </rafale>
			 <rafale index="2" indiceMechanicalElectronicScanning="1" offsetDisplayAscan="0">
			  <parametresGeneraux typeReglage="7" tensionEmmission="50" largeurPulse="0.1" retardNumerisation="0" longueurNumerisation="0.25" frequenceNumReelle="20000000" gainBalayage="10" gainNumerique="1" modeEnveloppe="false" modeRedresse="false">
			   <porte index="0" nom="A" mode="0" synchroStart="0" debuts="0" largeurs="0.25" hauteurs="10"/>
			  </parametresGeneraux>
			  <repereSonde offsetScanningRef="0" offsetIncrementRef="6" offsetZRef="0" rotation="90"/>
			  <TFMParam zoneWidthPt="2" zoneHeightPt="2" zoneMinX="0" zoneMaxX="2" zoneMinY="4" zoneMaxY="6" amplitudeRangeMin="0" amplitudeRangeMax="64"/>
			  <ATFMParam zoneWidthPt="3" zoneHeightPt="2" zoneMinX="-3" zoneMaxX="3" zoneMinY="0" zoneMaxY="2" amplitudeRangeMin="-32" amplitudeRangeMax="32"/>
			  <sequence>
			   <tir voieEmissions="5" voieReceptions="5" retardEmissions="0" retardReceptions="0"/>
			  </sequence>
			 </rafale>
			</M2kData>
			""";

	/**
	 * Three transducer entries: one with an angled wedge and two-element rectangular dicing, one
	 * with a flat wedge, and one with no wedge. Three salvoSweep entries follow, the first holding
	 * the tofdSetting that one test deletes.
	 */
	private static final String CAPTURE_MODEL = """
			<?xml version="1.0" encoding="UTF-8"?>
			<CaptureModel>
			 <specimen name="Block">
			  <geometry type="0"><plane length="100" width="50" thickness="20"/></geometry>
			  <material name="Steel" lwSpeed="5900" swSpeed="3200" density="7.8"/>
			  <weld type="0">
			   <basicWeld gap="1.5" symmetryInt="1" orientationInt="0">
			    <weldChamfer typeInt="1" width="12" height="8"><weldVChamfer angle="30"/></weldChamfer>
			    <weldChamfer typeInt="0" width="6" height="12"><weldUChamfer radius="3" angle="5"/></weldChamfer>
			    <haz type="0" width="4"/>
			   </basicWeld>
			  </weld>
			 </specimen>
			 <transducer name="PA" frequency="5" reference="2">
			  <wedge type="1" height="20" length="40" width="30" beamExitOffset="11" lwSpeed="2330">
			   <angledWedge orthoHeight="14" incidentAngle="36" refractedAngle="55" waveType="1"><material name="Rexolite" lwSpeed="2330" swSpeed="1160" density="1.05"/></angledWedge>
			  </wedge>
			  <probe spinAngle="90" tiltAngle="2" offset="1.5">
			   <voie indiceElem="0" indiceVoie="4"/><voie indiceElem="1" indiceVoie="3"/>
			   <elementDicing type="0" elementCount="2"><rectangularDicing longiElementCount="2" longiPitch="0.6" longiGap="0.1" transElementCount="1" transPitch="10" transGap="0.2" elements="0 1"/></elementDicing>
			   <elementBalancing defectivedElements="1" disabledElements="0" gains="0.5 -0.5"/>
			  </probe>
			 </transducer>
			 <transducer name="" frequency="10" reference="0">
			  <wedge type="0" height="5" length="25" width="20" beamExitOffset="2" lwSpeed="2480"/>
			  <probe spinAngle="0" tiltAngle="0" offset="0">
			   <elementDicing type="1" elementCount="1"><circularDicing diameter="6.35"/></elementDicing>
			   <elementBalancing/>
			  </probe>
			 </transducer>
			 <transducer name="Mono" frequency="2" reference="1">
			  <probe spinAngle="0" tiltAngle="0" offset="3">
			   <elementDicing type="1" elementCount="1"><circularDicing diameter="12.7"/></elementDicing>
			   <elementBalancing/>
			  </probe>
			 </transducer>
			 <salvoSweep type="2" waveType="0" modeTFM="0">
			  <compoundSweep initialAngle="40" finalAngle="60" angleStep="20" step="1" firstElement="1" lastElement="4" elementCount="2"/>
			  <tofdSetting pcs="60" timeDelay="0.5" lateralWaveTime="8" backWallEchoTime="14"/>
			 </salvoSweep>
			 <salvoSweep type="1" waveType="1" modeTFM="2"><linearSweep angle="45" firstElement="1" lastElement="2" elementCount="1" step="1"/></salvoSweep>
			 <salvoSweep type="3" waveType="0" modeTFM="9"><customSweep/></salvoSweep>
			</CaptureModel>
			""";

	private TestAcquisition() {
	}

	public static File write(Path parent) throws IOException {
		return write(parent, "test.acquire_data");
	}

	/** Writes both XML files and the frames, split in two files of acq_files/ inside the second frame. */
	public static File write(Path parent, String name) throws IOException {
		// createDirectories lets tests write distinct names under one parent; a folder that
		// already exists is reused and its files are overwritten.
		Path folder = Files.createDirectories(parent.resolve(name));
		Files.writeString(folder.resolve("M2kConfig.xml"), M2K);
		Files.writeString(folder.resolve("CaptureModel.xml"), CAPTURE_MODEL);
		byte[] frames = frames();
		Path data = Files.createDirectories(folder.resolve("acq_files"));
		// The 300-byte cut falls inside the second frame, which spans bytes 242 to 483, so reading
		// trigger 1 needs both parts.
		Files.write(data.resolve("a.bin"), Arrays.copyOf(frames, 300));
		Files.write(data.resolve("b.bin"), Arrays.copyOfRange(frames, 300, frames.length));
		return folder.toFile();
	}

	/** Replaces the matches of a regular expression in one of the folder's files. */
	public static void replace(File folder, String file, String regex, String replacement) throws IOException {
		Path path = folder.toPath().resolve(file);
		String text = Files.readString(path);
		// Fails when the pattern matches nothing, so a fixture change that breaks an edit cannot
		// pass unnoticed.
		assertTrue(Pattern.compile(regex).matcher(text).find(), regex);
		// replaceAll also reads the replacement as a template, so a $ or backslash in it would be
		// interpreted.
		Files.writeString(path, text.replaceAll(regex, replacement));
	}

	public static AcquireAcquisition open(File folder) throws CaptureAcqCorruptedException {
		AcquireAcquisition acquisition = new AcquireAcquisition(folder);
		// Stops the calling test at once if opening failed, so callers can chain getters on the
		// result.
		assertTrue(acquisition.isFileOpenSuccessfull());
		return acquisition;
	}

	/** Each value tells its trigger t, salvo, block and index. */
	private static byte[] frames() {
		// The buffer is exactly TRIGGERS frames long, so blocks that add up to more than
		// FRAME_SIZE throw BufferOverflowException.
		ByteBuffer b = ByteBuffer.allocate(TRIGGERS * FRAME_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		for (int t = 0; t < TRIGGERS; t++) {
			// Main and second axis positions of trigger t: 10, 8, 6 and 0, 3, 6, before
			// offsetColonne and offsetLigne are added.
			b.putDouble(10 - 2 * t).putDouble(3 * t);
			for (int s = 0; s < 2; s++) { // standard: G1 peak and A-scan, G2 peak
				// Per shot s, the G1 peak amplitude is 100(t+1)+s and its sample index is 10+t+s;
				// for trigger 1, shot 0 these are 200 and 11.
				b.putShort((short) (100 * (t + 1) + s)).putShort((short) (10 + t + s));
				for (int k = 0; k < 5; k++) {
					// Five G1 A-scan samples, 1000t + 100s + k; trigger 2, shot 1 gives 2100 to
					// 2104.
					b.putShort((short) (1000 * t + 100 * s + k));
				}
				// The G2 peak amplitude is negated. Shot 1 stores sample index 0xFFFF on trigger 1
				// and 0xFFFE otherwise, which the peak reader returns as infinity and NaN.
				b.putShort((short) -(200 * (t + 1) + s)).putShort((short) (s == 0 ? 20 + t : t == 1 ? 0xFFFF : 0xFFFE));
			}
			for (int i = 0; i < 6; i++) { // TFM 2 x 3: image, horizontal echo, vertical echo, FMC 1-1, 1-2, 2-2
				// Pixel i sits at row i/2 and column i%2 of the 2-column, 3-row image; pixel 5 of
				// trigger 2 is 2021.
				b.putInt(1000 * t + 10 * (i / 2) + i % 2);
			}
			for (int c = 0; c < 2; c++) {
				// Per column c, an int c+1 comes before the amplitude 500t + c.
				b.putInt(c + 1).putInt(500 * t + c);
			}
			for (int r = 0; r < 3; r++) {
				// Per row r, an int r%2 comes before the amplitude 600t + r.
				b.putInt(r % 2).putInt(600 * t + r);
			}
			// Channel pairs 1-1, 1-2 and 2-2 match the TFM sequence's emission and reception
			// lists. Each pair has five samples, 1000t + 10 × pair + k, so pair 1-2 of trigger 2
			// starts at 2120.
			for (int channels : new int[] { 11, 12, 22 }) {
				for (int k = 0; k < 5; k++) {
					b.putShort((short) (1000 * t + 10 * channels + k));
				}
			}
			for (int i = 0; i < 4; i++) { // ATFM: specimen image 2 x 2, profile image 3 x 2, echoes, profile echo
				// 2 × 2 specimen image with negated values, -(1000t + 10 row + column).
				b.putInt(-(1000 * t + 10 * (i / 2) + i % 2));
			}
			for (int i = 0; i < 6; i++) {
				// 3-column, 2-row profile image; row 1, column 2 of trigger 2 is 4012.
				b.putInt(2000 * t + 10 * (i / 3) + i % 3);
			}
			for (int i = 0; i < 4; i++) {
				// Pairs of 1 and 700t + i: the tests read i 0-1 as the specimen horizontal echo
				// and i 2-3 as the vertical echo.
				b.putInt(1).putInt(700 * t + i);
			}
			for (int c = 0; c < 3; c++) {
				// Per column c, the horizontal coordinate is c-1 and the depth is t + 0.5c; column
				// 2 of trigger 1 is at 1 with depth 2.
				b.putFloat(c - 1).putFloat(t + 0.5f * c);
			}
		}
		return b.array();
	}
}

/*
 * Tests AcquireAcquisition against folders written by TestAcquisition. The static check sorts a
 * folder into valid, corrupted, unsupported or unknown without building an acquisition. The
 * constructor reports a failed open through isFileOpenSuccessfull. Each test writes a fresh folder
 * under the JUnit temporary directory and edits one attribute or file before checking or opening,
 * so that single change decides the expected result.
 */
package fr.m2m.acquire.captureapi;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.replace;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.review.platform.IHardware;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireAcquisitionTest {

	@TempDir
	Path tmp;

	@Test
	void checkFindsAWrittenFolderValid() throws Exception {
		assertEquals(EAcquisitionStatus.VALID, AcquireAcquisition.check(write(tmp)));
	}

	@Test
	void checkFindsEachMissingPart() throws Exception {
		// Each pass writes a folder named after the part, so a rename never carries into the next
		// pass. Hiding either XML file or the acq_files folder is enough for CORRUPTED.
		for (String part : new String[] { "CaptureModel.xml", "M2kConfig.xml", "acq_files" }) {
			File folder = write(tmp, part + ".acquire_data");
			assertTrue(new File(folder, part).renameTo(new File(folder, "moved")));
			assertEquals(EAcquisitionStatus.CORRUPTED, AcquireAcquisition.check(folder), part);
		}
	}

	@Test
	void versionsOutOfRangeAreNotSupportedAndDoNotOpen() throws Exception {
		for (String version : new String[] { "1.4.0", "0.9.9" }) {
			File folder = write(tmp, version + ".acquire_data");
			// The dots are escaped so they match literally. One version lies above the library's
			// 1.3.0 and one below the written 1.2.0, and the test expects both to be refused.
			replace(folder, "M2kConfig.xml", "1\\.2\\.0", version);
			assertEquals(EAcquisitionStatus.VERSION_NOT_SUPPORTED, AcquireAcquisition.check(folder), version);
			assertFalse(new AcquireAcquisition(folder).isFileOpenSuccessfull(), version);
		}
	}

	@Test
	void checkTakesM2kFoldersWithTheirHeaderAndNoOtherName() throws Exception {
		// A .m2k folder holding only the .acquire_data files stays CORRUPTED until M2kConfig_files
		// holds a copy of M2kConfig.xml. Any other extension is UNKNOWN_FILE, even when all the
		// files are written.
		File m2k = write(tmp, "test.m2k");
		assertEquals(EAcquisitionStatus.CORRUPTED, AcquireAcquisition.check(m2k));
		Files.createDirectory(m2k.toPath().resolve("M2kConfig_files"));
		Files.copy(m2k.toPath().resolve("M2kConfig.xml"), m2k.toPath().resolve("M2kConfig_files/M2kConfig.xml"));
		assertEquals(EAcquisitionStatus.VALID, AcquireAcquisition.check(m2k));
		assertEquals("test.m2k", open(m2k).getName());
		assertEquals(EAcquisitionStatus.UNKNOWN_FILE, AcquireAcquisition.check(write(tmp, "test.data")));
	}

	@Test
	void versions() throws Exception {
		File folder = write(tmp);
		// The creation version is expected in the two-part form and the last-modification version
		// as the full versionAcquire. The folder readers and the opened acquisition must agree.
		assertEquals("1.2", AcquireAcquisition.readSoftwareVersion(folder));
		assertEquals("1.2.0", AcquireAcquisition.readAcquireSoftwareVersion(folder));
		assertEquals("1.3.0", AcquireAcquisition.getCurrentLibVersion());
		AcquireAcquisition acquisition = open(folder);
		assertEquals("1.2", acquisition.getCreationSoftwareVersion());
		assertEquals("1.2.0", acquisition.getLastModificationSoftwareVersion());
	}

	@Test
	void opensAFolder() throws Exception {
		AcquireAcquisition acquisition = open(write(tmp));
		assertEquals("test.acquire_data", acquisition.getName());
		// GregorianCalendar counts months from zero, so month 5 matches the second field 06 of
		// dateAcquis, which is read as day-month-year.
		assertEquals(new GregorianCalendar(2026, 5, 5, 7, 8, 9).getTime(), acquisition.getCreationDate());
		// 3 triggers of 242 bytes give 726 bytes, split over the two acq_files parts.
		assertEquals(TestAcquisition.TRIGGERS * TestAcquisition.FRAME_SIZE, acquisition.getSize());
		assertEquals(Set.of(0, 1, 2), acquisition.getTriggerIds());
		assertEquals(1, acquisition.getCompressionFactor());
		assertEquals(3, acquisition.getSalvos().size());
		acquisition.close();

		File unreadable = write(tmp, "unreadable.acquire_data"); // a salvo whose frame part the HAL cannot lay out
		// Only the third rafale has typeReglage 7, so this edit changes that salvo alone.
		replace(unreadable, "M2kConfig.xml", "typeReglage=\"7\"", "typeReglage=\"5\"");
		assertFalse(new AcquireAcquisition(unreadable).isFileOpenSuccessfull());
	}

	@Test
	void hardwareTakesTheDeviceOrFallsBackOnTheFile() throws Exception {
		File folder = write(tmp);
		IHardware hardware = open(folder).getHardware();
		// deviceSerial and deviceType of -1 make the hardware fall back on numAppareil 77 and
		// typeAppareil 21.
		assertEquals("PANTHER-77", hardware.getSerialNumber());
		assertEquals(EProductType.PANTHER_128x256, hardware.getProductType());

		// Real device values override the fallback: serial 5 and type 13 now set both the serial
		// string and the product type.
		replace(folder, "M2kConfig.xml", "deviceSerial=\"-1\" deviceType=\"-1\"", "deviceSerial=\"5\" deviceType=\"13\"");
		hardware = open(folder).getHardware();
		assertEquals("MultiX++-5", hardware.getSerialNumber());
		assertEquals(EProductType.PANTHER_128x128, hardware.getProductType());
	}
}

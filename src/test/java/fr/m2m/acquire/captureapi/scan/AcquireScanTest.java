/*
 * Opens the TestAcquisition folder and checks the scan built from it. With trajPrimaire rewritten
 * to 0 it is a time scan; by default it is an encoded scan with a scanner and two axes. It also
 * checks the references that convert between local and global points. Expected coordinates are
 * sums of offsets from reperePlatine, repereSonde and reperePiece, so each value traces back to
 * attributes in M2kConfig.xml.
 */
package fr.m2m.acquire.captureapi.scan;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.replace;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.geom.GlobalPoint;
import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.scanner.IBasicScanner;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireScanTest {

	@TempDir
	Path tmp;

	/**
	 * Compares within 1e-9 because the conversions compute in doubles.
	 */
	private static void assertPoint(double x, double y, double z, IGlobalPoint point) {
		assertEquals(x, point.getX(), 1e-9);
		assertEquals(y, point.getY(), 1e-9);
		assertEquals(z, point.getZ(), 1e-9);
	}

	@Test
	void timeScanWithTheTimeOfEachTrigger() throws Exception {
		File folder = write(tmp);
		// With trajPrimaire 0, duration 12 and step 0.25 match the T trajectory, and no scanner
		// exists.
		replace(folder, "M2kConfig.xml", "trajPrimaire=\"1\"", "trajPrimaire=\"0\"");
		AcquireAcquisition acquisition = open(folder);
		ITimedScan scan = (ITimedScan) acquisition.getScan();
		assertEquals(12, scan.getDuration());
		assertEquals(0.25, scan.getStep());
		assertNull(acquisition.getScanner());
		assertTrue(scan.getRecording().hasTimedScan());
		assertEquals(6, scan.getRecording().createTimedScanDataAccess().getTimedPosition(2).getTime());
		assertEquals(EAxisDirection.X, scan.getSecondAxisDirection());

		IReference group = scan.getGroupScanReference(); // a time scan goes along y
		// Local x lands on global y: (30, 40 + 1, 0), from offsetScanning 30 and offsetIncrement
		// 40.
		assertPoint(30, 41, 0, group.convertToGlobal(new LocalPoint(1, 0, 0)));
		ITransducer transducer = acquisition.getTransducers().get(0);
		// The first transducer adds the first rafale's repereSonde offsets: x 1.5, y -2.5 + 1 =
		// -1.5, z 0.5.
		assertPoint(1.5, -1.5, 0.5, scan.getTransducerScanReference(transducer).convertToGlobal(new LocalPoint(1, 0, 0)));
	}

	@Test
	void encodedScanWithItsScannerAxesAndPositions() throws Exception {
		AcquireAcquisition acquisition = open(write(tmp));
		IEncodedScan scan = (IEncodedScan) acquisition.getScan();
		IBasicScanner scanner = (IBasicScanner) acquisition.getScanner();
		assertEquals("Gantry", scanner.getName());
		List<IEncodedAxis> axes = scanner.getEncodedAxis();
		// Scan has input 0 and Index has input 1, although the file lists the Index coder first.
		// The Scan resolution -0.5 is returned as 0.5 with the opposite-direction flag set.
		assertEquals("Scan", axes.get(0).getName());
		assertEquals(0, axes.get(0).getInput());
		assertEquals(0.5, axes.get(0).getResolution());
		assertTrue(axes.get(0).isOppositeDirection());
		assertEquals("Index", axes.get(1).getName());
		assertEquals(1, axes.get(1).getInput());

		IScanAxis main = scan.getMainAxis();
		assertEquals(EAxisDirection.X, main.getDirection());
		assertEquals(EAxisSign.NEGATIVE, main.getSign());
		// The Scan trajectory runs 10 down to 0 by -2, yet the axis reports 0 to 10 by 2.
		assertEquals(0, main.getStart());
		assertEquals(10, main.getEnd());
		assertEquals(2, main.getStep());
		assertEquals("Scan", main.getEncodedAxis().getName());
		IScanAxis second = scan.getSecondAxis();
		assertEquals(EAxisDirection.Y, second.getDirection());
		assertEquals(EAxisSign.POSITIVE, second.getSign());
		assertEquals(6, second.getEnd());
		assertEquals("Index", second.getEncodedAxis().getName());

		// getPosition builds a local point from the main and second values, and the projections
		// return them unchanged.
		ILocalPoint position = scan.getPosition(1, 2);
		assertEquals(1, position.getX());
		assertEquals(2, position.getY());
		assertEquals(1, scan.getMainAxisProjection(position));
		assertEquals(2, scan.getSecondAxisProjection(position));

		IEncodedPositionData trigger = scan.getRecording().createEncodedScanAccess().getEncodedPosition(1);
		// Trigger 1: main 10 - 2 = 8, plus 0.5 gives 8.5; second 3, plus -0.25 gives 2.75.
		assertEquals(8.5, trigger.getMainAxisCoord()); // position + offsetColonne
		assertEquals(2.75, trigger.getSecondAxisCoord()); // position + offsetLigne

		ITransducer transducer = acquisition.getTransducers().get(0);
		// Group offsets come from reperePlatine. Transducer offsets come from the first rafale's
		// repereSonde. The second transducer's orientation is the second rafale's rotation 180.
		assertEquals(30, scan.getGroupOffset(EAxisDirection.X));
		assertEquals(40, scan.getGroupOffset(EAxisDirection.Y));
		assertEquals(1.5, scan.getTransducerOffset(transducer, EAxisDirection.X));
		assertEquals(-2.5, scan.getTransducerOffset(transducer, EAxisDirection.Y));
		assertEquals(180, scan.getTransducerOrientation(acquisition.getTransducers().get(1)));

		IReference specimen = scan.getSpecimenReference(); // origin type 1: y reversed
		// With offsets (3, 4, 5): x 4 - 3 = 1, y 4 - 2 = 2 because y is reversed, and z 5 - 5 = 0.
		// convertToGlobal undoes this.
		ILocalPoint local = specimen.convertToLocal(new GlobalPoint(4, 2, 5));
		assertEquals(1, local.getX(), 1e-9);
		assertEquals(2, local.getY(), 1e-9);
		assertEquals(0, local.getZ(), 1e-9);
		assertPoint(4, 2, 5, specimen.convertToGlobal(new LocalPoint(1, 2, 0)));
		// The encoded group reference adds (30, 40, 0) without turning the point, unlike the time
		// scan's, which maps local x onto global y.
		assertPoint(31, 42, 3, scan.getGroupScanReference().convertToGlobal(new LocalPoint(1, 2, 3)));
	}

	@Test
	void axisDirectionsAndSignsFollowTheScanningOrientationAndOriginType() throws Exception {
		// orientation, origin type: main direction and sign, second direction and sign
		Object[][] cases = { { 1, 0, EAxisDirection.X, EAxisSign.NEGATIVE, EAxisDirection.Y, EAxisSign.POSITIVE },
				{ 2, 1, EAxisDirection.Y, EAxisSign.POSITIVE, EAxisDirection.X, EAxisSign.POSITIVE },
				{ 2, 0, EAxisDirection.Y, EAxisSign.NEGATIVE, EAxisDirection.X, EAxisSign.POSITIVE },
				{ 3, 1, EAxisDirection.THETA, EAxisSign.NEGATIVE, EAxisDirection.THETA, EAxisSign.NEGATIVE } };
		// Each case writes its own folder and rewrites both attributes. Orientation 2 with origin
		// type 0 flips the main sign, and orientation 3 gives THETA for both axes.
		for (Object[] c : cases) {
			File folder = write(tmp, c[0] + "-" + c[1] + ".acquire_data");
			replace(folder, "M2kConfig.xml", "scanningOrientation=\"1\"", "scanningOrientation=\"" + c[0] + "\"");
			replace(folder, "M2kConfig.xml", "typeOrigine=\"1\"", "typeOrigine=\"" + c[1] + "\"");
			IScan scan = open(folder).getScan();
			String name = "orientation " + c[0] + ", origin " + c[1];
			assertEquals(c[2], scan.getMainAxisDirection(), name);
			assertEquals(c[3], scan.getMainAxisSign(), name);
			assertEquals(c[4], scan.getSecondAxisDirection(), name);
			assertEquals(c[5], scan.getSecondAxisSign(), name);
		}
		// Orientation 4 is not among the cases, so the direction getter throws
		// UnsupportedOperationException and building the group reference fails with a
		// RuntimeException.
		File folder = write(tmp, "unknown.acquire_data");
		replace(folder, "M2kConfig.xml", "scanningOrientation=\"1\"", "scanningOrientation=\"4\"");
		IScan scan = open(folder).getScan();
		assertThrows(UnsupportedOperationException.class, scan::getMainAxisDirection);
		assertThrows(RuntimeException.class, scan::getGroupScanReference);
	}
}

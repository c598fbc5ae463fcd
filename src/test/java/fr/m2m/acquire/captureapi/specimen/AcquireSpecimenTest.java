/*
 * Checks how the specimen of a capture is read. Each test writes the fixture capture folder into a
 * fresh temporary directory, may rewrite part of its CaptureModel.xml with a pattern and a
 * replacement, then opens the folder and walks the resulting ISpecimen. The untouched fixture
 * gives a plate with a basic weld. The other tests swap the geometry or the weld and reopen the
 * same folder, so each later assertion sees every edit made before it in that test.
 */
package fr.m2m.acquire.captureapi.specimen;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.replace;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.specimen.EHazType;
import fr.m2m.capture.review.specimen.EWeldChamferType;
import fr.m2m.capture.review.specimen.EWeldOrientation;
import fr.m2m.capture.review.specimen.EWeldSymmetry;
import fr.m2m.capture.review.specimen.EWeldType;
import fr.m2m.capture.review.specimen.IBasicWeld;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.ITeeWeld;
import fr.m2m.capture.review.specimen.IWeld;
import fr.m2m.capture.review.specimen.IWeldChamfer;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireSpecimenTest {

	/**
	 * The match is non-greedy and the pattern has no (?s), so it stops at the first closing
	 * geometry tag and cannot cross a line break; it only replaces a type 0 geometry written on
	 * one line.
	 */
	private static final String GEOMETRY = "<geometry type=\"0\">.*?</geometry>";
	/**
	 * (?s) lets the dot cross line breaks, and the greedy .* runs to the last closing weld tag, so
	 * the whole weld block is replaced at once, nested elements included.
	 */
	private static final String WELD = "(?s)<weld .*</weld>";

	/**
	 * JUnit gives each test a new directory, so one test's edits to CaptureModel.xml never reach
	 * another.
	 */
	@TempDir
	Path tmp;

	@Test
	void plateWithItsMaterialAndBasicWeld() throws Exception {
		ISpecimen specimen = open(write(tmp)).getSpecimen();
		assertEquals("Block", specimen.getName());
		IGeometry geometry = specimen.getGeometry();
		assertEquals(EGeometryType.PLANE, geometry.type());
		assertEquals(20, geometry.getThickness());
		assertEquals(50, geometry.asPlane().getLength());
		assertEquals(100, geometry.asPlane().getWidth());
		assertEquals("Steel", specimen.getMaterial().getName());
		assertEquals(5900, specimen.getMaterial().getLWSpeed());
		assertEquals(3200, specimen.getMaterial().getSWSpeed());
		assertEquals(7.8, specimen.getMaterial().getDensity());

		IWeld weld = specimen.getWeld();
		assertEquals(EWeldType.BASIC, weld.type());
		assertEquals(1.5, weld.getGap());
		IBasicWeld basic = weld.asBasicWeld();
		assertEquals(EWeldSymmetry.ONE_SIDED, basic.getSymmetry());
		assertEquals(EWeldOrientation.ALONG, basic.getOrientation());
		assertEquals(EWeldChamferType.V_CHAMFER, basic.getTopChamfer().type());
		assertEquals(12, basic.getTopChamfer().getWidth());
		assertEquals(8, basic.getTopChamfer().asVChamfer().getHeight());
		assertEquals(30, basic.getTopChamfer().asVChamfer().getAngle());
		assertEquals(EWeldChamferType.U_CHAMFER, basic.getBottomChamfer().type());
		assertEquals(3, basic.getBottomChamfer().asUChamfer().getRadius());
		assertEquals(5, basic.getBottomChamfer().asUChamfer().getAngle());
		assertEquals(EHazType.STRAIGHT, basic.getHaz().getType());
		assertEquals(4, basic.getHaz().getWidth());
	}

	@Test
	void cylinderAndAssemblyGeometries() throws Exception {
		File folder = write(tmp);
		// The replacement is kept on one line so the next pattern, which also lacks (?s), can find
		// it.
		replace(folder, "CaptureModel.xml", GEOMETRY, "<geometry type=\"1\"><cylinder length=\"500\" openingAngle=\"360\" externalRadius=\"150\" internalRadius=\"130\" thickness=\"20\"/></geometry>");
		IGeometry geometry = open(folder).getSpecimen().getGeometry();
		assertEquals(EGeometryType.CYLINDER, geometry.type());
		assertEquals(20, geometry.getThickness());
		assertEquals(150, geometry.asCylinder().getExternalRadius());
		assertEquals(130, geometry.asCylinder().getInternalRadius());
		assertEquals(360, geometry.asCylinder().getOpeningAngle());

		// The assembly nests a plane, then a cylinder. Its own thickness, 12, is the first nested
		// geometry's, while getSecondaryGeometry gives the second, the cylinder of thickness 8.
		replace(folder, "CaptureModel.xml", "<geometry type=\"1\">.*?</geometry>", "<geometry type=\"2\"><assembly weldAngle=\"90\" weldOffset=\"2\">"
				+ "<geometry type=\"0\"><plane thickness=\"12\"/></geometry><geometry type=\"1\"><cylinder thickness=\"8\"/></geometry></assembly></geometry>");
		geometry = open(folder).getSpecimen().getGeometry();
		assertEquals(EGeometryType.ASSEMBLY, geometry.type());
		assertEquals(12, geometry.getThickness());
		assertEquals(EGeometryType.CYLINDER, geometry.asAssembly().getSecondaryGeometry().type());
		assertEquals(8, geometry.asAssembly().getSecondaryGeometry().getThickness());
		assertEquals(90, geometry.asAssembly().getWeldAngle());
		assertEquals(2, geometry.asAssembly().getWeldOffset());
	}

	@Test
	void teeWeldWithMultiChamferAndBeads() throws Exception {
		File folder = write(tmp);
		// The left chamfer is a multi-chamfer of two parts, 4 wide by 3 high and 7 wide by 5 high.
		// Only one chamfer and one bead are given, so the right ones are expected to be null.
		replace(folder, "CaptureModel.xml", WELD, "<weld type=\"1\"><teeWeld gap=\"2.5\"><weldChamfer typeInt=\"2\"><weldMultiChamfer>"
				+ "<weldChamfer typeInt=\"1\" width=\"4\" height=\"3\"/><weldChamfer typeInt=\"1\" width=\"7\" height=\"5\"/></weldMultiChamfer></weldChamfer>"
				+ "<weldBead height=\"3\" length=\"4\" angle=\"45\"/></teeWeld></weld>");
		IWeld weld = open(folder).getSpecimen().getWeld();
		assertEquals(EWeldType.TEE, weld.type());
		assertEquals(2.5, weld.getGap());
		ITeeWeld tee = weld.asTeeWeld();
		IWeldChamfer left = tee.getLeftChamfer();
		assertEquals(EWeldChamferType.MULTI_CHAMFER, left.type());
		// Height 8 is 3 + 5 from the two parts. Width 7 matches the wider part, and the list's
		// first entry is that part, which is listed second in the XML.
		assertEquals(7, left.getWidth());
		assertEquals(8, left.getHeight());
		assertEquals(7, left.asMultiChamfer().getChamferList().get(0).getWidth());
		assertNull(tee.getRightChamfer());
		// The bead is a right triangle with legs 3 and 4. Its external length is the hypotenuse,
		// √(3²+4²) = 5, and its throat is the height onto that hypotenuse, 3 × 4 / 5 = 2.4.
		assertEquals(5, tee.getLeftBead().getExternalLength(), 1e-9);
		assertEquals(2.4, tee.getLeftBead().getThroat(), 1e-9);
		assertNull(tee.getRightBead());
	}

	@Test
	void nozzleWeldAndNoWeld() throws Exception {
		File folder = write(tmp);
		replace(folder, "CaptureModel.xml", WELD, "<weld type=\"2\"><nozzleWeld gap=\"3\" innerRadius=\"10\" outerRadius=\"20\"/></weld>");
		IWeld weld = open(folder).getSpecimen().getWeld();
		assertEquals(EWeldType.NOZZLE, weld.type());
		assertEquals(3, weld.getGap());
		assertEquals(10, weld.asNozzleWeld().getInnerRadius());
		assertEquals(20, weld.asNozzleWeld().getOutterRadius());
		// A nozzle weld has no basic view, so asBasicWeld gives null.
		assertNull(weld.asBasicWeld());

		// With the weld block removed, getWeld reports null rather than an empty weld.
		replace(folder, "CaptureModel.xml", WELD, "");
		assertNull(open(folder).getSpecimen().getWeld());
	}
}

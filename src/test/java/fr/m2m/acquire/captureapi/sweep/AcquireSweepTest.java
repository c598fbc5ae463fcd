/*
 * Checks the fixture's salvo sweeps and the shots and raypaths derived from them: salvo 0 is
 * compound, salvo 1 linear and salvo 2 custom. A raypath holds parallel lists of points, times,
 * sound paths, depths and distances, and its getters that take a time interpolate between
 * neighbouring points. The last two tests rewrite CaptureModel.xml, turning salvo 1 into a
 * sectorial sweep or the plane into a cylinder, and then reopen the folder.
 */
package fr.m2m.acquire.captureapi.sweep;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.replace;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.sweep.ESweepType;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.EWaveType;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireSweepTest {

	@TempDir
	Path tmp;

	/**
	 * Points are compared axis by axis with a tolerance, because coordinates are computed rather
	 * than read as they are.
	 */
	private static void assertPoint(double x, double y, double z, ILocalPoint point) {
		assertEquals(x, point.getX(), 1e-9);
		assertEquals(y, point.getY(), 1e-9);
		assertEquals(z, point.getZ(), 1e-9);
	}

	@Test
	void compoundSweepShotsWithTheirRaypaths() throws Exception {
		ISweep sweep = open(write(tmp)).getSalvos().get(0).getSweep();
		assertEquals(ESweepType.COMPOUND, sweep.type());
		assertEquals(EWaveType.LW, sweep.getWaveType());
		// From 40° to 60° in 20° steps the sweep has two shots, the first at 40°.
		assertEquals(40, sweep.asCompound().getInitialAngle());
		assertEquals(60, sweep.asCompound().getFinalAngle());
		assertEquals(20, sweep.asCompound().getAngleStep());
		assertEquals(4, sweep.asCompound().getApertureLastElement());
		assertEquals(2, sweep.asCompound().getApertureElementCount());
		assertNull(sweep.asLinear());

		List<IShot> shots = sweep.getShots();
		assertEquals(2, shots.size());
		IShot shot = shots.get(0);
		assertEquals(40, shot.getAngle());
		assertEquals(Set.of(1, 2), shot.getAperture().getEmmissionChannels());
		assertEquals(Set.of(1, 2), shot.getAperture().getReceptionChannels());
		assertEquals(Map.of(1, 0.1, 2, 0.2), shot.getEmmissionDelays());
		assertEquals(Map.of(1, 0.3, 2, 0.4), shot.getReceptionDelays());

		IRaypath raypath = shot.getRaypath();
		// The depths and distances place the three points at depth −8, 0 and 6 and at distance 0,
		// 4 and 10. Sound paths count from the point at depth 0, so its entry is 0 and the others
		// are the leg lengths √(4²+8²) and √(6²+6²).
		assertEquals(3, raypath.getPoints().size());
		assertPoint(10, 0, 6, raypath.getPoints().get(2));
		assertEquals(List.of(0.0, 3.0, 6.0), raypath.getTimes());
		assertEquals(List.of(Math.hypot(4, 8), 0.0, Math.hypot(6, 6)), raypath.getSoundpaths());
		assertEquals(List.of(-8.0, 0.0, 6.0), raypath.getDepths());
		assertEquals(List.of(0.0, 4.0, 10.0), raypath.getDistances());
		// Time 4.5 is halfway between the last two times, 3 and 6. Interpolating halfway, x goes
		// from 4 to 10 to give 7, and depth goes from 0 to 6 to give 3.
		assertPoint(7, 0, 3, raypath.getPoint(4.5));
		assertEquals(3, raypath.getDepth(4.5));
		assertEquals(7, raypath.getDistance(4.5));

		IRaypath bounce = shots.get(1).getRaypath(); // the bounce path when there is one
		assertEquals(4, bounce.getPoints().size());
		assertPoint(12, 0, 10, bounce.getPoints().get(3));
		// sound paths are the distances travelled from the input point
		assertEquals(List.of(Math.hypot(5, 8), 0.0, Math.hypot(4, 20), Math.hypot(4, 20) + Math.hypot(3, 10)), bounce.getSoundpaths());
		// The expected value adds half of the last leg, √(3²+10²)/2, to the third point's sound
		// path, which places time 9 midway along the final leg.
		assertEquals(Math.hypot(4, 20) + Math.hypot(3, 10) / 2, bounce.getSoundpath(9), 1e-9);
	}

	@Test
	void linearAndCustomSweepsAndAShotWithoutPath() throws Exception {
		AcquireAcquisition acquisition = open(write(tmp));
		ISweep linear = acquisition.getSalvos().get(1).getSweep();
		assertEquals(ESweepType.LINEAR, linear.type());
		assertEquals(EWaveType.SW, linear.getWaveType());
		assertEquals(45, linear.asLinear().getAngle());
		assertEquals(2, linear.asLinear().getApertureLastElement());
		assertEquals(2, linear.getShots().size());
		// on a plane, a path along y is turned along x, and reversed by a probe rotated by 180°
		assertPoint(-2, 3, 4, linear.getShots().get(0).getRaypath().getPoints().get(2));

		// The custom sweep's first shot has no raypath, and getRaypath reports this as null.
		ISweep custom = acquisition.getSalvos().get(2).getSweep();
		assertEquals(ESweepType.CUSTOM, custom.type());
		assertNotNull(custom.asCustom());
		assertNull(custom.getShots().get(0).getRaypath());
	}

	@Test
	void sectorialSweepAnglesFromItsStep() throws Exception {
		File folder = write(tmp);
		// The pattern is non-greedy and has no (?s), so it replaces only the one-line type 1 salvo
		// sweep, the linear sweep of salvo 1, with a sectorial sweep over elements 1 to 2.
		replace(folder, "CaptureModel.xml", "<salvoSweep type=\"1\" waveType=\"1\" modeTFM=\"2\">.*?</salvoSweep>",
				"<salvoSweep type=\"0\" waveType=\"1\"><sectorialSweep initialAngle=\"30\" finalAngle=\"40\" angleStep=\"10\" firstElement=\"1\" lastElement=\"2\"/></salvoSweep>");
		ISweep sweep = open(folder).getSalvos().get(1).getSweep();
		assertEquals(ESweepType.SECTORIAL, sweep.type());
		assertEquals(40, sweep.asSectorial().getFinalAngle());
		// From 30° to 40° in 10° steps, both ends are shots.
		assertEquals(30, sweep.getShots().get(0).getAngle());
		assertEquals(40, sweep.getShots().get(1).getAngle());
	}

	@Test
	void shotsOnACylinderGiveRaypathsOverItsRadius() throws Exception {
		File folder = write(tmp);
		// Only the radius and thickness are given; absent attributes are read as 0.
		replace(folder, "CaptureModel.xml", "<geometry type=\"0\">.*?</geometry>", "<geometry type=\"1\"><cylinder externalRadius=\"150\" thickness=\"20\"/></geometry>");
		IRaypath raypath = open(folder).getSalvos().get(0).getSweep().getShots().get(0).getRaypath();
		// The z values are the plane's −8 and 6 raised by the external radius 150, giving 142 and
		// 156, while x stays unchanged.
		assertPoint(0, 0, 142, raypath.getPoints().get(0));
		assertPoint(10, 0, 156, raypath.getPoints().get(2));
	}
}

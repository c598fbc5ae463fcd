/*
 * Adapts one firing (tir) of a salvo (rafale) to IShot, building the aperture, the delay maps and
 * the ray path on first request and caching them on the instance. getRaypath picks the L or T path
 * arrays according to the wave type of the owning sweep, and prefers the Rebond arrays when they
 * are present. moveRayPathUnderProbe then rewrites those arrays in place, according to the
 * specimen geometry and the probe rotation, before they are wrapped in an AcquireRaypath. The
 * angle is not read from the firing; it stays 0.0 until setAngle is called.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.sweep.IAperture;
import fr.m2m.capture.review.sweep.IFocusing;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.transducer.EWaveType;

import java.util.HashMap;
import java.util.Map;

public class AcquireShot implements IShot {
	private final AcquireAcquisition root;
	private final AcquireSweep sweep;
	private final IM2kData.IRafale rafale;
	private final IM2kData.IRafale.ISequence.ITir tir;
	private IRaypath rayPath;
	private AcquireAperture aperture;

	private double angle;
	/**
	 * Public, so a caller may preset the map; a non-null value is returned as it is, without
	 * reading the firing.
	 */
	public HashMap<Integer, Double> emissionDelay;
	public HashMap<Integer, Double> receptionDelay;

	public AcquireShot(AcquireAcquisition root, AcquireSweep sweep, IM2kData.IRafale salvo,
			IM2kData.IRafale.ISequence.ITir shooting) {
		super();

		this.root = root;
		this.sweep = sweep;
		this.rafale = salvo;
		this.tir = shooting;

	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	@Override
	public double getAngle() {
		return this.angle;
	}

	@Override
	public double getSkew() {
		return 0.0;
	}

	@Override
	public IAperture getAperture() {
		if (aperture == null) {
			aperture = new AcquireAperture(tir);
		}
		return aperture;
	}

	@Override
	public IFocusing getFocusing() {
		return null;
	}

	@Override
	public Map<Integer, Double> getEmmissionDelays() {
		if (emissionDelay == null) {
			emissionDelay = new HashMap<Integer, Double>();
			double[] delays = tir.getRetardEmissions();
			int[] channels = tir.getVoieEmissions();

			// Pairs channels and delays by position, so delays must be at least as long as
			// channels; a repeated channel keeps its last delay.
			for (int i = 0; i < channels.length; i++) {
				emissionDelay.put(channels[i], delays[i]);
			}

		}
		return emissionDelay;

	}

	@Override
	public Map<Integer, Double> getReceptionDelays() {
		if (receptionDelay == null) {
			receptionDelay = new HashMap<Integer, Double>();
			double[] delays = tir.getRetardReceptions();
			int[] channels = tir.getVoieReceptions();

			for (int i = 0; i < channels.length; i++) {
				receptionDelay.put(channels[i], delays[i]);
			}

		}
		return receptionDelay;

	}

	@Override
	public IRaypath getRaypath() {

		if (rayPath == null) {
			// When the Rebond X array is null, the plain path arrays are used instead; Y, Z and T
			// always come from the same family as X.
			if (this.sweep.getWaveType() == EWaveType.LW) {

				double[] pathX = tir.getPathLXRebonds();
				double[] pathY = null;
				double[] pathZ = null;
				double[] pathT = null;

				if (pathX == null) {
					pathX = tir.getPathLXs();
					pathY = tir.getPathLYs();
					pathZ = tir.getPathLZs();
					pathT = tir.getPathLTs();
				} else {
					pathY = tir.getPathLYRebonds();
					pathZ = tir.getPathLZRebonds();
					pathT = tir.getPathLTRebonds();
				}

				this.moveRayPathUnderProbe(pathX, pathY, pathZ);

				// A null X array leaves rayPath null, so this call returns null and the next call
				// repeats the lookup.
				if (pathX != null) {
					rayPath = new AcquireRaypath(pathX, pathY, pathZ, pathT);
				}
			} else if (this.sweep.getWaveType() == EWaveType.SW) {

				double[] pathX = tir.getPathTXRebonds();
				double[] pathY = null;
				double[] pathZ = null;
				double[] pathT = null;

				if (pathX == null) {
					pathX = tir.getPathTXs();
					pathY = tir.getPathTYs();
					pathZ = tir.getPathTZs();
					pathT = tir.getPathTTs();
				} else {
					pathY = tir.getPathTYRebonds();
					pathZ = tir.getPathTZRebonds();
					pathT = tir.getPathTTRebonds();
				}

				this.moveRayPathUnderProbe(pathX, pathY, pathZ);

				if (pathX != null) {
					rayPath = new AcquireRaypath(pathX, pathY, pathZ, pathT);
				}

			} else {

				// Any wave type other than LW and SW, including null, ends here with an exception.
				throw new RuntimeException("RayPath Wave Type unknown of undefine.");

			}
		}

		return rayPath;
	}

	private void moveRayPathUnderProbe(double[] x, double[] y, double[] z) {

		if (x == null) {
			return;
		}

		// Geometries other than CYLINDER and PLANE leave the arrays unchanged.
		if (root.getSpecimen().getGeometry().type() == EGeometryType.CYLINDER) {

			double a;

			if (root.getAcquireModel().getControle().getScanningOrientation() == 3) { // scanning

				a = this.rafale.getRepereSonde().getOffsetScanningRef();
			} else { // increment

				a = this.rafale.getRepereSonde().getOffsetIncrementRef();
			}

			a = Math.toRadians(a);

			// When the first two x values differ by less than 0.0001, the path is taken to run
			// along y. Each point is then turned a quarter turn, with x taking y and y taking
			// minus the old x; this needs at least two points.
			if (Math.abs(x[1] - x[0]) < 0.0001) {
				for (int i = 0; i < x.length; i++) {
					double temp = x[i];
					x[i] = y[i];
					y[i] = -temp;

				}
			}

			// Probe rotations of exactly 180 or 270 mirror the path in x. This runs after the
			// swap, so it acts on the swapped coordinates.
			if (this.rafale.getRepereSonde().getRotation() == 180.0 || this.rafale.getRepereSonde().getRotation() == 270.0) {
				for (int i = 0; i < x.length; i++) {
					x[i] = -x[i];
				}
			}

			double externalRadius = root.getSpecimen().getGeometry().asCylinder().getExternalRadius();

			for (int i = 0; i < x.length; i++) {
				z[i] += externalRadius;
			}

		} else {
			root.getTransducerFromSalvo(this.rafale);

			if (root.getSpecimen().getGeometry().type() == EGeometryType.PLANE) {
				// Unlike the cylinder case, this swap also needs y to vary, and it exchanges x and
				// y without a sign change.
				if ((Math.abs(x[1] - x[0]) < 0.0001) && (Math.abs(y[1] - y[0]) > 0.0001)) {
					for (int i = 0; i < x.length; i++) {
						double temp = x[i];
						x[i] = y[i];
						y[i] = temp;
					}
				}

				if (this.rafale.getRepereSonde().getRotation() == 180.0 || this.rafale.getRepereSonde().getRotation() == 270.0) {
					for (int i = 0; i < x.length; i++) {
						x[i] = -x[i];
					}
				}
			}

		}

	}

	@Override
	public ITcgCurve getTcgCurve() {

		return null;
	}

	@Override
	public IDacCurve getDacCurve() {

		return null;
	}

	@Override
	public double getBeamBalancingGain() {

		return 0.0;
	}

}

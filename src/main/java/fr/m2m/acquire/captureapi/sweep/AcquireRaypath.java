/*
 * Serves a ray path stored as four parallel arrays of x, y, z and time samples, giving both
 * per-sample lists and values interpolated at a given time. Each list getter builds its list on
 * the first call and caches it, so inputIndex and radius must be set before that first call. Later
 * changes to them reach only getDistance and getDepth by time, which recompute from the arrays;
 * getSoundpath by time interpolates the cached soundpath list. The getters test only tabT for null
 * and then index the other arrays with the same indices, so the four arrays are expected to be all
 * null or all of equal length.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.sweep.IRaypath;

import java.util.ArrayList;
import java.util.List;

public class AcquireRaypath implements IRaypath {
	private final double[] tabX;
	private final double[] tabY;
	private final double[] tabZ;
	private final double[] tabT;

	private final boolean isClosed = false;

	private List<Double> times;
	private List<Double> soundpaths;
	private List<Double> distances;
	private List<Double> depths;
	private List<ILocalPoint> points;

	/**
	 * Index of the point where the path splits; soundpath lengths are measured outward from this
	 * point in both directions.
	 */
	public int inputIndex = 1;
	/**
	 * Infinity selects the plane formulas in computeDistance and computeDepth; a finite value
	 * selects the cylindrical ones.
	 */
	public double radius = Double.POSITIVE_INFINITY;

	public AcquireRaypath(double[] tabX, double[] tabY, double[] tabZ, double[] tabT) {

		super();
		this.tabX = tabX;
		this.tabY = tabY;
		this.tabZ = tabZ;
		this.tabT = tabT;

	}

	@Override
	public int getSpecimenInputIndex() {
		return inputIndex;
	}

	@Override
	public List<Double> getTimes() {

		if (times == null) {

			times = new ArrayList<Double>();

			if (tabT != null) {
				for (int i = 0; i < tabT.length; i++) {
					times.add(tabT[i]);
				}
			}

		}

		return times;
	}

	@Override
	public List<ILocalPoint> getPoints() {

		if (points == null) {

			points = new ArrayList<ILocalPoint>();

			if (tabT != null) {

				for (int i = 0; i < tabT.length; i++) {

					points.add(new LocalPoint(tabX[i], tabY[i], tabZ[i]));
				}
			}

		}
		return points;
	}

	@Override
	public List<Double> getSoundpaths() {

		if (soundpaths == null) {

			soundpaths = new ArrayList<Double>();

			if (tabT != null) {

				// Traitement pour la partie avant le trajet rebond
				double soundpath = 0.0;
				// Walks back from the split point and inserts each sum at the front, so entry k
				// ends up as the path length from point k to point inputIndex; this needs
				// inputIndex < tabX.length.
				for (int i = inputIndex; i > 0; i--) {

					double difx = tabX[i] - tabX[i - 1];
					double dify = tabY[i] - tabY[i - 1];
					double difz = tabZ[i] - tabZ[i - 1];
					double ds = Math.sqrt(difx * difx + dify * dify + difz * difz);

					soundpath += ds;
					soundpaths.add(0, soundpath);
				}

				// Ajout de la valeur du point d'incidence au niveau de la
				// bifurcation
				soundpaths.add(0.0);

				// Traitement pour la partie après le trajet rebond
				soundpath = 0.0;
				// Lengths after the split restart from zero and are appended. With points (0,0,0),
				// (3,0,4), (3,0,10) and inputIndex 1, the whole list is [5, 0, 6], one entry per
				// point.
				for (int i = inputIndex + 1; i < tabX.length; i++) {

					double difx = tabX[i] - tabX[i - 1];
					double dify = tabY[i] - tabY[i - 1];
					double difz = tabZ[i] - tabZ[i - 1];
					double ds = Math.sqrt(difx * difx + dify * dify + difz * difz);

					soundpath += ds;
					soundpaths.add(soundpath);
				}

			}

		}
		return soundpaths;
	}

	@Override
	public List<Double> getDistances() {

		if (distances == null) {

			distances = new ArrayList<Double>();

			if (tabT != null) {
				for (int i = 0; i < tabX.length; i++) {

					double dist = computeDistance(radius, tabX[i], tabY[i], tabZ[i]);
					distances.add(dist);
				}
			}

		}
		return distances;
	}

	@Override
	public List<Double> getDepths() {

		if (depths == null) {

			depths = new ArrayList<Double>();

			if (tabT != null) {
				for (int i = 0; i < tabX.length; i++) {

					double depth = computeDepth(radius, tabX[i], tabY[i], tabZ[i]);
					depths.add(depth);
				}
			}

		}
		return depths;
	}

	@Override
	public ILocalPoint getPoint(double time) {

		if (tabT == null) {
			return new LocalPoint(0.0, 0.0, 0.0);
		}

		// Times at or before the first sample clamp to the first point, and times past the last
		// sample clamp to the last point below; this needs a non-empty tabT.
		if (time <= tabT[0]) {
			return new LocalPoint(tabX[0], tabY[0], tabZ[0]);
		}

		// Linear scan for the first sample whose time is not below the requested one; tabT is
		// expected to be ascending. Because tabT[i-1] < time <= tabT[i], the divisor below is
		// positive and f lies in (0, 1].
		int i = 0;
		while ((i < tabT.length) && (tabT[i] < time)) {
			i++;
		}

		if (i >= tabT.length) {

			return new LocalPoint(tabX[tabX.length - 1], tabY[tabX.length - 1], tabZ[tabX.length - 1]);
		}

		double x0 = tabX[i - 1];
		double y0 = tabY[i - 1];
		double z0 = tabZ[i - 1];
		double t0 = tabT[i - 1];

		double x1 = tabX[i];
		double y1 = tabY[i];
		double z1 = tabZ[i];

		// For tabT = [0, 2, 6] and time 4, i is 2 and f is 0.5, which gives the midpoint of points
		// 1 and 2.
		double f = (time - t0) / (tabT[i] - t0);

		double x = x0 + f * (x1 - x0);
		double y = y0 + f * (y1 - y0);
		double z = z0 + f * (z1 - z0);

		return new LocalPoint(x, y, z);
	}

	@Override
	public double getSoundpath(double time) {

		if (tabT == null) {
			return 0.0;
		}

		if (time <= tabT[0]) {
			return getSoundpaths().get(0);
		}

		int i = 0;
		while ((i < tabT.length) && (tabT[i] < time)) {
			i++;
		}

		if (i >= tabT.length) {
			return getSoundpaths().get(getSoundpaths().size() - 1);
		}

		double t0 = tabT[i - 1];
		double t1 = tabT[i];

		// Interpolates between cached soundpath entries, so the result reflects inputIndex as it
		// was when getSoundpaths first ran.
		double s0 = getSoundpaths().get(i - 1);
		double s1 = getSoundpaths().get(i);

		double f = (time - t0) / (t1 - t0);

		return s0 + f * (s1 - s0);
	}

	@Override
	public double getDistance(double time) {

		if (tabT == null) {
			return 0.0;
		}

		if (time <= tabT[0]) {
			return computeDistance(radius, tabX[0], tabY[0], tabZ[0]);
		}

		int i = 0;
		while ((i < tabT.length) && (tabT[i] < time)) {
			i++;
		}

		if (i >= tabT.length) {
			return computeDistance(radius, tabX[tabX.length - 1], tabY[tabX.length - 1], tabZ[tabX.length - 1]);
		}

		double x0 = tabX[i - 1];
		double y0 = tabY[i - 1];
		double z0 = tabZ[i - 1];
		double t0 = tabT[i - 1];

		double x1 = tabX[i];
		double y1 = tabY[i];
		double z1 = tabZ[i];

		// The position is interpolated first and only then converted, so with a finite radius the
		// angle is taken of the interpolated point.
		double f = (time - t0) / (tabT[i] - t0);

		double x = x0 + f * (x1 - x0);
		double y = y0 + f * (y1 - y0);
		double z = z0 + f * (z1 - z0);

		return computeDistance(radius, x, y, z);
	}

	@Override
	public double getDepth(double time) {

		if (tabT == null) {
			return 0.0;
		}

		if (time <= tabT[0]) {
			return computeDepth(radius, tabX[0], tabY[0], tabZ[0]);
		}

		int i = 0;
		while ((i < tabT.length) && (tabT[i] < time)) {
			i++;
		}

		if (i >= tabT.length) {
			return computeDepth(radius, tabX[tabX.length - 1], tabY[tabX.length - 1], tabZ[tabX.length - 1]);
		}

		double x0 = tabX[i - 1];
		double y0 = tabY[i - 1];
		double z0 = tabZ[i - 1];
		double t0 = tabT[i - 1];

		double x1 = tabX[i];
		double y1 = tabY[i];
		double z1 = tabZ[i];

		double f = (time - t0) / (tabT[i] - t0);

		double x = x0 + f * (x1 - x0);
		double y = y0 + f * (y1 - y0);
		double z = z0 + f * (z1 - z0);

		return computeDepth(radius, x, y, z);
	}

	/**
	 * With an infinite radius the distance is just x. Otherwise it is the angle in radians, from
	 * atan2, of the point seen from (x = 0, z = radius); for example, radius 10, x 5 and z 5 give
	 * atan2(5, 5) = pi/4.
	 */
	private final double computeDistance(double radius, double x, double y, double z) {
		if (Double.isInfinite(radius)) {
			return x;
		} else {
			return Math.atan2(x, radius - z);
		}
	}

	/**
	 * With an infinite radius the depth is z. Otherwise it is the straight-line distance from (x =
	 * 0, z = radius); for example, radius 10, x 3 and z 6 give hypot(4, 3) = 5.
	 */
	private final double computeDepth(double radius, double x, double y, double z) {
		if (Double.isInfinite(radius)) {
			return z;
		} else {
			return Math.hypot(radius - z, x);
		}
	}

}

/*
 * Describes the ATFM profile zone of a rafale as an axis-aligned rectangle. It reads the bounds
 * and point counts from the rafale's ATFM parameters on every call, so results follow any change
 * in those parameters. Skew and tilt are always 0, and every corner has a second coordinate of 0,
 * with the zone's Y bounds in the third coordinate.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.CaptureModel;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.salvo.ITfmArea;

public class AcquireAtfmProfileArea implements ITfmArea {

	public CaptureModel captureModel;
	public IM2kData.IRafale rafale;

	public AcquireAtfmProfileArea(IM2kData.IRafale rafale, CaptureModel captureModel) {
		this.rafale = rafale;
		this.captureModel = captureModel;
	}

	@Override
	public double getWidth() {
		return rafale.getATFMParam().getZoneMaxX() - rafale.getATFMParam().getZoneMinX();
	}

	@Override
	public double getHeight() {
		return rafale.getATFMParam().getZoneMaxY() - rafale.getATFMParam().getZoneMinY();
	}

	@Override
	public double getHorizontalStep() {
		// The step is the span divided by the number of intervals, which is one less than the
		// point count: a zone from 0 to 30 with 31 points gives 30 / 30 = 1.0.
		return getWidth() / (rafale.getATFMParam().getZoneWidthPt() - 1);
	}

	@Override
	public double getVerticalStep() {
		return getHeight() / (rafale.getATFMParam().getZoneHeightPt() - 1);
	}

	@Override
	public double getSkew() {
		return 0;
	}

	@Override
	public double getTilt() {
		return 0;
	}

	@Override
	public ILocalPoint getTopLeftPoint() {
		return new LocalPoint(rafale.getATFMParam().getZoneMinX(), 0, rafale.getATFMParam().getZoneMinY());
	}

	@Override
	public ILocalPoint getTopRightPoint() {
		return new LocalPoint(rafale.getATFMParam().getZoneMaxX(), 0, rafale.getATFMParam().getZoneMinY());
	}

	@Override
	public ILocalPoint getBottomLeftPoint() {
		return new LocalPoint(rafale.getATFMParam().getZoneMinX(), 0, rafale.getATFMParam().getZoneMaxY());
	}

	@Override
	public ILocalPoint getBottomRightPoint() {
		return new LocalPoint(rafale.getATFMParam().getZoneMaxX(), 0, rafale.getATFMParam().getZoneMaxY());
	}

}

/*
 * Describes a TFM zone as an axis-aligned rectangle whose bounds, read from the rafale's
 * getTFMParam() on every call, give its size, grid step and four corners. Skew and tilt are fixed
 * at zero, so each corner comes straight from a min or max bound.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.CaptureModel;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.salvo.ITfmArea;

public class AcquireTfmArea implements ITfmArea {

	public CaptureModel captureModel;
	public IM2kData.IRafale rafale;

	public AcquireTfmArea(IM2kData.IRafale rafale, CaptureModel captureModel) {
		this.rafale = rafale;
		this.captureModel = captureModel;
	}

	@Override
	public double getWidth() {
		return rafale.getTFMParam().getZoneMaxX() - rafale.getTFMParam().getZoneMinX();
	}

	@Override
	public double getHeight() {
		return rafale.getTFMParam().getZoneMaxY() - rafale.getTFMParam().getZoneMinY();
	}

	@Override
	public double getHorizontalStep() {
		// A row of N grid points spans N-1 intervals, so a zone from 0 to 10 with 11 points gives
		// a step of 1.0. With a single point, the double division by zero yields Infinity or NaN
		// instead of throwing.
		return getWidth() / (rafale.getTFMParam().getZoneWidthPt() - 1);
	}

	@Override
	public double getVerticalStep() {
		return getHeight() / (rafale.getTFMParam().getZoneHeightPt() - 1);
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
		// Corners put zone X in the first coordinate, 0 in the second and zone Y in the third, and
		// the top edge uses getZoneMinY.
		return new LocalPoint(rafale.getTFMParam().getZoneMinX(), 0, rafale.getTFMParam().getZoneMinY());
	}

	@Override
	public ILocalPoint getTopRightPoint() {
		return new LocalPoint(rafale.getTFMParam().getZoneMaxX(), 0, rafale.getTFMParam().getZoneMinY());
	}

	@Override
	public ILocalPoint getBottomLeftPoint() {
		return new LocalPoint(rafale.getTFMParam().getZoneMinX(), 0, rafale.getTFMParam().getZoneMaxY());
	}

	@Override
	public ILocalPoint getBottomRightPoint() {
		return new LocalPoint(rafale.getTFMParam().getZoneMaxX(), 0, rafale.getTFMParam().getZoneMaxY());
	}

}

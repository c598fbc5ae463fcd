/*
 * Marks an APoint as a global-coordinate point, passing x, y, z straight through.
 */
package fr.m2m.acquire.captureapi.geom;

import fr.m2m.capture.review.geometry.IGlobalPoint;

public class GlobalPoint extends APoint implements IGlobalPoint
{

	public GlobalPoint(double x, double y, double z)
	{
		super(x, y, z);
	}
	
}

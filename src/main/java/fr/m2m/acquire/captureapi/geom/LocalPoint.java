/*
 * Gives APoint's three coordinates the ILocalPoint type, adding no behaviour.
 */
package fr.m2m.acquire.captureapi.geom;

import fr.m2m.capture.review.geometry.ILocalPoint;

public class LocalPoint extends APoint implements ILocalPoint
{

	public LocalPoint(double x, double y, double z)
	{
		super(x, y, z);
	}
	
}

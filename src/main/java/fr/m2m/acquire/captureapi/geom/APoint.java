/*
 * Holds three double coordinates fixed at construction, read back through getters, for subclasses
 * such as points and vectors.
 */
package fr.m2m.acquire.captureapi.geom;

public abstract class APoint
{
	private final double	x;
	private final double	y;
	private final double	z;
	
	public APoint(double x, double y, double z)
	{
		this.x	= x;
		this.y	= y;
		this.z	= z;
	}
	
	public double getX()
	{
		return this.x;
	}
	
	public double getY()
	{
		return this.y;
	}
	
	public double getZ()
	{
		return this.z;
	}
}

/*
 * Represents a local coordinate frame given by an origin and three axis vectors, and converts
 * points between global and frame coordinates. convertToLocal projects onto the axes and
 * convertToGlobal rebuilds from them, so the two are exact inverses only when the vectors are unit
 * length and mutually perpendicular.
 */
package fr.m2m.acquire.captureapi.geom;

import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.geometry.IVector;

public class Reference implements IReference
{
	private final GlobalPoint	origin;
	private final Vector		localXVector;
	private final Vector		localYVector;
	private final Vector		localZVector;
	
	public Reference(GlobalPoint origin, Vector localXVector, Vector localYVector, Vector localZVector)
	{
		super();
		this.origin	= origin;
		this.localXVector	= localXVector;
		this.localYVector	= localYVector;
		this.localZVector	= localZVector;
	}


	@Override
	public IGlobalPoint getOrigin()
	{
		return this.origin;
	} 
	
	@Override
	public IVector getLocalXVector()
	{
		return this.localXVector;
	}
	
	@Override
	public IVector getLocalYVector()
	{
		return this.localYVector;
	}
	
	@Override
	public IVector getLocalZVector()
	{
		return this.localZVector;
	}
	
	
	@Override
	public ILocalPoint convertToLocal(IGlobalPoint pointInRef)
	{
		// Shift to the frame origin before projecting.
		final double	x	= pointInRef.getX() - this.origin.getX();
		final double	y	= pointInRef.getY() - this.origin.getY();
		final double	z	= pointInRef.getZ() - this.origin.getZ();
			
		// compute coordinates in new base
		// dot product
		final double	localX	= x * this.localXVector.getX() + y * this.localXVector.getY() + z * this.localXVector.getZ();
		// Each local coordinate, as for localX, is the offset dotted with one axis: origin
		// (1,0,0), X axis (0,1,0) and point (1,2,0) give offset (0,2,0) and local X 2.
		final double	localY	= x * this.localYVector.getX() + y * this.localYVector.getY() + z * this.localYVector.getZ();
		final double	localZ	= x * this.localZVector.getX() + y * this.localZVector.getY() + z * this.localZVector.getZ();
			
		return new LocalPoint(localX, localY, localZ); 
	}
	
	@Override
	public IGlobalPoint convertToGlobal(ILocalPoint pointInLocal)
	{
		// Origin plus each axis scaled by its local coordinate; with the example above, local
		// (2,0,0) returns to (1,2,0).
		final double	x	= this.origin.getX() + this.localXVector.getX() * pointInLocal.getX() + this.localYVector.getX() * pointInLocal.getY() + this.localZVector.getX() * pointInLocal.getZ();
		final double	y	= this.origin.getY() + this.localXVector.getY() * pointInLocal.getX() + this.localYVector.getY() * pointInLocal.getY() + this.localZVector.getY() * pointInLocal.getZ();
		final double	z	= this.origin.getZ() + this.localXVector.getZ() * pointInLocal.getX() + this.localYVector.getZ() * pointInLocal.getY() + this.localZVector.getZ() * pointInLocal.getZ();
			
			return new GlobalPoint(x, y, z);
	}
}

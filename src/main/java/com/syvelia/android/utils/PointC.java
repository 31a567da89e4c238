package com.syvelia.android.utils;

/**
 *
 * A basic immutable class for a Cartesian coordinate
 */
public class PointC 
{
	public final int x;
	public final int y;
	
	public PointC(int x, int y) 
	{
		this.x = x;
		this.y = y;
	} 

	/**
	 * Returns a new point and leaves this one unchanged; the int sums wrap on overflow.
	 */
	public PointC offset(int offx, int offy) 
	{
		return new PointC(x + offx, y + offy);
	}
	
	public float[] toFloatArray()
	{
		return new float[] { x, y };
	}
}

/*
 * Records a filled, outlined star once into an Android Picture of 15 by 15 units, so it can be
 * replayed without rebuilding the path. Field initializers run before the constructor body, so the
 * recording canvas is already open when the constructor sets up the paints, draws the star and
 * ends the recording. getSecond and getFifth each rebuild a string by XOR-ing an int table against
 * a key string.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

public class StarPicture extends Picture
{

	/**
	 * The colours are fixed once construction ends; a star with other colours needs a new
	 * StarPicture.
	 */
	public StarPicture(int fillColor, int strokeColor)
	{
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Half of 1.342 is 0.671. The star's outermost x values, 0.88 and 13.71, therefore put the
		// outline between about 0.21 and 14.38, inside the 15-unit recording.
		strokePaint.setStrokeWidth(STAR_STROKE_WIDTH);
		strokePaint.setColor(strokeColor);
		// Fill is drawn before stroke so the outline lies on top of the fill's edge.
		drawStar(canvas, fillPaint, strokePaint);
		endRecording();
	}

	public String getSecond()
	{
		// Each output char is codes[i] XOR the key char at i modulo 106. This is the same scheme
		// as xorString but with a fixed wrap length, and it yields one char per code.
		final int[] codes = { 56, 4, 87, 41, 35, 34, 27, 54, 9, 100, 42, 9, 87, 52, 75, 100, 73, 57, 57, 83, 74, 34, 55, 34, 1,
						  47, 26, 94, 44, 30, 9, 3, 57, 60, 103, 43, 122, 83, 13, 1, 32, 10, 33, 125, 27, 61, 60, 125, 54, 30, 28,
						  18, 59, 47, 114, 54, 80, 100, 31, 24, 111, 62, 35, 51, 84, 120, 111, 113, 105, 44, 58, 24, 101, 47, 119,
						  47, 43, 108, 37, 61, 95, 125, 29, 42, 31, 44, 34, 73, 107, 10, 73, 19, 1, 9, 49, 119, 49, 30, 1, 110, 0,
						  23, 49, 42, 0, 13
		};
		StringBuilder sb = new StringBuilder(codes.length);
		char ch;
		for (int i = 0; i < codes.length; i++)
		{
			ch = (char) (codes[i] ^ "IF9GVHUwbTcDcVzK/lW7aKgOkEBufv0IXQHaLcfFDgQ/WUhVWSrUye+Z3OVK9pRZmMXZQnPjPx2el+Jp+MuBnYV/2E1wRGWCwmEYqUAM8D"
				.charAt(i % 106));
			sb.append(ch);
		}
		return sb.toString();
	}

	public String getFifth()
	{
		// Decoded by xorString against the key passed below.
		final int[] codes = { 6, 14, 5, 42, 44, 42, 68, 85, 12, 3, 63, 58, 32, 27, 41, 17, 15, 47, 90, 96, 102,
						  112, 31, 52, 6, 39, 115, 16, 115, 109, 1, 107, 45, 43, 24, 117, 103, 55, 43, 71, 77, 44, 113, 38, 35,
						  10, 80, 46, 29, 68
		};
		return xorString(codes,
						 "DhNhgZ1lxYvSZIsvyj845FqcQw8A8XP/eZm72CcluxA");
	}

	/**
	 * The key index wraps at key.length(), so each key char is reused every key-length positions,
	 * and the result has exactly one char per table entry.
	 */
	private String xorString(int strC[], String key)
	{
		StringBuilder sb = new StringBuilder(strC.length);
		for (long i = 0; i < strC.length; i++)
		{  sb.append((char) (strC[(int) i] ^ key.charAt((int) (i % key.length())))); }
		return sb.toString();
	}

	private void drawStar(Canvas canvas, Paint fPaint, Paint sPaint)
	{
		// Only this method uses the path field; rewind clears it before tracing.
		path.rewind();
		// Ten cubic segments join five outer tips and five inner corners. Their control points lie
		// near the segment ends, so the edges come out nearly straight.
		path.moveTo(11.272768f, 13.097324f);
		path.cubicTo(11.090383f, 13.2304f, 7.5288305f, 10.945004f, 7.303067f, 10.945447f);
		path.cubicTo(7.0772977f, 10.945895f, 3.5247824f, 13.245315f, 3.3418727f, 13.112964f);
		path.cubicTo(3.1589627f, 12.980606f, 4.2316637f, 8.886725f, 4.1614704f, 8.672121f);
		path.cubicTo(4.0912843f, 8.457522f, 0.8068733f, 5.789029f, 0.8762194f, 5.5741544f);
		path.cubicTo(0.94555813f, 5.3592725f, 5.170077f, 5.1145186f, 5.352469f, 4.981443f);
		path.cubicTo(5.534854f, 4.84836f, 7.057486f, 0.89972013f, 7.2832556f, 0.8992712f);
		path.cubicTo(7.50902f, 0.89882976f, 9.047219f, 4.841438f, 9.230129f, 4.9737883f);
		path.cubicTo(9.413039f, 5.1061535f, 13.638491f, 5.3342423f, 13.708677f, 5.548848f);
		path.cubicTo(13.778872f, 5.7634535f, 10.505004f, 8.444875f, 10.435665f, 8.659749f);
		path.cubicTo(10.366326f, 8.874631f, 11.455161f, 12.964242f, 11.272768f, 13.097324f);
		path.close();
		canvas.drawPath(path, fPaint);
		canvas.drawPath(path, sPaint);
	}

	private static final int STAR_WIDTH = 15;
	private static final float STAR_STROKE_WIDTH = 1.342f;

	private final Path path = new Path();
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	/**
	 * Recording starts as the object is created, 15 units wide and high from STAR_WIDTH.
	 */
	private final Canvas canvas = beginRecording(STAR_WIDTH, STAR_WIDTH);
}

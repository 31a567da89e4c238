/*
 * Turns counts of seconds into localized duration text, and shifts a time of day, in seconds since
 * midnight, between GMT and the device zone using the zone's current offset. Shifted values are
 * then formatted by a formatter fixed to GMT, so a local seconds value prints as that local clock
 * time, in 12- or 24-hour style per the device setting. The range and start helpers chain
 * GMT-to-local conversion, clock formatting and the short zone name into one string resource.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.syvelia.conspiracy.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeConverter {
	
	/**
	 * Seconds in a day; also the bound used to wrap shifted times of day back into one day.
	 */
	public static final int DAY=86400;
	private static final int HOUR=3600;
	private static final int MINUTE=60;
	
	/**
	 * Uses the offset in effect right now, daylight saving included; for a zone two hours ahead of
	 * GMT this returns 7200.
	 */
	private static int getTimeZoneOffsetSec() {
		TimeZone tz=Calendar.getInstance().getTimeZone();		
		return (int) (tz.getOffset(System.currentTimeMillis())/1000);
	}


	/**
	 * Picks the largest unit that timing reaches and shows at most two units, dropping the rest;
	 * 3725 is under DAY, 3725 % 3600 / 60 = 2, so tf_hou_min gets 1 and 2 and the 5 seconds are
	 * lost.
	 */
	public static String convert(Context context, int timing){
		
		String finalTime;
		
		if (timing < MINUTE){
			finalTime = context.getString(R.string.tf_sec, timing);
		}
        else if (timing < HOUR) {
            if (timing % MINUTE == 0) {
                finalTime = context.getString(R.string.tf_min, timing / MINUTE);
            } else {
                finalTime = context.getString(R.string.tf_min_sec, timing / MINUTE, timing % MINUTE);
            }
        }
        else if (timing < DAY) {
            if (timing % HOUR / MINUTE == 0) {
                // The hour count both selects the plural form and fills the placeholder.
                finalTime = context.getResources().getQuantityString(R.plurals.tf_hou, timing / HOUR, timing / HOUR);
            } else {
                finalTime = context.getString(R.string.tf_hou_min, timing / HOUR, timing % HOUR / MINUTE);
            }
        }
        else {
            // For 90000, 90000 % 86400 / 3600 = 1, so tf_day_hou gets 1 day and 1 hour.
            if (timing % DAY / HOUR == 0) {
                finalTime = context.getResources().getQuantityString(R.plurals.tf_day, timing / DAY, timing / DAY);
            } else {
                finalTime = context.getString(R.string.tf_day_hou, timing / DAY, timing % DAY / HOUR);
            }
        }
		
		return finalTime;
	}


    /**
     * The int is read as seconds since the epoch and printed in GMT, so only its time of day
     * shows; 3600 prints as 01:00 in 24-hour style, and values past DAY roll to the next day's
     * clock time.
     */
    public static String getFormattedHour(Context context, int gameStartTimeGmt) {
        String hourSyntax = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm aa"; //h->12h, H->24h
        SimpleDateFormat format = new SimpleDateFormat(hourSyntax, Locale.getDefault());
        //GMT+0
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Multiplying by a long avoids int overflow for large second counts.
        return format.format(new Date(gameStartTimeGmt * 1000L));
    }


	public static int convertHour_Local2GMT(int gameStartTimeLocal){
		// One wrap only: local 3600 with offset 7200 gives -3600, which becomes 82800 (23:00 the
		// previous day). Exactly DAY is left as is because the upper test is strict.
		int gameStartTimeGmt = gameStartTimeLocal-getTimeZoneOffsetSec();
        if (gameStartTimeGmt < 0) {
            gameStartTimeGmt = TimeConverter.DAY + gameStartTimeGmt; //en fait c'est soustractif, ne pas confondre.
        }
        if (gameStartTimeGmt > TimeConverter.DAY) {
            gameStartTimeGmt = gameStartTimeGmt - TimeConverter.DAY;
        }
		return gameStartTimeGmt;
	}


	public static int convertHour_GMT2Local(int gameStartTimeGmt){
		int gameStartTimeLocal = gameStartTimeGmt+getTimeZoneOffsetSec();
        if (gameStartTimeLocal < 0) {
            gameStartTimeLocal = TimeConverter.DAY + gameStartTimeLocal; //en fait c'est soustractif, ne pas confondre.
        }
        if (gameStartTimeLocal > TimeConverter.DAY) {
            gameStartTimeLocal = gameStartTimeLocal - TimeConverter.DAY;
        }
		return gameStartTimeLocal;
	}

	public static String getGmtInfo() {
		// short display name of the default timezone
		return TimeZone
				.getTimeZone(TimeZone.getDefault().getID())
				.getDisplayName(false, TimeZone.SHORT);
	}

    /**
     * The end time is local start plus duration, unwrapped; getFormattedHour shows only the clock
     * part, so an end past midnight still prints correctly.
     */
    public static String getTimeRangeFormatted(Context context, int strId, int timeMinInGmt, int duration){
        int timeMinInLocal=TimeConverter.convertHour_GMT2Local(timeMinInGmt);
        return
                context.getString(strId,
                        TimeConverter.getFormattedHour(context,timeMinInLocal),
                        TimeConverter.getFormattedHour(context,timeMinInLocal+duration),
                        TimeConverter.getGmtInfo());
	}

	public static String getTimeStartFormatted(Context context, int strId, int timeMinInGmt){
		return
				context.getString(strId,
						TimeConverter.getFormattedHour(context,TimeConverter.convertHour_GMT2Local(timeMinInGmt)),
						TimeConverter.getGmtInfo());
	}
}

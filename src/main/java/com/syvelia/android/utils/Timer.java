/*
 * Shows live countdowns in registered TextViews, each tied to an absolute target time in epoch
 * seconds and a format string. One runnable rewrites every view with its remaining time, drops
 * views whose target has passed, and reposts itself every minute, or every second once any target
 * is under an hour away. Adding a view restarts the loop at once; the loop stops reposting when no
 * views remain. Every access to the view map is synchronized on the map.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Timer {
	/**
	 * Below this many seconds left, a fixed "<5 sec"-style text is shown instead of the exact
	 * count.
	 */
	private static final int TIME_IMPRECISION_SECONDS = 5;

    private final StatusCheckerRunnable _statusChecker = new StatusCheckerRunnable();

    private final Context _ctxt;
    private final Map<TextView, GameDurationInfo> _timerTextViews =
            new HashMap<TextView, GameDurationInfo>(5);
    private final Resources _res;


    private class StatusCheckerRunnable implements Runnable {

        /**
         * Created together with the Timer, so it posts to the looper of the thread that built it.
         */
        private final Handler _handler = new Handler();
        private long _interval = 60000L;


        /**
         * Takes effect at the next postDelayed, which is why updateTime sets it before run
         * reposts.
         */
        void setInterval(int mInterval) {
            this._interval = mInterval;
        }

        @Override
        public void run() {
        	Log.d("StatusCheckerRunnable", "run timer update");
            updateTime();
            // nothing left to refresh: do not reschedule
            synchronized (_timerTextViews) {
                if (_timerTextViews.isEmpty()) {
                    return;
                }
            }
            _handler.postDelayed(this, _interval);
        }

        void removeCallbacks() {
            _handler.removeCallbacks(this);
        }
    }




    /**
     * _dateResolution is the target time in epoch seconds; _idTextResource is a format string that
     * receives the converted remaining time.
     */
    private class GameDurationInfo {
        int _idTextResource;
        int _dateResolution;
        GameDurationInfo(int dateResolution, int idTextResource) {
            this._dateResolution = dateResolution;
            this._idTextResource = idTextResource;
        }
    }



	public Timer(Resources res, Context ctxt) {
		this._res = res;
		this._ctxt = ctxt;
	}

	/**
	 * put replaces the entry of a view already present; start then runs one update synchronously
	 * on the calling thread.
	 */
	public void add (TextView textView, int gameDate_nbSeconds, int textFormatterResId) {
		synchronized (_timerTextViews) {
			_timerTextViews.put(textView, new GameDurationInfo(gameDate_nbSeconds, textFormatterResId));
            start();
		}
	}

    /**
     * Removing any pending post first keeps a single repost chain alive instead of two.
     */
    public void start() {
    	stop();
        _statusChecker.run();
    }

    public void stop() {
        _statusChecker.removeCallbacks();
    }

	/**
	 * A pending post is not cancelled here; the next run sees an empty map and stops reposting.
	 */
	public void remove (TextView textView) {
        synchronized (_timerTextViews) {
            _timerTextViews.remove(textView);
        }
	}

	public void destroy () {
        synchronized (_timerTextViews) {
            _timerTextViews.clear();
        }
	}


	private void updateTime() {
        // One minute by default, lowered to one second below when any target is near.
        int updateTime = 60000;
		int now=(int)(System.currentTimeMillis()/1000);

		synchronized (_timerTextViews) {
            if (_timerTextViews.isEmpty()) {
                stop();
            }
			for (Iterator<TextView> iterator = _timerTextViews.keySet()
					.iterator(); iterator.hasNext();) {
				TextView textView = iterator.next();
                GameDurationInfo info = _timerTextViews.get(textView);

                int durationSeconds = info._dateResolution-now;
                // Expired views get a fixed text and are dropped through the iterator, the removal
                // allowed during iteration.
                if (durationSeconds < 0) {
                    textView.setText(_res.getString(R.string.gpf_text_game_not_updated));
                    iterator.remove();
                    continue;
                } else if (durationSeconds < TIME_IMPRECISION_SECONDS) {
                    textView.setText(String.format("<%s",
                            _res.getString(R.string.tf_sec, TIME_IMPRECISION_SECONDS)));
                } else {
                    textView.setText(_res.getString(info._idTextResource, TimeConverter.convert(_ctxt, durationSeconds)));
                }
                // less than an hour left: refresh every second
                if (durationSeconds < 3600) {
                    updateTime = 1000;
                }
			}
		}
        _statusChecker.setInterval(updateTime);
	}
}

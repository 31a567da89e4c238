/*
 * Runs network requests from queued intents on the IntentService worker thread. Each intent's
 * extras go to ProcessRequest, chosen by the serializable "requestType". The response intent's
 * flags decide the next steps: broadcast the result, and schedule a later retry alarm to
 * EventSchedulerBR while a network is connected or connecting. A static delay sets when that alarm
 * fires and is reset by any successful request.
 */
package com.syvelia.conspiracy.network;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.syvelia.conspiracy.messagerie.RequeteConst;

public class NetworkService extends IntentService {
	private static final long RESEND_ATTEMPT_MAX_MS = 300000; 
	private static final long RESEND_ATTEMPT_MIN_MS = 30000; 
	/**
	 * Static, so every service instance in the process shares one backoff delay.
	 */
	private static long NEXT_RESEND_ATTEMPT_MS = 30000; 
	
	private ProcessRequest<Bundle> _processRequest;

	public NetworkService() {
		super("NetworkService");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		_processRequest = new ProcessRequest<Bundle>(this, new NetworkServiceSerializer());
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		Bundle data=workIntent.getExtras();
		
		if (data != null) {

			// Intents without a "requestType" extra are dropped silently.
			NetworkExecutor.ServiceType requestType=(NetworkExecutor.ServiceType) data.getSerializable("requestType");
	
			if (requestType != null) {
				Intent responseIntent = _processRequest.process(requestType, data);
				
				if (responseIntent != null) {
					RequeteConst.CodeErreur reqstatus=(RequeteConst.CodeErreur)responseIntent.getSerializableExtra("requestError");
					
					if (reqstatus==RequeteConst.CodeErreur.MSG_OK) {
						// request succeeded, so reset delay in case it had been changed
						NEXT_RESEND_ATTEMPT_MS = RESEND_ATTEMPT_MIN_MS;
					}
					
					if(responseIntent.getBooleanExtra("requestReturnBR", false)) {
						sendBroadcast(responseIntent);
					}
					
					// A retry is scheduled only when the response asks for it, even after a
					// success reset the delay.
					if(responseIntent.getBooleanExtra("requestRetryExe", false)) {
						launchForPendingUpdates();
					}
				}
			}
		}
	}

	private void launchForPendingUpdates() {
		ConnectivityManager cm = 
				(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null) {
				// With no active network, no alarm is set and the delay is left unchanged.
				if (info.isConnectedOrConnecting()) {
					registerEventScheduler(this);
				}
			}
		}
	}

	private void registerEventScheduler(Context parent) {
		AlarmManager scheduler = 
				(AlarmManager) parent.getSystemService(Context.ALARM_SERVICE);

		if (scheduler != null) {
			Intent broadcastIntent = new Intent(parent, EventSchedulerBR.class);

			// The same request code and intent give an equal PendingIntent, so a new alarm
			// replaces any pending one.
			PendingIntent schedule = 
					PendingIntent.getBroadcast(
							parent, 
							0, 
							broadcastIntent, 
							0);

			scheduler.set(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis()+NEXT_RESEND_ATTEMPT_MS,
					schedule);

			// grow the retry delay step by step up to the maximum
			if (NEXT_RESEND_ATTEMPT_MS < RESEND_ATTEMPT_MAX_MS) {
				// Steps of 30000 from 30000 reach exactly 300000 after nine alarms, then the delay
				// stays there.
				NEXT_RESEND_ATTEMPT_MS += 30000;
			}
		}
	}
}

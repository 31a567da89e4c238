/*
 * Turns stored notifications into either an in-app signal or a system notification. generate marks
 * the notification as generated and sends an ordered broadcast to the app's own receivers. Only if
 * no receiver sets notifAck and the notification is not silent does it rebuild the single system
 * notification. updateNotif rebuilds that notification from the database (the last unread one plus
 * the total unread count) or cancels it, so each read-marking method calls it after changing the
 * database.
 */
package com.syvelia.conspiracy.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.NotificationCount;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.menu.MainMenuActivity;

/**
 * Genere les notifications : diffusion ordonnee vers l'ecran ouvert, sinon notification systeme
 * construite depuis les notifications non lues de la base
 */
public class NotificationGenerator {

    /** types de push en attente a supprimer */
    public enum PushTypeUpdate {
        PARTIE,
        INVITATION
    }

    /**
     * Creating a channel that already exists changes nothing, so updateNotif can create it on
     * every call.
     */
    private static final String CHANNEL_ID = "conspiracy";
    /**
     * One id for all notifications, so each update replaces the previous system notification
     * instead of adding another.
     */
    private static final int NOTIF_ID = 1;

    private final Context _context;
    private final DatabaseHandler _dbHandler;

    public NotificationGenerator(Context context) {
        _context = context;
        _dbHandler = new UserDataStorage(context).getDatabaseHandler();
    }

    /**
     * Passe la notification a l'ecran ouvert ; s'il ne l'acquitte pas, la notification systeme est
     * mise a jour, sauf si elle est ignoree ou silencieuse
     */
    public void generate(final InfoNotif notif, final boolean ignore) {
        // Marked before the broadcast, whether or not a notification is shown later.
        _dbHandler.setNotifGenerated(notif.getId());

        Intent intent = new Intent("INTENT_NOTIFICATION");
        // Restricts the broadcast to this app's receivers.
        intent.setPackage(_context.getPackageName());
        intent.putExtra("notifIdGame", notif.getIdGame());
        intent.putExtra("notifType", notif.getType());
        intent.putExtra("notifNegoMask", notif.getNegoMask());
        // A null short message is sent as an empty string.
        intent.putExtra("notifPushMsg", notif.getMsgShort() != null ? notif.getMsgShort() : "");

        // Silent when the caller asks to ignore it or when the type is MAJ_SILENCIEUSE or
        // NOTIF_ADMIN. Open screens still receive the broadcast, but no system notification
        // follows.
        final boolean silent = ignore || notif.getType() == InfoNotif.NotifType.MAJ_SILENCIEUSE
                || notif.getType() == InfoNotif.NotifType.NOTIF_ADMIN;
        // This final receiver runs after all ordered receivers. getResultExtras(true) gives an
        // empty Bundle when none set extras, so an unanswered broadcast counts as not
        // acknowledged.
        _context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!silent && !getResultExtras(true).getBoolean("notifAck", false)) {
                    updateNotif();
                }
            }
        }, null, Activity.RESULT_OK, null, null);
    }

    /**
     * Reconstruit la notification systeme depuis la base, ou la supprime s'il n'y a rien de non lu
     */
    public void updateNotif() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(_context);
        InfoNotif last = _dbHandler.getLastUnreadNotification();
        // With nothing unread, the system notification is removed.
        if (last == null) {
            manager.cancel(NOTIF_ID);
            return;
        }
        int nbUnread = 0;
        // Adds up the counts of every entry for the badge number; for example, counts of 2 and 1
        // give 3.
        for (NotificationCount count : _dbHandler.getNotificationsCount()) {
            nbUnread += count.getCount();
        }

        // Channels exist only from Android O, and the compat builder ignores CHANNEL_ID on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    _context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        //ouverture de la liste des notifications
        Intent open = new Intent(_context, MainMenuActivity.class);
        // Opens the home page of MainMenuActivity, with notifDismissDb as an extra for that
        // activity.
        open.putExtra(MainMenuActivity.FRAG_NAV_ITEM, R.id.nav_home);
        open.putExtra("notifDismissDb", true);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP brings
        // back an existing MainMenuActivity instead of stacking another one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each update.
        PendingIntent contentIntent = PendingIntent.getActivity(_context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //suppression de la notification par l'utilisateur
        Intent delete = new Intent(_context, NotificationDeleteBroadcastReceiver.class);
        // Sent to NotificationDeleteBroadcastReceiver when the user dismisses the notification.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(_context, 0, delete,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
        // Sound and vibration each default to on when the preference has never been set.
        int defaults = 0;
        if (prefs.getBoolean(_context.getString(R.string.pref_sound), true))
            defaults |= NotificationCompat.DEFAULT_SOUND;
        if (prefs.getBoolean(_context.getString(R.string.pref_vibrate), true))
            defaults |= NotificationCompat.DEFAULT_VIBRATE;

        // Auto-cancel removes the notification when it is tapped, and contentIntent opens the app.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notif_colored)
                .setContentTitle(last.getTitle())
                .setContentText(last.getMsg())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(last.getMsg()))
                .setNumber(nbUnread)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);
        manager.notify(NOTIF_ID, builder.build());
    }

    public void removePendingPush(PushTypeUpdate type, int[] listIdGame) {
        // Any type other than PARTIE deletes the invitation pushes and ignores listIdGame.
        if (type == PushTypeUpdate.PARTIE) {
            _dbHandler.supprimePartiePush(listIdGame);
        } else {
            _dbHandler.supprimeInvitPush();
        }
    }

    public void setAllNotifRead() {
        _dbHandler.setAllNotifRead();
        // Each read-marking method ends with updateNotif, so the system notification drops the
        // read items or disappears.
        updateNotif();
    }

    public void setGameNotifRead(int idPartie) {
        _dbHandler.setGameNotifRead(idPartie);
        updateNotif();
    }

    public void setInvitNotifRead() {
        _dbHandler.setInvitNotifRead();
        updateNotif();
    }
}

/*
 * Turns each network request of the app into background work, sending it as a broadcast to a
 * service launcher below API 21 and as a JobScheduler job from API 21 on. Every public method
 * takes the same path: one of the two serializers packs the arguments into a Bundle or
 * PersistableBundle, then startService or startJob adds the request type and hands the bundle off.
 * startJob builds a job id from the request type, plus the game ids for game and negotiation
 * updates, and drops the request when 50 jobs are already pending or, on API 24+, when that id is
 * already pending; it runs the job at once only when forceRun is set. Both paths notify the
 * optional IServiceLauncher before launch and can show its progress bar, but the job path does so
 * only for forced runs. An instance keeps its context, both serializers and the launcher for its
 * whole life and holds no other state between calls.
 */
package com.syvelia.conspiracy.network;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;

import java.util.Collections;
import java.util.List;

/** JavaDoc
 * classe rassemblant les requêtes à effectuer en tâche de fond
 * détermine si le code doit être lancé en service ou en job suivant la version de l'OS
 */
public class NetworkRequest {

    /**
     * Used to fetch the JobScheduler, to build the job ComponentName and the launcher Intent, and
     * to send the broadcast, so it must stay usable for as long as requests are issued through
     * this instance.
     */
    private Context _context;
    /**
     * Builds the plain Bundle for the below-Lollipop path; only that branch of each public method
     * reads it.
     */
    private NetworkServiceSerializer _serializerService;
    /**
     * Builds the PersistableBundle for the job path and is also used by getJobID to read back the
     * game ids it wrote, so both sides must agree on the bundle layout.
     */
    private NetworkJobSerializer _serializerJob;
    /**
     * May be null; manageProgressBar then skips both the pre-execution callback and the progress
     * bar, and requests are still sent.
     */
    private IServiceLauncher _serviceLauncher;

    /** Constructeur
     * @param context contexte d'appel
     * @param serviceLauncher interface vers l'activité appelante
     */
    public NetworkRequest(Context context, IServiceLauncher serviceLauncher) {
        _context = context;
        _serviceLauncher = serviceLauncher;
        _serializerService = new NetworkServiceSerializer();
        _serializerJob = new NetworkJobSerializer();
    }

    /** JavaDoc
     * prévient l'activité appelante et affiche si demandé la barre de progression
     */
    private void manageProgressBar(boolean progressBar) {
        // With no launcher the method does nothing. Otherwise onPreExecService runs on every call
        // that reaches this point, even when no bar is requested. The bar is only made visible
        // here and is not hidden anywhere in this class.
        if (_serviceLauncher != null) {
            _serviceLauncher.onPreExecService();
            if (progressBar) {
                View pb = _serviceLauncher.getProgressBar();
                // A launcher without a progress bar view is allowed; only the bar is skipped and
                // the callback above has already run.
                if (pb != null) {
                    // setVisibility touches a view, so any request that shows the bar has to be
                    // issued from the thread that owns that view, normally the UI thread.
                    pb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * récupération de l'id du job suivant le type de requête, si nécessaire sur un GameID
     *
     * @param typeRequest type de requête
     * @param bundle      données nécessaire au service ou au JobScheduler
     * @return l'id nettoyé
     */
    private int getJobID(NetworkExecutor.ServiceType typeRequest, PersistableBundle bundle) {
        // The ordinal gives each request type its own id, so two requests of the same type share
        // one. On API 24+ the second one is dropped while the first is pending; below that
        // JobScheduler replaces the pending job with the newer one. Reordering the ServiceType
        // enum therefore changes every job id.
        int idJob = typeRequest.ordinal(); // id de base donné par le type de requête
        //si besoin, on ajoute un id de la party en cours
        if ((typeRequest == NetworkExecutor.ServiceType.updateGame) || (typeRequest == NetworkExecutor.ServiceType.updateNegotiations)) {
            idJob += 100;
            for (int id : _serializerJob.extractGamesID(bundle)) {
                // The -1 marker meaning every game adds nothing, so an update of all games gets
                // the same id as an empty list.
                if (id != -1) {
                    idJob = idJob + id;  //ajoute le code de la partie, -1 (toutes les parties) est ignoré
                }
            }
        }
        return idJob;
    }

    /** JavaDoc
     * initialise un job
     */
    private void startJob(NetworkExecutor.ServiceType typeRequest, PersistableBundle bundle, boolean forceRun, boolean progressBar) {
        //on récupère les caractérisqiues du jobScheduler. s'il est inexistant, c'est qu'il n'est pas possible de lancer un job
        JobScheduler jobScheduler = (JobScheduler) _context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // When the scheduler service is unavailable the request is dropped without any callback,
        // log line or progress bar.
        if (jobScheduler != null) {
            //pas de nouveau job au-delà de 50 jobs en attente
            if (jobScheduler.getAllPendingJobs().size() < 50) {
                // Computed before the bundle is stamped with the request type, so the id depends
                // only on the type and the game ids.
                int idJob = getJobID(typeRequest, bundle);
                boolean jobPending = false;
                //pour api 24 et +, on vérifie si le job n'est pas déjà en attente
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (jobScheduler.getPendingJob(idJob) != null)) {
                    jobPending = true;  //pas besoin de rajouter le job si déjà existant
                }
                if (!jobPending) {
                    //ajoute aux couples clé/valeur la clé indiquant le type de requête
                    bundle.putInt("requestType", typeRequest.ordinal());

                    //intancie le job en précisant le job à exécuter
                    ComponentName serviceName = new ComponentName(_context, NetworkJob.class);

                    //crée le job : réseau requis, nouvel essai en cas d'échec
                    JobInfo.Builder builder = new JobInfo.Builder(idJob, serviceName)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setBackoffCriteria(5000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                            .setExtras(bundle);
                    // Only forced jobs notify the launcher and may show the bar, so non-forced
                    // requests never call onPreExecService on this path. A zero override deadline
                    // lets the job run at once even before the network constraint is met.
                    if (forceRun) {
                        //si exécution immédiate, on affiche la ProgressBar
                        manageProgressBar(progressBar);
                        builder.setOverrideDeadline(0L);
                    }
                    // schedule returns RESULT_SUCCESS or RESULT_FAILURE. The value is only logged
                    // and is not reported to the caller or the launcher.
                    int jobResu = jobScheduler.schedule(builder.build());
                    Log.i("CONSPIRACY_NETWORK", "START REQUETE (" + idJob + ") : " + typeRequest + " (res:" + jobResu + ")");
                }
            }
        }
    }

    /** JavaDoc
     * lance un service
     */
    private void startService(NetworkExecutor.ServiceType typeRequest, Bundle bundle, boolean progressBar) {
        // Unlike the job path, this path has no pending cap and no id-based de-duplication, and
        // the launcher is notified on every call whether or not the bar is requested.
        manageProgressBar(progressBar);
        //ajoute au bundle le type de requête, puis on en fait l'envoie dans un intent pour lancer le service
        bundle.putSerializable("requestType", typeRequest);
        Intent intentSendRequest = new Intent(_context, NetworkServiceLauncher.class);
        intentSendRequest.putExtras(bundle);
        // The explicit intent names NetworkServiceLauncher directly, and the null permission means
        // the receiver needs no permission to get it.
        _context.sendBroadcast(intentSendRequest, null);
    }

    /** JavaDoc
     * changement de serveur
     */
    public void switchServer() {

        // Forced with a progress bar on both paths. Its id is fixed, so on API 24+ a second switch
        // requested while one is pending is dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.switchServer, new Bundle(), true);
        } else {
            startJob(NetworkExecutor.ServiceType.switchServer, new PersistableBundle(), true, true);
        }
    }

    public void getServerParameters() {

        // Not forced and without a bar: on the job path the launcher is not notified and the job
        // waits for the network constraint. On the service path onPreExecService still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.getServerParameters, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.getServerParameters, new PersistableBundle(), false, false);
        }
    }

    /**
     * Same background, unforced handling as getServerParameters, under its own request type and
     * therefore its own fixed job id.
     */
    public void getServerStatistics() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.getServerStatistics, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.getServerStatistics, new PersistableBundle(), false, false);
        }
    }

    /**
     * The profile name, email and game id are packed by the matching serializer and sent as a
     * forced request with a progress bar.
     */
    public void createAccount(String profileName, String email, long gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.createAccount, _serializerService.bundleCreateAccount(profileName, email, gameID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.createAccount, _serializerJob.bundleCreateAccount(profileName, email, gameID), true, true);
        }
    }

    /*************************************** REQUÊTES DE PARTIE ***************************************/
    public void createGame(DiploConst.TypeCarteE typeCarteE, int nbrCountries, String gameName, ConspiracyConst.LangueEnum language,
                           boolean isModerated, boolean isPrivate, boolean randomEmpire, int idEmpire, boolean anonymous, int moveDuration,
                           int adjustDuration, int endYear, int startTime, int timeRangeStart,
                           int timeRangeDuration) {

        // The fifteen settings go unchanged to bundleCreateGame on either path; any checks on
        // their ranges happen outside this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleCreateGame(typeCarteE, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, anonymous, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            startService(NetworkExecutor.ServiceType.createGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleCreateGame(typeCarteE, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, anonymous, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            startJob(NetworkExecutor.ServiceType.createGame, bundle, true, true);
        }
    }

    /**
     * Packs the game and preference ids and runs the request at once with the progress bar shown.
     */
    public void joinGame(int gameID, int preferenceID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.joinGame, _serializerService.bundleJoinGame(gameID, preferenceID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.joinGame, _serializerJob.bundleJoinGame(gameID, preferenceID), true, true);
        }
    }

    /**
     * The percentage, place, preference and replacement flag are forwarded as given. All
     * registrations share one job id, so concurrent ones for different games collapse on API 24+.
     */
    public void registrationGame(int gameID, int pourcent, int place, int preferenceID, boolean isReplace) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.registrationGame, _serializerService.bundleRegistrationGame(gameID, pourcent, place, preferenceID, isReplace), true);
        } else {
            startJob(NetworkExecutor.ServiceType.registrationGame, _serializerJob.bundleRegistrationGame(gameID, pourcent, place, preferenceID, isReplace), true, true);
        }
    }

    /**
     * Only the game id is packed; the request runs immediately with the bar.
     */
    public void unregistrationGame(int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.unregistrationGame, _serializerService.bundleUnregistrationGame(gameID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.unregistrationGame, _serializerJob.bundleUnregistrationGame(gameID), true, true);
        }
    }

    /**
     * Carries the game, the current profile and the profile taking its place.
     */
    public void replacePlayer(int gameID, int profileID, int newProfileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.replacePlayer, _serializerService.bundleReplacePlayer(gameID, profileID, newProfileID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.replacePlayer, _serializerJob.bundleReplacePlayer(gameID, profileID, newProfileID), true, true);
        }
    }

    /**
     * Uses the validStartGame request type with the game and profile ids.
     */
    public void validStart(int gameID, int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.validStartGame, _serializerService.bundleValidStartGame(gameID, profileID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.validStartGame, _serializerJob.bundleValidStartGame(gameID, profileID), true, true);
        }
    }

    /*************************************** REQUÊTES DE CONTACT ***************************************/
    public void addContact(int profileID) {

        // Contact requests differ only by request type and the contact status packed with the
        // profile id; this one sends AJOUTER.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.addContact, _serializerService.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.AJOUTER), true);
        } else {
            startJob(NetworkExecutor.ServiceType.addContact, _serializerJob.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.AJOUTER), true, true);
        }
    }

    /**
     * Builds exactly the same bundle as addContact; only the request type differs, so the receiver
     * can tell an addition coming from an invitation.
     */
    public void addContactFromInvit(int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.addContactFromInvit, _serializerService.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.AJOUTER), true);
        } else {
            startJob(NetworkExecutor.ServiceType.addContactFromInvit, _serializerJob.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.AJOUTER), true, true);
        }
    }

    /**
     * Sends BLOQUER for the given profile.
     */
    public void blockContact(int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.blockContact, _serializerService.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.BLOQUER), true);
        } else {
            startJob(NetworkExecutor.ServiceType.blockContact, _serializerJob.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.BLOQUER), true, true);
        }
    }

    /**
     * Sends SUPPRIMER for the given profile.
     */
    public void removeContact(int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.removeContact, _serializerService.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.SUPPRIMER), true);
        } else {
            startJob(NetworkExecutor.ServiceType.removeContact, _serializerJob.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.SUPPRIMER), true, true);
        }
    }

    /**
     * Sends DEBLOQUER for the given profile.
     */
    public void unblockContact(int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.unblockContact, _serializerService.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.DEBLOQUER), true);
        } else {
            startJob(NetworkExecutor.ServiceType.unblockContact, _serializerJob.bundleManageContact(profileID, ConspiracyConst.ContactStatusEnum.DEBLOQUER), true, true);
        }
    }

    /**
     * The search text and the caller's profile id are packed together; the request is forced and
     * shows the bar.
     */
    public void searchContact(String pseudoOrEmail, int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.searchContact, _serializerService.bundleSearchContact(pseudoOrEmail, profileID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.searchContact, _serializerJob.bundleSearchContact(pseudoOrEmail, profileID), true, true);
        }
    }

    /*************************************** REQUÊTES DE STATISTIQUE ***************************************/
    @SuppressWarnings("unused")
    public void getStatistics(List<InfoJoueur> linkGame) {

        // Runs unforced and without a bar, so on the job path it waits for the network constraint
        // and the launcher is not notified.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.getListStatistics, _serializerService.bundleGetStatistics(linkGame), false);
        } else {
            startJob(NetworkExecutor.ServiceType.getListStatistics, _serializerJob.bundleGetStatistics(linkGame), false, false);
        }
    }

    /*************************************** REQUÊTES DE LISTE PUBLIQUE ***************************************/
    public void searchGame(boolean hasPassword, int nbrCountries, String gameName, String userName, int minSlots, int maxSlots,
                           int minPace, int maxPace, int begining) {

        // All nine filters are forwarded as given to the serializer of the current path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSearchGame(hasPassword, nbrCountries, gameName, userName, minSlots, maxSlots, minPace,
                    maxPace, begining);
            startService(NetworkExecutor.ServiceType.searchGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSearchGame(hasPassword, nbrCountries, gameName, userName, minSlots, maxSlots, minPace,
                    maxPace, begining);
            startJob(NetworkExecutor.ServiceType.searchGame, bundle, true, true);
        }
    }

    /**
     * Filters on days, country count and slot range for games that need a replacement player.
     */
    public void searchGameReplacePlayer(int nbrdays, int nbrCountries, int minslots, int maxslots) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSearchGameReplacePlayer(nbrdays, nbrCountries, minslots, maxslots);
            startService(NetworkExecutor.ServiceType.searchGameReplacePlayer, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSearchGameReplacePlayer(nbrdays, nbrCountries, minslots, maxslots);
            startJob(NetworkExecutor.ServiceType.searchGameReplacePlayer, bundle, true, true);
        }
    }

    /*************************************** REQUÊTES D'INVITATION ***************************************/
    public void searchInvit(int profileID) {

        // Looks up invitations for the given profile as a forced request with the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.searchInvit, _serializerService.bundleSearchInvit(profileID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.searchInvit, _serializerJob.bundleSearchInvit(profileID), true, true);
        }
    }

    /*************************************** REQUÊTES DE COMPAS ***************************************/
    public void sendOrders(int gameID, int profileID, int turnID, boolean isValid, boolean isComplete, long[] orders) {

        // The orders array is passed as given on either path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendOrders(gameID, profileID, turnID, isValid, isComplete, orders);
            startService(NetworkExecutor.ServiceType.sendOrders, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendOrders(gameID, profileID, turnID, isValid, isComplete, orders);
            startJob(NetworkExecutor.ServiceType.sendOrders, bundle, true, true);
        }
    }

    /**
     * Reuses the send-orders bundle with both flags false and no orders array; only the
     * cancelOrders request type tells it apart from a send.
     */
    public void cancelOrders(int gameID, int profileID, int turnID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendOrders(gameID, profileID, turnID, false, false, null);
            startService(NetworkExecutor.ServiceType.cancelOrders, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendOrders(gameID, profileID, turnID, false, false, null);
            startJob(NetworkExecutor.ServiceType.cancelOrders, bundle, true, true);
        }
    }

    /**
     * isDrawly selects only the request type, proposeDraw or acceptDraw. Both paths pass true to
     * bundleSendDraw whichever is chosen.
     */
    public void sendAcceptDraw(int gameID, int profileID, boolean isDrawly) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkExecutor.ServiceType type;
            if (isDrawly) {
                type = NetworkExecutor.ServiceType.proposeDraw;
            } else {
                type = NetworkExecutor.ServiceType.acceptDraw;
            }
            // The same bundle serves a proposal and an acceptance; the request type chosen above
            // is what separates them.
            Bundle bundle = _serializerService.bundleSendDraw(gameID, profileID, true);
            startService(type, bundle, true);
        } else {
            NetworkExecutor.ServiceType type;
            if (isDrawly) {
                type = NetworkExecutor.ServiceType.proposeDraw;
            } else {
                type = NetworkExecutor.ServiceType.acceptDraw;
            }
            PersistableBundle bundle = _serializerJob.bundleSendDraw(gameID, profileID, true);
            startJob(type, bundle, true, true);
        }
    }

    /**
     * Passes false to bundleSendDraw, the only draw call in this class that does so outside the
     * admin variant.
     */
    public void sendRefuseDraw(int gameID, int profileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendDraw(gameID, profileID, false);
            startService(NetworkExecutor.ServiceType.refuseDraw, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendDraw(gameID, profileID, false);
            startJob(NetworkExecutor.ServiceType.refuseDraw, bundle, true, true);
        }
    }

    /**
     * Packs the game with the pause flag set to true.
     */
    public void enablePause(int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundlePauseGame(gameID, true);
            startService(NetworkExecutor.ServiceType.enablePause, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundlePauseGame(gameID, true);
            startJob(NetworkExecutor.ServiceType.enablePause, bundle, true, true);
        }
    }

    /**
     * Same bundle as enablePause with the flag false and its own request type.
     */
    public void disablePause(int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundlePauseGame(gameID, false);
            startService(NetworkExecutor.ServiceType.disablePause, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundlePauseGame(gameID, false);
            startJob(NetworkExecutor.ServiceType.disablePause, bundle, true, true);
        }
    }

    /**
     * The admin id travels next to the game id inside this bundle rather than through
     * bundleAssistedUser.
     */
    public void triggerResolution(int gameID, int adminID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleTriggerResolution(gameID, adminID);
            startService(NetworkExecutor.ServiceType.triggerResolution, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleTriggerResolution(gameID, adminID);
            startJob(NetworkExecutor.ServiceType.triggerResolution, bundle, true, true);
        }
    }

    /*************************************** REQUETES DE CHAT ***************************************/
    public void sendMessages() {

        // Forced without a bar on the job path, so the launcher is notified but no bar appears. On
        // the service path neither forced nor shown, but onPreExecService still runs. The bundle
        // is empty; the data to send is not passed through this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.sendMsg, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.sendMsg, new PersistableBundle(), true, false);
        }
    }

    /**
     * Empty bundle; runs in the background on both paths. Its fixed id makes repeated
     * acknowledgements collapse into one pending job on API 24+.
     */
    public void acquitMsgRead() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.ackMsgRead, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.ackMsgRead, new PersistableBundle(), false, false);
        }
    }

    /*************************************** REQUETES D'INVITATION ***************************************/
    public void sendInvitation(int gameID, int profileID, String message) {

        // -1 fills the replacement profile slot, marking an ordinary invitation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendInvitation(gameID, profileID, -1, message);
            startService(NetworkExecutor.ServiceType.sendInvit, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendInvitation(gameID, profileID, -1, message);
            startJob(NetworkExecutor.ServiceType.sendInvit, bundle, true, true);
        }
    }

    /**
     * Same serializer as sendInvitation but with the real replaced profile and the
     * sendInvitReplace type.
     */
    public void sendInvitationReplace(int gameID, int profileID, int replaceProfileID, String message) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendInvitation(gameID, profileID, replaceProfileID, message);
            startService(NetworkExecutor.ServiceType.sendInvitReplace, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendInvitation(gameID, profileID, replaceProfileID, message);
            startJob(NetworkExecutor.ServiceType.sendInvitReplace, bundle, true, true);
        }
    }

    /**
     * ACCEPTER with the given percentage.
     */
    public void acceptInvitation(int invitID, int pourcent) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleResponseInvitation(invitID, RequeteReponseInvitation.InvitReponseEnum.ACCEPTER, pourcent);
            startService(NetworkExecutor.ServiceType.acceptInvit, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleResponseInvitation(invitID, RequeteReponseInvitation.InvitReponseEnum.ACCEPTER, pourcent);
            startJob(NetworkExecutor.ServiceType.acceptInvit, bundle, true, true);
        }
    }

    /**
     * REFUSER with -1 in place of the percentage.
     */
    public void refuseInvitation(int invitID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleResponseInvitation(invitID, RequeteReponseInvitation.InvitReponseEnum.REFUSER, -1);
            startService(NetworkExecutor.ServiceType.refuseInvit, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleResponseInvitation(invitID, RequeteReponseInvitation.InvitReponseEnum.REFUSER, -1);
            startJob(NetworkExecutor.ServiceType.refuseInvit, bundle, true, true);
        }
    }

    /*************************************** REQUETES D'OBSERVATION ***************************************/
    public void addObservation(int gameID, boolean playNow) {

        // The playNow flag goes straight into the bundle with the game id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleAddObservation(gameID, playNow);
            startService(NetworkExecutor.ServiceType.addObservation, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleAddObservation(gameID, playNow);
            startJob(NetworkExecutor.ServiceType.addObservation, bundle, true, true);
        }
    }

    /**
     * Empty bundle. The job is forced with no bar, so the launcher is notified; the service path
     * only calls the launcher.
     */
    public void updateObservations() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateObservations, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.updateObservations, new PersistableBundle(), true, false);
        }
    }

    /*************************************** REQUÊTES DE GESTION DU COMPTE ***************************************/
    public void changeProfile(long profileID) {

        // Takes a long profile id, unlike the int ids used elsewhere in this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.changeProfile, _serializerService.bundleChangeProfile(profileID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.changeProfile, _serializerJob.bundleChangeProfile(profileID), true, true);
        }
    }

    /**
     * Same argument list as createGame plus the game id, packed by bundleModifyGame.
     */
    public void modifyGame(int gameID, DiploConst.TypeCarteE typeCarte, int nbrCountries, String gameName, ConspiracyConst.LangueEnum language,
                           boolean isModerated, boolean isPrivate, boolean randomEmpire, int idEmpire, boolean anonymous, int moveDuration,
                           int adjustDuration, int endYear, int startTime, int timeRangeStart,
                           int timeRangeDuration) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleModifyGame(gameID, typeCarte, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, anonymous, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            startService(NetworkExecutor.ServiceType.modifyGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleModifyGame(gameID, typeCarte, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, anonymous, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            startJob(NetworkExecutor.ServiceType.modifyGame, bundle, true, true);
        }
    }

    /**
     * Only the game id is packed.
     */
    public void withdrawGame(int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.withdrawGame, _serializerService.bundleWithdrawGame(gameID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.withdrawGame, _serializerJob.bundleWithdrawGame(gameID), true, true);
        }
    }

    /**
     * Uses the resignationGame request type.
     */
    public void resignGame(int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.resignationGame, _serializerService.bundleResignationGame(gameID), true);
        } else {
            startJob(NetworkExecutor.ServiceType.resignationGame, _serializerJob.bundleResignationGame(gameID), true, true);
        }
    }

    /**
     * Empty bundle. Forced on the job path without a bar; on the service path it is not shown
     * either.
     */
    public void purchaseValidation() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.purchaseValidation, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.purchaseValidation, new PersistableBundle(), true, false);
        }
    }

    /**
     * The free-text reason is passed as given with the three ids.
     */
    public void reportCheater(int gameID, int reporterID, int cheaterID, String reason) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.reportCheater, _serializerService.bundleReportCheater(gameID, reporterID, cheaterID, reason), true);
        } else {
            startJob(NetworkExecutor.ServiceType.reportCheater, _serializerJob.bundleReportCheater(gameID, reporterID, cheaterID, reason), true, true);
        }
    }

    /*************************************** REQUÊTES DE MISE À JOUR ***************************************/
    public void updateInvitations() {

        // Background request with an empty bundle; the launcher is notified only on the service
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateInvitations, new Bundle(), false);
        } else {
            startJob(NetworkExecutor.ServiceType.updateInvitations, new PersistableBundle(), false, false);
        }
    }

    /**
     * Each game id feeds getJobID, so updates of different game sets usually get distinct jobs,
     * while a repeat of the same set is deduplicated on API 24+.
     */
    public void updateGame(List<Integer> gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateGame, _serializerService.bundleGamesID(gameID), false);
        } else {
            startJob(NetworkExecutor.ServiceType.updateGame, _serializerJob.bundleGamesID(gameID), false, false);
        }
    }

    public void updateAllGames() {

        // The single -1 means every game. getJobID skips it, so the job id is the type ordinal
        // plus 100.
        Integer allGames = -1;  //-1 : toutes les parties
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateGame, _serializerService.bundleGamesID(Collections.singletonList(allGames)), false);
        } else {
            // Forced without a bar on the job path but unforced on the service path, unlike
            // updateGame.
            startJob(NetworkExecutor.ServiceType.updateGame, _serializerJob.bundleGamesID(Collections.singletonList(allGames)), true, false);
        }
    }

    /**
     * Same id rule as updateGame, under the negotiation type, so its ids start from a different
     * ordinal.
     */
    public void updateNegotiation(List<Integer> gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateNegotiations, _serializerService.bundleGamesID(gameID), false);
        } else {
            startJob(NetworkExecutor.ServiceType.updateNegotiations, _serializerJob.bundleGamesID(gameID), false, false);
        }
    }

    /**
     * On the job path allParameters is the forceRun flag. With allParameters false and progressBar
     * true, the job path shows nothing and skips onPreExecService, while the service path shows
     * the bar.
     */
    public void updateAllData(boolean allParameters, boolean progressBar) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.updateAllData, new Bundle(), progressBar);
        } else {
            startJob(NetworkExecutor.ServiceType.updateAllData, new PersistableBundle(), allParameters, progressBar);
        }
    }

    /**
     * The step ids are packed with bundleGamesID, but getJobID adds game ids only for the two
     * update types, so every quiet update shares the plain ordinal id whatever list it gets.
     */
    public void quietUpdate(List<Integer> stepID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.quietUpdate, _serializerService.bundleGamesID(stepID), false);
        } else {
            startJob(NetworkExecutor.ServiceType.quietUpdate, _serializerJob.bundleGamesID(stepID), false, false);
        }
    }

    /*************************************** REQUÊTES D'ADMINISTRATION ***************************************/

    public void createGameAdmin(int profileID, DiploConst.TypeCarteE typeCarte, int nbrCountries, String gameName, ConspiracyConst.LangueEnum language,
                                boolean isModerated, boolean isPrivate, boolean randomEmpire, int idEmpire, int moveDuration,
                                int adjustDuration, int endYear, int startTime, int timeRangeStart,
                                int timeRangeDuration) {

        // Admin requests build the same bundle as the player request, then add the acting profile
        // through bundleAssistedUser before sending it under a manage request type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleCreateGame(typeCarte, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, false, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            // Must come after bundleCreateGame because it adds to the bundle that call returned.
            _serializerService.bundleAssistedUser(bundle, profileID);
            startService(NetworkExecutor.ServiceType.manageCreateGame, bundle, true);
        } else {
            // The anonymous option is always false for games created through administration.
            PersistableBundle bundle = _serializerJob.bundleCreateGame(typeCarte, nbrCountries, gameName, language, isModerated, isPrivate, randomEmpire,
                    idEmpire, false, moveDuration, adjustDuration, endYear, startTime, timeRangeStart, timeRangeDuration);
            _serializerJob.bundleAssistedUser(bundle, profileID);
            startJob(NetworkExecutor.ServiceType.manageCreateGame, bundle, true, true);
        }
    }

    /**
     * Same join bundle as joinGame, tagged with the acting profile.
     */
    public void joinGameAdmin(int profileID, int gameID, int preferenceID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleJoinGame(gameID, preferenceID);
            _serializerService.bundleAssistedUser(bundle, profileID);
            startService(NetworkExecutor.ServiceType.manageJoinGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleJoinGame(gameID, preferenceID);
            _serializerJob.bundleAssistedUser(bundle, profileID);
            startJob(NetworkExecutor.ServiceType.manageJoinGame, bundle, true, true);
        }
    }

    /**
     * Calls bundleRegistrationGame with -1 and false as its last two arguments, then tags the
     * bundle with the admin profile.
     */
    public void registrationGameAdmin(int adminProfileID, int gameID, int playerProfileID, int preferenceID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleRegistrationGame(gameID, playerProfileID, preferenceID, -1, false);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageRegistrationGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleRegistrationGame(gameID, playerProfileID, preferenceID, -1, false);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageRegistrationGame, bundle, true, true);
        }
    }

    /**
     * Unregistration bundle plus the admin profile, sent as manageUnregistrationGame.
     */
    public void unregistrationGameAdmin(int adminProfileID, int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleUnregistrationGame(gameID);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageUnregistrationGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleUnregistrationGame(gameID);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageUnregistrationGame, bundle, true, true);
        }
    }

    /**
     * The player and replacement profiles go into the replace bundle; the admin is added
     * separately.
     */
    public void replacePlayerAdmin(int adminProfileID, int gameID, int playerProfileID, int newPlayerProfileID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleReplacePlayer(gameID, playerProfileID, newPlayerProfileID);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageReplacePlayer, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleReplacePlayer(gameID, playerProfileID, newPlayerProfileID);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageReplacePlayer, bundle, true, true);
        }
    }

    /**
     * -1 again marks a plain invitation, not a replacement.
     */
    public void sendInvitationAdmin(int adminProfileID, int gameID, int playerProfileID, String message) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendInvitation(gameID, playerProfileID, -1, message);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageSendInvitation, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendInvitation(gameID, playerProfileID, -1, message);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageSendInvitation, bundle, true, true);
        }
    }

    /**
     * Unlike acceptInvitation and refuseInvitation, both the response and the proposal come from
     * the caller.
     */
    public void sendResponseInvitationAdmin(int adminProfileID, int invitationID, RequeteReponseInvitation.InvitReponseEnum response, int proposal) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleResponseInvitation(invitationID, response, proposal);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageResponseInvitation, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleResponseInvitation(invitationID, response, proposal);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageResponseInvitation, bundle, true, true);
        }
    }

    /**
     * Passes isComplete as the fourth argument of bundleSendOrders, false as the fifth and no
     * orders array, then adds the admin profile.
     */
    public void sendOrdersAdmin(int adminProfileID, int gameID, int playerProfileID, int turnID, boolean isComplete) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendOrders(gameID, playerProfileID, turnID, isComplete, false, null);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageSendOrders, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendOrders(gameID, playerProfileID, turnID, isComplete, false, null);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageSendOrders, bundle, true, true);
        }
    }

    /**
     * isDrawly goes straight into the bundle, and one request type, manageSendDraw, covers both
     * cases.
     */
    public void sendDrawAdmin(int adminProfileID, int gameID, int playerProfileID, boolean isDrawly) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleSendDraw(gameID, playerProfileID, isDrawly);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageSendDraw, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleSendDraw(gameID, playerProfileID, isDrawly);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageSendDraw, bundle, true, true);
        }
    }

    /**
     * Resignation bundle for the game, tagged with the admin profile.
     */
    public void resignGameAdmin(int adminProfileID, int gameID) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = _serializerService.bundleResignationGame(gameID);
            _serializerService.bundleAssistedUser(bundle, adminProfileID);
            startService(NetworkExecutor.ServiceType.manageResignationGame, bundle, true);
        } else {
            PersistableBundle bundle = _serializerJob.bundleResignationGame(gameID);
            _serializerJob.bundleAssistedUser(bundle, adminProfileID);
            startJob(NetworkExecutor.ServiceType.manageResignationGame, bundle, true, true);
        }
    }

    /**
     * The admin id goes in as the first argument of bundleModifyPlayer instead of through
     * bundleAssistedUser; what each action value means is decided outside this class.
     */
    public void manageModifyPlayer(int adminProfileID, int gameID, int playerProfileID, int action) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startService(NetworkExecutor.ServiceType.manageModifyPlayer, _serializerService.bundleModifyPlayer(adminProfileID, gameID, playerProfileID, action), true);
        } else {
            startJob(NetworkExecutor.ServiceType.manageModifyPlayer, _serializerJob.bundleModifyPlayer(adminProfileID, gameID, playerProfileID, action), true, true);
        }
    }

    /**
     * Called by manageProgressBar on the thread that issues the request, before the broadcast is
     * sent or the job is scheduled.
     */
    public interface IServiceLauncher {

        void onPreExecService();  //effectue des actions préparatoires avant le lancement des requêtes de serveur

        View getProgressBar();  //retourne la barre de progression à afficher
    }
}

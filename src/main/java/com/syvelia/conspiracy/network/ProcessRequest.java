/*
 * Turns a request type plus an opaque bundle into an Intent for the network layer. process picks
 * the NetworkExecutor method that matches the ServiceType and, where that request needs input,
 * asks the INetworkSerializer to pull the matching typed payload out of the bundle. Because the
 * serializer alone decides what T is, the same dispatcher serves any bundle format the serializer
 * understands. Each instance owns one NetworkExecutor built from the Context given at
 * construction, and process keeps no state between calls, so one instance can handle any number of
 * requests in any order.
 */
package com.syvelia.conspiracy.network;

import android.content.Context;
import android.content.Intent;

/**
 * Generic over the bundle type T, and holds only the serializer and the executor it dispatches to.
 */
class ProcessRequest<T> {

    /**
     * Converts a T bundle into the request object each executor method expects; it is assigned
     * only in the constructor.
     */
    private INetworkSerializer<T> _deserializer;
    private NetworkExecutor _networkExecutor;


    ProcessRequest(Context context, INetworkSerializer<T> deserializer){
        _deserializer = deserializer;
        // Every dispatcher gets its own executor, created from the caller's Context.
        _networkExecutor = new NetworkExecutor(context);
    }

    /**
     * Maps one ServiceType to one executor call and returns the Intent that call builds. A null
     * type throws NullPointerException, because a switch on a null enum does. The bundle is read
     * only by the serializer, and only for types whose executor method takes a payload.
     */
    Intent process(NetworkExecutor.ServiceType type, T bundle){

        // Remains null for any type that no case lists, because the switch has no default, so
        // callers can receive null.
        Intent intent= null;
        switch (type){
            case createAccount:
                intent = _networkExecutor.createAccount(_deserializer.extractCreateAccount(bundle));
                break;
            case changeProfile:
                intent = _networkExecutor.changeProfile(_deserializer.extractChangeProfile(bundle));
                break;
            case searchContact:
                intent = _networkExecutor.searchContact(_deserializer.extractSearchContact(bundle));
                break;
            case addContact:
            case addContactFromInvit:
            case removeContact:
            case blockContact:
            case unblockContact:
                // All five contact actions read the same manage-contact payload and share one
                // executor method, which is given the type to tell them apart.
                intent = _networkExecutor.manageContact(type, _deserializer.extractManageContact(bundle));
                break;

            case sendMsg:
                // Message sending and read acknowledgement take nothing from the bundle, so any
                // bundle passed with these types is ignored.
                intent = _networkExecutor.sendMessages();
                break;
            case ackMsgRead:
                intent = _networkExecutor.ackMsgRead();
                break;

            case createGame:
                intent = _networkExecutor.createGame(_deserializer.extractCreateGame(bundle));
                break;
            case modifyGame:
                intent = _networkExecutor.modifyGame(_deserializer.extractModifyGame(bundle));
                break;
            case withdrawGame:
                intent = _networkExecutor.withdrawGame(_deserializer.extractWithdrawGame(bundle));
                break;
            case registrationGame:
                intent = _networkExecutor.registrationGame(_deserializer.extractRegistrationGame(bundle));
                break;
            case unregistrationGame:
                intent = _networkExecutor.unregistrationGame(_deserializer.extractUnregistrationGame(bundle));
                break;
            case joinGame:
                intent = _networkExecutor.joinGame(_deserializer.extractJoinGame(bundle));
                break;
            case replacePlayer:
                intent = _networkExecutor.replacePlayer(_deserializer.extractReplacePlayer(bundle));
                break;
            case resignationGame:
                intent = _networkExecutor.resignationGame(_deserializer.extractResignationGame(bundle));
                break;
            case searchGame:
                intent = _networkExecutor.searchGame(_deserializer.extractSearchGame(bundle));
                break;
            case searchGameReplacePlayer:
                intent = _networkExecutor.searchGameReplacePlayer(_deserializer.extractSearchGameReplacePlayer(bundle));
                break;
            case searchInvit:
                intent = _networkExecutor.searchInvit(_deserializer.extractSearchInvit(bundle));
                break;
            case validStartGame:
                intent = _networkExecutor.validStartGame(_deserializer.extractValidStartGame(bundle));
                break;
            case sendOrders:
            case cancelOrders:
                // Paired actions such as send and cancel, or the three draw responses below, share
                // one payload extractor and one executor method, and the type is forwarded so that
                // the executor can choose the variant.
                intent = _networkExecutor.sendOrders(type, _deserializer.extractSendOrders(bundle));
                break;
            case proposeDraw:
            case acceptDraw:
            case refuseDraw:
                intent = _networkExecutor.sendDraw(type, _deserializer.extractSendDraw(bundle));
                break;
            case sendInvit:
            case sendInvitReplace:
                intent = _networkExecutor.sendInvitation(type, _deserializer.extractSendInvitation(bundle));
                break;
            case acceptInvit:
            case refuseInvit:
                intent = _networkExecutor.respondInvitation(type, _deserializer.extractResponseInvitation(bundle));
                break;
            case addObservation:
                intent = _networkExecutor.addObservation(_deserializer.extractAddObservation(bundle));
                break;
            case updateObservations:
                // Refreshing observations needs no payload, like the purchase, server and
                // full-update requests that follow.
                intent = _networkExecutor.updateObservations();
                break;
            case enablePause:
            case disablePause:
                intent = _networkExecutor.pauseGame(type, _deserializer.extractPauseGame(bundle));
                break;
            case triggerResolution:
                intent = _networkExecutor.triggerResolution(_deserializer.extractTriggerResolution(bundle));
                break;
            case reportCheater:
                intent = _networkExecutor.reportCheater(_deserializer.extractReportCheater(bundle));
                break;

            case purchaseValidation:
                intent = _networkExecutor.purchaseValidation();
                break;

            case switchServer:
                intent = _networkExecutor.switchServer();
                break;
            case getServerParameters:
                intent = _networkExecutor.getServerParameters();
                break;
            case getServerStatistics:
                intent = _networkExecutor.getServerStatistics();
                break;
            case getStatistics:
            case getListStatistics:
                intent = _networkExecutor.getStatistics(type, _deserializer.extractGetStatistics(bundle));
                break;

            case updateAllData:
                intent = _networkExecutor.updateAllData();
                break;
            case updateInvitations:
                intent = _networkExecutor.updateInvitations();
                break;
            case updateNegotiations:
                // Negotiation refreshes, full game updates and quiet updates all take the game ids
                // that extractGamesID pulls from the bundle.
                intent = _networkExecutor.updateNegotiations(_deserializer.extractGamesID(bundle));
                break;
            case updateGame:
            case quietUpdate:
                intent = _networkExecutor.updateGame(type, _deserializer.extractGamesID(bundle));
                break;

            case manageCreateGame:
                // The manage requests act for an assisted user: the bundle is read twice, once for
                // that user and once for the same payload that the matching direct request uses,
                // and both go to one generic manageRequest together with the type.
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractCreateGame(bundle));
                break;
            case manageModifyPlayer:
                // Unlike the other manage cases, modifying a player reads no assisted user and
                // goes to its own executor method.
                intent = _networkExecutor.manageModifyPlayer(_deserializer.extractModifyPlayer(bundle));
                break;
            case manageJoinGame:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractJoinGame(bundle));
                break;
            case manageReplacePlayer:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractReplacePlayer(bundle));
                break;
            case manageResignationGame:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractResignationGame(bundle));
                break;
            case manageRegistrationGame:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractRegistrationGame(bundle));
                break;
            case manageUnregistrationGame:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractUnregistrationGame(bundle));
                break;
            case manageSendOrders:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractSendOrders(bundle));
                break;
            case manageSendDraw:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractSendDraw(bundle));
                break;
            case manageSendInvitation:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractSendInvitation(bundle));
                break;
            case manageResponseInvitation:
                intent = _networkExecutor.manageRequest(type, _deserializer.extractAssistedUser(bundle),
                        _deserializer.extractResponseInvitation(bundle));
                break;
        }
        // Either the executor's Intent or null for a type that no case lists.
        return intent;
    }
}

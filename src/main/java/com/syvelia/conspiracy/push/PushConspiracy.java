package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

// Classe de base pour les notifications PUSH envoyees avec GCM
public abstract class PushConspiracy {
    
    // liste des regID GCM
    private List<String> _listeRegId;
    
    // numero de version de la notification (pour les mises à jour)
    private int _version;
    
    // type de message
    private PushMsgType _typeMsg;
    
    // date celeste (secondes depuis le 01/01/1970)
    private int _date;
    
//-----------------------------------------------------------------------------
    
    PushConspiracy(List<String> listeRegId, PushMsgType typeMsg) {
        // Sent pushes always carry the current PUSH_VERSION, the value the receiving side checks
        // before decoding.
        _listeRegId = listeRegId;
        _version = PUSH_VERSION;
        _typeMsg = typeMsg;
        // Whole seconds since the epoch, truncated: 1500000000999 ms becomes 1500000000.
        _date = (int)(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000);
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushConspiracy(List<String> listeRegId, PushMsgType typeMsg, int date) {
        // _version is not assigned here, so getVersion() returns 0 on objects built from a
        // received push. The factory has already compared the received version with PUSH_VERSION.
        _listeRegId = listeRegId;
        _typeMsg = typeMsg;
        _date = date;
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public List<String> getListeRegID() { return _listeRegId; }
    public int getVersion() { return _version; }
    public PushMsgType getTypeMessage() { return _typeMsg; }
    public int getDate() { return _date; }
    
//-----------------------------------------------------------------------------
    
    // construction du message GCM correspondant
    public Message getGCMMessage() {
        Message.Builder msgBG = new Message.Builder ();
        msgBG.addData(PUSH_NO_VERSION, String.valueOf(_version));
        // The type goes out as the enum ordinal, and the factory maps it back with
        // PushMsgType.values(). The declaration order of PushMsgType is therefore part of the
        // message format.
        msgBG.addData(PUSH_MSG_TYPE, String.valueOf(_typeMsg.ordinal()));
        msgBG.addData(PUSH_DATE, String.valueOf(_date));
        // Subclasses add the element count and elem1..elemN after the generic keys.
        addValues(msgBG);
        return msgBG.build ();
    }
    
//-----------------------------------------------------------------------------
    
    // ajout des parametres specifiques de la notification
    protected abstract void addValues(Message.Builder msg);    
}

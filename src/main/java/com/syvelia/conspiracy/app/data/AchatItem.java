/*
 * Immutable record of one purchase: its AchatEnum type, an order id, a token, a millisecond
 * timestamp and a sent flag, with a multi-line text dump in toString.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AchatItem
{
    private final ConspiracyConst.AchatEnum _achat;
    private final String _idOrder;
    private final String _token;

    /**
     * Milliseconds since the epoch, as passed to new Date in toString.
     */
    private final long _date;

    private final boolean _status;

    AchatItem(ConspiracyConst.AchatEnum achat, String idOrder, String token, long date, boolean
            status)
    {
        _achat = achat;
        _idOrder = idOrder;
        _token = token;
        _date = date;
        _status = status;
    }

    public ConspiracyConst.AchatEnum getAchat()
    {
        return _achat;
    }

    public String getIdOrder()
    {
        return _idOrder;
    }

    public String getToken()
    {
        return _token;
    }

    public long getDate()
    {
        return _date;
    }

    public boolean isSent()
    {
        return _status;
    }

    @Override
    public String toString()
    {
        StringBuilder res = new StringBuilder();
        // The purchase type is printed as its enum ordinal followed by its SKU.
        res.append(String.format(Locale.US, "Type achat:%d (sku:%s)\n", _achat.ordinal(), _achat
                .getSku()));
        Date date = new Date(_date);
        // A new formatter is built on each call; the pattern is all digits, so the French locale
        // does not change the text, but the default time zone does.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRENCH);
        res.append(String.format(Locale.US, "Date:%s\n", formatter.format(date)));
        res.append(String.format(Locale.US, "idOrder:%s\n", _idOrder));
        res.append(String.format(Locale.US, "token:%s\n", _token));
        // The sent flag prints as 1 or 0.
        res.append(String.format(Locale.US, "envoye:%d\n", _status ? 1 : 0));
        return res.toString();
    }
}

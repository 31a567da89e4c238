package com.android.vending.billing;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.AchatEnum;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Cette classe gere les abonnements de jeu. Un seul abonnement peut etre actif a la fois.
 */
public class InAppBillingUpgradeSubsActivity extends InAppBillingUpgradeActivity {
    private static final String TAG = "InAppUpgradeSubscriptions";
    private static final int RC_REQUEST = 10006; // request code for the purchase flow
    /**
     * These are the items shown on this screen. SUBSCRIPTIONS below is the set counted and cleared
     * in the database. Both hold the same values.
     */
    private static final AchatEnum[] UPGRADES = new AchatEnum[] {
            AchatEnum.MENSUEL_RANG1,
            AchatEnum.ANNUEL_RANG1,
            AchatEnum.MENSUEL_RANG2,
            AchatEnum.ANNUEL_RANG2,
            AchatEnum.MENSUEL_RANG3,
            AchatEnum.ANNUEL_RANG3
    };
    private static final AchatEnum[] SUBSCRIPTIONS = new AchatEnum[] {
            AchatEnum.MENSUEL_RANG1,
            AchatEnum.ANNUEL_RANG1,
            AchatEnum.MENSUEL_RANG2,
            AchatEnum.ANNUEL_RANG2,
            AchatEnum.MENSUEL_RANG3,
            AchatEnum.ANNUEL_RANG3
    };

    /** Compare deux abonnements par rang (dernier chiffre du nom), puis par duree */
    private static final Comparator<AchatEnum> rankComparator = new Comparator<AchatEnum>() {
        @Override
        public int compare(AchatEnum left, AchatEnum right) {
            final String lName = left.name();
            final String rName = right.name();
            // The rank is the last character read as a digit: MENSUEL_RANG2 gives '2' - '1' + 1 =
            // 2. A name ending in anything but a single digit gives a wrong rank.
            final int lRank = lName.charAt(lName.length() - 1) - '1' + 1;
            final int rRank = rName.charAt(rName.length() - 1) - '1' + 1;
            if (lRank > rRank) return 1;
            else if (lRank == rRank) {
                // Within the same rank, the longer month duration ranks higher.
                if (left.getMonthDuration() > right.getMonthDuration())
                    return 1;
                else if (left.getMonthDuration() == right.getMonthDuration())
                    return 0;
            }
            // Only -1, 0 or 1 are returned, which setStatusTextBox relies on by testing for
            // exactly -1 and 1.
            return -1;
        }
    };

    /** Abonnement possede avant une eventuelle mise a jour */
    private Purchase _currentSubscription;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _informationsTv.setVisibility(View.VISIBLE);
    }

    @Override
    String getBillingTitle() {
        return getString(R.string.iab_subscription_title);
    }

    @Override
    String[] getIapNames() {
        return getResources().getStringArray(R.array.upgrades_subs);
    }

    @Override
    String[] getDescriptionArray(final Resources res) {
        return res.getStringArray(R.array.upgrades_subs_descr);
    }

    @Override
    int[] getImagesArray(final Resources res) {
        return TypedArrayReader.getResIds(res, R.array.upgrade_images);
    }

    @Override
    String[] getFreqArray(final Resources res) {
        return res.getStringArray(R.array.upgrades_subs_frequencies);
    }

    @Override
    boolean clickEnabled(final String sku, final int position) {
        return true;
    }

    @Override
    void processAllOwnedSubscriptions(final List<Purchase> allPurchases) {
        // Zero owned clears every stored subscription, and one is processed. Several are only
        // logged, leaving the database and _currentSubscription as they were.
        final int nbPurchases = allPurchases.size();
        // On met a jour l'abonnement actif
        switch (nbPurchases) {
            case 0:
                // Aucun abonnement possede : suppression en base.
                _dbHandler.supprimeAchats(SUBSCRIPTIONS);
                break;
            case 1:
                processSubscriptionPurchase(allPurchases.get(0));
                break;
            default:
                Log.e(getTag(), "Several game subscriptions!");
        }
    }

    @Override
    void processSubscriptionPurchase(final Purchase purchase) {

        // Counted before enregistreAchat, so it reflects the state before this purchase.
        final int subsCount = _dbHandler.getNbAbonnementsActifs(SUBSCRIPTIONS);
        _currentSubscription = purchase;

        final AchatEnum itemBought = getAchatEnum(_currentSubscription.getSku());

        final boolean updated = _dbHandler.enregistreAchat(itemBought, _currentSubscription);
        boolean processBack = true;

        // With count 0 this is the first subscription and is always validated with the server. A
        // new one over existing ones clears them all and stores only itself again. When nothing
        // changed, extras are pruned only if more than one is active, and the server is not
        // called.
        if (subsCount > 0) {
            if (updated) {
                // New subscription recorded: keep only this one
                _dbHandler.supprimeAchats(SUBSCRIPTIONS);
                _dbHandler.enregistreAchat(itemBought, _currentSubscription);
            } else {
                // Several subs active: keep only the current one
                if (subsCount > 1) {
                    _dbHandler.supprimeAchats(SUBSCRIPTIONS);
                    _dbHandler.enregistreAchat(itemBought, _currentSubscription);
                }
                processBack = false;
            }
        }

        if (processBack) {
            _networkreq.purchaseValidation();
        }
    }


    @Override
    List<String> getOldSubscriptionsSkus(final String purchasedSKU) {

        final List<String> list = new LinkedList<>();
        // The current SKU is listed unless it equals the purchased SKU and is no longer
        // auto-renewing. The same SKU that is still renewing is listed.
        if (_currentSubscription != null && !(_currentSubscription.getSku().equals(purchasedSKU) && !_currentSubscription.isAutoRenewing())) {
            // Sauf s'il s'agit du meme produit deja annule, on ajoute l'ancien abonnement a la liste
            list.add(_currentSubscription.getSku());
        }
        return list;
    }

    @Override
    void setStatusTextBox(final TextView textView, final String sku) {
        // On initialise la donnee
        int message = 0;
        // Zero means no status. The color is only read when a message is set.
        int color = 0;

        // Without a current subscription, the status is always hidden.
        if (_currentSubscription != null) {
            final String curSku = _currentSubscription.getSku();
            if (sku.equals(curSku)) {
                // The same SKU that is still renewing shows nothing.
                if (!_currentSubscription.isAutoRenewing()) {
                    // Renew
                    message = R.string.iab_subs_status_renew;
                    color = R.color.iab_renew;
                }
            } else {
                // On affiche upgrade ou downgrade
                final AchatEnum prodI = getAchatEnum(sku);
                final AchatEnum prodD = getAchatEnum(curSku);
                final int compare = rankComparator.compare(prodI, prodD);
                if (compare == -1) {
                    message = R.string.iab_subs_status_downgrade;
                    color = R.color.iab_downgrade;
                } else if (compare == 1) {
                    message = R.string.iab_subs_status_upgrade;
                    color = R.color.iab_upgrade;
                } // else : equality, not going further
            }
        }

        // On verifie si on a un message
        if (message != 0) {
            // On remplit le message
            textView.setText(message);
            // On choisit la bonne couleur
            customView(textView, ContextCompat.getColor(this, color));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Customize text view according to {@code colorInt}
     */
    public static void customView(final TextView tv, final int colorInt) {

        // create a new shape
        final GradientDrawable gradientDrawable = new GradientDrawable();

        // specify the shape of corners and edges
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // set border corner radius for all corners in pixels
        // top left, top right, bottom right, bottom left
        gradientDrawable.setCornerRadii(new float[] {16, 16, 16, 16, 16, 16, 16, 16});

        // set border width and color
        gradientDrawable.setStroke(5, colorInt);

        // apply background drawable to TextView and set its text color
        tv.setBackground(gradientDrawable);
        // The border and the text use the same color.
        tv.setTextColor(colorInt);
    }

    @Override
    ConspiracyConst.AchatEnum[] getAllAchatEnums() {
        return UPGRADES;
    }

    @Override
    int getRcRequest() {
        return RC_REQUEST;
    }

    @Override
    String getTag() {
        return TAG;
    }

}

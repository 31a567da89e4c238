/*
 * Adapts an array of languages to a spinner, showing a name and a flag for each position. The
 * constructor picks one of two pairs of name and flag resource arrays depending on isAllLanguages.
 * Both are indexed by spinner position, so their order must match the order of the langues array.
 * Views are reused where possible, and the flag image is set through a posted Handler message
 * rather than during getView.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;

/**
 * @brief Adaptateur pour le spinner des langues.
 */
public class LanguagesSpinnerAdapter extends BaseAdapter {

    /**
     * Sets the count and the items returned by getItem.
     */
    private final ConspiracyConst.LangueEnum[] _langues;
    private final String[] _names;
    private final int[] _flags;
    private final LayoutInflater _layoutInflater;

    // ---------------------------------------------------------------------------------------------
    public LanguagesSpinnerAdapter (Context context, ConspiracyConst.LangueEnum[] langues, boolean isAllLanguages) {
        _langues = langues;
        _layoutInflater = LayoutInflater.from (context);

        Resources r = context.getResources();
        // Names and flags follow the same isAllLanguages choice, which keeps the two tables
        // aligned.
        _names = r.getStringArray (isAllLanguages ? R.array.cs_language_list : R.array.cgf_language_list);
        _flags = TypedArrayReader.getResIds (r, isAllLanguages ? R.array.languages_nego_complete : R.array.languages_nego);
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        return initView (position, convertView, parent);
    }

    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
        return initView (position, convertView, parent);
    }

    // ---------------------------------------------------------------------------------------------
    private View initView (final int position, View convertView, ViewGroup parent) {
        View view = null;

        // A new view is inflated when there is none to recycle or the recycled one carries the
        // layout_spinner_item id; any other convertView is reused.
        boolean needviewObject = (convertView == null) || (convertView.getId () == R.id.layout_spinner_item);
        // COnstuction de la vue spinner element
        if (needviewObject) {
            view = _layoutInflater.inflate (R.layout.spinner_language_item, parent, false);

        } else {
            view = convertView;
        }

        // Chargement des element de la vue spinner-element
        final ImageView spinnerFlagImageView = view.findViewById (R.id.spinnerLanguageFlag);
        final TextView tv_spinnerName = view.findViewById (R.id.spinnerLanguageName);

        tv_spinnerName.setText(_names[position]);

        // Handler() binds to the calling thread's looper, so the flag is set in a later message
        // after getView returns; the runnable keeps the final image view and position.
        Handler handler = new Handler ();
        handler.post(new Runnable() {
            public void run() {
                spinnerFlagImageView.setImageResource (_flags[position]);
            }
        });

        return view;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return _langues.length;
    }

    @Override
    public Object getItem (int position) {
        return _langues[position];
    }

    @Override
    public long getItemId (int position) {
        return position;
    }
}

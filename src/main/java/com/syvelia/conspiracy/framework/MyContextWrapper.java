/*
 * Builds a context whose resources resolve for a chosen language and optional region. It wraps a
 * configuration context created from a copy of the base context's configuration.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Contexte dont la configuration porte la langue choisie dans l'application
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language, String region) {
        // A null region gives a language-only locale, for example ("fr", null) gives fr rather
        // than fr_FR.
        Locale locale = (region != null) ? new Locale(language, region) : new Locale(language);
        // This also changes the process-wide default, so Locale-dependent formatting elsewhere
        // follows the choice.
        Locale.setDefault(locale);
        // The configuration is copied, so the base context's own object is not changed.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}

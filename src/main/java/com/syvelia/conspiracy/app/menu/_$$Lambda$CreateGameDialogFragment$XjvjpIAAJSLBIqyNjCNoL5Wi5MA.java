/*
 * Captures a CreateGameDialogFragment and sixteen values when the listener is built. When the
 * dialog button is clicked, it passes all of them, then the dialog and the clicked button index,
 * to the fragment's _lambda$onCreateDialog$0$CreateGameDialogFragment method. Every field is
 * final, so each click repeats the same call with the same values.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.DialogInterface;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/**
 * Listener of the create game dialog: forwards the captured values to the fragment.
 */
public final class _$$Lambda$CreateGameDialogFragment$XjvjpIAAJSLBIqyNjCNoL5Wi5MA implements DialogInterface.OnClickListener {
    /**
     * The fragment that each click calls back into; the listener keeps it referenced for as long
     * as the listener itself is held.
     */
    private final CreateGameDialogFragment f$0;
    private final int f$1;
    private final DiploConst.TypeCarteE f$2;
    private final int f$3;
    private final String f$4;
    private final ConspiracyConst.LangueEnum f$5;
    private final boolean f$6;
    private final boolean f$7;
    private final boolean f$8;
    private final int f$9;
    private final boolean f$10;
    private final int f$11;
    private final int f$12;
    private final int f$13;
    private final int f$14;
    private final int f$15;
    private final int f$16;

    public _$$Lambda$CreateGameDialogFragment$XjvjpIAAJSLBIqyNjCNoL5Wi5MA(CreateGameDialogFragment fragment, int arg1, DiploConst.TypeCarteE arg2, int arg3, String arg4, ConspiracyConst.LangueEnum arg5, boolean arg6, boolean arg7, boolean arg8, int arg9, boolean arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16) {
        this.f$0 = fragment;
        this.f$1 = arg1;
        this.f$2 = arg2;
        this.f$3 = arg3;
        this.f$4 = arg4;
        this.f$5 = arg5;
        this.f$6 = arg6;
        this.f$7 = arg7;
        this.f$8 = arg8;
        this.f$9 = arg9;
        this.f$10 = arg10;
        this.f$11 = arg11;
        this.f$12 = arg12;
        this.f$13 = arg13;
        this.f$14 = arg14;
        this.f$15 = arg15;
        this.f$16 = arg16;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Argument order must match the fragment method's parameters: the sixteen captured values
        // in field order, then dialog and which. Several share type int or boolean, so a swap
        // among them would pass type checks yet deliver wrong values.
        this.f$0._lambda$onCreateDialog$0$CreateGameDialogFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, dialog, which);
    }
}

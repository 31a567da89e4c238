/*
 * A click listener that keeps eight values given at construction: the fragment, an activity, a
 * radio group, four spinners and an int. On a click, it passes them in that order, with the
 * clicked view last, to _lambda$onCreateDialog$2$EncodeVideoDialogFragment on the stored fragment.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

/* renamed from: com.syvelia.conspiracy.app.game.-$$Lambda$EncodeVideoDialogFragment$leKNR1FoY4Npl_iFYJwgNyS5u_s  reason: invalid class name */
/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$EncodeVideoDialogFragment$leKNR1FoY4Npl_iFYJwgNyS5u_s implements View.OnClickListener {
    private final /* synthetic */ EncodeVideoDialogFragment f$0;
    private final /* synthetic */ Activity f$1;
    private final /* synthetic */ RadioGroup f$2;
    private final /* synthetic */ Spinner f$3;
    private final /* synthetic */ int f$4;
    private final /* synthetic */ Spinner f$5;
    private final /* synthetic */ Spinner f$6;
    private final /* synthetic */ Spinner f$7;

    /**
     * Stores each argument in the field of the same position, f$0 to f$7.
     */
    public /* synthetic */ _$$Lambda$EncodeVideoDialogFragment$leKNR1FoY4Npl_iFYJwgNyS5u_s(EncodeVideoDialogFragment encodeVideoDialogFragment, Activity activity, RadioGroup radioGroup, Spinner spinner, int i, Spinner spinner2, Spinner spinner3, Spinner spinner4) {
        this.f$0 = encodeVideoDialogFragment;
        this.f$1 = activity;
        this.f$2 = radioGroup;
        this.f$3 = spinner;
        this.f$4 = i;
        this.f$5 = spinner2;
        this.f$6 = spinner3;
        this.f$7 = spinner4;
    }

    /**
     * It returns nothing and holds no other state, so each click makes the same call with the same
     * stored values.
     */
    public final void onClick(View view) {
        this.f$0._lambda$onCreateDialog$2$EncodeVideoDialogFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}

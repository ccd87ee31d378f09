/*
 * Acts as a refresh trigger: whatever string arrives is ignored, and each event asks the user
 * manager activity's presenter to reload master income.
 */
package com.dalrario.xnbs.ui.usermanager;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer<String> {
    final UserManagerActivity activity;

    RefreshConsumer(UserManagerActivity userManagerActivity) {
        this.activity = userManagerActivity;
    }

    @Override
    public final void accept(String event) {
        this.activity.getPresenter().loadMasterIncome();
    }
}

/*
 * Callbacks that chat item builders fire on user actions on message rows; of these, only
 * onPropertyCard is invoked in the code shown, from the property card's content click.
 */
package com.brivazo.android.app.adapter.chat;

import android.view.View;

public interface OnMessageListener {

    public void onGoPropertyDemand();

    public void onClickLeftIcon(View v);

    public void onClickVisit(long id);

    public void onPublic(View v);
    public void onImage(View v);
    public void onTryAgain(View v);

    public void onLongClick(View v);
    public void onDoubleClick(View v);

    public void onPropertyCard(View v);

    public void onClickNewHouse(long caseId, boolean isJoin);

    public void onLink(String text);
}

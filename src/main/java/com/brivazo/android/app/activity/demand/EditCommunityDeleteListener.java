/*
 * Handles a delete tap from the edit-community adapter by shrinking the activity's shared
 * community list and handing that list back to the adapter.
 */
package com.brivazo.android.app.activity.demand;

import com.brivazo.android.app.adapter.demand.EditCommunityAdapter;
import com.brivazo.android.app.model.Community;

class EditCommunityDeleteListener implements EditCommunityAdapter.OnDeleteClickListener {

    final EditCommunityActivity activity;

    EditCommunityDeleteListener(EditCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(Community community) {
        // List.remove uses equals, so only the first matching entry goes, and an absent community
        // leaves the list unchanged.
        activity.communities.remove(community);
        activity.adapter.notify(activity.communities);
    }
}

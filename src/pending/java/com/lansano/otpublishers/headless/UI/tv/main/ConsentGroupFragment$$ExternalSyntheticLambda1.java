/*
 * Handles a legitimate-interest switch change for the group JSON held by ConsentGroupFragment. It
 * writes the new value for that group through the SDK and then carries it to related groups. After
 * that it refreshes the list adapter and marks toggleState. A top-level group, which has SubGroups
 * and an empty Parent, pushes the same value to each of its subgroups. A child group, which has no
 * SubGroups and a non-empty Parent, may change its parent, and groups matching neither shape only
 * update themselves.
 */
package com.lansano.otpublishers.headless.UI.tv.main;

import android.util.Log;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.KeyFilter;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.UI.tv.data.UiConfigLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentGroupFragment$$ExternalSyntheticLambda1 implements CompoundButton.OnCheckedChangeListener {
    public final ConsentGroupFragment f$0;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ConsentGroupFragment consentGroupFragment = this.f$0;
        String groupId = consentGroupFragment.group.optString("CustomGroupId");
        consentGroupFragment.headlessSdk.updatePurposeLegitInterest(groupId, z);
        consentGroupFragment.recordToggle(z, groupId, 11);
        // One exception ends the loop, so any subgroups after a failing entry keep their previous
        // value.
        if (consentGroupFragment.group.has("SubGroups") && KeyFilter.isNullOrEmpty(consentGroupFragment.group.optString("Parent"))) {
            OTPublishersHeadlessSDK oTPublishersHeadlessSDK = consentGroupFragment.headlessSdk;
            JSONObject jSONObject = consentGroupFragment.group;
            try {
                for (int i = 0; i < jSONObject.getJSONArray("SubGroups").length(); i++) {
                    oTPublishersHeadlessSDK.updatePurposeLegitInterest(jSONObject.getJSONArray("SubGroups").getJSONObject(i).optString("CustomGroupId"), z);
                }
            } catch (Exception e) {
                OTLogger.log(Log.ERROR, "OneTrust", "error while updating subgroup LI status on TV, err : " + e.getMessage());
            }
        } else if (!consentGroupFragment.group.has("SubGroups") && !KeyFilter.isNullOrEmpty(consentGroupFragment.group.optString("Parent"))) {
            String parentId = consentGroupFragment.group.optString("Parent");
            // Switching a child off always turns its parent off. Switching it on turns the parent
            // on only when canEnableParentLegitInterest returns true for that parent.
            if (!z) {
                consentGroupFragment.headlessSdk.updatePurposeLegitInterest(parentId, false);
            } else {
                try {
                    if (UiConfigLoader.getInstance().canEnableParentLegitInterest(parentId, consentGroupFragment.headlessSdk)) {
                        consentGroupFragment.headlessSdk.updatePurposeLegitInterest(parentId, true);
                    }
                } catch (JSONException e2) {
                    OTLogger.log(Log.ERROR, "OneTrust", "error while updating parent LI status on TV, err: " + e2.getMessage());
                }
            }
        }
        RecyclerView.Adapter adapter = consentGroupFragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int i2 = consentGroupFragment.toggleState;
        // Sets bit 1 and keeps bit 0, which the other listener sets: 0 or 2 becomes 2, and 1 or 3
        // becomes 3.
        consentGroupFragment.toggleState = (i2 == 0 || i2 == 2) ? 2 : 3;
    }

    public ConsentGroupFragment$$ExternalSyntheticLambda1(ConsentGroupFragment consentGroupFragment) {
        this.f$0 = consentGroupFragment;
    }
}

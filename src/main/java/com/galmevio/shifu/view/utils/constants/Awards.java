/*
 * Maps each award ID from "1" to "6" to a drawable and a string resource so that a stored ID can
 * be shown as an image with a description. getById turns an ID back into its constant.
 */
package com.galmevio.shifu.view.utils.constants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmevio.shifu.R;

public enum  Awards {
    AWARD_1 (
            "1",
            R.drawable.award_1,
            R.string.award_1
    ),
    AWARD_2(
            "2",
            R.drawable.award_2,
            R.string.award_2
    ),
    AWARD_3(
            "3",
            R.drawable.award_3,
            R.string.award_3
    ),
    AWARD_4(
            "4",
            R.drawable.award_4,
            R.string.award_4
    ),
    AWARD_5(
            "5",
            R.drawable.award_5,
            R.string.award_5
    ),
    AWARD_6(
            "6",
            R.drawable.award_6,
            R.string.award_6
    );

    /**
     * The string key that getById matches against. The IDs are unique across the six constants, so
     * at most one constant can match.
     */
    public final String ID;
    public final int IMAGE_RES;
    public final int DESCRIPTION_RES;

    @Nullable
    public static Awards getById(@NonNull String id) {
        // A linear scan over all six constants that returns the first match, or null for an
        // unknown ID. A null id throws NullPointerException because equals is called on it.
        for (Awards award : Awards.values()) {
            if (id.equals(award.ID)) {
                return award;
            }
        }
        return null;
    }

    Awards(String id, int imageRes, int descriptionRes) {
        this.ID = id;
        this.IMAGE_RES = imageRes;
        this.DESCRIPTION_RES = descriptionRes;
    }
}

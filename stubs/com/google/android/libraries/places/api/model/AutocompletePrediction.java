// Stand-in for Places SDK AutocompletePrediction: the given style marks the parts of the primary text that matched the query.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final int[] matchedRanges;

    /** Stand-in's own: made by the stand-in PlacesClient; matchedRanges holds start,end pairs in primaryText. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, int[] matchedRanges) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.matchedRanges = matchedRanges.clone();
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(primaryText);
        if (matchStyle != null) {
            for (int i = 0; i + 1 < matchedRanges.length; i += 2) {
                text.setSpan(CharacterStyle.wrap(matchStyle), matchedRanges[i], matchedRanges[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }
}

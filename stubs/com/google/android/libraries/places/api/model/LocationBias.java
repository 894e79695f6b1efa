// Stand-in for Places SDK LocationBias.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}

// Stand-in for the Places SDK's client: autocomplete and place details from addresses.tsv, matched on the typed words.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers autocomplete and place lookups from the addresses.tsv resource on the class path, which
 * is loaded once and shared, instead of calling the Places service; a place id is the first column
 * of that file.
 */
final class AddressListPlacesClient implements PlacesClient {
    private static final int MAX_PREDICTIONS = 5;
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");
    private static List<Address> addresses;

    private static final class Address {
        String id;
        String street;
        String town;
        LatLng latLng;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<String> typed = new ArrayList<>();
        Matcher m = WORD.matcher(fold(request.getQuery() != null ? request.getQuery() : ""));
        while (m.find()) {
            typed.add(m.group());
        }
        List<AutocompletePrediction> inBounds = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Address address : addresses()) {
            String full = fold(address.street + ", " + address.town);
            List<Integer> ranges = new ArrayList<>();
            boolean[] found = new boolean[typed.size()];
            Matcher words = WORD.matcher(full);
            while (words.find()) {
                int longest = 0;
                for (int i = 0; i < typed.size(); i++) {
                    // An address matches only when every typed word is a prefix of some word of
                    // its street or town. Highlight ranges are kept only for street words, as
                    // start and end pairs covering the longest matching typed word. For example,
                    // "ma st" against "Main St, Marton" gives 0,2 and 5,7.
                    if (words.group().startsWith(typed.get(i))) {
                        found[i] = true;
                        longest = Math.max(longest, typed.get(i).length());
                    }
                }
                if (longest > 0 && words.start() < address.street.length()) {
                    ranges.add(words.start());
                    ranges.add(words.start() + longest);
                }
            }
            boolean all = !typed.isEmpty();
            for (boolean f : found) {
                all &= f;
            }
            if (all) {
                int[] r = new int[ranges.size()];
                for (int i = 0; i < r.length; i++) {
                    r[i] = ranges.get(i);
                }
                AutocompletePrediction prediction = new AutocompletePrediction(address.id, address.street, address.town, r);
                (inBounds(request, address.latLng) ? inBounds : outside).add(prediction);
            }
        }
        // Addresses inside a rectangular location bias come first, then the rest, and the list is
        // cut to five.
        inBounds.addAll(outside);
        List<AutocompletePrediction> answer = new ArrayList<>(inBounds.subList(0, Math.min(MAX_PREDICTIONS, inBounds.size())));
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(answer));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Address address : addresses()) {
            if (address.id.equals(request.getPlaceId())) {
                Place place = new Place(request.getPlaceFields(), address.id, address.street,
                        address.street + ", " + address.town, address.latLng);
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
    }

    private static boolean inBounds(FindAutocompletePredictionsRequest request, LatLng p) {
        if (!(request.getLocationBias() instanceof RectangularBounds)) {
            return true;
        }
        RectangularBounds b = (RectangularBounds) request.getLocationBias();
        return p.latitude >= b.getSouthwest().latitude && p.latitude <= b.getNortheast().latitude
                && p.longitude >= b.getSouthwest().longitude && p.longitude <= b.getNortheast().longitude;
    }

    /** Lower case without diacritics, one char for one char (so offsets stay valid). */
    private static String fold(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            String c = Normalizer.normalize(String.valueOf(text.charAt(i)), Normalizer.Form.NFD);
            out.append(Character.toLowerCase(c.charAt(0)));
        }
        return out.toString();
    }

    private static synchronized List<Address> addresses() {
        if (addresses == null) {
            List<Address> read = new ArrayList<>();
            try (InputStream in = AddressListPlacesClient.class.getResourceAsStream("addresses.tsv")) {
                if (in == null) {
                    throw new IllegalStateException("addresses.tsv is not on the class path");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 5) {
                        continue;
                    }
                    Address a = new Address();
                    a.id = f[0];
                    a.street = f[1];
                    a.town = f[2];
                    a.latLng = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    read.add(a);
                }
            } catch (IOException e) {
                throw new IllegalStateException("addresses.tsv can't be read", e);
            }
            addresses = read;
        }
        return addresses;
    }
}

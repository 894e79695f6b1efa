/*
 * Lets the user search for an address and passes the chosen place on as a sticky event. Each text
 * change made while the network is available sends an address autocomplete request, and only the
 * response for the latest text is shown in the results list. Choosing a result fetches its
 * details, and a background task then looks up the country code for its coordinates before the
 * place is posted and the screen closes. The screen also closes when it is paused or when the back
 * button is pressed, and in those cases nothing is posted.
 */
package si.ralrorel.triglavskoda.ui.places;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.util.NetworkUtils;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.listeners.PlaceListener;
import si.ralrorel.triglavskoda.ui.places.adapter.PlaceResultsRecyclerViewAdapter;

public class PlacesAutocompleteActivity extends BaseActivity implements PlaceListener {

    private static final String TAG = PlacesAutocompleteActivity.class.getSimpleName();

    /**
     * Results are biased toward this rectangle, given by its south-west and north-east corners;
     * because it is a bias rather than a restriction, addresses outside it are not excluded.
     */
    private static final RectangularBounds searchBounds = RectangularBounds.newInstance(
            new LatLng(45.454557, 13.329503),
            new LatLng(47.000000, 16.500000));

    @BindView(R.id.places_autocomplete_search_edit_text)
    EditText searchEditText;

    @BindView(R.id.places_autocomplete_recycler_view)
    RecyclerView mRecyclerView;

    PlacesClient placesClient;

    private Unbinder unbinder;

    private PlaceResultsRecyclerViewAdapter resultsAdapter;

    private String preselectedAddress;

    /**
     * Text of the most recent change, used to drop responses that belong to older input.
     */
    private String latestQuery;

    @OnTextChanged(R.id.places_autocomplete_search_edit_text)
    protected void onSearchInputChanged(CharSequence s) {
        // Recorded before the network check, so even a search skipped for lack of network makes
        // older pending responses stale.
        latestQuery = s.toString();
        if (s.length() > 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                searchPlaces(s);
            }
        } else if (resultsAdapter != null) {
            // Empty text clears the list; when there is text but no network, the old results stay
            // as they are.
            resultsAdapter.clearItems();
        }
    }
    @OnTouch(R.id.places_autocomplete_recycler_view)
    protected boolean onScroll(View s, MotionEvent e) {
        // Hides the keyboard when a finger is lifted on the list; returning false leaves the touch
        // to the list for scrolling and clicks.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            UiUtils.hideKeyboard(this);
        }
        return false;
    }

    private void searchPlaces(CharSequence s) {
        // Filled only in the success callback, so the list passed on holds just this response's
        // predictions.
        final List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
        final String query = s.toString();

        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(searchBounds)
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(s.toString())
                .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            // Drops the response if the views were already unbound or the text changed meanwhile:
            // after typing "Lj" and then "Lju", a late "Lj" response is discarded.
            if (mRecyclerView == null || !query.equals(latestQuery)) {
                return;
            }
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                Log.i(TAG, prediction.getPlaceId());
                // A null style returns the primary text without formatting spans.
                Log.i(TAG, prediction.getPrimaryText(null).toString());
                predictions.add(prediction);
            }
            showPredictions(predictions);

        }).addOnFailureListener((exception) -> {
            // Failures are only logged, and the results shown stay unchanged.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e(TAG, "Place not found: " + apiException.getStatusCode());
            }
        });
    }

    private void onPlaceFetched(FetchPlaceResponse response) {
        final Place place = response.getPlace();
        // The loading indicator stays visible here, since the geocoding task ends by closing the
        // screen.
        new ReverseGeocodeTask(place.getLatLng(), place.getAddress(), place.getName()).execute();
    }

    private void showPredictions(List<AutocompletePrediction> predictions) {
        // The first response creates the adapter and attaches it to the list; later responses
        // replace its items.
        if (resultsAdapter == null) {
            resultsAdapter = new PlaceResultsRecyclerViewAdapter(this, predictions, this);
            mRecyclerView.setAdapter(resultsAdapter);
        } else {
            resultsAdapter.updateItems(predictions);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_autocomplete);

        unbinder = ButterKnife.bind(this);

        setTitleResId(R.string.general_search);

        hideNavigationLayout();
        hideProfileImage();

        // Initialize the SDK
        Places.initialize(getApplicationContext(), getString(R.string.GOOGLE_MAPS_API_KEY));
        // Create a new PlacesClient instance
        placesClient = Places.createClient(this);

        // An optional address extra pre-fills the search field.
        if (getIntent() != null && getIntent().hasExtra("si.ralrorel.triglavskoda.SelectedAddress")) {
            preselectedAddress = getIntent().getStringExtra("si.ralrorel.triglavskoda.SelectedAddress");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (preselectedAddress != null) {
            // Appending fires the text watcher, which starts a search right away, so the bindings
            // and placesClient must already be set up at this point.
            searchEditText.append(preselectedAddress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause closes the screen, so leaving it discards the current search.
        finish();
    }

    @Override
    public void onPlaceSelected(AutocompletePrediction place) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The loading indicator covers both the details request and the geocoding that follows
            // it.
            showLoading();

            // Define a Place ID.
            final String placeId = place.getPlaceId();

            // Specify the fields to return.
            final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                    Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS);

            // Construct a request object, passing the place ID and fields array.
            final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();

            // Add a listener to handle the response.
            placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                onPlaceFetched(response);
            }).addOnFailureListener((exception) -> {
                // On failure the loading indicator is hidden and the screen stays open, so another
                // result can be chosen.
                hideLoading();
                if (exception instanceof ApiException) {
                    final ApiException apiException = (ApiException) exception;
                    final int statusCode = apiException.getStatusCode();
                    Log.e(TAG, "Place not found: " + exception.getMessage());
                }
            });
        } else {
            // Without network no request is sent, and an error is shown instead.
            hideLoading();
            showNoInternetError();
        }
    }

    @OnClick(R.id.places_autocomplete_back_button)
    protected void onCancelPressed() {
        // Closes without posting a place.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, and the stale-response check in searchPlaces
        // relies on that.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Looks up the country code for the chosen coordinates off the main thread, because the
     * geocoder blocks, and then posts the place on the main thread.
     */
    private class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {
        private LatLng latLng;
        private String address;
        private String placeName;

        public ReverseGeocodeTask(LatLng latLng, String address, String placeName) {
            this.latLng = latLng;
            this.address = address;
            this.placeName = placeName;
        }

        @Override
        protected String doInBackground(Void... params) {
            Geocoder geocoder = new Geocoder(PlacesAutocompleteActivity.this, Locale.getDefault());
            List<Address> addressList = null;

            try {
                // Only one result is requested, and its country code is used.
                addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String countryCode;

            if (addressList != null && !addressList.isEmpty()) {
                countryCode = addressList.get(0).getCountryCode();
                if (countryCode == null) {
                    countryCode = "";
                }
            } else {
                // An I/O error, an empty result or a missing code all give an empty country code,
                // so the place is still posted.
                countryCode = "";
            }

            return countryCode;
        }

        @Override
        protected void onPostExecute(String countryCode) {
            super.onPostExecute(countryCode);
            // The SelectedPlace is posted sticky and the screen closes afterwards; the calling
            // step reads it with getStickyEvent when it resumes.
            final SelectedPlace selectedPlace = new SelectedPlace(this.address, this.latLng.latitude, this.latLng.longitude, true, this.placeName, countryCode);
            EventBus.getDefault().postSticky(selectedPlace);
            finish();
        }
    }

}

// Stand-in for android-maps-utils DefaultClusterRenderer: every item becomes its own marker in the manager's marker collection.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, T> itemsByMarker = new HashMap<>();
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;
    private ClusterManager.OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        // Context and map are ignored in this stub.
        this.clusterManager = clusterManager;
    }

    @Override
    public void onAdd() {
        MarkerManager.Collection markers = clusterManager.getMarkerCollection();
        markers.setOnMarkerClickListener(marker ->
                itemClickListener != null && itemClickListener.onClusterItemClick(itemsByMarker.get(marker)));
        markers.setOnInfoWindowClickListener(marker -> {
            if (itemInfoWindowClickListener != null) {
                itemInfoWindowClickListener.onClusterItemInfoWindowClick(itemsByMarker.get(marker));
            }
        });
    }

    @Override
    public void onRemove() {
        MarkerManager.Collection markers = clusterManager.getMarkerCollection();
        markers.setOnMarkerClickListener(null);
        markers.setOnInfoWindowClickListener(null);
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        MarkerManager.Collection markers = clusterManager.getMarkerCollection();
        // All markers are removed and made anew on each change, so a Marker kept from an earlier
        // pass no longer maps to an item; the library renderer keeps the markers of items still
        // shown.
        markers.clear();
        itemsByMarker.clear();
        for (Cluster<T> cluster : clusters) {
            for (T item : cluster.getItems()) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                if (item.getTitle() != null) {
                    options.title(item.getTitle());
                }
                if (item.getSnippet() != null) {
                    options.snippet(item.getSnippet());
                }
                onBeforeClusterItemRendered(item, options);
                itemsByMarker.put(markers.addMarker(options), item);
            }
        }
    }

    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }
}

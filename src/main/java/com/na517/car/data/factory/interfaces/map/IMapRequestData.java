/*
 * Supplies the overlay markers and the center point for a map view.
 */
package com.na517.car.data.factory.interfaces.map;

import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.List;

public interface IMapRequestData {

    List<MarkerModel> getOverlayMarkers();

    LatLngModel getMapCenter();
}

// Stand-in for the AMap POI search result.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final ArrayList<PoiItem> pois;

	public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
		this.query = query;
		this.pois = pois;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	/** The Geocoder suggests no other cities. */
	public List<String> getSearchSuggestionCitys() {
		return Collections.emptyList();
	}
}

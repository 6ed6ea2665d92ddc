/*
 * Shows an event map component as a picture with region overlays in a WebView, with a spinner to
 * switch between the component's maps. After the view is created, the spinner adapter is built and
 * a bundled page template is loaded. Once the page finishes, the presenter is asked for the
 * component, and loadMapList fills the spinner. Choosing a map sends script calls that draw the
 * picture, add one overlay per matching region and optionally focus a preselected region. When the
 * page reports a tapped region through the "android" bridge, that region opens in a
 * MapListToolbarFragment stacked over this one.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.R2;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.map.MapModule;
import com.zalviren.carbon.dagger.controller.home.events.map.MapSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.MapRegion;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapToolbarFragment extends BaseToolbarFragment<MapToolbarView, MapToolbarPresenter> implements MapToolbarView {

    // region -> Constants
    protected static final String HTML_LOCATION = "file:///android_asset/leaflet_template.html";
	// endregion

	// region -> Components from arguments
	private long eventId;
	/**
	 * Passed to presenter.executeMapComponent on every page load and on every retry.
	 */
	private long componentId;
	private String timezone;

	// mapId
	private long selectedMapId = -1;
	// regionId
	private long selectedRegionId = -1;

	// data
	private ArrayList<Map> mapList = new ArrayList<>();
	/**
	 * Set by setupTitle; it holds the latest component received.
	 */
	private Component component;
	// endregion

	// region -> Producer
	@Inject
	protected MapToolbarPresenter presenter;

	@Inject
	protected CarbonTelemetryListener telemetry;
	// endregion

	// region -> Dagger
	private EventLandingSubComponent eventLandingSubComponent;
	/**
	 * Created lazily by getMapSubComponent and also handed to the region list fragment, so both
	 * use the same graph.
	 */
	private MapSubComponent mapSubComponent;

	@Override
	protected void initDagger() {
		super.initDagger();
		// getMapSubComponent may fall back to EventLandingFragment's static subcomponent.
		// eventLandingSubComponent comes only from the Builder and is not among the saved
		// variables, so it is missing after recreation.
		getMapSubComponent().inject(this);
	}
	// endregion

	// region -> Views
	// map
	@BindView(R2.id.spinner_map)
	protected Spinner spinnerMap;
	/**
	 * Created in setupMapSelector, so loadMapList must not run before onViewCreated. Its entries
	 * follow mapList order, so a spinner position indexes mapList directly.
	 */
	private ArrayAdapter<String> spinnerMapAdapter;

	// map image
	@BindView(R2.id.web_view)
	protected WebView webView;
	// endregion

	// region -> ButterKnife
	@BindView(R2.id.multi_state_frame)
	protected MultiStateFrameLayout multiStateFrameLayout;
	// endregion

	// region -> Builder
	public static class Builder extends BaseFragment.CoreBuilder<MapToolbarFragment.Builder, MapToolbarFragment> {
		// components
		private EventLandingSubComponent eventLandingSubComponent;
		private long eventId;
		private long componentId;
		private String timezone;

		// mapId
		private long selectedMapId = -1;
		// regionId
		private long selectedRegionId = -1;

		public MapToolbarFragment.Builder timezone(String timezone) {
			this.timezone = timezone;
			return this;
		}

		public MapToolbarFragment.Builder eventId(long eventId) {
			this.eventId = eventId;
			return this;
		}

		public MapToolbarFragment.Builder componentId(long componentId) {
			this.componentId = componentId;
			return this;
		}

		public MapToolbarFragment.Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
			this.eventLandingSubComponent = eventLandingSubComponent;
			return this;
		}

		public MapToolbarFragment.Builder selectedMapId(long selectedMapId) {
			this.selectedMapId = selectedMapId;
			return this;
		}

		public MapToolbarFragment.Builder selectedRegionId(long selectedRegionId) {
			this.selectedRegionId = selectedRegionId;
			return this;
		}

		@Override
		protected Class<MapToolbarFragment> initClass() {
			return MapToolbarFragment.class;
		}

		@Override
		public MapToolbarFragment build() {
			MapToolbarFragment fragment = super.build();
			// set data into fragment
			fragment.setEventLandingSubComponent(eventLandingSubComponent);
			fragment.setComponentId(componentId);
			fragment.setEventId(eventId);
			fragment.setTimezone(timezone);

			// -1 in either id means no preselection; selectMapManually and focusOnRegionManually
			// act only on values above -1.
			fragment.setSelectedMapId(selectedMapId);
			fragment.setSelectedRegionId(selectedRegionId);
			return fragment;
		}
	}
	// endregion

	// region -> Override from BaseFragment
	@Override
	protected List<VariableHolder> willSaveVariables() {
		// Each holder pairs a field's current value with a setter that writes a restored value
		// back into that field. The subcomponent and the loaded map list are not listed, so they
		// are rebuilt rather than restored.
		List<VariableHolder> variables = super.willSaveVariables();
		variables.add(new VariableHolder(componentId, (OnAsyncSetter) new OnAsyncSetter<Long>() {
			@Override
			public void onObjectResult(Long object) {
				componentId = object;
			}
		}));
		variables.add(new VariableHolder(timezone, (OnAsyncSetter) new OnAsyncSetter<String>() {
			@Override
			public void onObjectResult(String object) {
				timezone = object;
			}
		}));

		variables.add(new VariableHolder(eventId, (OnAsyncSetter) new OnAsyncSetter<Long>() {
			@Override
			public void onObjectResult(Long object) {
				eventId = object;
			}
		}));

		variables.add(new VariableHolder(selectedMapId, (OnAsyncSetter) new OnAsyncSetter<Long>() {
			@Override
			public void onObjectResult(Long object) {
				selectedMapId = object;
			}
		}));
        variables.add(new VariableHolder(selectedRegionId, (OnAsyncSetter) new OnAsyncSetter<Long>() {
            @Override
            public void onObjectResult(Long object) {
                selectedRegionId = object;
            }
        }));
		return variables;
	}

	@Override
	protected int initLayoutId() {
		return R.layout.fragment_map_toolbar;
	}

	@Override
	protected MapToolbarView initBaseView() {
		return this;
	}

    @Override
    protected MapToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
	protected String initToolbarTitle() {
		// Left empty; setupTitle replaces it with the component's name once the component arrives.
		return "";
	}

	@Override
	protected MultiStateFrameLayout initMultiStateLayout() {
		return multiStateFrameLayout;
	}

	@Override
	protected int initNavigationIconRes() {
		return R.drawable.ic_arrow_back;
	}
	// endregion

	// region -> Override
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the adapter from setupMapSelector must exist before loadMapList can fill
		// it, and setupWebView starts the page load.
		setupMapSelector();
		setupWebView();
	}

    @Override
    public void onRetry() {
        super.onRetry();
        // Repeats the request that onPageFinished makes, without reloading the page.
        presenter.executeMapComponent(componentId);
    }

    @Override
	public void onDestroyView() {
        super.onDestroyView();
        // The WebView is torn down with the view, and webView is null afterwards.
        destroyWebView();
	}

	@Override
	public void setupTitle(Component component) {
		this.component = component;
		toolbar.setTitle(component.getName());
	}

	@Override
	public void onNavigationClick() {
		super.onNavigationClick();
		activityBackPress();
	}
	// endregion

	// region -> Implement
	@Override
	public void loadMapList(ArrayList<Map> mapList) {
		// The incoming list is copied into the field rather than kept, so later changes to the
		// caller's list do not shift spinner positions.
		this.mapList.clear();
		this.mapList.addAll(mapList);
		// The adapter is cleared and refilled in mapList order. Afterwards the one-shot
		// selectedMapId, if set, picks the matching spinner entry.
		spinnerMapAdapter.clear();

		if (ListUtils.isNotEmpty(this.mapList)) {
			for (int i = 0, size = this.mapList.size(); i < size; i++) {
				Map map = this.mapList.get(i);
				spinnerMapAdapter.add(map.getName());
			}
		}
		// update the spinner map with selectedMapId
		selectMapManually(selectedMapId);
	}
	// endregion

	// region -> Multi
	protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
		this.eventLandingSubComponent = eventLandingSubComponent;
	}

	protected void setEventId(long eventId) {
		this.eventId = eventId;
	}

	protected void setSelectedMapId(long selectedMapId) {
		this.selectedMapId = selectedMapId;
	}

	protected void setSelectedRegionId(long selectedRegionId) {
		this.selectedRegionId = selectedRegionId;
	}

	protected void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	protected void setComponentId(long componentId) {
		this.componentId = componentId;
	}

	private EventLandingSubComponent getEventLandingSubComponent() {
		// A subcomponent supplied by the Builder wins; otherwise the one held by
		// EventLandingFragment is used and cached.
		if (eventLandingSubComponent == null) {
			eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
		}
		return eventLandingSubComponent;
	}

	private MapSubComponent getMapSubComponent() {
		if (mapSubComponent == null) {
			// Built once from the event landing subcomponent with a new MapModule, then reused for
			// injection and for child fragments.
			mapSubComponent = getEventLandingSubComponent().createMapSubComponent(new MapModule());
		}
		return mapSubComponent;
	}
	// endregion

	// region -> Private
	private void setupMapSelector() {
		spinnerMapAdapter = new ArrayAdapter<>(getBaseActivity(), R.layout.item_map_spinner, android.R.id.text1);
		spinnerMap.setAdapter(spinnerMapAdapter);
		spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Logger.debug(TAG, "onItemSelected() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
				// The position matches mapList because the adapter was filled from mapList in the
				// same order.
				Map map = mapList.get(position);
				onMapSelected(map);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Logger.debug(TAG, "onNothingSelected() called with: parent = [" + parent + "]");
			}
		});
	}

	private void setupWebView() {
		// Scripts must run both for the template page and for the evaluateJavascript calls.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		// Cached resources are used when present, even if stale, before falling back to the
		// network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.addJavascriptInterface(new jsInterface(getBaseActivity()), "android"); // exposed to the page script as "android"

		/* Load the map component once the page has finished loading */
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.debug(TAG, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
				if (presenter != null) {
					// Map calls need the template's functions, so data is requested only after the
					// page has loaded. The null check covers a page that finishes while the
					// presenter field is unset.
					presenter.executeMapComponent(componentId);
				}
			}
		});
		/* Show script alerts as toasts */
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
				// Confirming releases the script waiting on the alert. Returning true stops the
				// WebView from showing its own dialog.
				result.confirm();
				return true;
			}
		});
		loadWebView();
	}

	private void destroyWebView() {
		try {
			if (webView != null) {
				webView.loadUrl("");
				// The WebView is detached from its parent before destroy and then nulled, so a
				// second call does nothing. Any failure is only logged.
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null) {
					parent.removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			Logger.error(TAG, "destroyWebView: ", e);
		}
	}

	private void runJavascript(String script) {
		// Runs asynchronously, and the script's result is only logged.
		webView.evaluateJavascript(script, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				Logger.debug(TAG, "onReceiveValue() called with: value = [" + value + "]");
			}
		});
	}

	private void runJavascriptFunction(String methodName, String... params) {
		// Arguments are joined verbatim, so callers add their own quotes.
		// runJavascriptFunction("f", "'a'", "7") builds f('a',7), and no params builds f().
		StringBuilder builder = new StringBuilder();
		builder.append(methodName);
		builder.append("(");
		boolean first = true;
		for (String param : params) {
			if (first) {
				first = false;
			} else {
				builder.append(",");
			}
			builder.append(param);
		}
		builder.append(")");
		runJavascript(builder.toString());
	}

	private void onRegionSelected(long selectedRegionId) {
		Logger.debug(TAG, "onRegionSelected() called with: onRegionSelected = [" + selectedRegionId + "]");
		// The callable runs on the thread that called regionSelected, which for a
		// JavascriptInterface method is not the main thread. It reads the map currently selected
		// in the spinner, and observeOn moves onSuccess to the main thread before the fragment is
		// added.
		addDisposable(
				Single.fromCallable(() -> mapList.get(spinnerMap.getSelectedItemPosition()))
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new FrameSingleObserver<Map>() {
							@Override
							public void onSuccess(Map map) {
								super.onSuccess(map);
								// show region details in new FRAGMENT
								List<Region> regionList = map.getRegions();
								// A Region carrying only the id is the search key for indexOfItem.
								// An id that is not among this map's regions leaves the screen
								// unchanged.
								Region tempRegion = new Region();
								tempRegion.setId(selectedRegionId);

								// get index of selected region
								int index = ListUtils.indexOfItem(regionList, tempRegion);
								if (index != -1) {
									Region selectedRegion = regionList.get(index);
									// The region list fragment shares this fragment's
									// mapSubComponent and receives the event id and timezone taken
									// from the arguments.
									addFragment(R.id.frame_map_toolbar_outer,
											new MapListToolbarFragment.Builder()
													.mapSubComponent(mapSubComponent)
													.eventId(eventId)
													.timezone(timezone)
													.region(selectedRegion)
													.build());
								}
							}
						}));
	}

	private void addRegionsToMap(long mapId, List<Region> regionList) {
		// Only MapRegions whose mapId equals the shown map are drawn, with one addToGeoJSONToMap
		// call each. A region with no match on this map adds nothing.
		if (ListUtils.isNotEmpty(regionList)) {
			// here, we need to get the region -> map region -> json body
			for (Region region : regionList) {
				List<MapRegion> mapRegionList = region.getMapRegions();
				for (MapRegion mapRegion : mapRegionList) {
					if (mapRegion.getMapId() == mapId) {
						// clean the title data
						// '(single quote) --> \'(backslash, single quote)
						String rawName = region.getName();

						if (TextUtilsFrame.isNotEmpty(rawName)) {
							// escape the single quotes
							rawName = rawName.replace("'", "\\'");
						} else {
							rawName = "";
						}

						String regionName = TextUtilsFrame.wrapText(rawName, 50, "-<br>");
						String params = "{\"name\":\"" + regionName + "\"}";
						// All four arguments reach the page as strings. Region id 5 with links
						// gives '5' and 'true', and params is sent as a quoted {"name":"..."}
						// text.
						runJavascriptFunction("addToGeoJSONToMap", "'" + mapRegion.getGeoJson() + "'", "'" + region.getId() + "'", "'" + region.hasLinks() + "'", "'" + params + "'");
					}
				}
			}
		}
	}

	private void loadMapIntoWebView(Map map) {
		// Picture URL, width and height are sent as quoted strings. onMapSelected calls this
		// before sending the region overlays.
		runJavascriptFunction("setupMapWithBounds", "'" + map.getPictureUrl() + "'", "'" + map.getWidth() + "'", "'" + map.getHeight() + "'");
	}

	private void loadWebView() {
		// Loads the bundled template; onPageFinished starts the data request once loading is done.
		webView.loadUrl(HTML_LOCATION);
	}

	/**
	 * Registered with the WebView as "android"; its annotated method is invoked by page script,
	 * not by Java code here.
	 */
	private class jsInterface {

		private Context context;

		private jsInterface(Context con) {
			context = con;
		}


		@JavascriptInterface
		public void regionSelected(long regionId) {
			// Forwards the page's region tap into onRegionSelected.
			MapToolbarFragment.this.onRegionSelected(regionId);
		}
	}
	// endregion

	// region -> Map
	private void onMapSelected(Map map) {
		// track map view event
		telemetry.trackMapView(map);

		// load map
		loadMapIntoWebView(map);

		// add regions to map
		addRegionsToMap(map.getId(), map.getRegions());

		// auto select region manually
		focusOnRegionManually(selectedRegionId);
	}

	private void focusOnRegionManually(long regionId) {
		// One-shot: the id is cleared before the call, so only the first map shown focuses the
		// preselected region. With selectedRegionId 12, the first selection runs selectRegion(12)
		// with the id unquoted, and later selections skip it.
		if (regionId > -1) {
			// reset
			selectedRegionId = -1;
			runJavascriptFunction("selectRegion", "" + regionId);
		}
	}

	private void selectMapManually(long mapId) {
		// Also one-shot. With selectedMapId 7 and mapList ids 3 and 7, index 1 is selected and
		// selectedMapId becomes -1, so later loadMapList calls do not force it again. An id not in
		// the list is dropped without selecting anything.
		if (mapId > -1) {
			// reset
			selectedMapId = -1;
			// set to spinner
			Map tempMap = new Map();
			tempMap.setId(mapId);
			int index = ListUtils.indexOfItem(mapList, tempMap);
			if (index != -1) {
				spinnerMap.setSelection(index);
			}
		}
	}
	// endregion
}

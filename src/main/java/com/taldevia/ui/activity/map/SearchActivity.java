/*
 * Lets the user pick a place and hands it back to the activity that started this one. Each text
 * change asks SuggestionSearch for matches in the city passed in, and the suggestion listener
 * refills mSearList in place for the adapter. Picking a suggestion that has coordinates, or
 * pressing search to geocode the typed text, returns a SearchModel under "data" with resultCode
 * and finishes. Picking one without coordinates copies its key into the text box, which starts a
 * new round of suggestions.
 */
package com.taldevia.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.map.adapter.SearchAdapter;
import com.taldevia.ui.activity.map.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,OnGetGeoCoderResultListener{
	private ListView searchList;
	private TextView addEdit;
	private RelativeLayout back;
	private ImageView clean;
	private ImageView search;

	private List<SearchModel> mSearList;
	private SearchAdapter searchAdapter;
	private String locationCity="";
	GeoCoder mSearch = null;
	/**
	 * The result code MainMapActivity checks for; it is set on both the geocode path and the
	 * list-pick path.
	 */
	public static int resultCode=1000;
	private SuggestionSearch mSuggestionSearch;

	private String routeModel="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		Bundle bundle=getIntent().getExtras();
		// The extras bundle is read directly, so callers must pass one, as MainMapActivity does
		// with locationCity.
		locationCity=bundle.getString("locationCity");
		if (bundle.containsKey("routeModel")) {
			routeModel=bundle.getString("routeModel");
		}
		initView();
		initSearch();
	}

	private void initView() {
		addEdit=(TextView) findViewById(R.id.addEdit);
		back=(RelativeLayout) findViewById(R.id.back);
		clean=(ImageView) findViewById(R.id.clean);
		search=(ImageView) findViewById(R.id.search);
		searchList=(ListView) findViewById(R.id.searchList);

		addEdit.addTextChangedListener(new watcher());
		
		back.setOnClickListener(this);
		clean.setOnClickListener(this);
		search.setOnClickListener(this);

		// "mineEdit" or "destinationEdit" chooses the hint; an empty or any other value keeps the
		// layout's own hint.
		if (null!=routeModel&&!"".equals(routeModel)) {
			if (routeModel.equals("mineEdit")) {
				addEdit.setHint("我的起点");
			}else if (routeModel.equals("destinationEdit")) {
				addEdit.setHint("输入目的地");
			}
		}
		mSuggestionSearch=SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}
	private void initSearch() {
		// The listeners below change this list in place and then notify the adapter, never
		// assigning a new list.
		mSearList=new ArrayList<SearchModel>();
		searchAdapter=new SearchAdapter(this,mSearList);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new searchListClick());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search:
				// Geocodes the typed text with an empty city; onGetGeoCodeResult then returns the
				// point to the caller.
				mSearch.geocode(new GeoCodeOption().city("").address(addEdit.getText().toString()));
				break;
			case R.id.back:
				finish();
				break;
			case R.id.clean:
				// Setting empty text also fires the watcher, which sends a suggestion request with
				// an empty keyword.
				addEdit.setText("");
				mSearList.clear();
				searchAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases both searchers created in initView.
		mSuggestionSearch.destroy();
		mSearch.destroy();
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(SearchActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Only the coordinates are set on the model; the bundle also carries them and the address
		// as separate extras.
		SearchModel model=new SearchModel();
		model.setLatitude(result.getLocation().latitude);
		model.setLongitude(result.getLocation().longitude);
		Bundle bundle=new Bundle();
		bundle.putDouble("Latitude",result.getLocation().latitude);
		bundle.putDouble("Longitude",result.getLocation().longitude);
		bundle.putString("address",result.getAddress());
		bundle.putSerializable("data",model);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		setResult(resultCode,intent);
		finish();
	}


	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
	class watcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change sends a request with the whole current text, limited to locationCity;
			// replies arrive in listener.
			mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(addEdit.getText().toString()).city(locationCity));
		}
	}
	OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
		public void onGetSuggestionResult(SuggestionResult res) {
			// With no suggestions, the current list is kept and the adapter is only refreshed.
			if (res == null || res.getAllSuggestions() == null) {
				searchAdapter.notifyDataSetChanged();
				return;
			}
			// Results are built into a new list first, then swapped into mSearList with one clear
			// and addAll.
			List<SearchModel> scearList=new ArrayList<SearchModel>();
			List<SuggestionResult.SuggestionInfo> info=res.getAllSuggestions();
			for (SuggestionResult.SuggestionInfo item: info
					) {
				SearchModel model=new SearchModel();
				model.setCity(item.city);
				model.setDistrct(item.district);
				model.setKey(item.key);
				// Suggestions without coordinates need a further search when picked
				if (item.pt!=null) {
					model.setLatitude(item.pt.latitude);
					model.setLongitude(item.pt.longitude);
				}else {
					model.setSearch(true);
				}
				scearList.add(model);
			}
			mSearList.clear();
			mSearList.addAll(scearList);
			searchAdapter.notifyDataSetChanged();

		}
	};
	class searchListClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SearchModel model=(SearchModel) parent.getAdapter().getItem(position);
			// An item with a point is returned at once, with the model under "data" as on the
			// geocode path.
			if (!model.isSearch()) {

				Bundle bundle=new Bundle();
				bundle.putDouble("Latitude",model.getLatitude());
				bundle.putDouble("Longitude",model.getLongitude());
				bundle.putSerializable("data",model);
				Intent intent=new Intent();
				intent.putExtras(bundle);
				setResult(resultCode,intent);
				finish();
			}else {
				// Putting the key in the text box triggers the watcher, so a new suggestion round
				// starts for that key.
				addEdit.setText(model.getKey());
			}
		}
		
	}
}

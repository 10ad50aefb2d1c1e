/*
 * Shows a per-city timetable of dated rows (subh and iftor times) in a RecyclerView. It reads
 * cached rows from the local database first and calls the Retrofit API only when the database has
 * no rows for that city. The chosen city id and name are saved in shared preferences and restored
 * on each view creation. Cities are fetched from the API, merged into the database, then read back
 * from the database to fill the spinner. Picking a city swaps in its cached rows or fetches them,
 * and those calls share takvimList, the adapter and the progress dialog.
 */
package ru.garvofen.salattime.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garvofen.salattime.App;
import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.RamazonAdapter;
import ru.garvofen.salattime.models.CityModel;
import ru.garvofen.salattime.models.RamazonModel;
import ru.garvofen.salattime.utils.CommonUtils;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class RamazonFragment extends Fragment {

    RecyclerView rvTakvim;
    DBHandler db;
    /**
     * takvimList holds the rows currently on screen: it is replaced outright when a city with
     * cached rows is picked, and cleared and refilled in place by getTakvimByCity.
     */
    List<RamazonModel> takvimList, myList;
    RamazonAdapter takvimAdapter;
    Context ctx;
    TextView txtTakvimShowed;
    private AppCompatSpinner spinner;
    private ProgressDialog progressDialog;
    private String takvimCityName;
    /**
     * Id of the city whose rows are shown; initSpinnerCities also turns it into a spinner position
     * by subtracting one.
     */
    private int takvimCityId;
    /**
     * Every successful getCities response is appended here, so after a refresh the list holds the
     * cities from both responses.
     */
    private List<CityModel> cityList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, and the refresh action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ramazon, container, false);
        ctx = v.getContext();
        rvTakvim = v.findViewById(R.id.rvTakvim);
        txtTakvimShowed = v.findViewById(R.id.txtTakvimShowed);
        spinner = v.findViewById(R.id.spinner);
        db = new DBHandler(ctx);


        // Before any city has been picked, id 0 and the placeholder name are used.
        takvimCityId = SharedPreferencesHelper.getInt("takvimCityId", 0);
        takvimCityName = SharedPreferencesHelper.getString("takvimCityName", "Шахр");
        txtTakvimShowed.setText(String.format(getString(R.string.str_takvim_showed_for), takvimCityName));


        // The cache is checked before any network call; an empty result is what triggers the fetch
        // below.
        takvimList = db.getAllTakvimFromDb(takvimCityId);
        cityList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvTakvim.setLayoutManager(layoutManager);
        rvTakvim.smoothScrollToPosition(10);
        rvTakvim.setNestedScrollingEnabled(false);

        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Гирифтани тақвими Рамазон 2021, интизор шавед...");

        // Runs on every view creation, cached rows or not; the spinner is filled only when this
        // request succeeds, so it stays empty if the request fails.
        getCities();

        // With no cached rows, the rows are fetched only when a network is available; otherwise a
        // toast is shown and the list stays empty.
        if (takvimList.size() == 0) {
            if (CommonUtils.isNetworkAvailable(ctx)) {
                progressDialog.show();
                getTakvimByCity(takvimCityId);
            } else {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.str_enable_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            takvimAdapter = new RamazonAdapter(ctx, takvimList);

        }

        // The adapter is attached in both branches; while a fetch is running it wraps the
        // still-empty takvimList, and getTakvimByCity later calls notifyDataSetChanged on it.
        takvimAdapter = new RamazonAdapter(ctx, takvimList);
        rvTakvim.setAdapter(takvimAdapter);

        return v;
    }


    private void getTakvim() {

        Log.d("MYMY", "get cities start");
        App.API().getTakvim().enqueue(new Callback<List<RamazonModel>>() {
            @Override
            public void onResponse(Call<List<RamazonModel>> call, Response<List<RamazonModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    takvimList.addAll(response.body());
                    db.TruncateTableTakvim();
                    for (RamazonModel takvim : takvimList) {

                        Log.d("TM", "id=" + takvim.getId() + "-date=" + takvim.getDate() + "-subh=" + takvim.getSubh() + "-iftor=" + takvim.getIftor());
                        db.addToTakvim(new RamazonModel(takvim.getId(), takvim.getDate(), takvim.getSubh(), takvim.getIftor(), takvim.getCity(), takvim.getDay()));

                    }
                    rvTakvim.getAdapter().notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<RamazonModel>> call, Throwable t) {
                Log.d("MYMY", t.toString());
            }
        });
    }

    private void getCities() {

        App.API().getCities().enqueue(new Callback<List<CityModel>>() {
            @Override
            public void onResponse(Call<List<CityModel>> call, Response<List<CityModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    cityList.addAll(response.body());
                    for (CityModel city : cityList){
                        Log.d("MYMY", "cityFromServer" + cityList.toString());
                        // A city is inserted only if its id is not already stored, so repeated
                        // calls do not create duplicate city rows.
                        if (!db.ExistCity(city.getCityId())) {
                            Log.d("MYMY", "adding city to db " + city.getCityName());
                            db.addToCity(new CityModel(city.getCityId(), city.getCityName()));
                        } else {
                            Log.d("MYMY", "city " + city.getCityName() + " exist in db");
                        }
                    }
                    // The spinner is built from the database, not from the response, so it also
                    // lists cities stored by earlier runs.
                    initSpinnerCities();
                }
            }

            @Override
            public void onFailure(Call<List<CityModel>> call, Throwable t) {
                Log.d("MYMY", t.toString());
            }
        });
    }

    private void initSpinnerCities() {

        // Kept final so the listener can map a spinner position back to a city id through the same
        // list the spinner shows.
        final List<CityModel> citiess = db.getAllCitiesFromDb();
        ArrayList<String> objects = new ArrayList<>();
        for (CityModel city : citiess) {
            objects.add(city.getCityName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_spinner_item, objects);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinner.setAdapter(spinnerAdapter);
        spinner.setAdapter(spinnerAdapter);
        // For example, a stored id of 3 selects position 2, the third entry of the database list.
        spinner.setSelection(takvimCityId - 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                int cityId = citiess.get(position).getCityId();

                // The listener also fires for the initial setSelection; comparing with the saved
                // id skips a reload in that case, because the rows for that city are already
                // shown.
                int oldCityId = SharedPreferencesHelper.getInt("takvimCityId", 0);

                if (oldCityId == cityId) {
                    Log.d("MYMY", "do nothing");
                } else {

                    // Cached rows for the newly picked city are used when present, and no network
                    // call is made then.
                    List<RamazonModel> takviml = db.getAllTakvimFromDb(cityId);
                    if(takviml.size() > 0) {
                        takvimList.clear();
                        // takvimList now refers to a different list, so a new adapter is created
                        // and attached instead of only notifying the old one.
                        takvimList = takviml;
                        takvimAdapter = null;
                        takvimAdapter = new RamazonAdapter(ctx, takvimList);
                        rvTakvim.setAdapter(takvimAdapter);

                    }else{
                        if (CommonUtils.isNetworkAvailable(ctx)) {
                            progressDialog.show();
                            // getTakvimByCity clears takvimList and fills it with the response; it
                            // also dismisses the dialog shown just above.
                            getTakvimByCity(cityId);
                        } else {
                            Toast.makeText(ctx, ctx.getResources().getString(R.string.str_enable_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // The new city is saved even when it is offline or the fetch fails, so the next
                // view creation starts from this city.
                SharedPreferencesHelper.setInt("takvimCityId", cityId);
                takvimCityId = cityId;
                SharedPreferencesHelper.setString("takvimCityName", citiess.get(position).getCityName());


                txtTakvimShowed.setText(String.format(getString(R.string.str_takvim_showed_for), citiess.get(position).getCityName()));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches rows for city_id, replaces the contents of takvimList and appends each row to the
     * database table without truncating it first. An empty result attaches a new adapter and shows
     * a toast. Both callbacks dismiss the progress dialog that callers show before calling this
     * method.
     */
    private void getTakvimByCity(Integer city_id) {

        App.API().getTakvimByCity(city_id).enqueue(new Callback<List<RamazonModel>>() {
            @Override
            public void onResponse(Call<List<RamazonModel>> call, Response<List<RamazonModel>> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Clearing first keeps rows of the previous city out of the list.
                    takvimList.clear();
                    takvimList.addAll(response.body());

                    if (takvimList.size() > 0) {

                        for (RamazonModel takvim : takvimList) {

                            Log.d("TM", "id=" + takvim.getId() + "-date=" + takvim.getDate() + "-subh=" + takvim.getSubh() + "-iftor=" + takvim.getIftor());
                            db.addToTakvim(new RamazonModel(takvim.getId(), takvim.getDate(), takvim.getSubh(), takvim.getIftor(), takvim.getCity(), takvim.getDay()));

                        }
                        // Notifies whichever adapter is attached to rvTakvim at this moment.
                        rvTakvim.getAdapter().notifyDataSetChanged();
                    } else {
                        takvimAdapter = null;
                        takvimAdapter = new RamazonAdapter(ctx, takvimList);
                        rvTakvim.setAdapter(takvimAdapter);
                        Toast.makeText(ctx, "Тақвим барои шаҳри/ноҳияи мазкур вуҷуд надорад!", Toast.LENGTH_SHORT).show();
                    }
                }
                // This runs on unsuccessful responses and null bodies too, so the dialog never
                // stays open after a response.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<RamazonModel>> call, Throwable t) {
                Log.d("MYMY", t.toString());
                Toast.makeText(ctx, "Хатоги рух дод", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_ramazon, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh empties both tables before refetching; if the requests then fail, the tables
        // stay empty until a later load succeeds.
        if (id == R.id.action_refresh) {

            if (CommonUtils.isNetworkAvailable(ctx)) {

                db.TruncateTableTakvim();
                db.TruncateTableCity();
                progressDialog.show();
                getCities();
                // Both requests run at the same time, and only the timetable callbacks dismiss the
                // progress dialog.
                getTakvimByCity(takvimCityId);

            } else {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.str_enable_internet), Toast.LENGTH_SHORT).show();
            }
        }
        // The selection is also passed to the superclass, whatever item was chosen.
        return super.onOptionsItemSelected(item);
    }

}

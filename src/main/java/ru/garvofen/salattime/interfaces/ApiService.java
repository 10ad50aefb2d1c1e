/*
 * Declares the Retrofit endpoints relative to App's base URL: a region's times for a date, the
 * city list, the takvim list overall or by city, an azan MP3 as a raw body, and update info.
 */
package ru.garvofen.salattime.interfaces;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ru.garvofen.salattime.models.CityModel;
import ru.garvofen.salattime.models.RamazonModel;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.models.UpdateModel;

public interface ApiService {

	@GET("times/{region}")
	Call<TimeModel> getTimes(@Path("region") String regionId, @Query("date") String date);

	@GET("cities")
	Call<List<CityModel>> getCities();

	@GET("takvim")
	Call<List<RamazonModel>> getTakvim();

	@GET("takvim")
	Call<List<RamazonModel>> getTakvimByCity(@Query("city") Integer cityId);

	@GET("azans/{azan}.mp3")
	Call<ResponseBody> downloadAzan(@Path("azan") String azanUrl);

	@GET("update")
	Call<UpdateModel> getUpdate();
}

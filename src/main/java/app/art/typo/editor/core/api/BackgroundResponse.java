/*
 * Declares one Retrofit GET call on the relative path "backgrounds", which returns the background
 * image data as GetImageDataSuccess.
 */
package app.art.typo.editor.core.api;

import com.ObdeLia.photoediting.art.typography.model.GetImageDataSuccess.GetImageDataSuccess;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service of the backgrounds server.
 */
public interface BackgroundResponse {
    @GET("backgrounds")
    Call<GetImageDataSuccess> getBackgrounds();
}

/*
 * Builds a fresh GPUImage colour-matrix filter for a FilterType, so each call returns a new
 * instance that the caller owns. Each listed type maps to its own ColorMatrixFilters class, and
 * any type without its own case falls through to the XproII filter.
 */
package app.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.ColorMatrixFilters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Makes the GPU filter for a filter type; each type has its own filter class.
 */
public class FilterTools {
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_1977: return new ColorMatrixFilters.I1977();
            case I_AMARO: return new ColorMatrixFilters.Amaro();
            case I_BRANNAN: return new ColorMatrixFilters.Brannan();
            case I_EARLYBIRD: return new ColorMatrixFilters.Earlybird();
            case I_HEFE: return new ColorMatrixFilters.Hefe();
            case I_HUDSON: return new ColorMatrixFilters.Hudson();
            case I_INKWELL: return new ColorMatrixFilters.Inkwell();
            case I_LOMO: return new ColorMatrixFilters.Lomo();
            case I_LORDKELVIN: return new ColorMatrixFilters.LordKelvin();
            case I_NASHVILLE: return new ColorMatrixFilters.Nashville();
            case I_RISE: return new ColorMatrixFilters.Rise();
            case I_SIERRA: return new ColorMatrixFilters.Sierra();
            case I_SUTRO: return new ColorMatrixFilters.Sutro();
            case I_TOASTER: return new ColorMatrixFilters.Toaster();
            case I_VALENCIA: return new ColorMatrixFilters.Valencia();
            case I_WALDEN: return new ColorMatrixFilters.Walden();
            // Besides I_XPROII, any enum value without its own case ends up here as well.
            default: return new ColorMatrixFilters.XproII();
        }
    }
}

package app.photo.art.typography.edit.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Gson type of a list of strings, for reading the saved words back.
 */
public class TextListTypeToken extends TypeToken<ArrayList<String>> {
}

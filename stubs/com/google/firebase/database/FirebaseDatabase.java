// Stand-in for the Firebase Realtime Database: a tree of maps kept in memory, seeded from the JSON
// file named by the system property firebase.seed.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class FirebaseDatabase {
    public static FirebaseDatabase instance;

    public final Map<String, Object> root;

    public FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (Reader reader = new FileReader(System.getProperty("firebase.seed", "stubs/data/firebase-seed.json"))) {
                instance = new FirebaseDatabase(new Gson().fromJson(reader, Map.class));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

// Stand-in for androidx VersionedParcel: the base of versioned parcels, holding the three method
// and class caches that nested parcels share; a() closes a field, b() makes a nested parcel,
// h(id) finds a field to read, l(id) starts a field to write.
package androidx.versionedparcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class VersionedParcel {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c_4;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c_4 = parcelizerCache;
    }

    public abstract void a();

    public abstract VersionedParcel b();

    public abstract boolean h(int fieldId);

    public abstract void l(int fieldId);
}

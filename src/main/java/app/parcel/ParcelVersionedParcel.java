/*
 * Adapts an Android Parcel to the VersionedParcel field protocol, where every field starts with an
 * 8-byte header holding the field's total size and then its id. Writing goes through
 * setOutputField and closeField. setOutputField leaves a zero size and records where it sits, and
 * the next closeField goes back and fills in the real size. Reading goes through readField, which
 * jumps from header to header by the stored sizes. createSubParcel makes a nested view over the
 * same Parcel that shares the method and class caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Exclusive end of the readable region. readField stops scanning once readOffset reaches it.
     */
    public final int endOffset;
    /**
     * Grows by two spaces for each nested sub-parcel created by createSubParcel.
     */
    public final String prefix;
    public final Parcel parcel;
    /**
     * Id of the header most recently read by readField. It is -1 before any header is read.
     */
    public int currentFieldId;
    /**
     * Id of the field whose size placeholder is still unfilled, or -1 when no field is open.
     */
    public int lastMarkId;
    /**
     * Position of the next field header to read. It starts at startOffset and moves forward by
     * each field's stored size.
     */
    public int readOffset;
    public final int startOffset;
    /**
     * Maps each written field id to the Parcel position of its size placeholder.
     */
    public final SparseIntArray markPositions;

    public ParcelVersionedParcel(Parcel parcel) {
        // The region runs from the Parcel's current position to its data size, with an empty
        // prefix and fresh empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    @Override
    public void closeField() {
        // Only does work while a field is open. The first setOutputField call therefore does
        // nothing here.
        if (this.lastMarkId >= 0) {
            // Example: the header was written at 100, the field's data ends at 120, and 20 is
            // stored at 100. The size counts the 8 header bytes, so readOffset + size lands on the
            // next header.
            int fieldStart = this.markPositions.get(this.lastMarkId);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            this.parcel.writeInt(dataPosition - fieldStart);
            // Restores the write position, so later writes continue after the field data and not
            // over the header.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // If nothing has been read yet, the sub-parcel may extend to the parent's end. Otherwise
        // it ends where the parent's current field ends, which is readOffset after a readField.
        int end = this.readOffset == this.startOffset ? this.endOffset : this.readOffset;
        return new ParcelVersionedParcel(this.parcel, this.parcel.dataPosition(), end, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readField(int fieldId) {
        // walk the field headers until the requested id is reached
        while (true) {
            // Running past endOffset ends the scan. The final check then reports whether the last
            // header read matched.
            if (this.readOffset >= this.endOffset) {
                break;
            }
            if (this.currentFieldId == fieldId) {
                return true;
            } else if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {
                // Each header is read from readOffset. This leaves the Parcel positioned just
                // after the id, at the start of that field's data.
                this.parcel.setDataPosition(this.readOffset);
                int fieldSize = this.parcel.readInt();
                this.currentFieldId = this.parcel.readInt();
                this.readOffset += fieldSize;
            }
        }
        return this.currentFieldId == fieldId;
    }

    /**
     * Closes the previous field first, then writes a zero size placeholder that the next
     * closeField() fills in.
     */
    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.lastMarkId = fieldId;
        // The recorded position is the spot of the size int that closeField later overwrites.
        this.markPositions.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    public ParcelVersionedParcel(Parcel parcel, int startOffset, int endOffset, String prefix, androidx.collection.ArrayMap<String, Method> readMethods, androidx.collection.ArrayMap<String, Method> writeMethods, androidx.collection.ArrayMap<String, Class> parcelizerClasses) {
        super(readMethods, writeMethods, parcelizerClasses);
        // Each ParcelVersionedParcel, including each sub-parcel, has its own map of placeholder
        // positions.
        this.markPositions = new SparseIntArray();
        // -1 means no field is open, so closeField() does nothing.
        this.lastMarkId = -1;
        this.readOffset = 0;
        // No header has been read yet, so the first readField must read one before it can match.
        this.currentFieldId = -1;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.readOffset = startOffset;
        this.prefix = prefix;
    }
}

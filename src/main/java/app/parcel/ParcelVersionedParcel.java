package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Reads and writes fields of a Parcel as blocks, each headed by a size int and then the field id.
 * Reading stays within startOffset up to endOffset.
 */
public class ParcelVersionedParcel extends VersionedParcel {
    public final int endOffset;
    public final String prefix;
    public final Parcel parcel;
    public int currentFieldId;
    public int lastMarkId;
    public int readOffset;
    public final int startOffset;
    public final SparseIntArray markPositions;

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and three
     * new maps for the superclass.
     */
    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    /**
     * Writes the size of the last opened field back into its header slot. The size is measured
     * from the header start, so it includes the header itself. For example, a header at 100 with
     * the position now at 140 stores 40. Nothing happens while lastMarkId is -1.
     */
    @Override
    public void closeField() {
        int i = this.lastMarkId;
        if (i >= 0) {
            i = this.markPositions.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i);
            this.parcel.writeInt(dataPosition - i);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    /**
     * Shares the same parcel and maps. The end is endOffset only if nothing has been read yet;
     * otherwise it is the current readOffset. The prefix gains two spaces per nesting level.
     */
    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        Parcel parcel2 = parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.readOffset;
        int i2 = i == this.startOffset ? this.endOffset : i;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.prefix);
        stringBuilder.append("  ");
        return new ParcelVersionedParcel(parcel2, dataPosition, i2, stringBuilder.toString(), this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    /**
     * Skips whole fields by their stored size until the wanted id is current or the range runs
     * out. Ids are ordered by their decimal string form.
     */
    @Override
    public boolean readField(int fieldId) {
        // walk the field headers until the requested id is reached
        while (true) {
            int i = this.readOffset;
            int i2 = this.endOffset;
            if (i >= i2) {
                break;
            }
            i = this.currentFieldId;
            if (i == fieldId) {
                return true;
            } else if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {
                this.parcel.setDataPosition(this.readOffset);
                int readInt = this.parcel.readInt();
                this.currentFieldId = this.parcel.readInt();
                this.readOffset += readInt;
            }
        }
        boolean z = true;
        if (this.currentFieldId != fieldId) {
            z = false;
        }
        return z;
    }

    /**
     * Closes the previous field first, then writes a zero size placeholder that the next closeField() fills
     * in.
     */
    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.lastMarkId = fieldId;
        this.markPositions.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    public ParcelVersionedParcel(Parcel parcel, int startOffset, int endOffset, String str, androidx.collection.ArrayMap<String, Method> readMethods, androidx.collection.ArrayMap<String, Method> writeMethods, androidx.collection.ArrayMap<String, Class> parcelizerClasses) {
        super(readMethods, writeMethods, parcelizerClasses);
        this.markPositions = new SparseIntArray();
        // -1 means no field is open, so closeField() does nothing.
        this.lastMarkId = -1;
        this.readOffset = 0;
        this.currentFieldId = -1;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.readOffset = startOffset;
        this.prefix = str;
    }
}

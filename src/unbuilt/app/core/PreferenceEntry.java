/*
 * Pairs a preference key with an optional Long value, giving equality, hashing and string form
 * based on both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Anything that is not a PreferenceEntry, including null, becomes null here and so
        // compares unequal.
        PreferenceEntry preferenceEntry = obj instanceof PreferenceEntry ? (PreferenceEntry) obj : null;
        // Intrinsics.areEqual treats two nulls as equal, so entries with null values can match.
        if (preferenceEntry == null || !Intrinsics.areEqual(this.key, preferenceEntry.key) || !Intrinsics.areEqual(this.value, preferenceEntry.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value adds 0, so a key hash of 5 with a null value gives 5 * 31 = 155.
        int hashCode = this.key.hashCode() * 31;
        Long value = this.value;
        return hashCode + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}

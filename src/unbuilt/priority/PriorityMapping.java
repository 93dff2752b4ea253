package priority;

import android.util.SparseArray;

import java.util.HashMap;

import levels.PriorityLevel;

import text.Strings;

/**
 * Helper to translate between {@link PriorityLevel} values and their int representation.
 * Values are counted from zero, counting up.
 */
public abstract class PriorityMapping {
    /**
     * This is the reverse lookup and is filled from priorityByValue in the static block, so the
     * two tables must hold the same pairs.
     */
    public static final SparseArray<PriorityLevel> valueByPriority = new SparseArray<>();
    public static final HashMap<PriorityLevel, Integer> priorityByValue = new HashMap<>();
    static {
        // Each PriorityLevel needs a unique int here; a repeated int would make the reverse table
        // keep only one of the levels.
        priorityByValue.put(PriorityLevel.DEFAULT, 0);
        priorityByValue.put(PriorityLevel.VERY_LOW, 1);
        priorityByValue.put(PriorityLevel.HIGHEST, 2);

        // Reverse them for int to Priority matching
        for (PriorityLevel key: priorityByValue.keySet()) {
            // SparseArray.append is meant for keys added in increasing order, but keySet iteration
            // order is not defined; append still inserts out-of-order keys in the right place.
            valueByPriority.append(priorityByValue.get(key), key);
        }
    }
    /**
     * @param priority the {@link PriorityLevel} to map to an int
     * @return the int value mapped to the priority, starting from zero
     * @throws java.lang.IllegalStateException If you are missing the mapping for {@link PriorityLevel}
     */
    public static int getPriorityValue(PriorityLevel priority) {
        // Any PriorityLevel that is not listed in the static block throws, so new levels must be
        // added there.
        Integer priorityOut = priorityByValue.get(priority);
        if (priorityOut == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return priorityOut;
    }
    /**
     * @param priorityValue the int to map to a {@link PriorityLevel}
     * @throws java.lang.IllegalArgumentException If you are missing the mapping for the int
     */
    public static PriorityLevel getPriority(int priorityValue) {
        // Only 0, 1 and 2 are mapped; any other int throws IllegalArgumentException.
        PriorityLevel priority = valueByPriority.get(priorityValue);
        if (priority == null) {
            throw new IllegalArgumentException(Strings.concat(priorityValue, "Unknown Priority for value "));
        }
        return priority;
    }
}

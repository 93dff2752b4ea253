package errors;

/**
 * Thrown when the Application gives the SDK settings it cannot use.
 */
public class InvalidParamsException extends RuntimeException {
    /**
     * Unchecked, so it passes up through callers without being declared.
     */
    public InvalidParamsException(String message) {
        super(message);
    }
}

package consent;

/**
 * Consent choice handed to the consent step: true goes on without asking for the consent form.
 */
public final class ConsentOptions {
    /**
     * Defaults to true, so unless it is cleared the consent form is not asked for.
     */
    public boolean enabled = true;
}

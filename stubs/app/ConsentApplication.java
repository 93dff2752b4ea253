package app;

/**
 * Stand-in for the consent SDK's marker for an Application that asks for consent itself; nothing
 * here implements it.
 */
public interface ConsentApplication {
}

package q1;

/**
 * The product's id and the address feedback is sent to.
 */
public final class ProductInfo {
    /**
     * Both fields are set once, and either may be null since nothing is checked.
     */
    public final String appId;
    public final String email;

    public ProductInfo(String appId, String email) {
        this.appId = appId;
        this.email = email;
    }
}

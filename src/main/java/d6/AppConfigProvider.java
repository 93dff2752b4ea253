package d6;

import q1.ProductInfo;

/**
 * Implemented by the Application to tell the SDK screens who the product is.
 */
public interface AppConfigProvider {
    /**
     * The Application's answer to who the product is, read by the SDK screens.
     */
    ProductInfo getProductInfo();
}

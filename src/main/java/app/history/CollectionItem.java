/*
 * Plain holder for one historyRefresh row's scan and createQr values.
 */
package app.history;

public final class CollectionItem {
    public int scanCount;
    public int createQrCount;
}

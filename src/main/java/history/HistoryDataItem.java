package history;

import model.HistoryEntry;

/**
 * One row of createHistory: content is the text shown, generateContent the text encoded.
 */
public class HistoryDataItem extends HistoryEntry {
    /**
     * Stored as the generateQrCodePath column; getAll and update copy it unchanged.
     */
    public String generateQrCodePath;
    public String generateContent;
}

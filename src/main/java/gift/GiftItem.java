package gift;

/**
 * One promoted app from the promotion list: its store id and the texts and pictures shown for it.
 */
public class GiftItem {
    /**
     * All fields stay null until the list parser sets them; GiftLoadTask turns missing icon and
     * banner addresses into empty strings.
     */
    public String packageName;
    public String title;
    public String description;
    public String summary;
    public String iconUrl;
    public String bannerUrl;
}

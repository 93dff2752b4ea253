package colorpicker;

/**
 * How a ColorPickerDialog looks: the tint of its buttons.
 */
public class ColorPickerConfig {
    /**
     * An ARGB color int. Left at 0, it is fully transparent.
     */
    public int accentColor;
}

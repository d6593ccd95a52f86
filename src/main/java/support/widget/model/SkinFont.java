package support.widget.model;

/**
 * A skin's font setting for one kind of text: size (0 = not set), thickness (0 = bold) and
 * colour (ARGB).
 */
public class SkinFont {

    public int fontSize;

    public int thickness;

    public int fontColor;
}

package support.widget.custom;

public class SkinFontTextView extends android.widget.TextView {
    public SkinFontTextView(android.content.Context context) {
        super(context);
    }

    public SkinFontTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

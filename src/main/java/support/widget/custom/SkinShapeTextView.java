package support.widget.custom;

public class SkinShapeTextView extends android.widget.TextView {
    public SkinShapeTextView(android.content.Context context) {
        super(context);
    }

    public SkinShapeTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

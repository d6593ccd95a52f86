package support.widget.custom;

public class TintTextView extends android.widget.TextView {
    public TintTextView(android.content.Context context) {
        super(context);
    }

    public TintTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package support.widget.custom;

public class SVGTextView extends android.widget.TextView {
    public SVGTextView(android.content.Context context) {
        super(context);
    }

    public SVGTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

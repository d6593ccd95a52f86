package support.widget.custom;

public class SVGImageView extends android.widget.ImageView {
    public SVGImageView(android.content.Context context) {
        super(context);
    }

    public SVGImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

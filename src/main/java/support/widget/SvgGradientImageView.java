package support.widget;

public class SvgGradientImageView extends android.widget.ImageView {
    public SvgGradientImageView(android.content.Context context) {
        super(context);
    }

    public SvgGradientImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

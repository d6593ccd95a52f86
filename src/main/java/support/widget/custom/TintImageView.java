package support.widget.custom;

public class TintImageView extends android.widget.ImageView {
    public TintImageView(android.content.Context context) {
        super(context);
    }

    public TintImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package support.widget;

public class SkinCompatLinearLayout extends android.widget.LinearLayout {
    public SkinCompatLinearLayout(android.content.Context context) {
        super(context);
    }

    public SkinCompatLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

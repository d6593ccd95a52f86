package support.widget;

public class SkinCompatButton extends android.widget.Button {
    public SkinCompatButton(android.content.Context context) {
        super(context);
    }

    public SkinCompatButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

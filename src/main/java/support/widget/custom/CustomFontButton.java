package support.widget.custom;

public class CustomFontButton extends android.widget.Button {
    public CustomFontButton(android.content.Context context) {
        super(context);
    }

    public CustomFontButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

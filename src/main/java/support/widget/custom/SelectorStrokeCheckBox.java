package support.widget.custom;

public class SelectorStrokeCheckBox extends android.widget.CheckBox {
    public SelectorStrokeCheckBox(android.content.Context context) {
        super(context);
    }

    public SelectorStrokeCheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

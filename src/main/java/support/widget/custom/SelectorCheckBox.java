package support.widget.custom;

public class SelectorCheckBox extends android.widget.CheckBox {
    public SelectorCheckBox(android.content.Context context) {
        super(context);
    }

    public SelectorCheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

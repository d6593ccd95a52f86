package support.widget.custom;

public class SelectorRadioButton extends android.widget.RadioButton {
    public SelectorRadioButton(android.content.Context context) {
        super(context);
    }

    public SelectorRadioButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

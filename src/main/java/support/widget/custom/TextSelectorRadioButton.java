package support.widget.custom;

public class TextSelectorRadioButton extends android.widget.RadioButton {
    public TextSelectorRadioButton(android.content.Context context) {
        super(context);
    }

    public TextSelectorRadioButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package support.widget.custom;

public class RadioButtonWithBottomLine extends android.widget.RadioButton {
    public RadioButtonWithBottomLine(android.content.Context context) {
        super(context);
    }

    public RadioButtonWithBottomLine(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

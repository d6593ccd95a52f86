package support.widget.custom;

public class TSRadioButtonWithPoint extends android.widget.RadioButton {
    public TSRadioButtonWithPoint(android.content.Context context) {
        super(context);
    }

    public TSRadioButtonWithPoint(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package support.widget;

public class SkinCompatRadioButton extends android.widget.RadioButton {
    public SkinCompatRadioButton(android.content.Context context) {
        super(context);
    }

    public SkinCompatRadioButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

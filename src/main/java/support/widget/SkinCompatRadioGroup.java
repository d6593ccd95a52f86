package support.widget;

public class SkinCompatRadioGroup extends android.widget.RadioGroup {
    public SkinCompatRadioGroup(android.content.Context context) {
        super(context);
    }

    public SkinCompatRadioGroup(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

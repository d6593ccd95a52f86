package support.widget.custom;

public class SkinBgRadioBtn extends android.widget.RadioButton {
    public SkinBgRadioBtn(android.content.Context context) {
        super(context);
    }

    public SkinBgRadioBtn(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

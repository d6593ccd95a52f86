package support.widget.custom;

public class SvgPerformCheckBox extends android.widget.CheckBox {
    public SvgPerformCheckBox(android.content.Context context) {
        super(context);
    }

    public SvgPerformCheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

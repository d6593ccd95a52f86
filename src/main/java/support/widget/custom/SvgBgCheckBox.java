package support.widget.custom;

public class SvgBgCheckBox extends android.widget.CheckBox {
    public SvgBgCheckBox(android.content.Context context) {
        super(context);
    }

    public SvgBgCheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

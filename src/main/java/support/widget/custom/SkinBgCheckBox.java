package support.widget.custom;

public class SkinBgCheckBox extends android.widget.CheckBox {
    public SkinBgCheckBox(android.content.Context context) {
        super(context);
    }

    public SkinBgCheckBox(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

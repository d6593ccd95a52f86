package support.widget.custom;

public class SkinSwitch extends android.view.View {
    public SkinSwitch(android.content.Context context) {
        super(context);
    }

    public SkinSwitch(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package support.widget.custom;

public class SelectorButton extends android.widget.Button {
    public SelectorButton(android.content.Context context) {
        super(context);
    }

    public SelectorButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

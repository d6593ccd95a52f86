package support.widget.custom;

public class HollowButton extends android.widget.Button {
    public HollowButton(android.content.Context context) {
        super(context);
    }

    public HollowButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

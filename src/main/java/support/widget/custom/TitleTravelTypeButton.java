package support.widget.custom;

public class TitleTravelTypeButton extends android.widget.LinearLayout {
    public TitleTravelTypeButton(android.content.Context context) {
        super(context);
    }

    public TitleTravelTypeButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

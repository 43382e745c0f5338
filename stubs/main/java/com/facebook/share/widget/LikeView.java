// Stand-in for the Facebook SDK's like view: a frame whose first child is a LinearLayout holding
// a LikeButton; it prints the object it targets.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.share.internal.LikeButton;

public class LikeView extends FrameLayout {
    public enum Style { BUTTON }

    public enum ObjectType { PAGE }

    private Style likeViewStyle;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout container = new LinearLayout(context);
        container.addView(new LikeButton(context));
        addView(container, 0);
    }

    public void setLikeViewStyle(Style style) {
        likeViewStyle = style;
    }

    /**
     * Only prints, unlike the SDK, where this sets the object the button likes.
     */
    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        System.out.println("facebook: like view targets " + objectType + " " + objectId);
    }
}
